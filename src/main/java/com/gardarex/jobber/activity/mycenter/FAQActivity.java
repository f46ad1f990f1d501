/*
 * Shows a frequently asked questions page in a WebView, with a back button that finishes the
 * activity. onCreate injects the views, registers the back listener, turns on JavaScript and then
 * loads a fixed page address.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 常见问题
 */
public class FAQActivity extends ThemeActivity {

	@ViewInject(R.id.imgBtn_mycenter_faq_back)
	private ImageButton backButton;

	@ViewInject(R.id.webVi_mycenter_faq)
	private WebView webView;

	@Override
	public void onViewClick(int id) {

		switch (id) {

		case R.id.imgBtn_mycenter_faq_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_mycenter_faq);

		ViewUtils.inject(this);

		setOnClickListeners(backButton);

		WebSettings settings = webView.getSettings();
		// JavaScript is turned on before loadUrl so that scripts on the page run from its first
		// load.
		settings.setJavaScriptEnabled(true);

		webView.loadUrl("http://app.homeservice.example/mycenter/faq.html");
	}


}
