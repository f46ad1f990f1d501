// Stand-in for the Umeng analytics page statistics. The served jar (umeng common 9.3.8) carries
// class files without stack map frames, which the JVM refuses to verify, and no statistics can be
// sent from here: the page start and end are only written to the log.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String viewName) {
        Log.d(TAG, "page start: " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.d(TAG, "page end: " + viewName);
    }
}
