package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.network.mvvm.NetworkRepository
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.garrilix.splash.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.AdConfig
import unnamed.MmkvStore
import java.time.Duration

/** The video tab of full mode in the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeDrawVideoFragmentTest {
    private lateinit var main: MainScreen
    private lateinit var home: HomeDrawVideoFragment

    @Before
    fun setUp() {
        AdConfig.appConfig = null // the shipped config, fresh
        main = MainScreen()
        MmkvStore.putInt("KEY_TO_MAIN_ACTIVITY", 0) // full mode, as the launcher stores it
        // The store outlives each test's app: a new user on this device has neither key yet.
        MmkvStore.putBoolean("KEY_NEW_USER_RED", false)
        MmkvStore.putBoolean("KEY_SHOW_TX_GUIDE", false)
    }

    @After
    fun tearDown() = main.close()

    private fun open() {
        main.open(R.id.navigation_main)
        home = main.fragment()
        await { text(R.id.tvGold).ifEmpty { null } }
    }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun view(id: Int): View = home.requireView().findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** The floating reward circle, which lives in its own window over the activity. */
    private fun circle(id: Int): View =
        Shadow.extract<ShadowWindowManagerImpl>(main.activity.windowManager).views.firstNotNullOf { it.findViewById<View>(id) }
    private fun circleText(id: Int) = (circle(id) as TextView).text.toString()

    /** One full circle (30 s of video): the count moves on, and a circle before the last earns its gold. */
    private fun turn(count: String, goldTotal: String) {
        idleFor(30)
        await { circleText(R.id.progressNumTv).takeIf { it == count } }
        await { text(R.id.tvGold).takeIf { it == goldTotal } }
    }

    private fun choose(label: String) =
        await { home.childFragmentManager.findFragmentByTag("首页短视频界面")?.view }.tapText(label)

    /** The reward's amount with its coins flown (the idle runs the animation at once), then the refreshed totals. */
    private fun reward(id: Int, amount: String, goldTotal: String) {
        await { text(id).takeIf { it == amount && view(R.id.coinLayer).visibility == View.VISIBLE } }
        idleFor(3)
        await { text(R.id.tvGold).takeIf { it == goldTotal } }
    }

    @Test
    fun homeDataShowsTotalsTipsAndTheYuanbaoCountdown() {
        main.server.setBalance(main.uid, 123400, 40000)
        main.server.advanceClock(175)
        open()
        assertEquals("12.34元", text(R.id.tvGold))
        assertEquals("40000.00个", text(R.id.tvYuanBao))
        assertEquals("可提现12.34元", text(R.id.tvGoldTip))
        assertEquals("可提现4.00元", text(R.id.tvYbTip))
        assertTrue(view(R.id.llYbReward).isShown)
        assertTrue(text(R.id.tvYbCountdown).startsWith("00:0"))
        // The countdown runs out, the page is asked again and the button stays at 00:00.
        await { text(R.id.tvYbCountdown).takeIf { it == "00:00" && view(R.id.llYbReward).isShown } }

        // A forced release retires this client: code 11006 shows its message and turns the config old.
        main.server.setAppVersion(2, "2.0.0", true)
        ShadowToast.reset()
        main.open(R.id.navigation_main)
        await { ShadowToast.showedToast("当前版本已停用，请更新到2.0.0").takeIf { it } }
        assertTrue(AdConfig.isOldVersion())
    }

    @Test
    fun feedReportsEachNewPageAndShowsAnAdEveryThirdPage() {
        open()
        val pager = (view(R.id.drawVideoLay) as FrameLayout).getChildAt(0) as ViewPager2
        for (page in 1..6) pager.setCurrentItem(page, false)
        pager.setCurrentItem(2, false) // back down: not a new page
        // Seven new pages (the first included), each reported: the stand-in counts them for the daily tasks.
        await { ((main.post("DshipingTask/taskList", "uid" to main.uid)["result"] as Map<*, *>)["ren_wu"] as List<*>)
            .map { (it as Map<*, *>)["desc"] }.takeIf { "今日已看7/10" in it } }
        // Rate 3 with the switch on: pages 1, 4 and 7 each get an ad, which pauses the feed while it shows.
        val pauses = { ShadowLog.getLogsForTag("DrawVideoManager").count { it.msg == "onDPVideoPause" } }
        assertEquals(3, pauses())
        AdConfig.appConfig!!.isSsp_cp_switch = false
        for (page in 7..9) pager.setCurrentItem(page, false)
        assertEquals(3, pauses())
    }

    @Test
    fun rewardCircleTurnsWithTheVideoAndOpensTheRedPacket() {
        open()
        assertEquals("0/3", circleText(R.id.progressNumTv))
        idleFor(28)
        assertEquals("0/3", circleText(R.id.progressNumTv)) // nothing before a full turn
        main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_second
        idleFor(60) // the video is paused off the tab, and the circle with it
        main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_main
        assertEquals("0/3", circleText(R.id.progressNumTv))
        turn("1/3", "0.01元")
        turn("2/3", "0.02元")
        assertEquals("+0.01", circleText(R.id.addGoldAnimXTv))
        // A per-circle reward asked for the last circle is refused: that circle opens the packet instead.
        home.mViewModel.requestHomeXiaoERed("0")
        assertEquals(20003, await { home.mViewModel.failedType.value?.takeIf { it.callType == "requestHomeXiaoERed" } }.errCode)
        idleFor(35) // the last circle earns nothing by itself; 5 s later the claim opens on its own
        // The first packet is taken at once (vedio_type 0): its 0.05 on top of two circles.
        choose("立即领取")
        reward(R.id.tvRewardGold, "+0.05", "0.07元")

        // The second, by tapping the circle: taking it runs the other ad (vedio_type 1) first.
        turn("1/3", "0.08元")
        turn("2/3", "0.09元")
        idleFor(30)
        circle(R.id.contentLay).performClick()
        choose("立即领取")
        reward(R.id.tvRewardGold, "+0.05", "0.14元")
    }

    @Test
    fun draggedCircleTakesNoTapAndIsBackAfterTheTabIsLeftMidSlide() {
        open()
        val circleView = circle(R.id.contentLay)
        ShadowToast.reset()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_UP to 250f)) {
            // The finger stays on the circle as it moves with it.
            circleView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 200f, 0).apply { offsetLocation(10f - x, 10f - 200f) })
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast()) // a drag is no tap
        Thread.sleep(100) // the circle slides to the nearer edge
        main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_second
        idleFor(1)
        main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_main
        assertEquals("0/3", circleText(R.id.progressNumTv))
    }

    @Test
    fun redPacketClaimsThroughVideosAndRefusesASecondClaim() {
        open()
        // Packets come as vedio_type 0, 1, 2: taken directly, after a reward video, after a full-screen video.
        var before = 0
        for ((choice, after) in listOf("立即领取" to 7, "看视频领取" to 24, "立即领取" to 41)) {
            turn("1/3", "%.2f元".format((before + 1) / 100.0))
            turn("2/3", "%.2f元".format((before + 2) / 100.0))
            idleFor(36)
            choose(choice)
            // After a video: twice the 0.05 base plus 0.4 per yuan of the 12.50 ad price.
            reward(R.id.tvRewardGold, if (after == 7) "+0.05" else "+0.15", "%.2f元".format(after / 100.0))
            before = after
        }
        assertEquals("+200", text(R.id.tvRewardYuanBao))

        // The same packet claimed again: refused, nothing credited.
        val id = home.mViewModel.circleRed.value!!.red_id
        home.mViewModel.requestHomeXiaoERed(id)
        assertEquals(20001, await { home.mViewModel.failedType.value?.takeIf { it.callType == "requestHomeXiaoERed" } }.errCode)
        idleFor(3)
        assertEquals("0.41元", text(R.id.tvGold))
    }

    @Test
    fun yuanbaoButtonOpensTheDialogAndTheVideoClaimsIt() {
        open()
        view(R.id.llYbReward).performClick()
        choose("看视频领元宝")
        // 500 yuanbao plus ten per yuan of the 12.50 ad price.
        await { text(R.id.tvRewardYuanBao).takeIf { it == "+625" && view(R.id.modeViewB).visibility == View.VISIBLE } }
        idleFor(3)
        await { text(R.id.tvYuanBao).takeIf { it == "625.00个" } }
    }

    @Test
    fun barragePassesANameAndAvatarEveryFifteenSeconds() {
        main.server.setBalance(main.uid, 3000, 0)
        var done = 0
        NetworkRepository().bindAliPay("2088001", "ali", "code", SuccessOnlyCallback { done++ })
        await { done.takeIf { it == 1 } }
        NetworkRepository().requestWithdraw("1", "g30", "2", "", SuccessOnlyCallback { done++ })
        await { done.takeIf { it == 2 } }
        // Each item is added over the video and leaves when its rise is done (the idle runs it at once).
        val passed = mutableListOf<String>()
        val barrage = object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View) {
                if (child.findViewById<ImageView>(R.id.imgBarrageHead)!!.drawable != null) {
                    passed += child.findViewById<TextView>(R.id.tvBarrageName)!!.text.toString()
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        }
        val watch = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is HomeDrawVideoFragment) v.findViewById<ViewGroup>(R.id.videoView)!!.setOnHierarchyChangeListener(barrage)
            }
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) =
                (a as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(watch, true)
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        val start = System.currentTimeMillis()
        main.open(R.id.navigation_main)
        assertEquals(listOf("用户100001刚刚提现0.30元"), await { passed.ifEmpty { null } })
        while (passed.size < 2 && System.currentTimeMillis() - start < 20000) idleFor(0).also { Thread.sleep(50) }
        assertEquals(2, passed.size)
        assertTrue(System.currentTimeMillis() - start > 15000)
    }

    @Test
    fun newUserPacketFromThePopupAndTheWithdrawGuide() {
        AdConfig.appConfig!!.userData.isNew = 1
        open()
        main.activity.window.decorView.findViewById<View>(R.id.takeClickLay)!!.performClick() // with a reward video
        reward(R.id.tvRewardGold, "+0.30", "0.30元")
        assertTrue(view(R.id.txGuideView).isShown)

        main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_four
        main.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_main
        idleFor(1)
        assertFalse(view(R.id.txGuideView).isShown)
        assertTrue(MmkvStore.getBoolean("KEY_SHOW_TX_GUIDE", false)) // for good
    }
}
