/*
 * Starts a telephone intent for a number. dial opens the dialer with the number filled in, and
 * call places the call directly. Both show a toast instead when the number is null or empty.
 */
package com.gardarex.employer.content.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhoneUtils2 {

    public static void dial(String phone, Context context) {
        if (!TextUtils.isEmpty(phone)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // NEW_TASK lets this start from a non-Activity context such as the application.
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialIntent);
        } else {
            ToastUtil.getInstance().show("电话号为空");
        }
    }

    public static void call(String phone, Context context) {
        if (!TextUtils.isEmpty(phone)) {
            // ACTION_CALL needs the CALL_PHONE permission, and without it startActivity throws
            // SecurityException.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        } else {
            ToastUtil.getInstance().show("电话号为空");
        }
    }
}
