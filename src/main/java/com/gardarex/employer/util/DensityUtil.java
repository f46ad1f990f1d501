package com.gardarex.employer.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels at the screen density, rounded; e.g. 10 dp at density 2 gives 20.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
