package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.ToastUtil;

//此为系统内置的浏览器
public class InsutancePayHtmlActivity extends BaseConfigActivity {
    @BindView(R.id.webVi_mycenter_aboutus)
    WebView webVi_mycenter_aboutus;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.pb_load)
    ProgressBar pb_load;
    @BindView(R.id.imgv_back)
    ImageView img_back;
    /**
     * Set in shouldOverrideUrlLoading when the return page is requested and never cleared, so
     * every later back press goes through paySuccess.
     */
    boolean paymentDone;
    @OnClick(R.id.imgv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                // After payment, back leads to the insurance page instead of the screen below.
                if(paymentDone)
                    paySuccess("");
                else
                    onBackPressed();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_html);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        tv_title.setText(title);
        WebSettings webSettings = webVi_mycenter_aboutus.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getTextSize();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Each page load goes to the network and skips the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSupportMultipleWindows(true);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        // Exposes this activity to page scripts as the global Android object; paySuccess is the
        // only method here marked as callable from JavaScript.
        webVi_mycenter_aboutus.addJavascriptInterface(this, "Android");
        webVi_mycenter_aboutus.setWebViewClient(webViewClient);
        webVi_mycenter_aboutus.loadUrl(url);
    }


    /**
     * Created as a field initialiser, so it already exists when onCreate registers it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_load.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pb_load.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pb_load.setVisibility(View.GONE);
            ToastUtil.getInstance().showLong("加载失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A weixin pay URL is opened with ACTION_VIEW. If no app can take it, a toast is
            // shown. Returning true stops the WebView from trying to load the scheme itself.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance().showLong("未安装微信");
                }
                return true;
            } else if (url.startsWith("alipays://platformapi/startApp?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.getInstance().showLong("未安装支付宝");
                }
                return true;
            } else {
                // Only records that the return page was reached; the WebView still loads it
                // through the default handling.
                if(url.contains("http://app.payreturn.example/")){
                    paymentDone = true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };

    @JavascriptInterface
    public void paySuccess(String payResult){
        // 带回 jobber：保单页已在栈中时复用它（onNewIntent），否则新建的保单页也能读到 jobber
        startActivity(createIntent(InsurancePersonalInfoActivity.class).putExtra("paySuccess", "支付成功")
                .putExtra("jobber", getIntent().getSerializableExtra("jobber"))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over, and only after payment; every other key falls through
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&paymentDone) {
            paySuccess("");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
