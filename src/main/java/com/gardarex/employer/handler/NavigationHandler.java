/*
 * A main-looper handler holding its activity weakly. Message 101 passes the application's cached
 * address to the activity only if it implements AddressCallback; otherwise the message does
 * nothing. handleLaunchIntent takes a launch intent with the unionpost scheme and rebroadcasts its
 * query string as the "result" extra of a com.gardarex.richscan broadcast.
 */
package com.gardarex.employer.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.myinterface.AddressCallback;

import java.lang.ref.WeakReference;

/**
 * 页面导航Handler：消息101在地址加载或定位完成后把CacheApplication.address交给页面；
 * handleLaunchIntent把启动数据中的分享链接交给扫码结果广播处理
 */
public class NavigationHandler extends Handler {

    private final WeakReference<Activity> activityRef;

    public NavigationHandler(Activity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (msg.what == 101 && activity instanceof AddressCallback) {
            ((AddressCallback) activity).onAddressReceived(CacheApplication.getInstance().address);
        }
    }

    /**
     * unionpost://com.sharecompany?companyId=.. 与 unionpost://com.sharejobber?jobberUserId=.. 打开对应的网点或伙计
     */
    public void handleLaunchIntent(Intent intent) {
        Activity activity = activityRef.get();
        Uri data = intent.getData();
        // A collected activity, an intent without a Uri or any other scheme leaves the intent
        // unhandled.
        if (activity == null || data == null || !TextUtils.equals(data.getScheme(), "unionpost")) {
            return;
        }
        String query = data.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            Intent scan = new Intent("com.gardarex.richscan");
            scan.putExtra("result", query);
            activity.sendBroadcast(scan);
        }
    }
}
