/*
 * Contact screen with two tappable entries: one opens a fixed website through an app chooser, and
 * the other dials a fixed service number through PhoneUtils2.dial. The colour of the title bar is
 * chosen from the stored userLoginType.
 */
package com.gardarex.employer.activity.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ContactActivity extends ThemeActivity {
	@ViewInject(value = R.id.rl_title_mycenter_contact_title)
	private RelativeLayout titleBar;
	
	@ViewInject(value = R.id.imgv_back)
	private ImageView backButton;
	
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(value = R.id.tv_mycenter_contact_website)
	private TextView websiteView;
	
	@ViewInject(value = R.id.tv_mycenter_contact_phone)
	private TextView phoneView;

	@Override
	public void onViewClick(int viewId) {
		switch (viewId) {
		case R.id.imgv_back:
			this.onBackPressed();
			break;
		case R.id.tv_mycenter_contact_website:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.homeservice.example"));
			// Passing a null title still shows the chooser, letting the user pick which app
			// handles the web link.
			startActivity(Intent.createChooser(intent,  null));
			break;
		case R.id.tv_mycenter_contact_phone:
			PhoneUtils2.dial("4000000000", this);
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycenter_contact);
		ViewUtils.inject(this);
		
		titleView.setText("联系客服");
		
		setOnClickListeners(backButton, websiteView, phoneView);
		
		// 4.4以下设置标题栏边距
		if (android.os.Build.VERSION.SDK_INT < 19) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_title_mycenter_contact_title);
			rl.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		}
		
		// 1 is passed as the default, and the stored value must be an Integer for this cast to
		// succeed. 1 selects main_title_color2, 2 selects main_title_color, and any other value
		// keeps the layout's own background.
		switch((Integer)SPUtil.get(this,"userLoginType",1)){
			case 1:
				titleBar.setBackgroundResource(R.color.main_title_color2);
			break;
			case 2:
				titleBar.setBackgroundResource(R.color.main_title_color);
			break;
		}
		
	}
}
