/*
 * A static order-reminder screen: onCreate inflates the layout and injects the back button, and
 * pressing it finishes the activity.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrderRemindActivity extends ThemeActivity {

	/** 关闭返回按钮 */
	@ViewInject(R.id.imgBtn_mycenter_orderremind_back) 
	private ImageButton backButton;
	
	
	@Override
	public void onViewClick(int viewId) {
		
		switch(viewId) {
		
		//关闭并返回
		case R.id.imgBtn_mycenter_orderremind_back:		
			this.finish();			
			break;
		
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jobber_activity_mycenter_orderremind);
		
		ViewUtils.inject(this);
		
		// Pads the title bar by titlePadding on API 19 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			RelativeLayout r = (RelativeLayout) this.findViewById(R.id.rv_mycenter_orderremind_title);
			r.setPadding(titlePadding,titlePadding,titlePadding,titlePadding);
		}

		// Registered after injection, because backButton is null before ViewUtils.inject.
		setOnClickListeners(backButton);
		
	}

}
