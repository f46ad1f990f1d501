/*
 * Shows notice groups as pages in a RecyclerView, driven by a custom LayoutManager. initData
 * starts the load through NoticePresenter. showNotices then swaps in the list and selects group 0,
 * and each page change reselects the group for that index. A floating menu and two item rows give
 * a phone-call action and a way to open MyNoticeListActivity.
 */
package com.gardarex.enotice.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.enotice.iview.NoticeView2;
import com.gardarex.enotice.presenter.NoticePresenter;
import com.gardarex.enotice.ui.adapter.NoticeBannerAdapter;
import com.gardarex.enotice.view.LayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends BasePresenterActivity<NoticePresenter> implements NoticeView2 {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.menu_red)
	FloatingActionMenu menu_red;


	private NoticeBannerAdapter adapter;
	/**
	 * Starts empty rather than null, so selectGroup before loading is a harmless no-op.
	 */
	private List<List<Drawable>> notices = new ArrayList<>();
	private LayoutManager layoutManager;
	private int position = 0;
	/**
	 * Stays null until notices arrive, then tracks the group of the current page.
	 */
	private List<Drawable> currentGroup;

	/**
	 * Leaves currentGroup as it was when the index is out of range. For example, with 3 groups,
	 * position 3 returns at once.
	 */
	private void selectGroup(int position) {
		// the loaded list may be missing or shorter than the requested position
		if (notices == null || position >= notices.size()) {
			return;
		}
		currentGroup = notices.get(position);
	}

	@Override
	protected int getLayoutId(Bundle bundle) {
		return R.layout.activity_e_notice_maintab;
	}

	@Override
	protected boolean isPresenterRequired() {
		// Runs when the base class asks for a presenter, so tv_title must already be bound here.
		tv_title.setText("this is title");
		presenter = new NoticePresenter(this, this);
		return true;
	}

	@Override
	protected void initData() {
		adapter = new NoticeBannerAdapter(R.layout.item_allnotice_pager);
		layoutManager = new LayoutManager(this, LinearLayout.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// The adapter is attached before loading starts, so showNotices can hand it the data.
		presenter.loadNotices();

		layoutManager.setOnPageListener(new LayoutManager.OnPageListener() {
			@Override
			public void onInitComplete() {

			}

			@Override
			public void onPageSelected(int position, boolean isLastPage) {
				// Both the field and the group follow the page the layout manager reports.
				MainTabActivity.this.position = position;
				selectGroup(MainTabActivity.this.position);
				ToastUtil.getInstance().showLong("position:" + position + "," + (isLastPage ? "最后一个" : "不是最后一个"));
			}

			@Override
			public void onPageRelease(boolean b, int i) {

			}
		});

		menu_red.setClosedOnTouchOutside(true);
		menu_red.showMenuButton(true);
		menu_red.setOnMenuButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu_red.isOpened();
				// Opens a closed menu or closes an open one, with animation.
				menu_red.toggle(true);
			}
		});
	}

	@Override
	public void showNotices(List<List<Drawable>> notices) {
		ToastUtil.getInstance().showLong("加载完成");
		// The adapter gets the same list reference, so the field and adapter data stay in step.
		this.notices = notices;
		adapter.setNewData(this.notices);
		// A new data set always starts back at the first page.
		position = 0;
		selectGroup(position);
	}

	@Override
	public void showLoading() {
		ToastUtil.getInstance().showLong("开始加载数据");
	}

	@OnClick({R.id.ll_item2, R.id.ll_item3})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_item2:
				PhoneUtils2.call("13000000000", MainTabActivity.this);
				break;
			case R.id.ll_item3:
				openActivity2(MyNoticeListActivity.class);
				break;
		}
	}
}
