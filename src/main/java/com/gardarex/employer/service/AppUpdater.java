/*
 * Checks the server for a newer build and, if the user agrees, downloads and installs the APK.
 * checkUpdate stores the server's JSON in updateInfo and shows the dialog when versionNum is above
 * the installed versionCode. The dialog's update button posts a progress notification and starts
 * DownloadThread. DownloadThread sets downloadDir, writes the file and posts messages to handler,
 * which updates the notification or calls installApk. updateInfo must be filled before the dialog
 * opens, and downloadDir before getApkFile runs, so this call order is required.
 */
package com.gardarex.employer.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

/**
 * Apk更新逻辑封装
 */
@SuppressLint("HandlerLeak")
public class AppUpdater {

	/**
	 * Used for dialogs, notifications, package lookups and starting the installer; its application
	 * context is cast to CacheApplication to set notifyCount.
	 */
	private Context context;
	/**
	 * Raw map parsed from the version response; read for versionNum, versionInfo, versionName and
	 * versionUrl.
	 */
	private Map updateInfo;
	/**
	 * Set by DownloadThread to the external-storage download folder; getApkFile depends on it
	 * being set first.
	 */
	private String downloadDir;

	/**
	 * Whole-number download percent, written by DownloadThread and read by handler when it redraws
	 * the progress bar.
	 */
	private int progress;
	/**
	 * Ends the read loop when true; it starts false and the loop keeps reading until end of
	 * stream.
	 */
	private boolean stopDownload = false;

	/** 通知 */
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews remoteViews;
	private Intent intent;
	private PendingIntent pendingIntent;

	public AppUpdater(Context context) {
		this.context = context;
	}

	/**
	 * The Handler is built with no explicit Looper, so it binds to the thread that constructs
	 * AppUpdater; DownloadThread sends it messages so the notification and installer run on that
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 redraws the progress bar with the current progress value; message 2 means
			// the download has ended and starts installation.
			switch (msg.what) {
			// 这个是更新Notification的进度
			case 1:
				notification.contentView.setProgressBar(R.id.progressBar_notification_progress, 100, progress, false);
				// Reposts under id 0, the same id used in showDownloadNotification, so the
				// existing notification is replaced rather than duplicated.
				notificationManager.notify(0, notification);
				break;
			// 下载完毕后安装
			case 2:
				installApk();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_app_update);

		TextView tv_update = (TextView) dialog.findViewById(R.id.btn_app_update_dialog_ok);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.btn_app_update_dialog_cancel);
		TextView tv_message = (TextView) dialog.findViewById(R.id.tv_app_update_dialog_message);

		// The server text replaces the layout's default message only when it is non-empty.
		String versionInfo = updateInfo.get("versionInfo").toString();
		if (null != versionInfo && !"".equals(versionInfo)) {
			tv_message.setText(versionInfo);
		}

		// 更新按钮
		tv_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// notifyCount goes to 1 when a download starts; installApk and cancelDownload set
				// it back to 0.
				dialog.dismiss();
				((CacheApplication) context.getApplicationContext()).notifyCount = 1;

				ToastUtil.getInstance().showLong("开始下载");
				showDownloadNotification();
			}
		});

		// 取消按钮
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		((CacheApplication) context.getApplicationContext()).notifyCount = 0;

		// 获取当前sdcard存储路径
		File file = getApkFile();
		// A null file means the name resolved outside the download folder, or its path could not
		// be resolved.
		if (file == null || !file.exists()) {
			return;
		}
		// The installer only opens for an archive with this app's package name and identical
		// signatures; any other file is deleted and the notification removed.
		if (!hasSameSignature(file)) {
			file.delete();
			notificationManager.cancelAll();
			return;
		}
		Intent intent = new Intent();
		// 执行安装
		intent.setAction(Intent.ACTION_VIEW);
		// Opens the system package installer on the file URI of the downloaded APK.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
		notificationManager.cancelAll();
	}

	/**
	 * Builds the path from downloadDir plus the server's versionName, then compares canonical
	 * paths. For example, "/sdcard/download/" plus "app.apk" stays inside the folder and is
	 * returned; a name that resolves above the folder, or an IOException, gives null.
	 */
	private File getApkFile() {
		File file = new File(downloadDir + updateInfo.get("versionName"));
		try {
			String dirPath = new File(downloadDir).getCanonicalPath() + File.separator;
			if (file.getCanonicalPath().startsWith(dirPath)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns false when the archive cannot be parsed, has no signatures or names another package.
	 * Otherwise Arrays.equals compares the installed and archive signature arrays element by
	 * element and in order.
	 */
	private boolean hasSameSignature(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds the notification with a custom layout whose bar runs from 0 to 100, and a tap intent
	 * that brings ClientMainActivity back as single-top. notificationManager and notification must
	 * be assigned before the thread starts, because handler message 1 uses both.
	 */
	private void showDownloadNotification() {

		intent = new Intent(context, ClientMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "开始下载";
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
		remoteViews.setProgressBar(R.id.progressBar_notification_progress, 100, 0, false);
		notification.contentView = remoteViews;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(0, notification);

		new DownloadThread().start();
	}

	/**
	 * Called from DownloadThread on every failure path; cancelAll clears all of this app's
	 * notifications, not only id 0.
	 */
	private void cancelDownload() {
		((CacheApplication) context.getApplicationContext()).notifyCount = 0;
		notificationManager.cancelAll();
	}

	/** 下载新APK更新线程 */
	private class DownloadThread extends Thread {
		/**
		 * Works only when external storage is mounted; otherwise it cancels at once. mkdir creates
		 * only the last folder level.
		 */
		@Override
		public void run() {
			HttpURLConnection con = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 判断SD卡是否已挂载
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					downloadDir = Environment.getExternalStorageDirectory() + "/download/";
					File fileDir = new File(downloadDir);
					if (!fileDir.exists()) {
						fileDir.mkdir();
					}
					URL url = new URL(updateInfo.get("versionUrl").toString());
					// 创建连接
					con = (HttpURLConnection) url.openConnection();
					con.connect();
					// 获取文件大小
					int length = con.getContentLength();
					// 创建输入流
					is = con.getInputStream();
					// 创建文件
					File file = getApkFile();
					// A rejected file name stops before anything is written.
					if (file == null) {
						is.close();
						cancelDownload();
						return;
					}
					fos = new FileOutputStream(file);
					// 读取的总字节数
					int total = 0;
					// 当前读取的字节数
					int len;
					// 每次读取字节的数组
					byte[] buffer = new byte[1024];
					// Holds the last percent reported, so a message is sent only when the whole
					// percent changes. With a 1,000,000-byte file, 1 percent is 10,000 bytes,
					// about ten 1024-byte reads.
					int updatePro = 0;
					// 将获取的数据写到指定文件中
					do {
						// read returns -1 at end of stream. That path sends a final progress
						// message and the install message, then leaves before writing.
						len = is.read(buffer);
						total += len;
						// 获取当前下载进度
						progress = (int) (((float) total / length) * 100);
						// 实时更新进度条进度
						if ((progress != updatePro) || (progress == 100) || (len <= 0)) {
							updatePro = progress;
							// 更新进度
							handler.sendEmptyMessage(1);
							// 下载完成,点击安装
							if (len <= 0) {
								handler.sendEmptyMessage(2);
								break;
							}
						}
						// 写入文件
						fos.write(buffer, 0, len);
					} while (!stopDownload);
					// 关闭流
					fos.close();
					is.close();
				} else {
					cancelDownload();
				}
			} catch (MalformedURLException e) {
				cancelDownload();
				e.printStackTrace();
			} catch (IOException e) {
				cancelDownload();
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (con != null) {
					con.disconnect();
				}
			}
		}
	}

	/**
	 * 检查更新
	 * 
	 * @param isPrompt
	 *            是否有提示
	 */
	public void checkUpdate(final boolean isPrompt) {
		// Requests the employer version record with this object as the request tag.
		ApiClient.get("v1/version/employer", this, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo resultVo) {
				// Any result code other than 200 ends here without a message, even when isPrompt
				// is true.
				if (resultVo.resultCode != 200) {
					return;
				}
				String result = resultVo.resultData;
				Gson gson = new Gson();
				updateInfo = gson.fromJson(result, Map.class);
				// Compares the server's versionNum with the installed versionCode held by
				// CacheApplication. The "already latest" toast appears only when isPrompt is set;
				// a silent check shows nothing.
				if (Integer.valueOf(updateInfo.get("versionNum").toString()) > CacheApplication.packageInfo.versionCode) {
					showUpdateDialog();
				} else if (isPrompt) {
					ToastUtil.getInstance().show("当前已是最新版本");
				}
			};

			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
			}
		}, null);
	}
}
