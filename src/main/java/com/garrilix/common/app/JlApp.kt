package com.garrilix.common.app

import android.app.Application
import android.content.pm.ApplicationInfo
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.UserManager

/**
 * The Application. Holds the device fields ApiParams signs (empty: the app links no SDK that
 * supplies them), the ad flags the presenters set, and hands live activities to AppManager.
 */
class JlApp : Application() {
    val oaid = ""
    val registrationId = ""
    val channel = ""
    val utdid = ""

    /** The app-wide values behind `appEvents()`, one set per process. */
    val events = AppEvents()

    /** Set while a reward video is on screen; RewardVideoPresenter's re-entry guard. */
    var isRewardShowing = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(AppManager.getInstance())
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
    }

    companion object {
        lateinit var instance: JlApp

        var adPlaying = false
        private var fourthTabSelected = false

        fun isDebug() = instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        /** Logged in = WeChat bound (the only sign-in the app has). */
        fun isLogin() = appEvents().wechatLogin.value == true

        fun setFourthTabSelected(selected: Boolean) {
            fourthTabSelected = selected
        }

        fun isCloseAllAd() = false

        fun getUserId() = UserManager.instance.getUid()
    }
}
