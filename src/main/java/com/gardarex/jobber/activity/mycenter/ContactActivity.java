/*
 * Shows a contact screen: the back button closes it, the website text opens a fixed web address
 * through an app chooser, and the hotline text hands a fixed number to PhoneUtils2.dial. onCreate
 * injects the annotated views before it registers their click listeners, and onViewClick sends
 * each click to its action by view id.
 */
package com.gardarex.jobber.activity.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 联系我们
 */
public class ContactActivity extends ThemeActivity {

	@ViewInject(R.id.imgBtn_mycenter_contact_back)
	private ImageButton backButton;

	@ViewInject(R.id.tv_mycenter_contact_6)
	private TextView websiteTextView;

	@ViewInject(R.id.tv_mycenter_contact_8)
	private TextView hotlineTextView;

	@Override
	public void onViewClick(int id) {

		switch (id) {

		case R.id.imgBtn_mycenter_contact_back:
			finish();
			break;

		case R.id.tv_mycenter_contact_6:
			/* 打开浏览器 */
			Intent webIntent = new Intent(Intent.ACTION_VIEW);
			webIntent.setData(Uri.parse("http://www.company.example"));
			// A chooser with a null title makes the user pick which app opens the page, instead of
			// going straight to a default handler.
			startActivity(Intent.createChooser(webIntent, null));
			break;

		case R.id.tv_mycenter_contact_8:
			/* 拨打电话 */
			PhoneUtils2.dial("4000000000", this);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_mycenter_contact);

		// Injection has to follow setContentView so the annotated fields can find their views;
		// otherwise setOnClickListeners below would get unset fields.
		ViewUtils.inject(this);

		setOnClickListeners(backButton, websiteTextView, hotlineTextView);
	}
}
