/*
 * Holds one ToastUtil instance and one shared Toast, created lazily from the application context
 * on first access. show and showLong reuse that Toast, setting its text, duration and centered
 * gravity before showing it, so successive messages update the same toast.
 */
package com.gardarex.employer.content.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.gardarex.employer.base.application.MyApplication;

/**
 * Toast处理
 */
public class ToastUtil {

    private static ToastUtil instance;

    private static Toast toast;

    public static ToastUtil getInstance() {
        return getInstanceWithContext(MyApplication.getAppContext());
    }

    @SuppressLint("ShowToast")
    public static ToastUtil getInstanceWithContext(Context context) {
        // Double-checked creation builds the instance at most once even when first called from
        // several threads.
        if (instance == null) {

            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        // The context is used only when the shared toast is first made; a context passed to later
        // calls is ignored.
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    toast = Toast.makeText(context, "",Toast.LENGTH_SHORT);
                }
            }
        }

        return instance;
    }

    /**
     * 短时间显示吐丝
     * @param content 吐丝内容
     */
    public void show(String content) {
        // toast is always set at this point, because instances are obtained only through the
        // getInstance methods, which create it.
        toast.setText(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 长时间显示吐丝
     *
     * @param content 吐丝内容
     */
    public void showLong(String content) {
        toast.setText(content);
        toast.setDuration( Toast.LENGTH_LONG );
        toast.setGravity( Gravity.CENTER, 0, 0 );
        toast.show();
    }
}
