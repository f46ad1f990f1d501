/*
 * Wraps LocalBroadcastManager, so broadcasts stay inside this app process. Every register, send
 * and unregister failure is logged under TAG and swallowed, so callers never see an exception.
 */
package com.gardarex.employer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.gardarex.employer.bean.UserOrder;

import java.util.ArrayList;

public class BroadcastUtil {
	private static final String TAG = "BroadcastUtil";
	/**
	 * Action of the intent sent by sendBroadcastUpdate; receivers must register an IntentFilter
	 * for this string.
	 */
	public final static String BRODCAST_UPDATE = "BrodcastUpdate";
	public final static String GETBEAN = "bean";

	/**
	 * 注册广播
	 * 
	 * @param context
	 * @param receiver
	 * @param intentFilter
	 */
	public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {

		// Catching Throwable means errors as well as exceptions are logged and not rethrown.
		try {
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
		} catch (Throwable e) {
			Log.e(TAG, "registerBroadcastReceiver e[" + e + "]");
		}
	}

	/**
	 * 把广播信息放入发送广播队列中
	 * 
	 * @param context
	 *            上下文对象（ android.content.Context）
	 * @param intent
	 *            广播操作对象
	 */
	protected static void sendBroadcast(Context context, Intent intent) {

		try {
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Throwable e) {
			Log.e(TAG, "sendBroadcast e[" + e + "]");
		}
	}

	public static void sendBroadcastUpdate(Context context, ArrayList<UserOrder> beans) {
		Intent intent = new Intent(BRODCAST_UPDATE);
		Bundle bundle = new Bundle();
		// Receivers read the order list under "beanaaaa"; this is not the value of GETBEAN.
		bundle.putSerializable("beanaaaa", beans);
		intent.putExtras(bundle);
		sendBroadcast(context, intent);
	}

	/**
	 * 取消注册广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void unregisterBroadcastReceiver(Context context, BroadcastReceiver receiver) {
		// A null receiver is skipped without a call.
		if (receiver != null) {
			try {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
			} catch (Throwable e) {
				Log.e(TAG, "unregisterBroadcastReceiver e[" + e + "]");
			}
		}
	}

}
