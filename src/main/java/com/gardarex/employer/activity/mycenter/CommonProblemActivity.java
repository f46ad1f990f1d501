/*
 * Static help screen whose content comes entirely from the activity_common_problem layout; its
 * only behaviour is the back button, which calls onBackPressed.
 */
package com.gardarex.employer.activity.mycenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CommonProblemActivity extends ThemeActivity {
	
	@ViewInject(value = R.id.imgv_back)
	private ImageView backButton;
	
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problem);
		ViewUtils.inject(this);
		
		// The title comes from a string resource here, whereas the sibling screens set theirs as
		// literal text.
		titleView.setText(R.string.title_activity_common_problem);
		setOnClickListeners(backButton);
	}

}
