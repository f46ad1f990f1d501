/*
 * Adds crash handling to startup by installing CrashHandler after the parent onCreate.
 */
package com.gardarex.employer.base.application;

import com.gardarex.employer.content.utils.CrashHandler;

/**
 * 配置Application：安装崩溃处理
 */
public class ConfigApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
    }
}
