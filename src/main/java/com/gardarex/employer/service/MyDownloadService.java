package com.gardarex.employer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gardarex.employer.content.utils.image.StartBannerHelper;

/**
 * 启动页图片下载服务：拉取启动页广告并下载图片，完成后由MyDownloadBroadCastReceiver停止
 */
public class MyDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command starts a fetch with this service as context.
        StartBannerHelper.fetchBanner(this);
        // A service the system kills is not restarted to repeat the fetch.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only, not bound.
        return null;
    }
}
