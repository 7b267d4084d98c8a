package com.brivalio.v.show.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.garrilix.splash.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tasks tab in the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OneDayWorldFragmentTest {
    private lateinit var main: MainScreen
    private lateinit var tasks: OneDayWorldFragment
    /**
     * A getter, so it always reads the binding of the fragment that the latest openTasks stored.
     */
    private val binding get() = tasks.mDatabind

    @Before
    fun setUp() {
        main = MainScreen()
    }

    @After
    fun tearDown() {
        GMMediationAdSdk.loadSucceeds = true
        main.close()
    }

    /** Watches [videos] feed videos (the tasks' progress), then opens the tasks tab. */
    private fun openTasks(videos: Int) {
        // Views are posted before the screen opens, so the tab's first load already counts them.
        repeat(videos) { main.post("Users/dspVideo", "uid" to main.uid) }
        main.open(R.id.navigation_second)
        tasks = main.fragment()
        // Waits until a fourth row is laid out; until then rowView gives null, and await keeps
        // polling.
        await { row(3) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)) // task taps are taken again
    }

    /**
     * findViewByPosition returns null for rows not laid out, hence the nullable cast.
     */
    private fun rowView(i: Int) = binding.taskRecycler.layoutManager!!.findViewByPosition(i) as TextView?

    private fun row(i: Int) = rowView(i)?.text?.toString()

    private fun redPacket() = tasks.childFragmentManager.findFragmentByTag("每日任务红包任务界面")?.view

    /**
     * The menu view is the navigation's first child, and its child 1 is the tasks item; with no
     * visible tv_badge the result is null.
     */
    private fun badge(): String? {
        val nav = main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        val item = (nav.getChildAt(0) as ViewGroup).getChildAt(1)
        return texts(item).lastOrNull { it.id == R.id.tv_badge && it.visibility == View.VISIBLE }?.text?.toString()
    }

    @Test
    fun taskListShowsStatesBalancesAndTheBadge() {
        // 15000 shows as 1.50元, i.e. divided by 10000; 300 yuanbao shows as is.
        main.server.setBalance(main.uid, 15000, 300)
        openTasks(5)
        assertEquals("观看5个视频  +0.03  【领取】\n今日已看5/5", row(0))
        assertTrue(row(1)!!.startsWith("观看10个视频  +0.05  【去完成】")) // the home tab's video counts too
        assertEquals("1.50元", binding.goldTv.text.toString())
        assertEquals("300个", binding.yuanbaoTv.text.toString())
        assertEquals("10", binding.ybNumTv.text.toString())
        assertEquals(listOf(10, 0), listOf(binding.ybProgress.max, binding.ybProgress.progress))
        // Five videos make only the first task ready; five more make the second ready too, and the
        // badge reads 2.
        assertEquals("1", await { badge() })

        repeat(5) { main.post("Users/dspVideo", "uid" to main.uid) }
        pull(binding.refreshLayout)
        await { row(1)?.takeIf { it.contains("【领取】") } }
        assertEquals("2", await { badge()?.takeIf { it == "2" } })
    }

    @Test
    fun readyTaskIsClaimedWithAVideoOrAtOnce() {
        openTasks(10)
        var coins = 0 // coin images flown over the tab
        binding.dpLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { coins++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        rowView(0)!!.performClick()
        await { redPacket() }.tapText("看视频领取")
        // The video's value (eCPM 12.50) raises the claim: 0.03 doubled plus 0.05; gold and yuanbao fly.
        assertEquals("+0.11", await { binding.tvTaskGold.text.toString().ifEmpty { null } })
        assertEquals("+100", binding.tvTaskYb.text.toString())
        // Gold and yuanbao together fly 20 images; the later claim without a video flies 10 more,
        // for 30.
        assertEquals(20, await { coins.takeIf { it == 20 } })
        await { row(0)?.takeIf { it.contains("【已领取】") } }
        assertEquals("0.11元", binding.goldTv.text.toString())
        assertEquals(View.GONE, binding.maskView.visibility)

        // The tap is repeated on each poll until the packet shows, since a tap right after the
        // last claim may be ignored.
        await { rowView(1)!!.performClick(); redPacket() }.tapText("立即领取")
        assertEquals("+0.05", await { binding.tvTaskGold.text.toString().takeIf { it == "+0.05" } })
        assertEquals(30, await { coins.takeIf { it == 30 } })
        await { row(1)?.takeIf { it.contains("【已领取】") } }
        // 0.11 + 0.05 = 0.16.
        assertEquals("0.16元", binding.goldTv.text.toString())
    }

    @Test
    fun undoneTaskLeadsToTheVideosAndAClaimedOneSaysSo() {
        repeat(5) { main.post("Users/dspVideo", "uid" to main.uid) }
        // Five views make task 1 ready, and claiming it here leaves the row claimed before the tab
        // opens.
        main.post("DshipingTask/taskRedXiaoe", "uid" to main.uid, "tid" to 1)
        openTasks(0)
        assertEquals("已领取", toastAfter { rowView(0)!!.performClick() })
        rowView(1)!!.performClick()
        await { main.currentTab.takeIf { it == 0 } }
    }

    @Test
    fun taskClaimedTwiceIsRefused() {
        openTasks(5)
        // The row was loaded as ready, so the tap asks the server, and the server's refusal is
        // what the toast shows.
        main.post("DshipingTask/taskRedXiaoe", "uid" to main.uid, "tid" to 1) // claimed meanwhile elsewhere
        assertEquals("任务奖励已领取", toastAfter { rowView(0)!!.performClick() })
    }

    @Test
    fun yuanbaoIsClaimedWithAVideoUntilNoneIsLeft() {
        openTasks(0)
        binding.tvClaimYb.performClick()
        assertEquals("+625", await { binding.tvTaskYb.text.toString().ifEmpty { null } })
        await { binding.ybNumTv.text.toString().takeIf { it == "9" } }
        assertEquals("625个", binding.yuanbaoTv.text.toString())
        // One claim takes the counter from 10 to 9 and moves the bar by 1 of its 10.
        assertEquals(1, binding.ybProgress.progress)

        // No ad to fill: the ad cached after that video still shows, the next claim gives up after
        // three loads and 20 s, and once ads fill again a claim shows its video.
        GMMediationAdSdk.loadSucceeds = false
        // The 21 s idle runs past the 20 s give-up, so each claim ends before the next one starts.
        val claim = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps are taken again
            binding.tvClaimYb.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        }
        claim()
        await { binding.ybNumTv.text.toString().takeIf { it == "8" } }
        claim()
        GMMediationAdSdk.loadSucceeds = true
        claim()
        await { binding.ybNumTv.text.toString().takeIf { it == "7" } }

        // Seven claims posted elsewhere use up the 7 left, so the refreshed counter reads 0.
        repeat(7) { main.post("DshipingIndex/gerCircleYuanBao", "uid" to main.uid, "fc" to 0) }
        pull(binding.refreshLayout)
        await { binding.ybNumTv.text.toString().takeIf { it == "0" } }
        assertEquals("元宝已领完，明天再来吧～", toastAfter { binding.tvClaimYb.performClick() })
    }

    @Test
    fun scrollingFadesTheTitleIn() {
        openTasks(0)
        // Scrolls, then reads the title's alpha: 0.6 at 60 px, full at 120, and 0 again back at
        // the top.
        val alphaAt = { y: Int -> binding.scrollView.scrollTo(0, y); binding.titleLayout.alpha }
        assertEquals(0.6f, alphaAt(60), 0.001f)
        assertEquals(1f, alphaAt(120), 0.001f)
        assertEquals(0f, alphaAt(0), 0.001f)
    }
}
