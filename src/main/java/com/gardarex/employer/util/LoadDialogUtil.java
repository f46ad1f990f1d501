/*
 * Single shared holder for at most one ProgressDialog. Every show overload goes through the
 * five-argument version, which reuses the existing dialog until dismissProgressDialog drops it.
 */
package com.gardarex.employer.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gardarex.employer.R;
import com.gardarex.employer.util.log.LogUtil;

/**
 * 对话框工具类
 */
public class LoadDialogUtil  {
	private ProgressDialog progressDialog;
	/**
	 * Created when the class loads; getInstance always returns this one object.
	 */
	private static LoadDialogUtil utils = new LoadDialogUtil();

	private LoadDialogUtil() {
	}

	public static LoadDialogUtil getInstance() {
		return utils;
	}

	/**
	 * 取消加载
	 */
	public void dismissProgressDialog() {
		// Setting the field to null makes the next show build a new dialog for the context it is
		// given.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示加载
	 * 
	 * @param context
	 */
	public void showProgressDialog(Context context) {
		// Uses the loading string with no title, not cancelable and with no dismiss listener.
		showProgressDialog(context, context.getString(R.string.loading));
	}

	/**
	 * 显示加载
	 * 
	 * @param context
	 * @param msg
	 */
	public void showProgressDialog(Context context, String msg) {
		showProgressDialog(context, null, msg);
	}

	/**
	 * 显示加载
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 */
	public void showProgressDialog(Context context, String title, String msg) {
		showProgressDialog(context, title, msg, false, null);
	}

	/**
	 * 显示加载
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param isCancel
	 * @param dismissListener
	 */
	public void showProgressDialog(Context context, String title, String msg, boolean isCancel, DialogInterface.OnDismissListener dismissListener) {
		// An existing dialog keeps the context it was created with, and only its title, message
		// and cancel flag are updated.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(isCancel);
		// A null listener leaves any earlier listener on a reused dialog in place.
		if (dismissListener != null)
			progressDialog.setOnDismissListener(dismissListener);
		progressDialog.show();
		// Logs the calling context at error level each time the dialog is shown.
		LogUtil.e("Dialog", context.toString());
	}
}
