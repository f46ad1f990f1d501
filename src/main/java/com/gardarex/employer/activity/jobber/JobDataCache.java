package com.gardarex.employer.activity.jobber;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of the service items (leaf jobs of the job trees, GET /v1/job/tree with
 * serviceWay "1" and "2"), used by SearchActivity for its substring search.
 */
public class JobDataCache {

	/** job name -> job id */
	public static Map<String, String> jobMap = new HashMap<String, String>();
	/** job id -> leaf job */
	public static Map<String, Job> jobDetailMap = new HashMap<String, Job>();
	/** every leaf job once, in tree order */
	public static List<Job> jobList = new ArrayList<Job>();

	/**
	 * Fills jobMap and jobList from both trees; calls back onString(serviceWay) per tree.
	 */
	public static void loadJobMap(Context context, VolleyStringCallback callback) {
		loadTree(context, "1", true, callback);
		loadTree(context, "2", true, callback);
	}

	/**
	 * Fills jobDetailMap from both trees; calls back onString(serviceWay) per tree.
	 */
	public static void loadJobDetailMap(Context context, VolleyStringCallback callback) {
		loadTree(context, "1", false, callback);
		loadTree(context, "2", false, callback);
	}

	private static void loadTree(Context context, final String serviceWay, final boolean names,
			final VolleyStringCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serviceWay", serviceWay);
		ApiClient.getQueryDialog("/v1/job/tree", context, params, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				if (result.resultCode != 200) {
					callback.onStringError(serviceWay, new VolleyError(result.resultMessage));
					return;
				}
				List<Job> roots = new Gson().fromJson(result.resultData, new TypeToken<List<Job>>() {
				}.getType());
				List<Job> leaves = new ArrayList<Job>();
				collectLeaves(roots, leaves);
				for (Job job : leaves) {
					if (TextUtils.isEmpty(job.serviceWay)) {
						job.serviceWay = serviceWay;
					}
					if (names) {
						if (!jobMap.containsKey(job.jobName)) {
							jobList.add(job);
						}
						jobMap.put(job.jobName, job.id);
					} else {
						jobDetailMap.put(job.id, job);
					}
				}
				callback.onString(serviceWay);
			}

			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
				callback.onStringError(serviceWay, error);
			}
		}, null);
	}

	private static void collectLeaves(List<Job> jobs, List<Job> leaves) {
		if (jobs == null) {
			return;
		}
		for (Job job : jobs) {
			if (job.children == null || job.children.isEmpty()) {
				leaves.add(job);
			} else {
				collectLeaves(job.children, leaves);
			}
		}
	}
}
