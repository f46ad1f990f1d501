/*
 * Loads the jobNote string of an employee service or of a service, by ID. Both methods build a GET
 * path from a fixed prefix plus the ID and show a loading dialog. The dialog is closed on both
 * success and error. Results go through PairStringCallback: onFirstString gets jobNote on code
 * 200, and onSecondString gets the server message or the Volley error message otherwise.
 */
package com.gardarex.employer.activity.util;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.PairStringCallback;

import java.util.Map;

public class JobberJobUtil {

	/**
	 * 根据雇员服务的ID获取雇员服务的属性
	 * 
	 * @param context
	 * @param jobberJobId
	 *            雇员服务的ID
	 */
	public static void getJobberJob(Context context,
			String jobberJobId, final PairStringCallback callback) {
		final Dialog progressDialog = LoadingDialogUtil
				.showLoadingDialog(context);
		ApiClient.get("v1/jobberJob/" + jobberJobId, context,
				new ApiCallback() {

					@Override
					public void requestSuccess(BaseResultVo baseResultVo) {
						progressDialog.dismiss();
						if (baseResultVo.resultCode == 200) {
							// resultData is read as a flat map of strings and only jobNote is
							// used. If that key is absent, onFirstString receives null.
							Map<String, String> res = new Gson()
									.fromJson(
											baseResultVo.resultData,
											new TypeToken<Map<String, String>>() {
											}.getType());
							callback.onFirstString(res.get("jobNote"));
						} else {
							ToastUtil.getInstance().show(
									baseResultVo.resultMessage);
							// The message is both shown as a toast and passed on, so callers don't
							// need to show it again.
							callback.onSecondString(baseResultVo.resultMessage);
						}
					}

					@Override
					public void requestError(VolleyError error) {
						// ApiCallback's own error handling runs first, then the dialog closes. The
						// forwarded message can be null for errors that carry none.
						super.requestError(error);
						progressDialog.dismiss();
						callback.onSecondString(error.getMessage());
					}

				}, progressDialog);
	}

	/**
	 * 根据服务的ID获取服务的属性
	 * 
	 * @param context
	 * @param jobberJobId
	 *            服务的ID
	 */
	public static void getJob(Context context,
			String jobberJobId, final PairStringCallback callback) {
		final Dialog progressDialog = LoadingDialogUtil
				.showLoadingDialog(context);
		// Same flow as getJobberJob; only the path prefix differs.
		ApiClient.get("v1/job/" + jobberJobId, context, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				progressDialog.dismiss();
				if (baseResultVo.resultCode == 200) {
					Map<String, String> res = new Gson().fromJson(
							baseResultVo.resultData,
							new TypeToken<Map<String, String>>() {
							}.getType());
					callback.onFirstString(res.get("jobNote"));
				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
					callback.onSecondString(baseResultVo.resultMessage);
				}
			}

			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
				progressDialog.dismiss();
				callback.onSecondString(error.getMessage());
			}

		}, progressDialog);
	}
}
