/*
 * Connects the splash screen to a LoginRouter. start() passes the view's launch URI and user type
 * to the router and turns each callback into a screen action. onFinished shows progress.
 * onNavigate opens the guide page itself and drops this activity from ActivityStack, and hands any
 * other target to the view. onError hides progress, shows the message, opens the login screen and
 * drops this activity.
 */
package com.gardarex.employer.content.main.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.gardarex.employer.content.main.GuidePageActivity;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.main.splash.model.LoginRouter;
import com.gardarex.employer.content.main.splash.model.RouteContract;
import com.gardarex.employer.content.utils.ActivityStack;

import java.lang.ref.WeakReference;

public class SplashPresenter {

    /**
     * Held weakly so the presenter does not keep the splash activity reachable.
     */
    private WeakReference<FragmentActivity> activityRef;
    private RouteContract.Router router;
    private SplashView view;

    public SplashPresenter(FragmentActivity activity, SplashView view) {
        this.activityRef = new WeakReference<>(activity);
        this.router = new LoginRouter();
        this.view = view;
    }

    public void start() {
        // The router may answer after network calls, so these callbacks can arrive after start()
        // has returned.
        this.router.route(this.view.getIntentUri(), this.view.getUserType(), new RouteContract.Callback() {
            @Override
            public void onFinished() {
                SplashPresenter.this.view.showProgress();
            }

            @Override
            public void onNavigate(Class cls) {
                // The guide page is started here instead of through view.openActivity, and the
                // splash activity is then removed from the stack.
                if (cls == GuidePageActivity.class) {
                    ((FragmentActivity) SplashPresenter.this.activityRef.get()).startActivity(new Intent((Context) SplashPresenter.this.activityRef.get(), cls));
                    ActivityStack.getInstance().removeActivity((Activity) SplashPresenter.this.activityRef.get());
                    return;
                }
                SplashPresenter.this.view.openActivity(cls);
            }

            @Override
            public void onError(String str) {
                // Progress is hidden first because the router signals onFinished, which shows it,
                // before any credential check can fail.
                SplashPresenter.this.view.hideProgress();
                SplashPresenter.this.view.showToast(str);
                ((FragmentActivity) SplashPresenter.this.activityRef.get()).startActivity(new Intent((Context) SplashPresenter.this.activityRef.get(), LoginActivity.class));
                ActivityStack.getInstance().removeActivity((Activity) SplashPresenter.this.activityRef.get());
            }
        });
    }
}
