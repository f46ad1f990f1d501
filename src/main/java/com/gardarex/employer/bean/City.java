/*
 * City entry that sorts by the first letter of its short code.
 */
package com.gardarex.employer.bean;

import android.text.TextUtils;

public class City implements Comparable<City> {
    public String cityCodeShort; // 简码，例如北京的简码就是“BJ”
    public String id;
    public String cityName;
    public String cityCode;

    /**
     * Compares only the first character. For example, "BJ" vs "SH" gives 'B' - 'S' = -17, so BJ
     * sorts first, while "BJ" vs "BD" gives 0. A null or empty code on either side also gives 0.
     */
    @Override
    public int compareTo(City another) {
        if (TextUtils.isEmpty(cityCodeShort) || TextUtils.isEmpty(another.cityCodeShort)
                || cityCodeShort.length() == 0 || another.cityCodeShort.length() == 0) {
            return 0;
        }

        return cityCodeShort.charAt(0) - another.cityCodeShort.charAt(0);
    }
}
