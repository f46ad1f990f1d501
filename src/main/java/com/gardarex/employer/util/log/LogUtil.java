package com.gardarex.employer.util.log;

import android.util.Log;

/**
 * Logging through android.util.Log; the one-argument form logs under the app's own tag.
 */
public class LogUtil {

    private static final String TAG = "gardarex";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
