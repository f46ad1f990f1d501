/*
 * Estimates the distance in metres between two longitude/latitude points and formats it in metres
 * or kilometres.
 */
package com.gardarex.employer.util;

import android.location.Address;

import java.text.DecimalFormat;

public class DistComputer {
	// 地球半径
	private static final double R = 6371229;
	private static final double PI = 3.141592653589793;

	/**
	 * Longitude comes before latitude. The method uses a flat-earth approximation: longitude
	 * difference is scaled by the cosine of the mean latitude, then the hypotenuse is taken and
	 * multiplied by 1.5. Example: 0.01° of latitude is about 1112 m, which is returned as about
	 * 1668.
	 */
	public static double dist(double longitude1, double latitude1, double longitude2, double latitude2) {
		double x, y, out;
		x = (longitude2 - longitude1) * PI * R * Math.cos(((latitude1 + latitude2) / 2) * PI / 180) / 180;
		y = (latitude2 - latitude1) * PI * R / 180;
		out = Math.hypot(x, y);
		return 1.5 * out;
	}

	public static double dist(double longitude1, double latitude1, Address destination) {
		return dist(longitude1, latitude1, destination.getLongitude(), destination.getLatitude());
	}

	public static double dist(Address address1, Address address2) {
		return dist(address1.getLongitude(), address1.getLatitude(), address2.getLongitude(), address2.getLatitude());
	}

	/** 把double型距离转换成适合显示的字符串 */
	public static String double2string(double dist) {
		// Up to one decimal: 532.04 gives "532米" and 1668 gives "1.7公里".
		DecimalFormat decimalFormat = new DecimalFormat("#.#");
		if (dist < 1000) {
			return decimalFormat.format(dist) + "米";
		} else {
			return decimalFormat.format(dist / 1000) + "公里";
		}
	}
}
