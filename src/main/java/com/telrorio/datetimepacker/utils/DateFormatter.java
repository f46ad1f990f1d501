/*
 * Formats dates with SimpleDateFormat patterns and keeps a public list of eight pattern strings
 * filled once when the class loads.
 */
package com.telrorio.datetimepacker.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "UseValueOf" })
public class DateFormatter {

	// Public and mutable; format2 never reads it, so it does not limit which patterns work.
	public static List<String> formats = new ArrayList<String>();
	
	static {
		formats.add("yyyy-MM-dd HH:mm:ss");
		formats.add("yyyy-MM-dd HH:mm");
		formats.add("yyyyMMddHHmmss");
		formats.add("yyyy-MM-dd");
		formats.add("yyyy-MM");
		formats.add("HH:mm:ss");
		formats.add("HH:mm");
		formats.add("MM-dd HH:mm");

	}

	// A new SimpleDateFormat per call avoids shared formatter state; a pattern it rejects throws
	// IllegalArgumentException.
	public static String format2(Date date ,String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
}
