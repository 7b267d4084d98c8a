/*
 * Starts MainActivity with MainScreens helpers and drives its bottom navigation, back key, update
 * dialog, task badge, new-user red packet and requests from other screens to switch tabs. Each
 * test begins with freshUser, reaches the screen through launch, and polls with until or settle
 * for network answers. tearDown closes every screen started. Some tests close the screens mid-test
 * and launch again to check what survives a restart, such as the stored flag for a packet already
 * taken.
 */
package com.garrilix.splash.activity

import android.content.Intent
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brivalio.v.show.ui.dialog.UpdateDialog
import com.brivalio.v.show.ui.fragment.ClockInFragment
import com.brivalio.v.show.ui.fragment.HomeDrawVideoFragment
import com.brivalio.v.show.ui.fragment.OneDayWorldFragment
import com.brivalio.v.show.ui.fragment.WithdrawDepositFragment
import com.garrilix.common.bean.RedPacketBean
import com.garrilix.common.event.AdPriceEvent
import com.garrilix.common.event.AdRewardEvent
import com.garrilix.common.model.videoshow.TaskRedXiaoBean
import com.garrilix.common.network.mvvm.NetworkRepository
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.widget.YuanbaoRecycerView
import com.garrilix.splash.R
import com.garrilix.splash.activity.MainScreens.backend
import com.garrilix.splash.activity.MainScreens.barColour
import com.garrilix.splash.activity.MainScreens.find
import com.garrilix.splash.activity.MainScreens.findIn
import com.garrilix.splash.activity.MainScreens.freshUser
import com.garrilix.splash.activity.MainScreens.idleFor
import com.garrilix.splash.activity.MainScreens.items
import com.garrilix.splash.activity.MainScreens.settle
import com.garrilix.splash.activity.MainScreens.until
import com.garrilix.splash.activity.MainScreens.windows
import com.garrilix.splash.dialog.NewUserRedPacketDialog
import com.lxj.xpopup.impl.ConfirmPopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfig
import unnamed.MmkvStore
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Opaque colours in ARGB: the bar takes the dark one only on the first page, as the navigation
     * test asserts.
     */
    private val dark = 0xFF161211.toInt()
    private val white = 0xFFFFFFFF.toInt()

    private fun launch(): MainActivity {
        val a = MainScreens.start(MainActivity::class.java)
        // Waits until the pager has laid out a page, so tests that look up fragments or views find
        // them.
        until { a.mDatabind.viewPager.childCount > 0 }
        return a
    }

    /** The gold total on the home page (number before the unit), once loaded. */
    private fun homeGold(a: MainActivity): Double {
        val tv = a.findViewById<TextView>(com.brivalio.v.show.R.id.tvGold)!!
        until { tv.text.isNotEmpty() }
        // Takes the first run of digits and dots in the text, so a leading "12.5" reads as 12.5,
        // whatever follows it.
        return Regex("[0-9.]+").find(tv.text)!!.value.toDouble()
    }

    @After
    fun tearDown() = MainScreens.closeAll()

    @Test
    fun bottomItemsShowTheirPagesAndColourTheBar() {
        freshUser()
        val a = launch()
        val nav = a.mDatabind.bottomNavigation
        val pages = listOf(HomeDrawVideoFragment::class, OneDayWorldFragment::class, ClockInFragment::class, WithdrawDepositFragment::class)
        // User swiping is off, so only the bottom items change pages.
        assertFalse(a.mDatabind.viewPager.isUserInputEnabled)
        // An order that is not sequential makes each click move the pager away from its current
        // page, including back to 0 last.
        for (i in listOf(3, 1, 2, 0)) {
            items(nav).getChildAt(i).performClick()
            // The fragments carry tags f0 to f3, by position, and each click waits until its own
            // fragment is resumed.
            until { a.supportFragmentManager.findFragmentByTag("f$i")?.isResumed == true }
            assertEquals(i, a.mDatabind.viewPager.currentItem)
            assertTrue(pages[i].isInstance(a.supportFragmentManager.findFragmentByTag("f$i")))
            assertEquals(if (i == 0) dark else white, barColour(nav))
        }
        // A long press shows no tooltip window.
        val before = windows(a)
        // Compares the count of windows before and after, so any tooltip popup would change it.
        items(nav).getChildAt(2).performLongClick()
        assertEquals(before, windows(a))
    }

    @Test
    fun backAsksFirstThenLeavesOnlyWhenConfirmed() {
        freshUser()
        val a = launch()
        fun back() {
            // A down and an up are both sent, so the activity sees one complete back press.
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        back()
        val ask = a.find<ConfirmPopupView>()!!
        assertEquals("确定退出当前APP吗？", ask.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        ask.findViewById<View>(R.id.tv_cancel)!!.performClick()
        // Cancelling removes the popup, and the activity keeps running.
        assertNull(a.find<ConfirmPopupView>())
        assertFalse(a.isFinishing)
        back()
        a.find<ConfirmPopupView>()!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun updateCheckAtStartOffersOnlyAnotherVersion() {
        freshUser()
        launch()
        // On the first start no dialog offers the version already installed.
        settle()
        assertTrue(ShadowDialog.getShownDialogs().none { it is UpdateDialog })

        // A forced release: no close button; the button downloads the APK and hands it to the installer.
        backend.setAppVersion(2, "1.0.1", true)
        // Screens are closed before the next launch, so only the new start checks the version.
        MainScreens.closeAll()
        val a = launch()
        until { ShadowDialog.getShownDialogs().any { it is UpdateDialog } }
        // The shown-dialog list accumulates, so the newest UpdateDialog is the last one.
        val forced = ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().last()
        assertEquals(View.GONE, forced.findViewById<View>(com.brivalio.v.show.R.id.closeIv).visibility)
        assertTrue(forced.findViewById<TextView>(com.brivalio.v.show.R.id.exit_app_str).text.endsWith("1.0.1"))
        // A second tap while the download runs starts no second download.
        repeat(2) { forced.findViewById<View>(com.brivalio.v.show.R.id.ok_btn_layout).performClick() }
        until { shadowOf(a).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The APK lands in the external files directory, or in filesDir when that is null, named
        // after the app.
        val apk = File(a.getExternalFilesDir(null) ?: a.filesDir, a.getString(R.string.app_name) + ".apk")
        // The file holds exactly the bytes the server serves for version 2.
        assertArrayEquals(URL(backend.baseUrl() + "download/app-2.apk").readBytes(), apk.readBytes())
        // A forced update keeps its dialog open after the download starts.
        assertTrue(forced.isShowing)
        settle(1)
        // Consumes the one installer intent; a second download would have left another behind.
        shadowOf(a).nextStartedActivity
        assertNull(shadowOf(a).nextStartedActivity)

        // A release that may wait: it can be closed, and starting the download closes it.
        backend.setAppVersion(3, "1.0.2", false)
        // The earlier screen is not closed, so the shown list now holds two update dialogs, as the
        // next wait expects.
        launch()
        until { ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().size == 2 }
        val optional = ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().last()
        assertEquals(View.VISIBLE, optional.findViewById<View>(com.brivalio.v.show.R.id.closeIv).visibility)
        optional.findViewById<View>(com.brivalio.v.show.R.id.ok_btn_layout).performClick()
        // For an optional update, tapping the button closes the dialog.
        assertFalse(optional.isShowing)
    }

    @Test
    fun taskRedPointPollBadgesTheTasksTab() {
        freshUser()
        val a = launch()
        val tasks = items(a.mDatabind.bottomNavigation).getChildAt(1) as ViewGroup
        // Returns the text of the first visible badge inside the tasks item, or null when none
        // shows.
        fun badge() = (0 until tasks.childCount).mapNotNull { tasks.getChildAt(it).findViewById<TextView>(R.id.tv_badge) }
            .firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()
        assertNull(badge())
        // Watch five feed videos: the first daily task becomes claimable; the next poll shows it.
        val feed = findIn<ViewPager2>(a.findViewById(com.brivalio.v.show.R.id.drawVideoLay)!!)!!
        // Moving to items 1 through 5 in turn counts as five videos watched, and each move waits
        // for the pager to settle.
        for (p in 1..5) {
            feed.currentItem = p
            until { feed.currentItem == p }
        }
        // The badge waits for the next poll, so this wait is longer than the default.
        until(20) { badge() == "1" }
        // Claimed: the next poll counts 0 and the badge goes.
        var claimed = false
        // Claims task 1 straight from the repository; only the success callback sets the flag.
        NetworkRepository().getTaskRedXiao("1", RequestManagerFailKT<TaskRedXiaoBean>({ claimed = true }))
        until { claimed }
        // After the claim, the next poll hides the badge.
        until(20) { badge() == null }
    }

    @Test
    fun newUserRedPacketCountsDownClosesAndIsTakenOnce() {
        freshUser(isNew = 1)
        var a = launch()
        var packet = a.find<NewUserRedPacketDialog>()!!
        // The dialog shows the money text from userData as HTML, so both sides are compared as
        // plain text.
        assertEquals(Html.fromHtml(AdConfig.userData.money_text, Html.FROM_HTML_MODE_COMPACT).toString(),
            packet.findViewById<TextView>(R.id.goldTv)!!.text.toString())
        val close = packet.findViewById<View>(R.id.closeIv)!!
        assertEquals(View.INVISIBLE, close.visibility)
        assertEquals(View.VISIBLE, packet.findViewById<View>(R.id.downTimeTv)!!.visibility)
        // Five seconds of the countdown have passed, so the close button now shows and the timer
        // is gone.
        idleFor(5)
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(View.GONE, packet.findViewById<View>(R.id.downTimeTv)!!.visibility)
        close.performClick()
        // Closing does not take the packet, which the next launch relies on.
        assertNull(a.find<NewUserRedPacketDialog>())

        // Not taken yet: the next start offers it again; taking it credits the packet.
        MainScreens.closeAll()
        a = launch()
        val before = homeGold(a)
        packet = a.find<NewUserRedPacketDialog>()!!
        packet.findViewById<View>(R.id.takeClickLay)!!.performClick()
        assertNull(a.find<NewUserRedPacketDialog>())
        // The stored flag is set only once the packet is taken.
        until { MmkvStore.getBoolean("KEY_NEW_USER_RED") }
        // Polls, a second at a time, until the home gold shown rises above the amount before
        // taking.
        until { idleFor(1); homeGold(a) > before }

        // Taken: never shown again, and the server refuses a second claim.
        MainScreens.closeAll()
        a = launch()
        assertNull(a.find<NewUserRedPacketDialog>())
        var refused = 0
        // The second callback receives the failure, so refused holds the server's error code.
        NetworkRepository().getNewUserRedPacket(RequestManagerFailKT<RedPacketBean>({}, { refused = it.errCode }))
        until { refused != 0 }
        assertEquals(20001, refused)
    }

    @Test
    fun newUserRedPacketWithAdSwitchPlaysAVideoFirst() {
        freshUser(isNew = 1, adSwitch = true)
        val a = launch()
        val before = homeGold(a)
        // One entry is added for each task-reward video, holding whether the packet was already
        // taken at that moment.
        val takenAtVideo = mutableListOf<Boolean>() // per reward video shown for the packet: already taken?
        val videos = object {
            @Subscribe
            fun onShown(e: AdPriceEvent) {
                // Only task rewards are counted, so other ad events do not add entries.
                if (e.rewardType == AdRewardEvent.TYPE_TASK) takenAtVideo += MmkvStore.getBoolean("KEY_NEW_USER_RED")
            }
        }
        EventBus.getDefault().register(videos)
        a.find<NewUserRedPacketDialog>()!!.findViewById<View>(R.id.takeClickLay)!!.performClick()
        // With the ad switch on, the flag is set only after the video, so the wait is longer.
        until(20) { idleFor(1); MmkvStore.getBoolean("KEY_NEW_USER_RED") }
        until { idleFor(1); homeGold(a) > before }
        EventBus.getDefault().unregister(videos)
        // Exactly one video was shown, before the packet was taken.
        assertEquals(listOf(false), takenAtVideo)
    }

    @Test
    fun tabSwitchRequestsFromOtherScreensMoveThePager() {
        freshUser()
        val a = launch()
        val nav = a.mDatabind.bottomNavigation
        // A task still to do ("去完成") leads to the video tab.
        items(nav).getChildAt(1).performClick()
        // The list may not exist yet when the tab is first selected, so the next two lines look it
        // up again when it is null.
        val list = a.find<YuanbaoRecycerView>()
        until { (list ?: a.find<YuanbaoRecycerView>())?.childCount ?: 0 > 0 }
        (list ?: a.find<YuanbaoRecycerView>())!!.getChildAt(0).performClick()
        // Tapping the first task row moved the pager to page 0 and selected the main item, which
        // also turns the bar dark.
        assertEquals(0, a.mDatabind.viewPager.currentItem)
        assertEquals(R.id.navigation_main, nav.selectedItemId)
        assertEquals(dark, barColour(nav))
    }
}
