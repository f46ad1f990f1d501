/*
 * MVP base fragment. onCreateView inflates the layout returned by getLayoutId, binds views with
 * ButterKnife, and asks needsPresenter. When needsPresenter answers true, mPresenter must already
 * be set or an exception is thrown before initViews is called. The ButterKnife binding is released
 * in onDestroy.
 */
package com.gardarex.employer.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardarex.employer.content.mvp.BasePresenter;

/**
 * MVP fragment 基类
 * 
 */

public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment {

    /**
     * Must be assigned before onCreateView runs its presenter check, for example in onCreate or
     * inside getLayoutId, which is called first.
     */
    protected P mPresenter;

    private View rootView;

    private Unbinder unbinder;

    /**
     * 是否需要presenter
     */
    protected boolean needsPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        needsPresenter = needsPresenter();
        checkPresenter();
        initViews();
        return rootView;
    }

    /**
     * Throws IllegalStateException only when a presenter is required and mPresenter is still null;
     * when needsPresenter is false, a null presenter is allowed.
     */
    private void checkPresenter() {
        if (this.needsPresenter && this.mPresenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
    }

    /**
     * 获取布局id
     *
     * @param inflater
     * @param container
     * @return
     */
    protected abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    /**
     * 是否需要presenter
     */
    protected abstract boolean needsPresenter();

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
