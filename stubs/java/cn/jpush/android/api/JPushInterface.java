// Stand-in for the JPush Android client. The push service can't be had here, so setting an alias
// always fails: the callback gets the non-zero code 6002 (set timed out, no connection to the push
// service) with the alias and no tags, asynchronously on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JPushInterface {
    /** JPush's code for a tag/alias call that timed out. */
    static final int ERROR_TIMEOUT = 6002;

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_TIMEOUT, alias, null);
            }
        });
    }
}
