/*
 * Lists the user's own notices. It creates a NoticePresenter for its view callbacks but starts no
 * load in initData, so those callbacks only show toasts. The send row opens NoticeMySendActivity.
 */
package com.gardarex.enotice.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.enotice.iview.NoticeView2;
import com.gardarex.enotice.presenter.NoticePresenter;

import java.util.List;

public class MyNoticeListActivity extends BasePresenterActivity<NoticePresenter> implements NoticeView2 {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.tv_title)
	TextView tv_title;

	@Override
	protected int getLayoutId(Bundle bundle) {
		return R.layout.activity_e_notice_my;
	}

	@Override
	protected boolean isPresenterRequired() {
		// Runs when the base class asks for a presenter, which needs tv_title already bound.
		tv_title.setText("this is title");
		presenter = new NoticePresenter(this, this);
		return true;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void showNotices(List<List<Drawable>> drawables) {
		ToastUtil.getInstance().showLong("加载完成");
	}

	@Override
	public void showLoading() {
		ToastUtil.getInstance().showLong("开始加载数据");
	}

	/**
	 * Only ll_send is bound to this handler, so the switch has a single case.
	 */
	@OnClick({R.id.ll_send})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_send:
				openActivity2(NoticeMySendActivity.class);
				break;
		}
	}
}
