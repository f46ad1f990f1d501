/*
 * Fixes the onCreate order for MVP screens: parent setup, then the layout, ButterKnife binding,
 * the presenter check and finally initData, so initData can use bound views.
 */
package com.gardarex.employer.base.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gardarex.employer.content.mvp.BasePresenter;

/**
 * MVP Activity基类：设置布局并绑定控件后创建presenter，再初始化数据
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseConfigActivity {

    /**
     * isPresenterRequired()返回true时必须在其中赋值
     */
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        ButterKnife.bind(this);
        // Only the isPresenterRequired() call runs before this check, so a screen that needs a
        // presenter must assign it there or onCreate throws.
        if (isPresenterRequired() && presenter == null) {
            throw new IllegalStateException("please init presenter in isPresenterRequired() method ");
        }
        initData();
    }

    protected abstract int getLayoutId(Bundle savedInstanceState);

    protected abstract boolean isPresenterRequired();

    protected abstract void initData();
}
