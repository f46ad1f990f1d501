package com.gardarex.employer.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.UUID;

/**
 * Device id and network state.
 */
public class DeviceInfoUtil {

    private static final String DEVICE_ID_KEY = "device_id";
    /** The id many devices of one old release share, so it identifies nothing. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * The device's ANDROID_ID; where there is none, an id generated once and kept in SPUtil.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id) && !BROKEN_ANDROID_ID.equals(id)) {
            return id;
        }
        String saved = (String) SPUtil.get(context, DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString().replace("-", "");
            SPUtil.put(context, DEVICE_ID_KEY, saved);
        }
        return saved;
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same check with the application context; false before the application has been created.
     */
    public static boolean isNetworkConnected() {
        return isNetworkConnected(MyApplication.getAppContext());
    }
}
