// Stand-in for the Alipay SDK pay task. Payment can't be had here: pay() answers with the SDK's
// result string for "user cancelled" (resultStatus 6001), so callers treat the order as not paid.
// Only a test's own call to setPaidForTest(true) makes it answer paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: true makes every later pay() answer paid (9000); false restores cancelled. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
