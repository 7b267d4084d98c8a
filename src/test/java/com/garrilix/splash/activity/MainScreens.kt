package com.garrilix.splash.activity

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.garrilix.common.utils.ActionUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.AdConfig
import unnamed.MmkvStore
import unnamed.UserManager
import java.time.Duration

/** What the main-screen tests share: the backend stand-in, a fresh user, and looper/screen helpers. */
object MainScreens {
    val backend: BackendServer by lazy { BackendServer.start(0) }

    /** A new user, the config pointed at the stand-in, no newer release. */
    fun freshUser(isNew: Int = 0, adSwitch: Boolean = false, toolNews: Boolean = true) {
        AdConfig.appConfig!!.apply {
            base_url = backend.baseUrl()
            userData.isNew = isNew
            userData.isNuser_ad_switch = adSwitch
            isToolShowNews = toolNews
        }
        UserManager.instance.logout()
        MmkvStore.putBoolean("KEY_NEW_USER_RED", false)
        backend.setAppVersion(1, "1.0.0", false)
        // A new process has taken no click yet (the host's clock restarts with every test).
        ActionUtil::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, -1000L)
    }

    private val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().also { opened += it }.get()

    /** Ends the screens a test started, so they leave the app-wide event holders. */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /** Runs the main looper (answers from the stand-in arrive there) until [done] holds. */
    fun until(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for a while, for answers that should change nothing. */
    fun settle(seconds: Long = 2) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun items(nav: BottomNavigationView) = nav.getChildAt(0) as ViewGroup

    fun barColour(nav: BottomNavigationView) = (nav.background as ColorDrawable).color

    /** Windows the screen has open (a tooltip opens one). */
    fun windows(a: Activity) = Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views.size

    inline fun <reified T : View> Activity.find(): T? = findIn<T>(findViewById(android.R.id.content)!!)

    inline fun <reified T : View> findIn(v: View): T? = views(v).firstOrNull { it is T && it.isShown } as T?

    fun views(v: View): Sequence<View> = sequenceOf(v) +
        if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()
}
