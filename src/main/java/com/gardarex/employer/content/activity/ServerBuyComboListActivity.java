/*
 * Shows the service combos that can be bought for the cached city in a pull-to-refresh list.
 * onCreate sets up the list and adapter, then startRefresh puts the list into its refreshing state
 * after a delay, which calls onPullDownToRefresh and so loadCombos. A successful reply replaces
 * the adapter's data, and every reply ends the refresh.
 */
package com.gardarex.employer.content.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.adapter.ServerBuyComboAdapter;
import com.gardarex.employer.content.bean.ServerBuycomboBean;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerBuyComboListActivity extends BaseConfigActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.imgv_back)
	ImageView imgv_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.listView)
	PullToRefreshListView listView;

	private ServerBuyComboAdapter adapter;

	/**
	 * Starts empty so the adapter has a list before the first load; each successful reply puts a
	 * newly parsed list here.
	 */
	private List<ServerBuycomboBean> combos = new ArrayList<>();

	private void loadCombos() {
		Map<String, String> params = new HashMap<>();
		params.put("cityName", CacheApplication.getInstance().address.cityName);
		ApiClient.getQueryWithTicketDialog("v1/companyBusinessPackage", this, params, true, new ApiCallback() {
			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
				// The spinner is ended on failure too, or the list would stay in its refreshing
				// state.
				listView.onRefreshComplete();
			}
			@Override
			public void requestSuccess(BaseResultVo result) {
				// A reply with a code other than 200 shows the server message and keeps the
				// current rows.
				if (result.resultCode != 200) {
					ToastUtil.getInstance().show(result.resultMessage);
				} else {
					combos = new Gson().fromJson(result.resultData, new TypeToken<List<ServerBuycomboBean>>() {
					}.getType());
					adapter.setCombos(combos);
				}
				listView.onRefreshComplete();
			}
		}, null);
	}

	public void startRefresh() {
		// Waits 500 ms, and first forces the mode back to PULL_FROM_START so that setRefreshing
		// runs the start-side refresh.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
					listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				listView.setRefreshing();
			}
		}, 500);
	}

	@OnClick(R.id.imgv_back)
	public void onClick() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_layout);
		ButterKnife.bind(this);
		
		tv_title.setText("\u8425\u9500\u5229\u5668\u8d2d\u4e70");

		// Only pulling from the start is enabled, so onPullUpToRefresh is never reached.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The transparent selector removes the highlight on a pressed row.
		listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnRefreshListener(this);
		adapter = new ServerBuyComboAdapter(this, combos);
		listView.setAdapter(adapter);

		startRefresh();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadCombos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
