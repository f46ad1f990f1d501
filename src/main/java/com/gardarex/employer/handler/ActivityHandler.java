/*
 * The handler runs on the main looper, so scrollToNext changes the banner's views on the UI thread
 * whichever thread sends message 0.
 */
package com.gardarex.employer.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gardarex.employer.content.view.AdBannerView;

import java.lang.ref.WeakReference;

/**
 * 广告轮播的主线程Handler：定时器发来的消息0翻到下一页
 */
public class ActivityHandler extends Handler {

    /**
     * The weak reference keeps a pending timer message from holding the banner; once the banner is
     * collected, messages are ignored.
     */
    private final WeakReference<AdBannerView> bannerRef;

    public ActivityHandler(AdBannerView bannerView) {
        super(Looper.getMainLooper());
        bannerRef = new WeakReference<>(bannerView);
    }

    @Override
    public void handleMessage(Message msg) {
        AdBannerView bannerView = bannerRef.get();
        if (msg.what == 0 && bannerView != null) {
            bannerView.scrollToNext();
        }
    }
}
