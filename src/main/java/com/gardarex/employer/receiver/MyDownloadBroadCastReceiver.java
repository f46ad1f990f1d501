/*
 * Whenever it receives a broadcast, this receiver stops MyDownloadService through an explicit
 * intent for that service class. It ignores the incoming intent's action and extras.
 */
package com.gardarex.employer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardarex.employer.service.MyDownloadService;

/**
 * 停止下载服务的广播接收类
 */
public class MyDownloadBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent stopintent = new Intent(context, MyDownloadService.class);
		
		context.stopService(stopintent);
	}
}
