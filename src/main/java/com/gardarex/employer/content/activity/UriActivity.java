/*
 * Displays a web page in a WebView, taking the address and a title from the starting intent's
 * "url" and "title" extras. While the page loads, the header shows a loading label and the
 * progress bar. At 100 percent the bar hides and the title extra appears. Only http and https
 * links load inside the view, and back walks the page history before closing the screen.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UriActivity extends ThemeActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.imgv_back)
    private ImageView backView;
    @ViewInject(R.id.webVi_mycenter_aboutus)
    private WebView webView;
    @ViewInject(R.id.pb_web_view)
    private ProgressBar progressBar;
    private RelativeLayout titleLayout;

    /**
     * Only the back image id is handled; it takes the same path as the system back key.
     */
    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // step back through the page history before leaving the screen
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        // Fills the @ViewInject fields from the layout just set, so setContentView must come
        // first.
        ViewUtils.inject(this);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_about_bussness);
        setOnClickListeners(new View[]{backView});

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (!URLUtil.isNetworkUrl(url)) {
            url = "http://" + url;
        }
        final String title = intent.getStringExtra("title");

        final WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        //启用 DOM 存储 API
        webSetting.setDomStorageEnabled(true);
        // Honours a page's viewport meta tag width instead of the view's own width.
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 puts the loading label back and shows the bar, so the
                // title extra stays only once a load reaches 100.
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
                // Reports the failure with the WebView's description in a toast and does nothing
                // else.
                ToastUtil.getInstance().show("Oh no! " + description);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for a link without an http or https scheme stops the WebView from
                // loading it, and nothing here opens it elsewhere. http and https links return
                // false and load in place.
                return !URLUtil.isNetworkUrl(url);
            }
        });
        webView.loadUrl(url);
    }
}
