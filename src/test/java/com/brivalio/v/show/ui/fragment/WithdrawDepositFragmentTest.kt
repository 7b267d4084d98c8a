/*
 * Drives the withdraw tab end to end through the main screen's fourth navigation item, then reads
 * the rendered views of its two child tabs: cash from gold and withdrawals from yuanbao. Each test
 * first sets a balance on the server for the current uid and then opens the tab. It then clicks
 * tiers and buttons, and waits on view text, adapter data or shown dialogs for asynchronous
 * answers. The view helpers idle the main looper after a click, so that posted work has run before
 * the next step. The balances asserted here follow 10000 gold or 10000 yuanbao to one yuan: for
 * example, 12345 gold shows as 1.23.
 */
package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivalio.v.show.R
import com.brivalio.v.show.adapter.RedPaperAdapter
import com.garrilix.common.app.appEvents
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import unnamed.MmkvStore
import unnamed.UserManager
import java.util.concurrent.TimeUnit

/** The withdraw tab of the main screen as a new user meets it, against the backend and SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDepositFragmentTest {
    /**
     * Rebuilt in each setUp and closed in tearDown, so no activity or server state carries over
     * from one test to the next.
     */
    private lateinit var main: MainScreen
    private lateinit var page: WithdrawDepositFragment
    /**
     * Read through main on each access, so the getters always refer to the screen built for the
     * current test.
     */
    private val activity get() = main.activity
    private val server get() = main.server

    @Before
    fun setUp() {
        // Granted by default so the phone check does not stop to ask; the phone-state test revokes
        // it for its own run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // MmkvStore outlives a test in this JVM: each test starts as a new user of this device.
        UserManager.instance.logout()
        // All four flags are written as false rather than removed, so reads of them see false and
        // not a stored value from an earlier test.
        listOf("IS_SUCCESS_WECHAT", "IS_SUCCESS_ALIPAY", "IS_RED_PAPER_WITH_DRAW", "IS_GOLD_COIN_WITH_DRAW")
            .forEach { MmkvStore.putBoolean(it, false) }
        main = MainScreen()
    }

    @After
    fun tearDown() = main.close()

    /**
     * Sets the balance before the tab is opened, so the first page load already sees it; opening
     * first would render the previous balance.
     */
    private fun open(gold: Long, yuanbao: Long) {
        server.setBalance(main.uid, gold, yuanbao)
        main.open(R.id.navigation_four)
        page = main.fragment()
        // ifEmpty maps the blank text to null, so the wait lasts until the first page data has
        // filled the cash balance.
        await { tab<RedPaperFragment>().text(R.id.tvBalance).ifEmpty { null } }
    }

    private val pageView get() = page.requireView()
    /**
     * Child fragments are kept, and switched by hiding and showing, so this finds the tab even
     * when it is hidden; it throws if none matches.
     */
    private inline fun <reified F : Fragment> tab(): View = page.childFragmentManager.fragments.first { it is F }.requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    /**
     * Idling the main looper after the click runs the posted UI work, so the next assertion sees
     * its effect.
     */
    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Clicks the row at adapter position i; the holder must already be laid out, or the !! throws.
     */
    private fun View.tier(i: Int) = findViewById<RecyclerView>(R.id.rvRedPaper)!!.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    /**
     * Returns null both for a missing view and for one that is attached but not shown, so a closed
     * dialog reads as absent.
     */
    private fun dialog(id: Int): View? = activity.findViewById<View>(id)?.takeIf { it.isShown }
    /** Pull to refresh; the spinner must end when the page data arrives. */
    private fun refresh() {
        pull(pageView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!)
    }

    /** A reward video: the ad layer takes a tap only 500 ms after the last one. */
    private fun watchVideo(id: Int) {
        // Letting one second pass clears the 500 ms gap since the previous tap, so the click is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        activity.findViewById<View>(id)!!.performClick()
    }

    @Test
    fun pageShowsBalancesTiersLinksAndSwitchesTabs() {
        // Someone else has withdrawn twice today: one person.
        main.post("AliPay/userAuth", "uid" to "other", "user_id" to "2088000000000009", "auth_code" to "c")
        // The other account needs 20000 yuanbao for the two withdrawals that follow.
        server.setBalance("other", 0, 20000)
        repeat(2) { main.post("DshipingIndex/dspWithdraw3", "uid" to "other", "type" to 2, "withdraw_id" to 1, "pay_type" to 2) }
        open(gold = 12345, yuanbao = 5000)
        val redPaper = tab<RedPaperFragment>()
        // 12345 gold at 10000 per yuan is 1.2345, shown to two places as 1.23.
        assertEquals("1.23", redPaper.text(R.id.tvBalance))
        assertEquals("≈12345个", redPaper.text(R.id.tvGoldNum))
        assertEquals("今日已有1人提现", redPaper.text(R.id.tvTodayWithdraw))
        // Four tiers before any ad-income video; the last test shows a fifth, random tier
        // appearing after one.
        assertEquals(4, redPaper.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter!!.itemCount)
        val rules = redPaper.findViewById<TextView>(R.id.tvRules)!!.text as Spanned
        assertEquals(server.baseUrl() + "page/gold-withdraw-rules", rules.getSpans(0, rules.length, URLSpan::class.java)[0].url)
        assertTrue(pageView.text(R.id.tvNickname).startsWith("昵称：用户"))

        // Switching hides the cash fragment instead of removing it, which the next two isHidden
        // checks rely on.
        pageView.click(R.id.tvTabGoldCoin)
        assertFalse(page.childFragmentManager.fragments.first { it is GoldCoinFragment }.isHidden)
        assertTrue(page.childFragmentManager.fragments.first { it is RedPaperFragment }.isHidden)
        assertEquals("5000", tab<GoldCoinFragment>().text(R.id.tvYbNum))
        // 5000 yuanbao at 10000 per yuan gives 0.50.
        assertEquals("≈0.50元", tab<GoldCoinFragment>().text(R.id.tvYbToYuan))

        // Refreshing checks that the spinner stops once the data arrives.
        refresh()

        pageView.click(R.id.tvIncomeStatement)
        // nextStartedActivity consumes the intent, so the settings tap below reads its own intent
        // and not this one.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(server.baseUrl() + "page/income-rules", web.getStringExtra("Url"))

        pageView.click(R.id.tvSettings)
        // Builds the started activity from the captured intent, so the fragment it hosts is the
        // one the intent chose.
        val settings = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        assertTrue(settings.supportFragmentManager.fragments.any { it is UserSettingFragment })
    }

    @Test
    fun cashWithdrawalBindsWechatWatchesVideosPassesCaptchaAndPays() {
        open(gold = 20000, yuanbao = 0)
        val redPaper = tab<RedPaperFragment>()
        // The first tap on this tier only binds WeChat, so the video count starts at zero
        // afterwards.
        redPaper.tier(1) // 1 yuan: 3 videos and a captcha
        // WeChat is chosen but not bound: the tap binds it (hand-off, OAuth, Users/bindwx) and sends no withdrawal.
        assertEquals("绑定微信成功", toastAfter { redPaper.click(R.id.tvWithdraw) })
        assertTrue(pageView.text(R.id.tvNickname).startsWith("昵称：微信用户"))
        // No result dialog appears, confirming that the bind tap sent no withdrawal.
        assertNull(dialog(R.id.tvToVideo))

        val adapter = redPaper.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter as RedPaperAdapter
        // Each round re-selects the tier and taps withdraw; the dialog shows the videos watched so
        // far out of three, and the wait confirms the server counted the new video before the next
        // round.
        for (watched in 0..2) {
            redPaper.tier(1)
            redPaper.click(R.id.tvWithdraw)
            assertEquals("$watched", dialog(R.id.tvStartNum)!!.text(R.id.tvStartNum))
            assertEquals("/3", dialog(R.id.tvEndNum)!!.text(R.id.tvEndNum))
            watchVideo(R.id.ivToVideo)
            await { adapter.data[1].dayVideo.takeIf { it == watched + 1 } }
        }
        // With three videos watched, this tap goes on to the captcha and payment without showing
        // the video dialog.
        redPaper.tier(1)
        redPaper.click(R.id.tvWithdraw)
        await { dialog(R.id.tvToVideo) }
        // 20000 gold is 2.00; one yuan paid leaves 1.00.
        await { redPaper.text(R.id.tvBalance).takeIf { it == "1.00" } }
    }

    /**
     * The last permission request already answered, compared by identity so that a stale request
     * is never answered twice.
     */
    private var answered: Any? = null

    /** Answers the tab's next phone-state request. */
    private fun answerPhoneState(granted: Boolean) {
        // Waits until a request object different from the last answered one appears, that is, a
        // new request from the tab.
        val asked = await { shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } }
        answered = asked
        // The grant is recorded in the shadow before the callback, so a check of the permission
        // inside the result handler sees it granted.
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Delivers the answer as the system would, with one result matching the single requested
        // permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
    }

    @Test
    fun cashPhoneCheckRunsWhicheverWayThePhoneStateIsAnswered() {
        // Undoes the grant from setUp so that the tab has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        open(gold = 120000, yuanbao = 0)
        val redPaper = tab<RedPaperFragment>()
        // 120000 gold is 12.00, enough for two 5-yuan withdrawals.
        redPaper.tier(2) // 5 yuan: 5 videos, a captcha and the phone check
        assertEquals("绑定微信成功", toastAfter { redPaper.click(R.id.tvWithdraw) })
        val adapter = redPaper.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter as RedPaperAdapter
        for (watched in 0..4) {
            redPaper.tier(2)
            redPaper.click(R.id.tvWithdraw)
            watchVideo(R.id.ivToVideo)
            await { adapter.data[2].dayVideo.takeIf { it == watched + 1 } }
        }
        // Refused: the one-tap check runs all the same and the money is paid.
        redPaper.tier(2)
        redPaper.click(R.id.tvWithdraw)
        answerPhoneState(false)
        // 12.00 minus 5 leaves 7.00, even though the permission was refused.
        await { redPaper.text(R.id.tvBalance).takeIf { it == "7.00" } }
        // The result dialog is closed so that the next tap starts from the page.
        dialog(R.id.ivClose)!!.performClick()
        // Asked again and granted: the check runs and pays again.
        redPaper.tier(2)
        // No new videos are watched before this second payment at the same tier.
        redPaper.click(R.id.tvWithdraw)
        answerPhoneState(true)
        // 7.00 minus 5 leaves 2.00.
        await { redPaper.text(R.id.tvBalance).takeIf { it == "2.00" } }
    }

    @Test
    fun yuanbaoWithdrawalBindsAlipayChecksCaptchaAndPhone() {
        open(gold = 0, yuanbao = 40000)
        pageView.click(R.id.tvTabGoldCoin)
        val goldCoin = tab<GoldCoinFragment>()
        // 40000 yuanbao covers the 30000 that this tier takes.
        goldCoin.tier(2) // 3 yuan: captcha and phone check
        // Selecting Alipay makes the next pay tap bind that account instead of WeChat.
        goldCoin.click(R.id.tvAlipay)
        // AliPay/authStr, the Alipay hand-off, then AliPay/userAuth with user_id, alipay_open_id, auth_code.
        assertEquals("绑定支付宝成功", toastAfter { goldCoin.click(R.id.tvPay) })
        // Captcha (Yidun/verify), the one-click phone check (Yidun/oneclick), then dspWithdraw3.
        goldCoin.click(R.id.tvPay)
        await { dialog(R.id.tvToVideo) }
        // 40000 minus 30000 leaves 10000.
        await { goldCoin.text(R.id.tvYbNum).takeIf { it == "10000" } }

        // Another account on this device: the phone check finds the device's number bound, nothing is paid.
        dialog(R.id.ivClose)!!.performClick()
        // After logout, getUid returns a different uid, and that uid is used for the second
        // account.
        UserManager.instance.logout()
        val other = UserManager.instance.getUid()
        // The same user_id is bound by an earlier test's other account, so the Alipay binding
        // alone does not stop this account.
        main.post("AliPay/userAuth", "uid" to other, "user_id" to "2088000000000009", "auth_code" to "c")
        server.setBalance(other, 0, 40000)
        refresh()
        goldCoin.tier(2)
        goldCoin.click(R.id.tvPay)
        // Waits for the bound result to arrive as false; the takeIf ignores null and true.
        await { appEvents().ydBound.value?.takeIf { !it } }
        refresh()
        // The unchanged 40000 after a reload shows that nothing was deducted.
        assertEquals("40000", goldCoin.text(R.id.tvYbNum))
    }

    @Test
    fun yuanbaoRefusalsTooLittleWrongCaptchaAndTheDaysLimit() {
        open(gold = 0, yuanbao = 19000)
        pageView.click(R.id.tvTabGoldCoin)
        val goldCoin = tab<GoldCoinFragment>()
        goldCoin.tier(3) // 10 yuan
        // Tier 3 needs 100000 yuanbao, more than the 19000 held.
        assertEquals("元宝不足", toastAfter { goldCoin.click(R.id.tvPay) })

        // The first pay tap binds WeChat, because no account is bound yet.
        goldCoin.tier(0) // 0.3 yuan, no checks
        assertEquals("绑定微信成功", toastAfter { goldCoin.click(R.id.tvPay) })

        goldCoin.tier(1) // 1 yuan with a captcha: a wrong token is refused by Yidun/verify
        // The listener is a private field, so it is read by reflection and called directly, as the
        // captcha SDK would call it.
        val captcha = GoldCoinFragment::class.java.getDeclaredField("captchaListener").apply { isAccessible = true }
            .get(page.childFragmentManager.fragments.first { it is GoldCoinFragment }) as CaptchaListener
        assertEquals("验证失败", toastAfter { captcha.onValidate("false", "forged-token", "") })
        // After the refusal, no withdrawal runs and no result dialog opens.
        assertNull(dialog(R.id.tvToVideo))

        // Two paid 0.3-yuan withdrawals take 3000 each: 19000 to 16000, then 13000.
        for (left in listOf("16000", "13000")) {
            goldCoin.tier(0)
            goldCoin.click(R.id.tvPay)
            await { goldCoin.text(R.id.tvYbNum).takeIf { it == left } }
            dialog(R.id.ivClose)!!.performClick()
        }
        // The third 0.3-yuan tap on the same day is refused, although 13000 would cover it.
        assertEquals("今日付款次数超过限制，请明日再来！", toastAfter { goldCoin.click(R.id.tvPay) })
    }

    @Test
    fun cashRefusalsLockedTierAndTooLittleMoney() {
        open(gold = 0, yuanbao = 0)
        val redPaper = tab<RedPaperFragment>()
        // Tier 3 is locked for a new account before anything else is checked.
        redPaper.tier(3)
        assertEquals("明日登录解锁", toastAfter { redPaper.click(R.id.tvWithdraw) })
        redPaper.tier(0)
        // With zero gold, even the smallest tier is refused.
        assertEquals("红包不足", toastAfter { redPaper.click(R.id.tvWithdraw) })
    }

    @Test
    fun adIncomeVideoGrantsTheRandomWithdrawalAndReloads() {
        open(gold = 20000, yuanbao = 0)
        val redPaper = tab<RedPaperFragment>()
        val adapter = redPaper.findViewById<RecyclerView>(R.id.rvRedPaper)!!.adapter as RedPaperAdapter
        assertEquals("去完成", redPaper.text(R.id.tvAdState))
        // The button that shows the task state also starts the video, and the same view is read
        // back afterwards.
        watchVideo(R.id.tvAdState) // DshipingIndex/hqsjjetxjh, then txinfo3 again
        await { adapter.data.firstOrNull { it.type == "random" } }
        assertEquals("已完成", redPaper.text(R.id.tvAdState))
        // The four fixed tiers plus the random one that the video granted.
        assertEquals(5, adapter.itemCount)
    }
}
