/*
 * Shows a login prompt through DialogUtil. Its confirm action cancels the prompt, calls finishAll
 * on ActivityStack and then opens the login screen from the given activity.
 */
package com.gardarex.employer.content.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.util.DialogUtil;

/**
 * 注释：登陆对话框
 */
public class LoginDialog {

    public static void showLoginDialog(final Activity activity) {
        DialogUtil.simpleLoginDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入登录页
                Intent intent = new Intent(activity, LoginActivity.class);
                DialogUtil.loginDialog.cancel();
                ActivityStack.getInstance().finishAll();
                activity.startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
