/*
 * Gives any BaseViewModel a new NetworkRepository on each call, with no caching.
 */
package com.brivalio.v.show.ext

import com.garrilix.common.network.mvvm.NetworkRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

fun BaseViewModel.createRepository(): NetworkRepository {
    return NetworkRepository()
}
