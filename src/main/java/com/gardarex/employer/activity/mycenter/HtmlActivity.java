/*
 * Generic in-app web page: the caller's title extra becomes the header text, and the url extra is
 * loaded, with JavaScript enabled, as a path below the app's fixed site address.
 */
package com.gardarex.employer.activity.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HtmlActivity extends ThemeActivity {
	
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
		webView.getSettings().setJavaScriptEnabled(true);
		// The extra is a relative path joined to the base. If the extra is missing, string
		// concatenation inserts the text null into the address.
		webView.loadUrl("http://app.homeservice.example/" + url);
	}
}
