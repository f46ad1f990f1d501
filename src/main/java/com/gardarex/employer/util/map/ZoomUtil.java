/*
 * Turns two map coordinates into a distance string, and turns a distance into a map zoom level.
 * getDistance works out the great-circle distance in kilometres on a 6371 km sphere. getZoom finds
 * which band of distanceArr the distance falls in, using sequentialSearch, and returns the zoom at
 * the same index of zoomArr, so the two arrays must keep equal length and matching order.
 */
package com.gardarex.employer.util.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class ZoomUtil {
    // 距离精度(公里)
    double[] distanceArr = {0, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2, 5, 10, 20, 25, 50, 100, 200, 500, 1000, 2000, 5000, 10000, };

    /**
     * Example: a distance of 3 falls in band 7 (2 <= 3 < 5) and gives zoom 13, while 10000 or more
     * gives zoom 1.
     */
    int[] zoomArr = {20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};

    private int sequentialSearch(double[] a, double t) {

        if (a == null) {

            throw new NullPointerException("the array can't not be null!");

        }

        if (a.length <= 0) {

            throw new IllegalArgumentException("the length of array is illgal!");
        }

        // Checks every adjacent pair, so 5000 <= t < 10000 gives index 18, while t >= 10000 or
        // negative t falls through to the last index.
        for (int i = 0; i < a.length - 1; i++) {

            if (a[i] <= t && a[i + 1] > t) {

                return i;

            }
        }

        return a.length - 1;
    }

    /**
     * 计算AB点距离
     */

    public String getDistance(LatLng from, LatLng to) {

        double radLat1 = from.latitude * (Math.PI / 180);

        double radLat2 = to.latitude * (Math.PI / 180);

        double radLng1 = from.longitude * (Math.PI / 180);

        double radLng2 = to.longitude * (Math.PI / 180);

        double EARTH_RADIOUS = 6371;

        // Clamping the cosine to [-1, 1] stops acos from returning NaN when rounding pushes it
        // slightly out of range, as can happen for identical points.
        double s = Math.acos(Math.min(1, Math.max(-1, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1)))) * EARTH_RADIOUS;

        return String.format(Locale.CHINESE, "%.2f", s / 1.5);

    }

    public int getZoom(double distance) {
        try {

            int position = sequentialSearch(distanceArr, distance);

            int zoomLeve = zoomArr[position];


            return zoomLeve;

        } catch (Exception e) {

            e.printStackTrace();

            // Any exception during the lookup falls back to zoom 14.
            return 14;

        }
    }

}
