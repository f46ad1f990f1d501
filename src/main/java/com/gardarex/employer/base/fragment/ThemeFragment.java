/*
 * Base fragment that adds intent helpers, page-view analytics through MobclickAgent, and release
 * of a ButterKnife binding that subclasses assign.
 */
package com.gardarex.employer.base.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;

import com.gardarex.employer.content.utils.ActivityStack;
import com.umeng.analytics.MobclickAgent;

public abstract class ThemeFragment extends BaseFragment {
    /**
     * Public and not assigned here: subclasses store their binding in it so onDestroy can unbind
     * it; if it stays null, nothing is unbound.
     */
    public Unbinder unbinder;

    public void openActivity(Class pClass) {
        startActivity(createIntent(pClass));
    }

    /**
     * Uses getActivity() as the intent's context, so it needs the fragment to be attached.
     */
    public Intent createIntent(Class mClass) {
        return new Intent(getActivity(), mClass);
    }

    public void applyTheme() {
        ActivityStack.getInstance().removeActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every subclass reports the same page name, "MainScreen", so start and end events pair up
        // under that one name.
        MobclickAgent.onPageEnd("MainScreen"); // 统计页面，"MainScreen"为页面名称
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); // 统计页面，"MainScreen"为页面名称
    }


    @Override
    @SuppressLint("InlinedApi")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
