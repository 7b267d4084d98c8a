package com.brivalio.v.show.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brivalio.v.show.R
import com.garrilix.common.app.appEvents
import com.garrilix.common.bean.TaskListBean
import com.garrilix.common.network.mvvm.NetworkRepository
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.garrilix.common.utils.ActionUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.AdConfig
import unnamed.MmkvStore
import unnamed.UserManager
import java.time.Duration

/** The video tab of full mode, hosted as the app hosts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeDrawVideoFragmentTest {
    private lateinit var server: BackendServer
    private var host: ActivityController<AppCompatActivity>? = null
    private lateinit var home: HomeDrawVideoFragment
    private val uid get() = UserManager.instance.getUid()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        AdConfig.appConfig = null
        AdConfig.appConfig!!.base_url = server.baseUrl()
        // The click gate's last click is process-wide, while each test's clock starts anew.
        MmkvStore.putInt("KEY_TO_MAIN_ACTIVITY", 0) // full mode, as the launcher stores it
        ActionUtil::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, -1000)
    }

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun open() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        home = HomeDrawVideoFragment()
        host!!.get().supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        await { text(R.id.tvGold).takeIf { it.isNotEmpty() } }
    }

    private fun <T> await(seconds: Int = 5, value: () -> T?): T {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("never came")
    }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun view(id: Int): View = home.requireView().findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun circle(id: Int): View =
        Shadow.extract<ShadowWindowManagerImpl>(host!!.get().windowManager).views.firstNotNullOf { it.findViewById<View>(id) }
    private fun circleText(id: Int) = (circle(id) as TextView).text.toString()

    /** Runs one full circle of the reward view (30 s of video); a circle before the last earns its gold. */
    private fun turn(expect: String, goldTotal: String) {
        idleFor(30)
        await { circleText(R.id.progressNumTv).takeIf { it == expect } }
        await { text(R.id.tvGold).takeIf { it == goldTotal } }
    }

    private fun dialog(): DialogFragment? = home.childFragmentManager.findFragmentByTag("首页短视频界面") as DialogFragment?
    private fun choose(label: String) {
        val root = await { dialog()?.view as ViewGroup? }
        (0 until root.childCount).map { root.getChildAt(it) }.first { (it as TextView).text.toString() == label }.performClick()
    }

    /** The reward's amount shows with its coins flying (run at once by the idle), then the totals refresh. */
    private fun reward(id: Int, amount: String, goldTotal: String) {
        await { text(id).takeIf { it == amount && view(R.id.coinLayer).visibility == View.VISIBLE } }
        idleFor(3)
        await { text(R.id.tvGold).takeIf { it == goldTotal } }
    }

    @Test
    fun homeDataShowsTotalsTipsAndTheYuanbaoCountdown() {
        server.setBalance(uid, 123400, 40000)
        server.advanceClock(175)
        open()
        assertEquals("12.34元", text(R.id.tvGold))
        assertEquals("40000.00个", text(R.id.tvYuanBao))
        assertEquals("可提现12.34元", text(R.id.tvGoldTip))
        assertEquals("可提现4.00元", text(R.id.tvYbTip))
        assertTrue(view(R.id.llYbReward).isShown)
        assertTrue(text(R.id.tvYbCountdown).startsWith("00:0"))
        // The countdown runs out, the page is asked again and the button stays at 00:00.
        await { text(R.id.tvYbCountdown).takeIf { it == "00:00" && view(R.id.llYbReward).isShown } }

        // A forced release retires this client: the refusal's message shows and the config turns old.
        server.setAppVersion(2, "2.0.0", true)
        ShadowToast.reset()
        host!!.pause().resume()
        assertEquals("当前版本已停用，请更新到2.0.0", await { ShadowToast.getTextOfLatestToast() })
        assertTrue(AdConfig.isOldVersion())
    }

    @Test
    fun feedReportsEachNewPageAndShowsAnAdEveryThirdPage() {
        open()
        val pager = (view(R.id.drawVideoLay) as FrameLayout).getChildAt(0) as ViewPager2
        for (page in 1..6) pager.setCurrentItem(page, false)
        pager.setCurrentItem(2, false) // back down: not a new page
        var tasks: TaskListBean? = null
        val ask = { NetworkRepository().getTaskList(SuccessOnlyCallback { tasks = it }) }
        ask()
        assertEquals("今日已看7/10", await { tasks }.ren_wu[1].desc)
        // Rate 3 with the switch on: pages 1, 4 and 7 each get an ad, which pauses the feed.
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
        idleFor(29)
        assertEquals("0/3", circleText(R.id.progressNumTv)) // nothing before a full turn
        host!!.pause()
        idleFor(60) // paused with the video
        host!!.resume()
        assertEquals("0/3", circleText(R.id.progressNumTv))
        turn("1/3", "0.01元")
        turn("2/3", "0.02元")
        assertEquals("+0.01", circleText(R.id.addGoldAnimXTv))
        idleFor(30) // the last turn earns nothing by itself; the claim opens 5 s later on its own
        idleFor(5)
        // First packet: taken at once (vedio_type 0), its base 0.05 on top of two turns.
        choose("立即领取")
        reward(R.id.tvRewardGold, "+0.05", "0.07元")

        // Second packet, by tapping the circle: taking it runs the other ad (vedio_type 1) first.
        turn("1/3", "0.08元"); turn("2/3", "0.09元"); idleFor(30)
        circle(R.id.contentLay).performClick()
        choose("立即领取")
        reward(R.id.tvRewardGold, "+0.05", "0.14元")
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
            reward(R.id.tvRewardGold, if (after == 7) "+0.05" else "+0.15", "%.2f元".format(after / 100.0))
            before = after
        }
        // After a video: twice the base plus 0.4 per yuan of the 12.50 ad price, and 200 yuanbao.
        assertEquals("+200", text(R.id.tvRewardYuanBao))

        // The same packet claimed again: refused, nothing credited.
        val id = home.mViewModel.circleRed.value!!.red_id
        home.mViewModel.requestHomeXiaoERed(id)
        assertEquals(20001, await { home.mViewModel.failedType.value?.takeIf { it.callType == "requestHomeXiaoERed" } }.errCode)
        idleFor(3)
        assertEquals("+0.15", text(R.id.tvRewardGold))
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
        server.setBalance(uid, 3000, 0)
        var done = 0
        NetworkRepository().bindAliPay("2088001", "ali", "code", SuccessOnlyCallback { done++ })
        await { done.takeIf { it == 1 } }
        NetworkRepository().requestWithdraw("1", "g30", "2", "", SuccessOnlyCallback { done++ })
        await { done.takeIf { it == 2 } }
        val start = System.currentTimeMillis()
        open()
        // Each item is added over the video and leaves once its rise is done (the idle runs it at once).
        val passed = mutableListOf<String>()
        (view(R.id.videoView) as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View) {
                if (child.findViewById<ImageView>(R.id.imgBarrageHead)!!.drawable != null) {
                    passed += child.findViewById<TextView>(R.id.tvBarrageName)!!.text.toString()
                }
            }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        await { passed.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("用户100001刚刚提现0.30元"), passed)
        await(17) { passed.takeIf { it.size == 2 } }
        assertTrue(System.currentTimeMillis() - start > 14000)
    }

    @Test
    fun newUserPacketFromThePopupAndTheWithdrawGuide() {
        open()
        appEvents().newUserState.value = 0 // taken with the ad switch on: a reward video first
        reward(R.id.tvRewardGold, "+0.30", "0.30元")
        assertTrue(view(R.id.txGuideView).isShown)
        ShadowToast.reset()
        appEvents().newUserState.value = 1 // a second take is refused
        assertEquals("新人红包已领取过了", await { ShadowToast.getTextOfLatestToast() })

        appEvents().fourthTabSelectedEvent.value = 1
        assertFalse(view(R.id.txGuideView).isShown)
    }
}
