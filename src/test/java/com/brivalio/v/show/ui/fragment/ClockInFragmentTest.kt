/*
 * Robolectric tests for the clock-in tab of the main screen, run against the local backend through
 * the MainScreen helper. Helpers report today's video as watched or claim today's reward straight
 * on the server, and advanceClock moves the server's day forward. Each test therefore builds a
 * history before it opens the tab. Tests check the week grid, the streak, today's count and the
 * progress, plus the button and cell taps for each day state. They also check the rules dialog,
 * the calendar reminder switch with FakeCalendar as the device calendar, and the feed ad shown to
 * a logged-out user.
 */
package com.brivalio.v.show.ui.fragment

import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.brivalio.v.show.adapter.ClockInAdapter
import com.brivalio.v.show.ui.dialog.ClockInRewardDialog
import com.brivalio.v.show.ui.dialog.ClockInTipsDialog
import com.garrilix.common.app.appEvents
import com.garrilix.splash.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.AdConfig
import unnamed.MmkvStore
import java.time.Duration

/** The clock-in tab in the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClockInFragmentTest {
    private lateinit var main: MainScreen
    private lateinit var clockIn: ClockInFragment
    private val binding get() = clockIn.mDatabind
    /**
     * The adapter's current list of days, empty until the server's answer arrives.
     */
    private val days get() = (binding.rvClockIn.adapter as ClockInAdapter).data

    @Before
    fun setUp() {
        main = MainScreen()
        // Each test starts with the reminder flag off, which the reminder test checks first.
        MmkvStore.putBoolean("添加提醒", false)
    }

    @After
    fun tearDown() = main.close()

    private fun openClockIn(awaitList: Boolean = true) {
        main.open(R.id.navigation_third)
        clockIn = main.fragment()
        // ifEmpty gives null while the list is empty, so await keeps waiting.
        if (awaitList) await { days.ifEmpty { null } }
    }

    /** Today's clock-in video reported watched, as the reward-video path reports it. */
    private fun watch(uid: String = main.uid) =
        main.post("Users/adEvent", "uid" to uid, "event_type" to 3, "module_type" to "去打卡")

    private fun claim(uid: String = main.uid) {
        // Reads today's reward id from the list; JSON numbers arrive as Double, so the id is
        // converted before claiming.
        val result = main.post("ShipingDakaJiLu/getDakaList", "uid" to uid)["result"] as Map<*, *>
        main.post("ShipingDakaJiLu/getDakaRed", "uid" to uid, "rewu_id" to (result["is_now_id"] as Double).toInt())
    }

    private fun cell(i: Int) = binding.rvClockIn.findViewHolderForAdapterPosition(i)!!.itemView

    private fun title(i: Int) = cell(i).findViewById<TextView>(R.id.tvTitle)!!

    private fun buttonText() = binding.tvCheckIn.text.toString()

    /**
     * The drawable resource the button's background was created from.
     */
    private fun buttonDrawable() = shadowOf(binding.tvCheckIn.background).createdFromResId

    private inline fun <reified T : View> popup(): T? = find(T::class.java, main.activity.findViewById(android.R.id.content)!!)

    /**
     * Depth-first search that returns the first view of the type, or null if none is in the tree.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(type, g.getChildAt(it)) } }

    @Test
    fun gridShowsTheWeekTheStreakAndTheProgress() {
        watch(); claim()                                // day 1 claimed
        main.server.advanceClock(2 * 86400L); watch(); claim() // day 2 missed, day 3 claimed
        main.server.advanceClock(86400L); watch()       // day 4 is today, its video watched
        watch("other"); claim("other")                 // someone else clocked in today
        openClockIn()
        // Read against the setup above: a claimed day shows 2, a missed day 3, a day watched but
        // unclaimed 1, and days not reached 0.
        assertEquals(listOf(2, 3, 2, 1, 0, 0, 0), days.map { it.status })
        // Today's cell is titled as today and uses the light text colour; the next lines check the
        // past and future colours.
        assertEquals(listOf("今天", Color.parseColor("#FFF0E2")), listOf(title(3).text, title(3).currentTextColor))
        assertEquals(Color.parseColor("#999999"), title(1).currentTextColor)
        assertEquals(Color.parseColor("#DD9A3C"), title(4).currentTextColor)
        val grid = binding.rvClockIn.layoutManager as GridLayoutManager
        // The seventh cell spans two columns and has its own view type.
        assertEquals(listOf(1, 2), listOf(grid.spanSizeLookup.getSpanSize(5), grid.spanSizeLookup.getSpanSize(6)))
        assertEquals(1, binding.rvClockIn.adapter!!.getItemViewType(6))
        assertEquals("已经连续打卡 1 天", binding.tvClockInDays.text.toString())
        assertEquals("今日已有 1 人打卡成功", binding.tvTodayNum.text.toString())
        // Two of seven days are claimed, and the bar shows 28, which is 2 * 100 / 7 in integer
        // arithmetic.
        assertEquals("2/7", binding.tvClockInProgress.text.toString())
        assertEquals(28, binding.pbClockIn.progress)
        // Today is watched but not claimed, so the button offers the claim.
        assertEquals("领取奖励", buttonText())
        assertEquals(com.brivalio.v.show.R.drawable.shape_get_clock_in, buttonDrawable())

        // Another user clocks in, and a pull to refresh must raise today's count to 2.
        watch("third"); claim("third")
        pull(binding.refreshLayout)
        await { binding.tvTodayNum.text.toString().takeIf { it == "今日已有 2 人打卡成功" } }

        // Days 3 to 7 claimed: on day 8, a new cycle not claimed yet, the streak still counts them.
        claim()
        // The claim above takes day 4; the loop then watches and claims days 5, 6 and 7.
        repeat(3) { main.server.advanceClock(86400L); watch(); claim() }
        // Day 8 starts a new week that is not claimed yet.
        main.server.advanceClock(86400L)
        pull(binding.refreshLayout)
        await { binding.tvClockInDays.text.toString().takeIf { it == "已经连续打卡 5 天" } }
    }

    @Test
    fun unfinishedDayIsDoneByWatchingTheVideo() {
        openClockIn()
        assertEquals("去打卡", buttonText())
        assertEquals(com.brivalio.v.show.R.drawable.shape_go_clock_in, buttonDrawable())
        // The tap runs the reward-video path, which reports today as watched.
        binding.tvCheckIn.performClick()
        await { buttonText().takeIf { it == "领取奖励" } }
        assertEquals(1, days.single { it.isNow }.status)
    }

    @Test
    fun claimableDayIsClaimedAndTheDialogLeadsToTheVideos() {
        watch()
        openClockIn()
        cell(0).performClick()
        val dialog = await { popup<ClockInRewardDialog>() }
        // The dialog shows 1000 as the reward.
        assertEquals("1000", dialog.findViewById<TextView>(R.id.tvRedPaperNum)!!.text.toString())
        await { days.takeIf { it[0].status == 2 } }
        assertEquals("赚收益", buttonText())
        dialog.findViewById<View>(R.id.tvToVideo)!!.performClick()
        // Tab 0 holds the videos, and the dialog closes on the way there.
        await { main.currentTab.takeIf { it == 0 } }
        assertNull(popup<ClockInRewardDialog>())
    }

    @Test
    fun secondClaimIsRefusedAndOtherDaysAnswerWithTheirState() {
        // Day 1 is claimed and day 2 missed; day 3 is today and not watched, and day 4 is not
        // reached.
        watch(); claim()
        main.server.advanceClock(2 * 86400L)
        openClockIn()
        assertEquals("奖励已领取", toastAfter { cell(0).performClick() })
        assertEquals("奖励已过期，请及时领取", toastAfter { cell(1).performClick() })
        assertEquals("任务未完成，继续加油哦", toastAfter { cell(2).performClick() })
        assertEquals("打卡天数不足，继续加油哦", toastAfter { cell(3).performClick() })

        watch()
        pull(binding.refreshLayout)
        await { buttonText().takeIf { it == "领取奖励" } }
        // The server now holds the claim while the button still offers it, so the tap gets the
        // server's refusal.
        claim() // claimed meanwhile elsewhere
        assertEquals("今日已打卡，明天再来吧", toastAfter { binding.tvCheckIn.performClick() })
    }

    @Test
    fun claimedDayLeadsToTheVideos() {
        watch(); claim()
        openClockIn()
        assertEquals("赚收益", buttonText())
        binding.tvCheckIn.performClick()
        await { main.currentTab.takeIf { it == 0 } }
    }

    @Test
    fun rulesIconOpensTheRulesPageOnlyWhenThereIsOne() {
        AdConfig.appConfig!!.base_url = "http://127.0.0.1:1/" // no answer yet: no rules page
        openClockIn(awaitList = false)
        binding.tvRule.performClick()
        // Runs the queued work, so a dialog would be attached by now if the tap had opened one.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(popup<ClockInTipsDialog>())

        AdConfig.appConfig!!.base_url = main.server.baseUrl()
        // Pointing back to the server and refreshing loads the list, along with the rules page
        // address.
        pull(binding.refreshLayout)
        await { days.ifEmpty { null } }
        binding.tvRule.performClick()
        val web = await { popup<ClockInTipsDialog>() }.findViewById<WebView>(R.id.webview)!!
        assertEquals(main.server.baseUrl() + "page/clock-in-rules", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun reminderSwitchAddsAndRemovesTheCalendarReminderAndIsKept() {
        // Registers FakeCalendar under the calendar authority, so the reminder's provider calls
        // reach it.
        val calendar = Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        openClockIn()
        assertFalse(binding.switchReminder.isChecked)
        binding.switchReminder.performClick()
        // The tap only requested the calendar permissions.
        val asked = shadowOf(main.activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR),
            asked.requestedPermissions.toList())
        shadowOf(main.activity.application).grantPermissions(*asked.requestedPermissions)
        // Granting and replaying the answer makes the fragment call setReminder again, which now
        // adds the event.
        main.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals("每日签到领金币", await { calendar.events.singleOrNull() }.getAsString(CalendarContract.Events.TITLE))
        // One reminder row belongs to that event.
        assertEquals(1, calendar.reminders)

        // Reopening reads the saved flag, so the switch starts on.
        openClockIn()
        assertTrue(binding.switchReminder.isChecked)
        binding.switchReminder.performClick()
        // Turning the switch off deletes the event by its title and saves the flag as off.
        await { true.takeIf { calendar.events.isEmpty() } }
        assertFalse(MmkvStore.getBoolean("添加提醒", true))
    }

    @Test
    fun reminderTapsAreHeldForFourSecondsAndADenialOffersTheSettings() {
        openClockIn()
        val switch = binding.switchReminder
        // The first tap, still without permission, shows the hold toast and flips the switch on.
        assertEquals("正在修改日历提醒，请稍后", toastAfter { switch.performClick() })
        assertTrue(switch.isChecked)
        // A raw down and up pair acts as a second tap while the hold is still in force.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            switch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5f, 5f, 0))
        }
        assertTrue(switch.isChecked) // the second tap is held back
        // After four seconds of main-looper time, the switch takes taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(switch.isClickable)

        val asked = shadowOf(main.activity).lastRequestedPermission
        // Denying both permissions brings up a dialog whose positive button opens this app's
        // details settings.
        main.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main.activity).nextStartedActivity.action)
    }

    @Test
    fun loggedOutUserSeesTheFeedAdUnderTheGrid() {
        // Marks the user as not logged in through WeChat before the tab opens.
        appEvents().wechatLogin.value = false
        openClockIn()
        val ad = await { texts(binding.adContainer).firstOrNull() }
        assertEquals("示例广告\n一条普通的信息流广告", ad.text.toString())
    }
}

/** The device calendar: one calendar; events and reminders kept in memory. */
class FakeCalendar : ContentProvider() {
    val events = mutableListOf<ContentValues>()
    var reminders = 0

    override fun onCreate() = true

    /**
     * Ignores its arguments and lists one calendar with id 1, which ReminderHelper takes as the
     * first row.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { addRow(arrayOf(1L)) }

    /**
     * Reminder URIs are told apart by their path; event values are kept, while reminders are only
     * counted.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        if (uri.path!!.contains("reminders")) reminders++ else events += values!!
        // The new id is the running total of rows: the first event gets 1, and its reminder gets
        // 2.
        return ContentUris.withAppendedId(uri, (events.size + reminders).toLong())
    }

    /**
     * Ignores the selection and removes the events whose title equals the first argument, which is
     * how ReminderHelper's delete passes it; returns the number removed.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val before = events.size
        events.removeAll { it.getAsString(CalendarContract.Events.TITLE) == args!![0] }
        return before - events.size
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
