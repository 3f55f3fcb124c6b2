/*
 * Keeps one recurring daily "learn vocab" event per user in the device calendar through the
 * Calendar provider, and stores its id in CalendarDataStore. updateLearnEvent reads that id. If
 * the id is missing, or the event no longer exists, it creates a new event; otherwise it rewrites
 * the existing event's fields. Both paths build their fields with getLearnEventContentValues. Only
 * creation adds an alert reminder.
 */
package com.privovio.englishwidget.manager

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.provider.CalendarContract
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.persistence.datastore.CalendarDataStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.firstOrNull

class CalendarManager(private val calendarDataStore: CalendarDataStore) {

    suspend fun createLearnEvent(context: Context, userId: String, userEmail: String, startTime: Calendar) {
        val resolver = context.contentResolver
        val values = getLearnEventContentValues(context, userEmail, startTime)
        val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values)
        // If the insert returns no URI or a non-numeric last segment, nothing is stored and no
        // reminder is added.
        val eventId = uri?.lastPathSegment?.toLongOrNull()
        // The id is saved before the reminder insert, so a failed reminder still leaves an event
        // that updateLearnEvent can find.
        eventId?.let { calendarDataStore.setUserCalendarEventId(userId, eventId) }
        // Reminder alert at the event's start time
        try {
            // An SQLiteException from the reminder insert is ignored, and the event stays without
            // its alert.
            eventId?.let {
                val reminders = ContentValues().apply {
                    put(CalendarContract.Reminders.MINUTES, 0)
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders)
            }
        } catch (_: SQLiteException) {
        }
    }

    suspend fun updateLearnEvent(context: Context, userId: String, userEmail: String, startTime: Calendar) {
        // Reads the stored id once, and gets null if nothing was ever saved for this user.
        val eventId = calendarDataStore.getUserCalendarEventId(userId).firstOrNull()
        // Covers an event deleted outside the app. Recreating it stores a new id over the old one.
        if (eventId == null || !checkEventIsExist(context, eventId)) {
            createLearnEvent(context, userId, userEmail, startTime)
        } else {
            val resolver = context.contentResolver
            val values = getLearnEventContentValues(context, userEmail, startTime)
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            // Overwrites start, end, title and recurrence with fresh values. The reminder made at
            // creation is left as it was.
            resolver.update(uri, values, null, null)
        }
    }

    private fun checkEventIsExist(context: Context, eventId: Long): Boolean {
        val resolver = context.contentResolver
        var exist = false
        val projection = arrayOf(CalendarContract.Events._ID)
        val selection = arrayOf(eventId.toString())
        val query = resolver.query(CalendarContract.Events.CONTENT_URI, projection, "${CalendarContract.Events._ID} = ?", selection, null)
        // A null cursor counts as "not found", the same as zero rows.
        if ((query?.count ?: 0) > 0) {
            exist = true
        }
        query?.close()
        return exist
    }

    private fun getLearnEventContentValues(context: Context, userEmail: String, startTime: Calendar): ContentValues {
        // Cloning keeps the caller's startTime unchanged. For example, a start of 07:30 gives an
        // end of 07:40.
        val endTime = startTime.clone() as Calendar
        endTime.add(Calendar.MINUTE, 10)
        return ContentValues().apply {
            put(CalendarContract.Events.DTSTART, startTime.timeInMillis)
            put(CalendarContract.Events.DTEND, endTime.timeInMillis)
            // HH is 24-hour, so 19:05 gives the title "19:05 " followed by the learn_vocab string.
            put(CalendarContract.Events.TITLE, SimpleDateFormat("HH:mm", Locale.TAIWAN).format(startTime.time) + " " + context.getString(R.string.learn_vocab))
            put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.calendar_reminder_url) + "\n" + context.getString(R.string.click_to_learn))
            put(CalendarContract.Events.CALENDAR_ID, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.ORGANIZER, userEmail)
            // The event repeats every day with no end date.
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
            // Marks the event as having reminders, which matches the reminder row added in
            // createLearnEvent.
            put(CalendarContract.Events.HAS_ALARM, 1)
        }
    }
}
