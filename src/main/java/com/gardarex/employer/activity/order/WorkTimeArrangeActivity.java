/*
 * Shows a titled screen whose body is a ChoiseProjectFragment added into
 * lv_work_time_arrange_space, and handles the back arrow itself. The Jobber received as the
 * "jobber" extra is passed to the fragment as its arguments, with its service start and end times
 * blanked.
 */
package com.gardarex.employer.activity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.fragment.jobber.ChoiseProjectFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 工作时间安排
 */
public class WorkTimeArrangeActivity extends BaseConfigActivity {

	@ViewInject(R.id.imgv_back)
	private ImageView backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_time_arrange);
		ViewUtils.inject(this);
		titleView.setText("工作时间安排");
		backButton.setOnClickListener(new android.view.View.OnClickListener() {// onclick事件
					public void onClick(View v) {
						onBackPressed();
					}
				});
		// commit only schedules the transaction, so the arguments set a few lines below are in
		// place by the time the fragment is created.
		ChoiseProjectFragment projectFragment = new ChoiseProjectFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.lv_work_time_arrange_space, projectFragment);// 用add（）来添加Fragment对象
		ft.commit();// 提交事务
		// Requires the "jobber" extra; SelectServiceTimeActivity sends it when its work-time
		// button is tapped.
		Jobber jobber = (Jobber) getIntent().getSerializableExtra("jobber");
		jobber.serviceStartTime = "";
		jobber.serviceEndTime = "";
		Bundle data = new Bundle();
		data.putSerializable("jobber", jobber);
		projectFragment.setArguments(data);
	}

}
