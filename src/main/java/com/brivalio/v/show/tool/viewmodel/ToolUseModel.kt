/*
 * Fetches the "me" page configuration through the repository and exposes it in mePageConfig. That
 * LiveData stays empty until requestMePageConfig has been called and has returned a non-null
 * result.
 */
package com.brivalio.v.show.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.userbean.MeFragmentResult
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolUseModel : BaseViewModel() {
    val mePageConfig = MutableLiveData<MeFragmentResult>()

    init {
        MutableLiveData<Any>()
    }

    /**
     * A null result is ignored, so observers keep whatever config they last received.
     */
    fun requestMePageConfig(){
        createRepository().requestMePageConfigTool(
            SuccessOnlyCallback<MeFragmentResult>(){ result ->
                result?.let {
                    mePageConfig.value = result
                }
            }
        )
    }
}
