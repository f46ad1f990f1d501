/*
 * Formats a message time as a morning or afternoon clock time when it falls on today's date,
 * otherwise as month and day.
 */
package com.gardarex.employer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseDateUtil {
	/**
	 * The Chinese characters in these patterns are not pattern letters, so they print as literal
	 * text around the fields.
	 */
	public static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 上午时间 格式化
	public static SimpleDateFormat amDateFormat = new SimpleDateFormat("上午HH:mm");

	// 下午时间 格式化
	public static SimpleDateFormat pmDateFormat = new SimpleDateFormat("下午HH:mm");

	// 月日 格式化
	public static SimpleDateFormat mmddDateFormat = new SimpleDateFormat("MM月dd日");

	// 时间
	public static SimpleDateFormat hhmmDateFormat = new SimpleDateFormat("HH:mm");


	/**
	 * A null time returns an empty string.
	 */
	public static String formatTime(Date time) {
		String formatString = "";
		if (null != time) {
			Calendar today = Calendar.getInstance();
			Calendar messageTime = Calendar.getInstance();
			messageTime.setTime(time);
			int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
			int messageDayOfYear = messageTime.get(Calendar.DAY_OF_YEAR);
			// Both year and day of year are compared, so only dates in the current year count as today.
			if (todayDayOfYear == messageDayOfYear
					&& today.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)) {
				// HH is a 24-hour field, so 14:05 today prints as "下午14:05", not 02:05.
				int ampm = messageTime.get(Calendar.AM_PM);
				SimpleDateFormat format = (ampm == Calendar.AM) ? amDateFormat : pmDateFormat;
				formatString = format.format(messageTime.getTime());
				return formatString;
			} else {
				// A date that is not today, such as 5 March, prints as "03月05日".
				formatString = mmddDateFormat.format(messageTime.getTime());
				return formatString;
			}
		}

		return formatString;
	}
}
