/*
 * Reports whether the app may draw overlay windows on MIUI devices, and opens the screen where the
 * user can grant that permission. isMiuiFloaAllowed is the entry point. It first runs getprop in a
 * subprocess to detect MIUI. Only on MIUI does it ask getAppOpMode for the app-op mode, which
 * checkOp reduces to a boolean. goIntent and gotoMiuiPermission open the MIUI permission editor
 * for this package, using the context given to the constructor.
 */
package com.gardarex.employer.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class SuspendUtil {

    private Context context;
    /**
     * Written only by the pre-API-19 branch of getAppOpMode, and reset to null when that lookup
     * throws.
     */
    private ApplicationInfo applicationInfo;

    public SuspendUtil(Context context) {
        this.context = context;
    }

    /**
     * Only MODE_ALLOWED gives true; MODE_IGNORED, the -1 failure code and any exception all give
     * false.
     */
    private boolean checkOp(Context context) {
        try {
            return getAppOpMode(context) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the first line getprop prints for the property. An IOException gives null, and so
     * does empty output, since readLine then returns null.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    private void gotoMiuiPermission() {
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ComponentName componentName = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        i.setComponent(componentName);
        i.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty property yields false.
     */
    public static boolean isMIUIRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Returns MODE_ALLOWED, MODE_IGNORED, or -1 when the mode cannot be determined.
     */
    private int getAppOpMode(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Object object = context.getSystemService(Context.APP_OPS_SERVICE);
                Class localClass = object.getClass();
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                // The method is found by reflection, so any lookup or invocation error lands in
                // the Throwable handler below and yields -1.
                Method method = localClass.getMethod("checkOp", arrayOfClass);
                Object[] arrayOfObject = new Object[3];
                // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                arrayOfObject[0] = 24;
                arrayOfObject[1] = Binder.getCallingUid();
                arrayOfObject[2] = context.getPackageName();
                int m = (Integer) method.invoke(object, arrayOfObject);
                // Every mode other than allowed is collapsed to ignored.
                if (m != AppOpsManager.MODE_ALLOWED) {
                    return AppOpsManager.MODE_IGNORED;
                }
                return AppOpsManager.MODE_ALLOWED;
            } catch (Throwable e) {
                return -1;
            }
        } else {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Below API 19 the top activity of the newest task is read first; a match with the
            // fixed package literal ends the check with -1.
            ComponentName cn = mActivityManager.getRunningTasks(1).get(0).topActivity;
            if (("你的app的包名").equalsIgnoreCase(cn.getPackageName())) {
                return -1;
            }
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                // Allowed only when that flag bit is clear in the app's flags; otherwise control
                // falls through to the final -1.
                if (applicationInfo != null && (applicationInfo.flags & 0x8000000) == 0) {
                    return AppOpsManager.MODE_ALLOWED;
                }
            } catch (Throwable e) {
                applicationInfo = null;
            }
        }

        return -1;

    }

    public void goIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The else-if covers every level below 9, so one target is always set: the MIUI editor on
        // API 9 and up, and the settings app-details screen on API 8 and below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // No exception is caught here, so a device without the target activity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }

    /**
     * 悬浮窗权限是否允许？（一些手机不需要，返回true）
     */
    public boolean isMiuiFloaAllowed() {
        if (isMIUIRom()) {
            return checkOp(context);
        } else {
            return true;
        }
    }
}
