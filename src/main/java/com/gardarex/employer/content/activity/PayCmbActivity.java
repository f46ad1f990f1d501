/*
 * Runs a bank card payment in a WebView. It POSTs the intent's url extra as form field
 * jsonRequestData to the bank's netpay endpoint. Until loading finishes, the title reads as
 * loading and a progress bar shows the percentage; then the intent's title is shown. URL requests
 * go first to the return-page check, then to the bank SDK's CMBKeyboardFunc, then to default
 * WebView loading. Back steps through WebView history before closing the screen.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmb.pb.util.CMBKeyboardFunc;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 招行支付
 */
public class PayCmbActivity extends ThemeActivity {

    @ViewInject(R.id.imgv_back)
    private ImageView backImgView;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.pb_cmb_pay)
    private ProgressBar progressBar;
    @ViewInject(R.id.wv_cmb_pay)
    private WebView webView;
    private RelativeLayout actionBarLayout;

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Walks back through the WebView's history first and closes the screen only when there is none
     * left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmb_pay);
        ViewUtils.inject(this);
        actionBarLayout = (RelativeLayout) findViewById(R.id.include_action_bar);
        setOnClickListeners(new View[]{backImgView});

        Intent intent = this.getIntent();
        // This extra is not loaded as an address; it becomes the POST body below.
        final String url = intent.getStringExtra("url");
        final String title = intent.getStringExtra("title");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSaveFormData(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the intent title replaces the loading text. Any lower
                // value shows the loading text and moves the bar.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    titleView.setText(title);
                } else {
                    titleView.setText("加载中...");
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.getInstance().show("Oh no! " + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the payment return page closes this screen
                if (TextUtils.equals(url,"http://app.payreturn.example/1")) {
                    // Calls the superclass directly to skip the history-walking override above, so
                    // reaching the return page always closes the screen.
                    PayCmbActivity.super.onBackPressed();
                    return true;
                }
                // let the bank's SDK handle its own URL calls
                if (new CMBKeyboardFunc(PayCmbActivity.this).HandleUrlCall(webView, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        // Example: an extra of abc gives the body jsonRequestData=abc, sent without URL-encoding
        // the value.
        String postData = "jsonRequestData=" + url;
        webView.postUrl("https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay", postData.getBytes());

        // Below API 19 the action bar is padded by statusBarHeight on all four sides.
        if (Build.VERSION.SDK_INT < 19) {
            actionBarLayout.setPadding(statusBarHeight, statusBarHeight, statusBarHeight, statusBarHeight);
        }
        // The stored login type defaults to 1; only type 2 turns the action bar orange. The cast
        // expects the stored value to be an Integer.
        if ((Integer) SPUtil.get(this, "userLoginType", 1) == 2) {
            actionBarLayout.setBackgroundColor(getResources().getColor(R.color.orange));
        }

    }

}
