/*
 * Checks whether any broadcast receiver is registered for an intent by querying the package
 * manager.
 */
package com.gardarex.employer.me.leolin.shortcutbadger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BroadcastHelper {

    public static boolean canResolveBroadcast(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null list and an empty list both count as no receiver and give false.
        return receivers != null && receivers.size() > 0;
    }

}
