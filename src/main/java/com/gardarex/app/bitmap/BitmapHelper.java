package com.gardarex.app.bitmap;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * One xUtils BitmapUtils for the whole app, so its memory and disk caches are shared.
 */
public class BitmapHelper {

    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return bitmapUtils;
    }
}
