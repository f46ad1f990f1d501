/*
 * Computes an unread message count. It adds the server's count of messages newer than a stored
 * reference time to the number of unread messages stored locally, and hands the sum to every
 * callback that asked while the request was in flight. The static callback list and the state flag
 * merge overlapping calls: the public entry starts a request only when idle and otherwise just
 * queues its callback. The reference time is created and saved on first use, then reused by later
 * calls.
 */
package com.gardarex.employer.activity.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.EmployerLastStartMessageTimeDAO;
import com.gardarex.employer.db.dao.EmployerMessageDAO;
import com.gardarex.employer.db.dao.model.EmployerLastStartMessageTime;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.myinterface.IndexCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtil {

	/**
	 * Callbacks waiting on the current request. The list is cleared only when a new request
	 * starts, so each callback gets at most one result, and none if the request fails.
	 */
	static ArrayList<IndexCallback> requestMessageNumberInterfaces = new ArrayList<IndexCallback>();
	/**
	 * 1 while a request is in flight, 0 when idle. It goes back to 0 when the request answers or fails.
	 */
	private static int state;

	/**
	 * 获取本地的消息数
	 * 
	 * @return
	 */
	private static int getLocalMessageNumber() {
		// Counts stored messages whose whetherToRead is 0; a null list counts as 0. Example:
		// stored flags 0, 1, 0 give 2.
		List<EmployerMessage> list = new EmployerMessageDAO()
				.getAllMessageList();
		if (list == null) {
			return 0;
		}
		int count = 0;
		for (EmployerMessage msg : list) {
			if (msg.whetherToRead == 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 从接口获取消息数
	 * 
	 * @param index_interface
	 */
	private static void getMessageNumber(final Context context,
			final IndexCallback index_interface) {
		EmployerLastStartMessageTimeDAO employerLastStartMessageTimeDAO = new EmployerLastStartMessageTimeDAO();
		EmployerLastStartMessageTime lastStartMessageTime = employerLastStartMessageTimeDAO
				.getLastStartMessageTime();
		// A missing row or a zero time is replaced with the current epoch milliseconds and saved,
		// so later calls send the same reference time.
		if (lastStartMessageTime == null
				|| lastStartMessageTime.lastStartTime == 0) {
			Calendar cal1 = Calendar.getInstance();
			lastStartMessageTime = new EmployerLastStartMessageTime();
			lastStartMessageTime.lastStartTime = cal1.getTime().getTime();
			employerLastStartMessageTimeDAO.save(lastStartMessageTime);
		}
		Map<String, String> map = new HashMap<String, String>();
		long referMsgTimestamp = lastStartMessageTime.lastStartTime;
		// The timestamp is sent as a decimal string of milliseconds, and referMsgId is always 0.
		map.put("referMsgTimestamp", referMsgTimestamp + "");
		map.put("referMsgId", "0");
		// Set before the request starts so calls arriving meanwhile only join the list.
		state = 1;
		ApiClient.getQueryWithTicketDialog("v1/message/number", context, map,
				true, new ApiCallback() {
					@Override
					public void requestSuccess(
							final BaseResultVo baseResultVo) {
						// Reset first, so the flag returns to idle whatever the result code or
						// parse outcome.
						state = 0;
						if (baseResultVo.resultCode == 200) {
							try {
								JSONObject jo = new JSONObject(
										baseResultVo.resultData);
								String serverMessageNumber = jo.get("number")
										.toString();
								int localMessageNumber = getLocalMessageNumber();
								// The server's number must parse as an int. Example: "5" from the
								// server plus 2 local unread gives 7.
								String totalMessageNumber = String
										.valueOf(Integer
												.parseInt(serverMessageNumber)
												+ localMessageNumber);

								// Every queued callback receives the same total.
								for (int i = 0; i < requestMessageNumberInterfaces
										.size(); i++) {
									requestMessageNumberInterfaces.get(i)
											.onIndex(
													Integer.parseInt(totalMessageNumber));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.getInstance().show(
									baseResultVo.resultMessage);
						}
					}

					@Override
					public void requestError(VolleyError volleyErr) {
						state = 0;
						super.requestError(volleyErr);
					}
				}, null);
	}

	/**
	 * 获取消息数
	 * 
	 * @param context
	 * @param index_interface
	 */
	public static void getMessageNumber(CacheApplication application,
			Context context, IndexCallback index_interface) {
		// When idle, the previous round's callbacks are dropped before this one is added and a
		// request starts. When busy, the callback is only added and will be served by the pending
		// response.
		if (state == 0) {// 不在获取数据中
			requestMessageNumberInterfaces.clear();
			requestMessageNumberInterfaces.add(index_interface);
			getMessageNumber(context, index_interface);
		} else {// 正在获取数据中
			requestMessageNumberInterfaces.add(index_interface);
		}
	}
}
