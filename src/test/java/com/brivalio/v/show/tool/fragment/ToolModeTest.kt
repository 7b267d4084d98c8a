/*
 * Robolectric tests for the tool-mode main screen. Each test boots the app through SplashActivity
 * against a local BackendServer and then drives the ToolMainActivity that the splash starts.
 * Helpers open the screen, switch bottom tabs and wait through await for resumed fragments, so
 * assertions read views only after pending fragment work has run. Tests cover the news channel
 * pager and its widget's favour and like cache, and the short-video tab's lifecycle. They also
 * cover the user tab's rows and the pages those rows open, and the bar colours per tab with news
 * on and off.
 */
package com.brivalio.v.show.tool.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.AboutUsFragment
import com.brivalio.v.show.ui.fragment.SettingFragment
import com.brivalio.v.show.ui.fragment.await
import com.brivalio.v.show.ui.fragment.tapText
import com.brivalio.v.show.ui.fragment.texts
import com.brivalio.v.show.ui.fragment.toastAfter
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.activity.SplashActivity
import com.garrilix.splash.activity.ToolMainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.AdConfig
import java.io.File

/** Tool mode as the launcher opens it (ToolMainActivity), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ToolModeTest {
    /**
     * Port 0 lets the server take any free port; its baseUrl is what the app gets pointed at.
     */
    private val server = BackendServer.start(0)
    private var screen: ActivityController<ToolMainActivity>? = null
    /**
     * Throws until open() has run.
     */
    private val activity get() = screen!!.get()

    @After
    fun tearDown() {
        // With no screen opened, only the server is stopped.
        screen?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** Starts the app through its launcher under a tool-mode config. */
    private fun open(news: Boolean = true) {
        // Tearing down the previous screen lets one test open the app several times, as the
        // bar-colour test does.
        screen?.pause()?.stop()?.destroy()
        AdConfig.appConfig = null
        // Every request the app makes then goes to the local server.
        AdConfig.appConfig!!.apply { base_url = server.baseUrl(); to_main_activity = 1; isToolShowNews = news }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The intent the splash screen started is replayed, so ToolMainActivity gets whatever
        // extras the splash put in it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        screen = Robolectric.buildActivity(ToolMainActivity::class.java, intent).setup()
    }

    private fun tab(id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = id
        // Idling the main looper runs the fragment transactions the tab switch posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The block yields null until a resumed fragment of type F exists, so await keeps polling
     * until then.
     */
    private inline fun <reified F : Fragment> shown(crossinline fm: () -> List<Fragment>): F =
        await { fm().filterIsInstance<F>().firstOrNull { it.isResumed } }

    private fun news() = shown<ToolMainFragment> { activity.supportFragmentManager.fragments }

    /** The channel titles of the tab strip once the pager holds [count] pages. */
    private fun channels(count: Int): List<String> {
        val view = news().requireView()
        // Waits for the pager to hold exactly count pages, so the strip's titles match the
        // server's channels.
        await { view.findViewById<ViewPager2>(R.id.vpNews).adapter!!.itemCount.takeIf { it == count } }
        return texts(view.findViewById(R.id.magicIndicator)).map { it.text.toString() }
    }

    /** A tap on the row that shows [text], as a finger on the text reaches the row. */
    private fun tapRow(where: View, text: String) {
        var row: View = texts(where).first { it.text.toString() == text }
        // Climbs from the text view to the nearest ancestor that has a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    private fun newsPage() = shown<NewsTypeListFragment> { news().childFragmentManager.fragments }

    @Test
    fun newsShowsOnePagePerServerChannel() {
        open()
        // The titles come in the server's order, one page each.
        assertEquals(listOf("推荐", "热点", "科技", "娱乐", "体育", "财经"), channels(6))
        await { texts(newsPage().requireView()).firstOrNull { it.text == "__all__ 新闻 1" } }
        // The tech title is the third one, so the pager must land on index 2 and load that
        // channel's list.
        news().requireView().findViewById<View>(R.id.magicIndicator).tapText("科技")
        assertEquals(2, news().requireView().findViewById<ViewPager2>(R.id.vpNews).currentItem)
        await { texts(newsPage().requireView()).firstOrNull { it.text == "news_tech 新闻 1" } }
        // A new view of the same screen (the view model keeps the channels) lists each channel once.
        screen!!.recreate()
        assertEquals(6, channels(6).size)
    }

    @Test
    fun aSingleChannelGetsItsPage() {
        // One title and its channel key, so the strip holds a single page.
        server.setNewsTabs(arrayOf("推荐", "__all__"))
        open()
        assertEquals(listOf("推荐"), channels(1))
        await { texts(newsPage().requireView()).firstOrNull { it.text == "__all__ 新闻 1" } }
    }

    @Test
    fun favouritesAndLikesGoIntoTheCache() {
        open()
        // The news widget hands the app's listener each favour and like the reader gives an item.
        val widget = await { newsPage().childFragmentManager.fragments.firstOrNull() }
        // Reads a private field by reflection; the !! fails the test if the field is null.
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)!!
        val listener = field(field(widget, "params"), "listener") as IDPNewsListener
        // A news item whose favour, like and group id are fixed by the arguments.
        fun item(id: Long, favor: Boolean, like: Boolean) = object : IDPNativeData {
            override fun isFavor() = favor
            override fun isLike() = like
            override fun getGroupId() = id
        }
        // The key sets of the cache's two private maps, which are keyed by group id.
        fun cached(name: String) = (field(DrawNativeDataCache.getInstance(), name) as Map<*, *>).keys
        listener.onDPNewsFavor(null, item(7, true, false))
        listener.onDPNewsLike(null, item(8, false, true))
        assertEquals(setOf(7L) to setOf(8L), cached("favoriteData") to cached("likedData"))
        // Turning favour and like off must remove each id again, leaving both sets empty.
        listener.onDPNewsFavor(null, item(7, false, false))
        listener.onDPNewsLike(null, item(8, false, false))
        assertEquals(emptySet<Long>() to emptySet<Long>(), cached("favoriteData") to cached("likedData"))
    }

    @Test
    fun videoFeedFillsItsTabAndPausesWithIt() {
        open()
        tab(R.id.navigation_second)
        val videos = shown<ToolDrawVideoFragment> { activity.supportFragmentManager.fragments }
        val feed = await { videos.childFragmentManager.fragments.firstOrNull { it.isResumed } }
        // The feed fragment must fill the whole height of the videos tab.
        assertEquals(videos.requireView().height, feed.requireView().height)
        assertTrue(texts(feed.requireView()).any { it.text == "短视频 1" && it.isShown })
        // Leaving the tab pauses the feed, and returning to it resumes the feed.
        tab(R.id.navigation_third)
        assertFalse(feed.isResumed)
        tab(R.id.navigation_second)
        assertTrue(feed.isResumed)
    }

    @Test
    fun meShowsTheUserAndOpensEachRowsPage() {
        // 1 shl 20 is 1,048,576 bytes, which the row shows as 1.00MB (1,048,576 / 1024 / 1024 =
        // 1.00).
        File(RuntimeEnvironment.getApplication().cacheDir, "pic").writeBytes(ByteArray(1 shl 20))
        open()
        tab(R.id.navigation_third)
        val view = shown<ToolUserFragment> { activity.supportFragmentManager.fragments }.requireView()
        val rows = view.findViewById<View>(R.id.settingRecyclerView)
        await { texts(rows).takeIf { it.isNotEmpty() } }
        // The id line reads ID： followed by digits only.
        assertTrue(view.findViewById<TextView>(R.id.userIdText).text.matches(Regex("ID：\\d+")))
        assertEquals(listOf("用户协议", "隐私政策", "关于我们"), texts(rows).map { it.text.toString() })
        await { view.findViewById<android.widget.ImageView>(R.id.avatarView).drawable }

        val cache = view.findViewById<TextView>(R.id.item_cache)
        assertEquals("1.00MB", cache.text.toString())
        // Clearing shows a toast and resets the shown size to 0.00MB.
        assertEquals("清除成功", toastAfter { tapRow(view, "清除缓存") })
        assertEquals("0.00MB", cache.text.toString())

        // Taps the row, then returns the intent of the activity that the tap started.
        fun opened(text: String, where: View) = tapRow(where, text).let { shadowOf(activity).nextStartedActivity }
        for ((row, page) in listOf("意见反馈" to "feedback", "用户协议" to "user-agreement")) {
            // The feedback row sits outside the settings list, so it is searched for in the whole
            // page.
            val web = opened(row, if (row == "意见反馈") view else rows)
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(row, web.getStringExtra("Title"))
            // Each web page's URL is the server's page path with the user id appended.
            assertTrue(web.getStringExtra("Url")!!.startsWith(server.baseUrl() + "page/$page?uid="))
        }
        fun page(text: String, where: View): Fragment {
            // Starts the host activity from the intent the row sent and returns the first fragment
            // that has a view.
            val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, opened(text, where)).setup().get()
            return await { host.supportFragmentManager.fragments.firstOrNull { it.view != null } }
        }
        assertTrue(page("关于我们", rows) is AboutUsFragment)
        val settings = page("账号与安全", view) as SettingFragment
        // The account-cancellation row stays hidden in the tool version.
        assertEquals(View.GONE, settings.requireView().findViewById<View>(R.id.accountCancelLayout).visibility)
    }

    @Test
    fun eachTabHasItsBarColours() {
        val white = Color.WHITE
        val dark = Color.parseColor("#161211")
        // With news on, the second tab has a dark bar and the others a white one; without news,
        // the main tab is dark and the second is white.
        for ((news, tabs) in listOf(true to listOf(R.id.navigation_second to dark, R.id.navigation_third to white, R.id.navigation_main to white),
                false to listOf(R.id.navigation_second to white, R.id.navigation_main to dark))) {
            open(news)
            for ((id, colour) in tabs) {
                tab(id)
                assertEquals(colour, (activity.findViewById<View>(R.id.bottomNavigation)!!.background as ColorDrawable).color)
                // The status bar stays white on every tab.
                assertEquals(white, activity.window.statusBarColor)
            }
        }
    }
}
