package com.obranor.train.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats and compares times given in milliseconds, in the device's time zone.
 */
public class TimeZoneUtil {

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Chat-style time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM月dd日 HH:mm" earlier this year and
     * "yyyy年MM月dd日 HH:mm" before that.
     */
    public static String getNewChatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (isSameDayOfMillis(millis, now.getTimeInMillis())) {
            return getTime(millis, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDayOfMillis(millis, yesterday.getTimeInMillis())) {
            return "昨天 " + getTime(millis, "HH:mm");
        }
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return getTime(millis, "MM月dd日 HH:mm");
        }
        return getTime(millis, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Calendar days from start's date to end's date, whatever the hours: the 1st 23:00 to the 2nd
     * 01:00 is 1.
     */
    public static int daysBetween(Date start, Date end) {
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one.
        return Math.round((float) (startOfDay(end.getTime()) - startOfDay(start.getTime())) / (24L * 60 * 60 * 1000));
    }

    public static boolean isSameDate(Date date1, Date date2) {
        return isSameDayOfMillis(date1.getTime(), date2.getTime());
    }

    public static boolean isSameDayOfMillis(long millis1, long millis2) {
        return startOfDay(millis1) == startOfDay(millis2);
    }

    /**
     * How many whole units of unitMillis lie between the two times, whichever comes first.
     */
    public static long getTimeSpan(long time1, long time2, int unitMillis) {
        return Math.abs(time1 - time2) / unitMillis;
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
