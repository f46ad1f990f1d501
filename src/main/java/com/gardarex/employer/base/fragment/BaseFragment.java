/*
 * Base for the app's fragments. On creation it records the screen size in pixels, an 8dp padding
 * and a capped content width, and it hands runtime permission results to PermissionDispatcher.
 */
package com.gardarex.employer.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.gardarex.employer.permission.PermissionDispatcher;
import com.gardarex.employer.util.DensityUtil;

import ren.solid.skinloader.base.SkinBaseFragment;

/**
 * Fragment基类，封装了通用功能及方法：包括手机屏幕尺寸、运行时权限结果的转发等
 */
public abstract class BaseFragment extends SkinBaseFragment {

    /**
     * 手机屏幕的宽
     */
    protected int screenWidth = 0;

    /**
     * 手机屏幕的高
     */
    protected int screenHeight = 0;

    /**
     * 手机屏幕密度
     */
    protected float ratio = 0.0f;

    /**
     * padding
     */
    public int paddingPx;

    /**
     * 最大宽度，不超过900px
     */
    public int maxWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 8dp converted to pixels for this device's density.
        paddingPx = DensityUtil.dip2px(getActivity(), 8);

        // 获取并存储手持的屏幕信息，宽度高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Worked example: a 1080px-wide screen gives 1080 / 1.2 = 900; a 1440px screen gives 1200,
        // which is capped to 900; a 720px screen gives 600, which is kept.
        maxWidth = (int) (screenWidth / 1.2);
        maxWidth = maxWidth <= 900 ? maxWidth : 900;

    }

    /**
     * 将运行时权限相关的结果转发给PermissionDispatcher
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Every subclass's permission callbacks pass through here, with this fragment as the
        // target.
        PermissionDispatcher.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

}
