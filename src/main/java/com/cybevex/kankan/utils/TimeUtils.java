/*
 * Formats the current time and checks whether a timestamp falls on today's date, both in
 * yyyy-MM-dd HH:mm:ss and the default locale.
 */
package com.cybevex.kankan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static String getCurrentTimeString() {
        return format().format(new Date());
    }

    public static boolean IsToday(String time) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Compares the calendar day only; text not matching the full pattern, such as "", throws
        // ParseException.
        return day.format(format().parse(time)).equals(day.format(new Date()));
    }
}
