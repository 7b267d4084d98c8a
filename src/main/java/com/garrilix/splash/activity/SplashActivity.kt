package com.garrilix.splash.activity

import android.app.Activity
import android.os.Bundle
import unnamed.AdConfig
import unnamed.MmkvStore
import unnamed.Router
import unnamed.UserManager

/** The launcher: makes the user id, reads the config, stores the app mode and opens that mode's main screen. */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserManager.instance.getUid()
        val toMain = AdConfig.appConfig!!.to_main_activity
        MmkvStore.putInt("KEY_TO_MAIN_ACTIVITY", toMain)
        if (Router.navigate(if (toMain == 1) "/library_mvvm/ToolMainActivity" else "/library_mvvm/MainActivity")) {
            finish()
        }
    }
}
