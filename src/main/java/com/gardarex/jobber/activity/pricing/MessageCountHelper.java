package com.gardarex.jobber.activity.pricing;

import android.app.Activity;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.db.dao.JobberLastStartMessageTimeDAO;
import com.gardarex.employer.db.dao.JobberMessageDAO;
import com.gardarex.employer.db.dao.model.JobberLastStartMessageTime;
import com.gardarex.employer.db.dao.model.JobberMessage;
import com.gardarex.employer.myinterface.Watcher.NotifyType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单端未读消息数：服务器上的新消息数加本地未读的消息数，通过观察者以 NotifyType.MESSAGE（Integer）发出
 */
public class MessageCountHelper {

	/**
	 * 本地未读的消息数
	 */
	private static int getLocalUnreadCount() {
		List<JobberMessage> list = new JobberMessageDAO().getAllMessageList();
		if (list == null) {
			return 0;
		}
		int count = 0;
		for (JobberMessage msg : list) {
			if (msg.whetherToRead == 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 从接口获取消息数，成功后通知观察者
	 */
	public static void refreshUnreadCount(Activity activity) {
		JobberLastStartMessageTime lastStartMessageTime = new JobberLastStartMessageTimeDAO()
				.getLastStartMessageTime();
		Map<String, String> map = new HashMap<String, String>();
		map.put("referMsgTimestamp", lastStartMessageTime.lastStartTime + "");
		map.put("referMsgId", "0");
		ApiClient.getQueryWithTicket("v1/message/number", activity, map, true,
				new ApiCallback() {
					@Override
					public void requestSuccess(BaseResultVo baseResultVo) {
						if (baseResultVo.resultCode != 200) {
							return;
						}
						try {
							JSONObject jo = new JSONObject(baseResultVo.resultData);
							int count = Integer.parseInt(jo.get("number").toString())
									+ getLocalUnreadCount();
							CacheApplication.getInstance().watcher.notifyWatchers(
									NotifyType.MESSAGE, count);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
