/*
 * Checks runtime permissions and asks the user for location access. isPermissionGranted treats
 * every permission as granted below API 23 and otherwise picks a check based on the app's target
 * SDK, which getTargetSdkVersion reads. openLocationGranted uses that check, and only when
 * location is missing on API 23 or above it shows a confirm dialog whose confirm button starts the
 * system request. The Context passed to the constructor is kept for all checks.
 */
package com.gardarex.employer.util.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;

import com.gardarex.employer.util.DialogUtil;

/**
 * 权限检查工具类
 */
public class PermissionUtil {

    private Context context;

    int mAndroidVersion = Build.VERSION.SDK_INT;

    public PermissionUtil(Context context) {
        this.context = context;
    }

    /**
     * Reads targetSdkVersion from the package manager and returns 0 if the package lookup fails,
     * which sends isPermissionGranted into the PermissionChecker branch.
     */
    private int getTargetSdkVersion() {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    @SuppressLint("NewApi")
    public boolean isPermissionGranted(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Apps targeting 23 or higher use Context.checkSelfPermission, and lower targets go
            // through the support library's PermissionChecker instead.
            return getTargetSdkVersion() >= 23 ?
                    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED :
                    PermissionChecker.checkSelfPermission(context, permission)
                            == PermissionChecker.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * 申请定位功能
     */
    public void openLocationGranted(Activity activity) {
        // 判断是否有定位权限
        boolean isGranted = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!isGranted) {
            // 动态申请定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //没有权限则弹窗申请权限
                DialogUtil.simpleMsgCancelConfirmDialog(activity, "提示",
                        "为保证示例平台正常运行，必须获取您的位置才能为您服务！！！", "开启", "返回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both listeners expect the clicked view's tag to hold the owning
                                // Dialog; a null tag makes cancel() throw a NullPointerException.
                                Dialog dialog = (Dialog) v.getTag();
                                dialog.cancel();
                                // Request code 1 identifies this request when the result arrives
                                // in the activity's onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog = (Dialog) v.getTag();
                                // Going back only closes the dialog, leaves the permission
                                // ungranted and requests nothing.
                                dialog.cancel();
                            }
                        });
            }
        }

    }
}
