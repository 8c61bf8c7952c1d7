package com.d2c.d2c_alfa_sdk_library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Epoch-millisecond timestamps to display text, in the device's time zone. A new
 * SimpleDateFormat is made per call because it is not thread-safe.
 */
public class DateTimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Formats the timestamp with the given SimpleDateFormat pattern.
     */
    public static String getDateTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", e.g. "2024-03-15 08:05:09".
     */
    public static String getDateTime(long timeMillis) {
        return getDateTime(timeMillis, DEFAULT_PATTERN);
    }

    /**
     * The day only, "yyyy-MM-dd"; equal strings mean the same calendar day.
     */
    public static String getDateTime2(long timeMillis) {
        return getDateTime(timeMillis, DATE_PATTERN);
    }

    /**
     * "yyyy年MM月dd日 HH:mm:ss", e.g. "2024年03月15日 08:05:09".
     */
    public static String getYearMonthDayHourMinuteSecond(long timeMillis) {
        return getDateTime(timeMillis, "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * "AM" before noon, "PM" from noon on (callers change the case as they show it).
     */
    public static String amOrPm(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
    }

    /**
     * True when the timestamp falls on today's calendar date.
     */
    public static boolean isToday(long timeMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A duration in minutes as days / hours / minutes, leaving out leading zero parts:
     * 45 → "45分钟", 75 → "1小时15分钟", 1500 → "1天1小时0分钟".
     */
    public static String minConvertDayHourMin(int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        int day = minutes / (24 * 60);
        int hour = (minutes % (24 * 60)) / 60;
        int min = minutes % 60;
        StringBuilder text = new StringBuilder();
        if (day > 0) {
            text.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            text.append(hour).append("小时");
        }
        text.append(min).append("分钟");
        return text.toString();
    }
}
