/*
 * Listener that receives a list of string-to-string maps in one call.
 */
package com.gardarex.employer.myinterface;

import java.util.List;
import java.util.Map;

public interface MapListCallback {
    void onMapList(List<Map<String, String>> mapList);
}
