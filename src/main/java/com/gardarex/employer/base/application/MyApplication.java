/*
 * Keeps a static application context and shows an order reminder popup drawn as a system-alert
 * window over whatever is on screen. showOrderRemindDialog first asks SuspendUtil whether the
 * overlay is allowed. If it is not, only a prompt leading to the permission page is shown;
 * otherwise the popup is built on the main looper. The popup's open button stores remind flags
 * through SPUtil, then starts ClientMainActivity or ServerMainActivity in a new task, chosen by
 * userType.
 */
package com.gardarex.employer.base.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.SuspendUtil;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.List;

import ren.solid.skinloader.base.SkinBaseApplication;

public class MyApplication extends SkinBaseApplication {

    /**
     * Set in onCreate, so getAppContext returns null if it is called before that has run.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * userType picks the screen opened from the popup, and orderRemindType is stored for that
     * screen to read; remindText is shown as given.
     */
    public void showOrderRemindDialog(final Context context, final String remindText, final String userType,
            final String orderRemindType) {
        final SuspendUtil suspendUtil = new SuspendUtil(context);
        // 判断是否有小米手机悬浮窗权限
        boolean isFlost = suspendUtil.isMiuiFloaAllowed();

        // Without the overlay the reminder itself is not shown: remindText is dropped and only the
        // permission prompt appears.
        if (!isFlost) {
            DialogUtil.suspendDialog(context, "提示", "请打开家小二悬浮窗权限，" + "否则将不能显示家小二系统提示框", "确定", "返回",
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            suspendUtil.goIntent();// 跳转到悬浮窗权限跳转页面
                            DialogUtil.suspendDialog.dismiss();
                        }
                    });
        } else {
            // Posting to the main looper keeps all dialog and view work on the UI thread, even
            // when this method is called from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    final Dialog dialog = new Dialog(context, R.style.dialog_bgTransparent);
                    // TYPE_SYSTEM_ALERT lets the dialog show without an activity window, which is
                    // why the overlay check gates this branch.
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.setCanceledOnTouchOutside(false);
                    // Window features must be requested before content is added, so this call
                    // comes before show() and setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                    dialog.getWindow().setContentView(R.layout.dialog_orderremind);

                    TextView tv_orderremind_remind = (TextView) dialog.findViewById(R.id.tv_orderremind_remind);
                    tv_orderremind_remind.setText(remindText);
                    Button btn_orderremind_cancel = (Button) dialog.findViewById(R.id.btn_orderremind_cancel);
                    Button btn_orderremind_open = (Button) dialog.findViewById(R.id.btn_orderremind_open);

                    btn_orderremind_cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                    btn_orderremind_open.setOnClickListener(new OnClickListener() {

                        // For the server screen, orderRemindType "0" sets UnReceived, "1" sets
                        // Received, and any other value sets neither; jobberOrderRemindType is
                        // stored in every server case.
                        void openTarget(Class<?> target) {
                            if (target == ClientMainActivity.class) {
                                SPUtil.put(context, "messageFlagMyOrder", true);
                                SPUtil.put(context, "employerOrderRemindType", orderRemindType);
                            } else if (target == ServerMainActivity.class) {
                                if (TextUtils.equals(orderRemindType, "0")) {
                                    SPUtil.put(context, "UnReceived", true);
                                } else if (TextUtils.equals(orderRemindType, "1")) {
                                    SPUtil.put(context, "Received", true);
                                }

                                SPUtil.put(context, "jobberOrderRemindType", orderRemindType);
                            }
                            Intent intent = new Intent(getBaseContext(), target);
                            // The launch uses the application's own context, not an activity, so
                            // Android requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onClick(View v) {
                            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            List<RunningTaskInfo> tasks = manager.getRunningTasks(1);
                            RunningTaskInfo taskInfo = tasks.get(0);
                            String shortClassName = taskInfo.topActivity.getClassName();
                            // Only an exact "1" opens ClientMainActivity; "0", "2" or null all
                            // open ServerMainActivity.
                            Class<?> target = "1".equals(userType) ? ClientMainActivity.class
                                    : ServerMainActivity.class;

                            openTarget(target);
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }
}
