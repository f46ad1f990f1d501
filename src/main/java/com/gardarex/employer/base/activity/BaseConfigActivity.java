/*
 * Shared base for the app's activities. onCreate pushes each instance onto ActivityStack, which
 * removeFromStack and CacheApplication's exit path rely on, and reads the screen size once into
 * fields used by subclasses and the keyboard listener. The intent helpers start activities by
 * class. hideKeyboard dismisses the soft input for the focused view. Permission results go to
 * PermissionDispatcher after the framework's own handling.
 */
package com.gardarex.employer.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.permission.PermissionDispatcher;

/**
 * Activity基类：入栈管理、屏幕尺寸、页面跳转、软键盘处理及运行时权限结果的转发
 */
public abstract class BaseConfigActivity extends AppCompatActivity {

    protected int screenWidth = 0;

    protected int screenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers every subclass instance here, which is what lets finishAll in
        // CacheApplication.exitApp close it.
        ActivityStack.getInstance().push(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Set once at creation; the keyboard listener's threshold is a quarter of this value.
        screenHeight = dm.heightPixels;
    }

    /**
     * 出栈并关闭当前页面
     */
    public void removeFromStack() {
        ActivityStack.getInstance().removeActivity(this);
    }

    public Intent createIntent(Class mClass) {
        return new Intent(this, mClass);
    }

    public void openActivity2(Class mClass) {
        startActivity(createIntent(mClass));
    }

    public void openActivityForResult(Class mClass, int requestCode) {
        startActivityForResult(createIntent(mClass), requestCode);
    }

    public ViewTreeObserver.OnGlobalLayoutListener createKeyboardPaddingListener(View root) {
        // With one argument, the same view is both measured and padded.
        return createKeyboardPaddingListener(root, root);
    }

    /**
     * 软键盘弹出时给content加上键盘高度的底部内边距，收起时去掉
     */
    public ViewTreeObserver.OnGlobalLayoutListener createKeyboardPaddingListener(final View root, final View content) {
        // The listener is only returned; the caller must add it to a ViewTreeObserver for it to
        // run.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Example: with screenHeight 1920 the threshold is 480. A visible bottom of 1100
                // gives 820, which is treated as a keyboard and used as padding; a bottom of 1776
                // gives 144, a system bar, so the padding is 0.
                int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
                int bottom = keyboardHeight > screenHeight / 4 ? keyboardHeight : 0;
                // setPadding causes another layout pass and so another call here; changing it only
                // on a difference ends that loop once the padding matches.
                if (content.getPaddingBottom() != bottom) {
                    content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottom);
                }
            }
        };
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDispatcher.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }
}
