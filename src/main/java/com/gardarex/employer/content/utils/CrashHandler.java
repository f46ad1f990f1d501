/*
 * Replaces the process-wide uncaught exception handler. init saves the previous handler and
 * installs this singleton. On a crash, uncaughtException gathers the app version and every Build
 * field, writes them with the stack traces to crash_log.txt under ImagePaths' root directory,
 * finishes all tracked activities and kills the process. init must run before any crash, because
 * handleException dereferences application. deviceInfo is one map shared across calls, so repeated
 * collection overwrites keys rather than adding duplicates.
 */
package com.gardarex.employer.content.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.gardarex.employer.base.application.ConfigApplication;
import com.gardarex.employer.content.utils.image.ImagePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常、错误捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler INSTANCE = new CrashHandler();

    private ConfigApplication application;

    private Map<String, String> deviceInfo = new HashMap<>();

    /**
     * Used only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 异常处理
     *
     * @return false表示使系统默认处理，true表示自己处理
     */
    private boolean handleException(Throwable exception) {
        // Only a null throwable returns false; for every non-null one this handler takes over and
        // the previous handler is skipped.
        if (exception == null) {
            return false;
        }

        // Starts a thread that prepares a Looper and then blocks in its message loop.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();

        collectDeviceInfo(application.getApplicationContext());

        saveCrashInfo(exception);

        return true;
    }

    private String saveCrashInfo(Throwable exception) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            buffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = exception;
        // Each link of the cause chain is printed in turn; printStackTrace already includes
        // "Caused by" sections, so nested causes appear in the text more than once.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        String result = writer.toString();
        buffer.append(result);

        try {
            // Without an SD card nothing is written, yet the file name is still returned.
            if (ImagePaths.isSdCardAvailable()) {
                // FileOutputStream opened without append, so each crash overwrites the previous
                // log.
                FileOutputStream outputStream = new FileOutputStream(ImagePaths.getRootDir() + File.separator + "crash_log.txt");
                try {
                    outputStream.write(buffer.toString().getBytes());
                } finally {
                    outputStream.close();
                }
            }
            return "crash_log.txt";
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException nex) {
            Log.e("CrashHandler", "an error occured when collect package info", nex);
        }
        // Every field is read with get(null), which works for the static fields of Build. A field
        // that throws, for example on a null value's toString, is logged and skipped, and the loop
        // moves on to the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    public void init(ConfigApplication ctx) {
        application = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Delegates only when handleException returns false and a previous handler exists;
        // otherwise it waits 500 ms, finishes tracked activities and ends the process.
        if (!handleException(exception) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        } else {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            ActivityStack.getInstance().finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            // Runs after killProcess as a second way to end the process.
            System.exit(0);
        }
    }
}
