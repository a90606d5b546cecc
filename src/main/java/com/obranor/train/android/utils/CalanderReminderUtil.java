/*
 * setReminder gets a calendar id from getCalendarId, inserts the training as an event in that
 * calendar, then inserts an alert reminder keyed to the new event's id, and toasts. getCalendarId
 * first asks queryCalendarId for the first row of the calendars table. Only when that finds none
 * does it insert a local calendar and query again. The steps must run in this order: the event
 * needs a calendar id and the reminder needs the event id.
 */
package com.obranor.train.android.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obranor.train.android.R;
import com.obranor.train.android.bean.TrainLessonBean;

import java.util.TimeZone;

/**
 * Puts a training into the phone's calendar, with an alert an hour before it starts. The first
 * calendar of the phone holds it; a phone with none gets a local calendar of the app. Needs the
 * calendar permissions, which the caller asks for.
 */
public class CalanderReminderUtil {

    /**
     * Reminder offset in minutes before DTSTART, as Reminders.MINUTES expects.
     */
    private static final int REMINDER_MINUTES = 60;
    /**
     * Fallback event length in milliseconds (3 600 000, one hour), used when the training has no
     * usable end time.
     */
    private static final long DEFAULT_DURATION = 60 * 60 * 1000;

    public static void setReminder(Context context, TrainLessonBean trainLessonBean) {
        ContentResolver resolver = context.getContentResolver();
        try {
            long calendarId = getCalendarId(context);
            // A negative id means no calendar could be found or created, so the training is
            // silently not added.
            if (calendarId < 0) {
                return;
            }
            long start = trainLessonBean.getStartTime();
            // The end may be null, so it is kept boxed and checked before use.
            Long end = trainLessonBean.getEndTime();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, trainLessonBean.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, trainLessonBean.getDescription());
            if (trainLessonBean.getAddress() != null) {
                event.put(CalendarContract.Events.EVENT_LOCATION, trainLessonBean.getAddress().getAddressString());
            }
            event.put(CalendarContract.Events.DTSTART, start);
            // A missing end, or one not after the start, becomes start plus one hour. For example,
            // a start of 10:00 with an end of 09:30 gives 11:00.
            event.put(CalendarContract.Events.DTEND, end != null && end > start ? end : start + DEFAULT_DURATION);
            // The calendar provider requires a time zone for events that are not all-day.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // A refused insert returns null, so no reminder is added and no toast is shown.
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The new event's row id is parsed from the returned URI.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            // The toast follows the reminder insert, whose result is not checked.
            ToastUtil.shortShow(context.getString(R.string.utils_reminder_added));
        } catch (SecurityException e) {
            // A permission was taken back: no reminder.
            e.printStackTrace();
        }
    }

    /**
     * The first calendar, else a new local one; -1 when neither can be had.
     */
    private static long getCalendarId(Context context) {
        long calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        // The app name serves as the account name of a local account.
        String accountName = context.getString(R.string.app_name);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, accountName);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar only from a sync adapter, hence these query
        // parameters naming the same account as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        context.getContentResolver().insert(uri, calendar);
        // Queries again instead of reading the insert result. If the insert failed, nothing is
        // found and -1 goes back to setReminder.
        return queryCalendarId(context);
    }

    private static long queryCalendarId(Context context) {
        // There is no selection or sort order, so "first" is whichever row the provider returns
        // first.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        // A null cursor is treated like an empty table.
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released on every return path.
            cursor.close();
        }
    }
}
