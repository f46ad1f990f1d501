/*
 * Same web page screen as HtmlActivity on the same layout, except that the url extra is loaded as
 * a complete address and the page cache is bypassed.
 */
package com.gardarex.employer.activity.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HtmlActivity2 extends ThemeActivity {
	
	@ViewInject(value = R.id.imgv_back)
	private ImageView backButton;
	
	@ViewInject(value = R.id.webVi_mycenter_aboutus)
	private WebView webView;
	
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;

	@Override
	public void onViewClick(int viewId) {
		switch (viewId) {
		case R.id.imgv_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		ViewUtils.inject(this);
		
		setOnClickListeners(backButton);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		titleView.setText(title);
		// LOAD_NO_CACHE makes the WebView fetch from the network instead of reusing cached copies,
		// so each visit shows the server's current content.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		// Unlike HtmlActivity, no base is prepended here, so callers must pass a full address
		// including its scheme.
		webView.loadUrl(url);
	}
}
