/*
 * Screen for publishing a notice. It sets its layout and title and runs without a presenter,
 * because isPresenterRequired returns false.
 */
package com.gardarex.enotice.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;

public class NoticeMySendActivity extends BasePresenterActivity {
	@BindView(R.id.tv_title)
	TextView tv_title;

	@Override
	protected int getLayoutId(Bundle bundle) {
		return R.layout.activity_e_notice_send;
	}

	@Override
	protected boolean isPresenterRequired() {
		tv_title.setText("发布公告");
		return false;
	}

	@Override
	protected void initData() {

	}
}
