/*
 * Shows the splash link in a WebView, titled from the intent's extras. Pressing the back image or
 * the back key leaves through SplashPresenter.start(). onCreate binds the views, loads the page
 * and keeps the optional launch URI, which the presenter can read through getIntentUri(). The
 * other SplashView methods behave like SplashActivity's: user type from preferences, the progress
 * dialog, toasts, and opening SelectClientOrServerActivity1.
 */
package com.gardarex.employer.content.main.splash.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.main.splash.SplashPresenter;
import com.gardarex.employer.content.main.splash.SplashView;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.SPUtil;

public class SplashWebActivity extends BaseConfigActivity implements SplashView {

    @BindView(R.id.pb_web_view)
    ProgressBar progressBar;
    @BindView(R.id.webVi_mycenter_aboutus)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private SplashPresenter presenter = new SplashPresenter(this, this);
    /**
     * Null unless the starting intent carried a "uri" extra.
     */
    private Uri launchUri;

    @Override
    public int getUserType() {
        return (int) SPUtil.get(CacheApplication.getContext(), "userLoginType", 1);
    }

    @Override
    public void openActivity(Class mClass) {
        hideProgress();
        final Intent intent = new Intent();
        intent.setClass(this, SelectClientOrServerActivity1.class);
        intent.putExtra("isLoginActivityInto", true);
        startActivity(intent);
        removeFromStack();
    }

    @Override
    public Uri getIntentUri() {
        return launchUri;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }


    @Override
    public void showProgress() {
        ProgressDialogManager.getInstance().showLoading(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialogManager.getInstance().dismissDialog();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        url = URLUtil.isNetworkUrl(url) ? url : "http://" + url;
        final String title = intent.getStringExtra("title");

        WebSettings webSettings = webView.getSettings();
        //设置支持脚本
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        //设置是否显示放大按钮
        webSettings.setDisplayZoomControls(false);
        //设置支持DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置是否使用宽视角
        webSettings.setUseWideViewPort(true);
        //设置是否开启缓存
        webSettings.setAppCacheEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the header shows a loading text and the bar tracks progress. At 100
                // the bar hides and the title extra is shown.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    tv_title.setText(title);
                } else {
                    tv_title.setText("加载中...");
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error only shows a toast with the WebView's description.
                ToastUtil.getInstance().show("Oh no! " + description);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            // Returning true for any URL that is not http or https keeps the WebView from loading
            // it. http and https links open inside this view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候本地控制网页跳转，false的时候由系统控制网页跳转
                return !URLUtil.isNetworkUrl(url);
            }
        });
        webView.loadUrl(url);
    }

    @OnClick(R.id.imgv_back)
    public void onClick() {
        // The back image leaves through the presenter rather than finishing the activity.
        presenter.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);

        loadWebPage();

        // Read after the page starts loading. The presenter only needs it once the user leaves.
        if (getIntent().hasExtra("uri")) {
            launchUri = getIntent().getParcelableExtra("uri");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key routes to presenter.start(). Returning true consumes every key press, not
        // only back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                presenter.start();
                break;
        }
        return true;
    }

}
