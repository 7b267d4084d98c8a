package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.garrilix.common.app.appEvents
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.netease.nis.captcha.CaptchaListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.MmkvStore
import unnamed.UserManager
import java.util.concurrent.TimeUnit

/** The withdraw tab as a new user meets it, against the backend and SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDepositFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private val hosts = mutableListOf<ActivityController<BaseReplaceFragmentActivity>>()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        AdConfig.appConfig!!.base_url = server.baseUrl()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // MmkvStore outlives a test in this JVM: each test starts as a new user of this device.
        UserManager.instance.logout()
        listOf("IS_SUCCESS_WECHAT", "IS_SUCCESS_ALIPAY", "IS_RED_PAPER_WITH_DRAW", "IS_GOLD_COIN_WITH_DRAW")
            .forEach { MmkvStore.putBoolean(it, false) }
    }

    @After
    fun tearDown() {
        // The app-event holder outlives a test in this JVM: gone screens must stop listening to it.
        hosts.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing arrived")
    }

    private fun open(gold: Long, yuanbao: Long) {
        server.setBalance(UserManager.instance.getUid(), gold, yuanbao)
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().also { hosts += it }.get()
        BaseReplaceFragmentActivity.startFragment(WithdrawDepositFragment(), host)
        activity = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().also { hosts += it }.get()
        await { tab<RedPaperFragment>().text(R.id.tvBalance).ifEmpty { null } }
    }

    private val page get() = activity.supportFragmentManager.fragments.first { it is WithdrawDepositFragment }
    private inline fun <reified F : Fragment> tab(): View = page.childFragmentManager.fragments.first { it is F }.requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    private fun View.tier(i: Int) = findViewById<RecyclerView>(R.id.rvRedPaper)!!.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    private fun dialog(id: Int): View? = activity.findViewById<View>(id)?.takeIf { it.isShown }
    private fun toast(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        return await { ShadowToast.getTextOfLatestToast() }
    }

    /** Pull to refresh, as the gesture does it: the spinner shows and the listener runs. */
    private fun pull() = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)!!.also {
        it.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(it) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** A reward video: the ad layer takes a tap only 500 ms after the last one. */
    private fun watchVideo(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        activity.findViewById<View>(id)!!.performClick()
    }

    @Test
    fun pageShowsBalancesTiersLinksAndSwitchesTabs() {
        open(gold = 12345, yuanbao = 5000)
        val rp = tab<RedPaperFragment>()
        assertEquals("1.23", rp.text(R.id.tvBalance))
        assertEquals("≈12345个", rp.text(R.id.tvGoldNum))
        assertEquals("今日已有0人提现", rp.text(R.id.tvTodayWithdraw))
        assertEquals(4, rp.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter!!.itemCount)
        val rules = rp.findViewById<TextView>(R.id.tvRules)!!.text as Spanned
        assertEquals(server.baseUrl() + "page/gold-withdraw-rules", rules.getSpans(0, rules.length, URLSpan::class.java)[0].url)
        assertTrue(activity.window.decorView.text(R.id.tvNickname).startsWith("昵称：用户"))

        activity.window.decorView.click(R.id.tvTabGoldCoin)
        assertFalse(page.childFragmentManager.fragments.first { it is GoldCoinFragment }.isHidden)
        assertTrue(page.childFragmentManager.fragments.first { it is RedPaperFragment }.isHidden)
        assertEquals("5000", tab<GoldCoinFragment>().text(R.id.tvYbNum))
        assertEquals("≈0.50元", tab<GoldCoinFragment>().text(R.id.tvYbToYuan))

        val refresh = pull()
        await { (!refresh.isRefreshing).takeIf { it } }

        activity.window.decorView.click(R.id.tvIncomeStatement)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(server.baseUrl() + "page/income-rules", web.getStringExtra("Url"))

        activity.window.decorView.click(R.id.tvSettings)
        val settings = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        assertTrue(settings.supportFragmentManager.fragments.single() is UserSettingFragment)
    }

    @Test
    fun cashWithdrawalBindsWechatWatchesVideosPassesCaptchaAndPays() {
        open(gold = 20000, yuanbao = 0)
        val rp = tab<RedPaperFragment>()
        rp.tier(1) // 1 yuan: 3 videos and a captcha
        // WeChat is chosen but not bound: the tap binds it (hand-off, OAuth, Users/bindwx) and sends no withdrawal.
        assertEquals("绑定微信成功", toast { rp.click(R.id.tvWithdraw) })
        assertTrue(activity.window.decorView.text(R.id.tvNickname).startsWith("昵称：微信用户"))
        assertNull(dialog(R.id.tvToVideo))

        val adapter = rp.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter as RedPaperAdapter
        for (watched in 0..2) {
            rp.tier(1)
            rp.click(R.id.tvWithdraw)
            assertEquals("$watched", activity.window.decorView.text(R.id.tvStartNum))
            assertEquals("/3", activity.window.decorView.text(R.id.tvEndNum))
            watchVideo(R.id.ivToVideo)
            await { adapter.data[1].dayVideo.takeIf { it == watched + 1 } }
        }
        rp.tier(1)
        rp.click(R.id.tvWithdraw)
        await { dialog(R.id.tvToVideo) }
        await { rp.text(R.id.tvBalance).takeIf { it == "1.00" } }
    }

    @Test
    fun yuanbaoWithdrawalBindsAlipayChecksCaptchaAndPhoneAndIsSentOnce() {
        open(gold = 0, yuanbao = 40000)
        activity.window.decorView.click(R.id.tvTabGoldCoin)
        val gc = tab<GoldCoinFragment>()
        gc.tier(2) // 3 yuan: captcha and phone check
        gc.click(R.id.tvAlipay)
        // AliPay/authStr, the Alipay hand-off, then AliPay/userAuth with user_id, alipay_open_id, auth_code.
        assertEquals("绑定支付宝成功", toast { gc.click(R.id.tvPay) })
        // Captcha (Yidun/verify), the one-click phone check (Yidun/oneclick), then dspWithdraw3.
        gc.click(R.id.tvPay)
        await { dialog(R.id.tvToVideo) }
        await { gc.text(R.id.tvYbNum).takeIf { it == "10000" } }

        // A later phone-bound event (e.g. an SMS bind) sends nothing more.
        dialog(R.id.ivClose)!!.performClick()
        appEvents().ydBound.value = true
        val refresh = pull()
        await { (!refresh.isRefreshing).takeIf { it } }
        assertNull(dialog(R.id.tvToVideo))
        assertEquals("10000", gc.text(R.id.tvYbNum))
    }

    @Test
    fun yuanbaoRefusalsTooLittleWrongCaptchaAndTheDaysLimit() {
        open(gold = 0, yuanbao = 19000)
        activity.window.decorView.click(R.id.tvTabGoldCoin)
        val gc = tab<GoldCoinFragment>()
        gc.tier(3) // 10 yuan
        assertEquals("元宝不足", toast { gc.click(R.id.tvPay) })

        gc.tier(0) // 0.3 yuan, no checks
        assertEquals("绑定微信成功", toast { gc.click(R.id.tvPay) })

        gc.tier(1) // 1 yuan with a captcha: a wrong token is refused by Yidun/verify
        val field = GoldCoinFragment::class.java.getDeclaredField("captchaListener").apply { isAccessible = true }
        val captcha = field.get(page.childFragmentManager.fragments.first { it is GoldCoinFragment }) as CaptchaListener
        assertEquals("验证失败", toast { captcha.onValidate("false", "forged-token", "") })
        assertNull(dialog(R.id.tvToVideo))

        for (left in listOf("16000", "13000")) {
            gc.tier(0)
            gc.click(R.id.tvPay)
            await { gc.text(R.id.tvYbNum).takeIf { it == left } }
            dialog(R.id.ivClose)!!.performClick()
        }
        assertEquals("今日付款次数超过限制，请明日再来！", toast { gc.click(R.id.tvPay) })
    }

    @Test
    fun cashRefusalsLockedTierAndTooLittleMoney() {
        open(gold = 0, yuanbao = 0)
        val rp = tab<RedPaperFragment>()
        rp.tier(3)
        assertEquals("明日登录解锁", toast { rp.click(R.id.tvWithdraw) })
        rp.tier(0)
        assertEquals("红包不足", toast { rp.click(R.id.tvWithdraw) })
    }

    @Test
    fun adIncomeVideoGrantsTheRandomWithdrawalAndReloads() {
        open(gold = 20000, yuanbao = 0)
        val rp = tab<RedPaperFragment>()
        val adapter = rp.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter as RedPaperAdapter
        assertEquals("去完成", rp.text(R.id.tvAdState))
        watchVideo(R.id.tvAdState) // DshipingIndex/hqsjjetxjh, then txinfo3 again
        await { adapter.data.firstOrNull { it.type == "random" } }
        assertEquals("已完成", rp.text(R.id.tvAdState))
        assertEquals(5, adapter.itemCount)
    }
}
