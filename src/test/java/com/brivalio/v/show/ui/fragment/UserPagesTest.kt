package com.brivalio.v.show.ui.fragment

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.dialog.UpdateDialog
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.splash.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.netease.nis.quicklogin.QuickLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.MmkvStore
import unnamed.UserManager
import java.util.concurrent.TimeUnit

/** The user pages (settings centre, records, settings, cancellation, about, SMS binding) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class UserPagesTest {
    /**
     * Replaced in every setUp, so one test's balances and users never reach the next.
     */
    private lateinit var server: BackendServer
    /** Every screen a test starts, destroyed after it so none keeps listening to the app-wide events. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        AdConfig.appConfig!!.base_url = server.baseUrl()
    }

    @After
    fun tearDown() {
        // Newest first, so a page closes before the page that opened it; runCatching lets the
        // other screens and the server still stop when one teardown throws.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        // Otherwise wasKilled would already be true for the next test.
        ShadowProcess.clearKilledProcesses()
    }

    /**
     * Runs everything due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen another one opened with BaseReplaceFragmentActivity.startFragment. */
    private fun <A : Activity> setup(controller: ActivityController<A>) = controller.also { screens += it }.setup()

    /**
     * await polls until the from activity has recorded a started intent; the host built from it is
     * set up and registered in screens.
     */
    private fun started(from: Activity): AppCompatActivity =
        setup(Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, await { shadowOf(from).nextStartedActivity }))
            .get().also { idle() }

    /**
     * The first host only launches the fragment; the returned activity is the one built from its
     * start intent.
     */
    private fun open(fragment: Fragment) =
        started(setup(Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java)).get().also {
            BaseReplaceFragmentActivity.startFragment(fragment, it)
        })

    private inline fun <reified F> AppCompatActivity.shows() = supportFragmentManager.fragments.any { it is F }
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }
    private fun Activity.row(i: Int) = findViewById<LinearLayout>(R.id.infoLayout)!!.getChildAt(i)
    /**
     * The row's view holder must already be bound, or the !! throws.
     */
    private fun Activity.listRow(list: Int, i: Int) =
        findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(i)!!.itemView as TextView
    /**
     * Reset first, so a toast from an earlier step is never returned.
     */
    private fun toast(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        return await { ShadowToast.getTextOfLatestToast() }
    }

    /** The user centre as the withdraw tab's settings icon opens it, once its page is loaded. */
    private fun userCentre() = open(UserSettingFragment()).also { page -> await<String> { page.text(R.id.idText).ifEmpty { null } } }

    @Test
    fun userCentreShowsTheUserAndOpensItsRows() {
        val page = userCentre()
        assertEquals("ID：100001", page.text(R.id.idText))
        // The server's rows, less the version, about, current-version and cancellation rows it handles apart.
        assertEquals(listOf("提现记录", "用户协议", "隐私政策"), (0..2).map { page.listRow(R.id.settingsList, it).text.toString() })
        // Each handled row sits in infoLayout: 0 version check, 1 about, 2 settings.
        assertEquals(listOf("版本更新", "关于我们", "设置"), (0..2).map {
            assertTrue(page.row(it).isShown)
            page.row(it).findViewById<TextView>(R.id.oneworld_left_name).text.toString()
        })

        page.listRow(R.id.settingsList, 0).performClick()
        assertTrue(started(page).shows<WithdrawalRecordFragment>())
        page.listRow(R.id.settingsList, 1).performClick()
        // The agreement row starts WebViewActivity directly, with the server's page for this uid
        // as Url.
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(server.baseUrl() + "page/user-agreement?uid=100001", web.getStringExtra("Url"))
        assertEquals("用户协议", web.getStringExtra("Title"))

        page.row(1).performClick()
        val about = started(page)
        assertEquals("v1.0.0", about.text(R.id.versionTv))
        about.click(R.id.tvBack)
        assertTrue(about.isFinishing)
        page.row(2).performClick()
        assertTrue(started(page).shows<SettingFragment>())

        page.click(R.id.tvBack)
        assertTrue(page.isFinishing)
    }

    @Test
    fun versionCheckAndLogoutConfirmation() {
        val page = userCentre()
        // With the server on the app's own version, the check ends in a toast.
        assertEquals("当前已是最新版本", toast { page.row(0).performClick() })
        // A newer, non-forced version brings up UpdateDialog, whose message ends with the version
        // name.
        server.setAppVersion(2, "2.0.0", false)
        page.row(0).performClick()
        val update = await { ShadowDialog.getLatestDialog() as? UpdateDialog }
        assertTrue(update.isShowing)
        assertEquals("2.0.0", update.findViewById<TextView>(R.id.exit_app_str).text.toString().takeLast(5))
        update.dismiss()

        // Logout asks first in a dialog fragment held by the user setting fragment: cancel keeps
        // the page and process, ok finishes the page and kills the process.
        page.click(R.id.tvLogout)
        val exit = page.supportFragmentManager.fragments.first { it is UserSettingFragment }.childFragmentManager
            .findFragmentByTag("UserReAgreementDialog") as DialogFragment
        exit.requireView().findViewById<View>(R.id.cencal_btn).performClick()
        idle()
        assertFalse(page.isFinishing || ShadowProcess.wasKilled(Process.myPid()))
        page.click(R.id.tvLogout)
        exit.requireView().findViewById<View>(R.id.ok_btn).performClick()
        idle()
        assertTrue(page.isFinishing && ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun recordsShowEmptyThenTheWithdrawalAfterPullAndLeadBackToTheVideos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // 19000 yuanbao; the 0.30 yuan option takes 3000 of them, leaving 16000.
        server.setBalance(UserManager.instance.getUid(), 0, 19000)
        val main = setup(Robolectric.buildActivity(MainActivity::class.java))
        val mainActivity = main.get()
        val tabs = mainActivity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        tabs.selectedItemId = R.id.navigation_four
        // The settings icon lives on the withdraw tab, shown once that tab has loaded.
        await { mainActivity.findViewById<View>(R.id.tvSettings)?.takeIf { it.isShown } }
        mainActivity.click(R.id.tvSettings)
        val centre = started(mainActivity)
        await { centre.text(R.id.idText).ifEmpty { null } }
        centre.listRow(R.id.settingsList, 0).performClick()
        val records = started(centre)
        // No withdrawal yet, so the empty picture shows instead of the list.
        assertTrue(records.findViewById<View>(R.id.emptyImage)!!.isShown)
        assertFalse(records.findViewById<View>(R.id.refreshLayout)!!.isShown)

        // A 0.3 yuan yuanbao withdrawal: the first tap binds WeChat, the second pays.
        mainActivity.click(R.id.tvTabGoldCoin)
        // The gold-coin page is a child fragment of the withdraw tab.
        val goldCoin = mainActivity.supportFragmentManager.fragments.first { it is WithdrawDepositFragment }.childFragmentManager.fragments
            .first { it is GoldCoinFragment }.requireView()
        goldCoin.findViewById<RecyclerView>(R.id.rvRedPaper)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("绑定微信成功", toast { goldCoin.findViewById<View>(R.id.tvPay)!!.performClick() })
        goldCoin.findViewById<View>(R.id.tvPay)!!.performClick()
        await { goldCoin.findViewById<TextView>(R.id.tvYbNum)!!.text.toString().takeIf { it == "16000" } }

        val refresh = records.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // The records page has no newer data until it is pulled.
        pull(refresh)
        await { refresh.takeIf { it.isShown } }
        assertTrue(records.listRow(R.id.recordList, 0).text.startsWith("元宝提现  0.30"))
        assertFalse(records.findViewById<View>(R.id.emptyImage)!!.isShown)

        records.click(R.id.tvGoEarn)
        // The single-task main screen comes back to the front, on the video tab.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The existing main controller is paused and resumed as it would be on coming back; the
        // asserts then read its pager and tab.
        main.pause().resume()
        idle()
        assertEquals(0, mainActivity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        assertEquals(R.id.navigation_main, tabs.selectedItemId)
    }

    @Test
    fun settingsKeepTheReminderAndOfferCancellationOutsideTheToolVersion() {
        // Mode 0 offers the cancellation row; mode 1 hides it.
        MmkvStore.putInt("KEY_TO_MAIN_ACTIVITY", 0)
        val settings = open(SettingFragment())
        val switch = settings.findViewById<CompoundButton>(R.id.reminderSwitch)!!
        assertFalse(switch.isChecked)
        switch.performClick()
        // A newly opened settings page reads the switch as on, so the tap is stored.
        assertTrue(open(SettingFragment()).findViewById<CompoundButton>(R.id.reminderSwitch)!!.isChecked)
        settings.click(R.id.accountCancelLayout)
        assertTrue(started(settings).shows<ZXFragment>())

        MmkvStore.putInt("KEY_TO_MAIN_ACTIVITY", 1)
        assertFalse(open(SettingFragment()).findViewById<View>(R.id.accountCancelLayout)!!.isShown)
    }

    @Test
    fun cancellationLoadsTheServersPageClearsTheUserAndExits() {
        MmkvStore.putInt("KEY_TO_MAIN_ACTIVITY", 0)
        val centre = userCentre()
        centre.row(2).performClick()
        val settings = started(centre)
        settings.click(R.id.accountCancelLayout)
        val cancelPage = started(settings)
        // The cancel page loads the server's page for this uid.
        assertEquals(server.baseUrl() + "page/cancel-account?uid=100001", shadowOf(cancelPage.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        val uid = UserManager.instance.getUid()

        assertEquals("注销成功，退出App", toast { cancelPage.click(R.id.tvLogout) })
        idle()
        // One toast only, and both pages finish before the process is killed.
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(cancelPage.isFinishing && centre.isFinishing && ShadowProcess.wasKilled(Process.myPid()))
        // The cancelled user is dropped, so the next centre shows a new id.
        assertNotEquals(uid, UserManager.instance.getUid())
        assertEquals("ID：100002", userCentre().text(R.id.idText))
    }

    @Test
    fun smsBindingFromTheOtherPhoneLinkLetsTheWithdrawalGoOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The 3 yuan option takes 30000 of the 40000 yuanbao, leaving 10000.
        server.setBalance(UserManager.instance.getUid(), 0, 40000)
        val mainActivity = setup(Robolectric.buildActivity(MainActivity::class.java)).get()
        mainActivity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_four
        await { mainActivity.findViewById<View>(R.id.tvTabGoldCoin)?.takeIf { it.isShown } }
        mainActivity.click(R.id.tvTabGoldCoin)
        val goldCoin = mainActivity.supportFragmentManager.fragments.first { it is WithdrawDepositFragment }.childFragmentManager.fragments
            .first { it is GoldCoinFragment }.requireView()
        // Awaited, since the third option may not be bound yet.
        await { goldCoin.findViewById<RecyclerView>(R.id.rvRedPaper)!!.findViewHolderForAdapterPosition(2) }.itemView.performClick()
        goldCoin.findViewById<View>(R.id.tvAlipay)!!.performClick()
        assertEquals("绑定支付宝成功", toast { goldCoin.findViewById<View>(R.id.tvPay)!!.performClick() })
        // 3 yuan: the captcha, then the phone check, where the user picks "其他手机认证".
        QuickLogin.tapOnNextPage("other_btn")
        goldCoin.findViewById<View>(R.id.tvPay)!!.performClick()
        val sms = started(mainActivity)
        assertTrue(sms.shows<SMSVerificationFragment>())

        val phone = sms.findViewById<EditText>(R.id.etPhone)!!
        phone.setText("1380000111")
        // Ten digits are refused; the eleven-digit number gets a code.
        assertEquals("请输入正确的手机号", toast { sms.click(R.id.tvSendCode) })
        phone.setText("13800001111")
        assertEquals("获取验证码成功", toast { sms.click(R.id.tvSendCode) })
        val send = sms.findViewById<TextView>(R.id.tvSendCode)!!
        assertEquals("60s", send.text.toString())
        // One second on, the countdown reads 59s and the button stays off.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("59s", send.text.toString())
        assertFalse(send.isEnabled)

        val code = server.lastSmsCode("13800001111")!!
        // The wrong code is picked to differ from the real one, whatever it is.
        sms.findViewById<EditText>(R.id.etCode)!!.setText(if (code == "000000") "111111" else "000000")
        assertEquals("验证码错误", toast { sms.click(R.id.tvBind) })
        sms.findViewById<EditText>(R.id.etCode)!!.setText(code)
        assertEquals("绑定手机号成功", toast { sms.click(R.id.tvBind) })
        assertTrue(sms.isFinishing)
        await { goldCoin.findViewById<TextView>(R.id.tvYbNum)!!.text.toString().takeIf { it == "10000" } }
    }
}
