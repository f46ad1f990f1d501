/*
 * Formats epoch milliseconds and Date values as strings with SimpleDateFormat patterns, mostly the
 * year-month-day Chinese pattern, parses such strings back into dates, and builds a relative "time
 * ago" label. Each method makes its own formatter per call, so no formatter state is shared
 * between calls, and all of them use the device's default time zone. friendlyTime chains
 * formatMillis, parseDateWithPattern and reformatDate: it turns the timestamp into a "yyyy-MM-dd
 * HH:mm:ss" string and parses it back, which drops milliseconds, then chooses a label from the
 * elapsed seconds.
 */
package com.gardarex.employer.content.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    /**
     * 返回星期几的文本
     */


    public static String weekdayName(int dayOfWeek) {
        // The numbering follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; any
        // other value yields an empty string.
        switch (dayOfWeek) {
            case 1:
                return "周日";

            case 2:
                return "周一";

            case 3:
                return "周二";

            case 4:
                return "周三";

            case 5:
                return "周四";

            case 6:
                return "周五";

            case 7:
                return "周六";

            default:
                return "";
        }
    }

    public static String formatMillisDate(long dateInMillies) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date myDate = new Date(dateInMillies);
        return formatter.format(myDate);
    }

    /**
     * fieldId is a Calendar field constant; for example Calendar.DAY_OF_MONTH with offset -1 gives
     * the previous day, and Calendar.add carries over month and year boundaries.
     */
    public static String formatMillisOffset(long dateInMillies, int fieldId, int offset) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date myDate = new Date(dateInMillies);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        calendar.add(fieldId, offset);
        Date offsetDate = calendar.getTime();

        formatter.setLenient(false);
        String newDate = formatter.format(offsetDate);
        return newDate;
    }

    public static String formatMillis(long dateInMillies, String format) {
        Date myDate = new Date(dateInMillies);
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        return formatter.format(myDate);
    }

    /**
     * Re-renders a date string in another pattern, e.g. "2020-05-01 14:30:00" from "yyyy-MM-dd
     * HH:mm:ss" to "HH:mm" gives "14:30"; any parse failure returns the input unchanged.
     */
    private static String reformatDate(String date, String srcFormat, String desFormat) {
        SimpleDateFormat oldFormatter = new SimpleDateFormat(srcFormat);
        try {
            Date oldDate = oldFormatter.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat(desFormat);
            return formatter.format(oldDate);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Same as formatMillisOffset but starts from a Date; the Calendar copies the time, so the
     * passed Date is not changed by add.
     */
    public static String formatDateOffset(Date date, int fieldId, int offset) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date myDate = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        calendar.add(fieldId, offset);
        Date offsetDate = calendar.getTime();

        formatter.setLenient(false);
        String newDate = formatter.format(offsetDate);
        return newDate;
    }

    /**
     * Returns null when the text does not match the pattern, after printing the stack trace, so
     * callers must check for null.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date myDate = null;
        try {
            myDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return myDate;
    }

    /**
     * On a parse failure it shows a toast with the exception and returns null.
     */
    public static Date parseDateWithPattern(String strDate, String pattern) {
        SimpleDateFormat sd = new SimpleDateFormat(pattern);
        Date dateValue = null;
        try {
            dateValue = sd.parse(strDate);
        } catch (ParseException e) {
            ToastUtil.getInstance().show("stringToDate:异常" + e);
        }
        return dateValue;
    }

    /*
     * 时间的格式美化
     */
    public static String friendlyTime(long dateInMillies) {
        // morning holds the current instant in milliseconds; it is read before c is reset to the
        // post time, so the later subtraction gives now minus post time.
        Calendar c = java.util.Calendar.getInstance();
        int currentDate = c.get(Calendar.DAY_OF_MONTH);
        long morning = c.getTimeInMillis();
        String date_post = formatMillis(dateInMillies, "yyyy-MM-dd HH:mm:ss");
        Date now = parseDateWithPattern(date_post, "yyyy-MM-dd HH:mm:ss");
        if (now == null) {
            ToastUtil.getInstance().show("date_post:异常" + now);
            return date_post;
        }
        c.setTime(now);

        // Elapsed seconds since the post: 90 gives "1分钟前", 5000 gives "1小时前", 100000 (about 27.8
        // hours) gives "昨天 " plus HH:mm. The day labels count 24-hour spans, not calendar days. A
        // future timestamp makes time negative and falls to the final branch, which returns the
        // full date string.
        long time = (morning - c.getTimeInMillis()) / 1000;
        StringBuffer friendlyTime = new StringBuffer();

        if (time >= 0 && time < 60) {
            friendlyTime.append("刚刚");
        } else if (time >= 60 && time < 3600) {
            friendlyTime.append(time / 60 + "分钟前");
        } else if (time >= 3600 && time < 3600 * 24) {
            friendlyTime.append(time / 3600 + "小时前");
        } else if (time >= 3600 * 24 && time < 3600 * 24 * 2) {
            friendlyTime.append("昨天 " + reformatDate(date_post, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        } else if (time >= 3600 * 24 * 2 && time < 3600 * 24 * 3) {
            friendlyTime.append("前天 " + reformatDate(date_post, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        }
        else if (time >= 3600 * 24 * 3) {
            friendlyTime.append(date_post);
        } else {
            friendlyTime.append(date_post);
        }
        return friendlyTime.toString();
    }
}
