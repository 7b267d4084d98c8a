package com.brivalio.v.show.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.garrilix.common.utils.ActionUtil
import com.garrilix.splash.R
import com.garrilix.splash.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.UserManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** The full-mode main screen run against a fresh backend stand-in, for the tab tests. */
class MainScreen {
    val server: BackendServer = BackendServer.start(0)
    val uid: String = UserManager.instance.getUid()
    private var controller: ActivityController<MainActivity>? = null

    init {
        AdConfig.appConfig!!.apply { base_url = server.baseUrl(); userData.isNew = 0 } // no new-user packet over the tabs
        // The reward-video click gate is process-wide: let this test's first show through.
        ActionUtil::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, 0L)
    }

    val activity: MainActivity get() = controller!!.get()

    /** Starts (or restarts) the main screen and selects the bottom tab. */
    fun open(tabId: Int) {
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = tabId
    }

    val currentTab: Int get() = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)!!.currentItem

    inline fun <reified F : Fragment> fragment(): F =
        await { activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null } }

    fun close() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** A request to the stand-in as another client (or this user elsewhere) would make it. */
    fun post(path: String, vararg form: Pair<String, Any>): Map<*, *> {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }.toByteArray())
        }
        return Gson().fromJson(connection.inputStream.reader().readText(), Map::class.java)
    }
}

/** Lets the main looper run (its clock following the real one) until [value] gives an answer. */
fun <T> await(value: () -> T?): T {
    val end = System.currentTimeMillis() + 15000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("nothing arrived")
}

fun toastAfter(action: () -> Unit): String {
    ShadowToast.reset()
    action()
    return await { ShadowToast.getTextOfLatestToast() }
}

/** A pull on the refresh view at rest: the screen's listener refreshes, then the view must come to rest again. */
fun pull(view: SmartRefreshLayout) {
    await { view.state.takeIf { it == RefreshState.None } }
    check(view.autoRefresh())
    await { view.state.takeIf { it == RefreshState.None } }
}

fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun View.tapText(text: String) = texts(this).first { it.text.toString() == text }.performClick()
