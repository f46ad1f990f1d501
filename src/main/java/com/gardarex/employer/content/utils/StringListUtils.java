/*
 * Wraps each string in double quotes and joins them with commas: ["a","b"] gives "a" and "b"
 * quoted, separated by one comma; an empty list gives "".
 */
package com.gardarex.employer.content.utils;

import java.util.List;

public  class StringListUtils {

    public static String quoteAndJoin(List<String> list) {
        if (list.size() <= 0) {
            return "";
        }
        String res = "";
        for (int i = 0; i < list.size()- 1; i++) {
            res += "\"" + list.get(i) + "\",";
        }
        res += "\"" + list.get(list.size() - 1) + "\"";

        return res;
    }
}
