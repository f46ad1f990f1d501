package com.gardarex.employer.content.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date formats and weekday names. The formats are plain SimpleDateFormat instances, so
 * they are for use on the main thread only.
 */
public class DateFormats {

    /** The server's date-time form, e.g. "2019-05-01 08:30:00". */
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** Month and day, e.g. "05-01". */
    public static final SimpleDateFormat mmddDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /** Hour and minute, e.g. "08:30". */
    public static final SimpleDateFormat hhmmDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * The name of a Calendar.DAY_OF_WEEK value, e.g. Calendar.SUNDAY gives "周日".
     */
    public static String weekName(int dayOfWeek) {
        return DateUtils2.weekdayName(dayOfWeek);
    }

    public static String getWeekName(int dayOfWeek) {
        return weekName(dayOfWeek);
    }

    public static String getWeekdayName(int dayOfWeek) {
        return weekName(dayOfWeek);
    }
}
