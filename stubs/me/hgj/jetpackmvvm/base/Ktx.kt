// Stand-in for JetpackMvvm's Ktx (me.hgj.jetpackmvvm): holds the running Application.
package me.hgj.jetpackmvvm.base

import android.app.Application

class Ktx {
    companion object {
        val app: Application by lazy {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        }
    }
}
