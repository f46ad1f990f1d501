/*
 * Gives the presenter the launch URI and user type, and opens activities.
 */
package com.gardarex.employer.content.main.splash;

import android.net.Uri;

import com.gardarex.employer.content.mvp.BaseView;

public interface SplashView extends BaseView {
    void openActivity(Class cls);

    public int getUserType();

    public Uri getIntentUri();
}
