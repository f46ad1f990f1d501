/*
 * Base for screens that route clicks by view id. setOnClickListeners installs this activity as the
 * listener, and onClick passes the view's id to onViewClick, which subclasses override. After the
 * parent's stack and screen setup, onCreate keeps CacheApplication and this context in fields and
 * fills the padding fields and contentHeight.
 */
package com.gardarex.employer.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.util.DensityUtil;

/**
 * 带标题栏内边距与点击分发的Activity基类：setOnClickListeners注册的控件点击后回调onViewClick
 */
public abstract class ThemeActivity extends BaseConfigActivity implements View.OnClickListener {

    /**
     * 标题栏内边距（API 19以下使用）
     */
    protected int titlePadding;
    protected int padding;
    protected int actionBarPadding;
    protected int paddingSize;
    protected int globalSpaceValue;
    protected int statusBarHeight;

    /**
     * 屏幕高度减去状态栏高度
     */
    protected int contentHeight;

    protected CacheApplication application;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = CacheApplication.getInstance();
        context = this;
        titlePadding = DensityUtil.dip2px(this, 8);
        padding = titlePadding;
        actionBarPadding = titlePadding;
        paddingSize = titlePadding;
        globalSpaceValue = titlePadding;
        statusBarHeight = titlePadding;
        // Looks up the platform status bar height by name; when it isn't found the id is 0 and
        // contentHeight stays equal to screenHeight.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        contentHeight = screenHeight - (resId > 0 ? getResources().getDimensionPixelSize(resId) : 0);
    }

    public void setOnClickListeners(View... views) {
        for (View view : views) {
            // Skips null entries, so a view missing from the layout doesn't stop the others from
            // being wired.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v.getId());
    }

    /**
     * 子类按控件id处理点击
     */
    public void onViewClick(int viewId) {
    }
}
