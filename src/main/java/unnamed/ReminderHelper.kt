/*
 * Adds or removes one recurring calendar event, with an alert, through the CalendarContract
 * provider. Without calendar permission it requests it and returns; the request goes through the
 * fragment when one is given, so the answer reaches that fragment. With permission it first
 * deletes the events bearing its title. When enabling, it then inserts a daily event and its
 * reminder. It reports success or failure on EventBus.
 */
package unnamed

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.fragment.app.Fragment
import com.garrilix.common.event.SignCalendarRemindEvent
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in calendar reminder. Without the calendar permission it asks for it (the answer
 * reaches the screen's onRequestPermissionsResult, which calls again); with it, it adds or removes
 * the reminder and posts SignCalendarRemindEvent.
 */
class ReminderHelper {
    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    fun setReminder(requestCode: Int, fragment: Fragment, enable: Boolean) =
        setReminder(requestCode, fragment.requireActivity(), fragment, enable)

    fun setReminder(requestCode: Int, activity: Activity, fragment: Fragment?, enable: Boolean) {
        if (!PermissionUtils.isPermissionGranted(activity)) {
            @Suppress("DEPRECATION")
            if (fragment != null) fragment.requestPermissions(PermissionUtils.CALENDAR, requestCode)
            else activity.requestPermissions(PermissionUtils.CALENDAR, requestCode)
            return
        }
        val resolver = activity.contentResolver
        val success = runCatching {
            // Deleting first means enabling twice still leaves a single event, and disabling needs
            // nothing more than this step.
            resolver.delete(Events.CONTENT_URI, "${Events.TITLE} = ?", arrayOf(TITLE))
            if (enable) {
                // Takes the first calendar the provider lists; a null cursor or an empty one
                // throws, which runCatching turns into a failure result.
                val calendarId = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)!!
                    .use { it.moveToFirst(); it.getLong(0) }
                // Today at 09:00 local time, even if that moment has already passed; the daily
                // rule repeats it from there.
                val start = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
                }.timeInMillis
                val event = resolver.insert(Events.CONTENT_URI, ContentValues().apply {
                    put(Events.CALENDAR_ID, calendarId)
                    put(Events.TITLE, TITLE)
                    put(Events.DTSTART, start)
                    // A recurring event takes an RFC 5545 duration instead of an end time; PT10M
                    // is ten minutes.
                    put(Events.DURATION, "PT10M")
                    put(Events.RRULE, "FREQ=DAILY")
                    put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                })!!
                resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                    put(Reminders.EVENT_ID, ContentUris.parseId(event))
                    // Zero minutes before the start, so the alert fires as each occurrence begins.
                    put(Reminders.MINUTES, 0)
                    put(Reminders.METHOD, Reminders.METHOD_ALERT)
                })
            }
        }.isSuccess
        // Posted on success and failure alike, but not when permission was only being requested.
        EventBus.getDefault().post(SignCalendarRemindEvent(success))
    }

    private companion object {
        const val TITLE = "每日签到领金币"
    }
}
