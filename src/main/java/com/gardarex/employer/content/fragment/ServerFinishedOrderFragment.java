/*
 * Pages orders with status "2" from "v1/userOrder", 100 per page, into a list that can be pulled
 * from either end. onViewCreated injects the views, binds the adapter over the shared orders list
 * and calls autoRefresh for the first pull-down. Each pull handler sets pageIndex before
 * loadOrders, and every reply or failure ends the spinner. A failure, an offline check, a non-200
 * code or an empty later page rolls a pull-up's page number back.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.jobber.adapter.order.ReceivedFinishedOrderAdapter;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已接的，已完成的订单
 */
public class ServerFinishedOrderFragment extends ThemeFragment implements OnItemClickListener,
		OnRefreshListener2<ListView> {

	/**
	 * Injected in onViewCreated and null before that.
	 */
	@ViewInject(R.id.lVi_received_order_finished)
	public PullToRefreshListView  finishedOrderListView;
	/**
	 * Shared with the adapter. Page-1 loads may replace the reference, so setOrders passes the
	 * current one after each success.
	 */
	private List<UserOrder>       orders       = new ArrayList<UserOrder>();
	private ReceivedFinishedOrderAdapter orderAdapter;
	/**
	 * Raised by pull-up, reset by pull-down, and rolled back by loadOrders on failure or an empty
	 * later page.
	 */
	public int              pageIndex    = 1;

	public boolean            pendingLoad = true;

	public void autoRefresh() {
		/** customize the pull to refresh listview begin **/
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				// After a pull-up the current mode can be PULL_FROM_END. Resetting it makes
				// setRefreshing act as a pull-down, which sets pageIndex to 1.
				if (!finishedOrderListView.getCurrentMode().equals(Mode.PULL_FROM_START)) {
					finishedOrderListView.setCurrentMode(Mode.PULL_FROM_START);
				}
				finishedOrderListView.setRefreshing();
			}
		});
		/** customize the pull to refresh listview end **/
	}

	/**
	 * 分页加载已完成（status 为 "2"）的订单
	 */
	public void loadOrders() {
		final Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("status", "2");
		parameterMap.put("pageNo", pageIndex + "");
		parameterMap.put("pageSize", "100");
		// When offline, the pull-up's increment is undone, for example from 2 back to 1, and the
		// spinner is stopped.
		if (!DeviceInfoUtil.isNetworkConnected()) {
			if (pageIndex > 1) {
				pageIndex--;
			}
			finishedOrderListView.onRefreshComplete();
			return;
		}
		ApiClient.getQueryWithTicketDialog("v1/userOrder", this,
				parameterMap, true, new ApiCallback(){
					@Override
					public void requestError(VolleyError error) {
						super.requestError(error);
						// A failed later page drops back one. Page 1 stays at 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						finishedOrderListView.onRefreshComplete();
					}

					@Override
					public void requestSuccess(BaseResultVo baseResultVo) {
						// A non-200 reply shows the server's message and keeps the list, then
						// still ends the refresh below.
						if (baseResultVo.resultCode != 200) {
							if (pageIndex > 1) {
								pageIndex--;
							}
							ToastUtil.getInstance()
									.show(baseResultVo.resultMessage);
						} else {
							Gson gson = new Gson();
							// Gson returns null for a null or empty resultData, and the checks
							// below treat that as an empty page.
							List<UserOrder> subOrders = gson.fromJson(baseResultVo.resultData,
									new TypeToken<List<UserOrder>>(){
									}.getType());
							// Page 1 replaces the whole list, or clears it when the page is empty.
							if (pageIndex == 1) {// 下拉刷新
								if (subOrders != null && subOrders.size() > 0) {
									orders = subOrders;
								} else {
									orders.clear();
								}
							} else {// 上拉加载
								// An empty later page means the end was passed. For example, 3
								// comes back empty and falls to 2, so the next pull-up asks for 3
								// again.
								if (subOrders != null && subOrders.size() > 0) {
									orders.addAll(subOrders);
								} else {
									/*
                                     * 如果没有更多的服务了，则要恢复 pageIndex--
                                     */
									pageIndex--;
									ToastUtil.getInstance().show("没有更多订单了");
								}
							}
							// The current reference is passed, since page 1 may have swapped it.
							orderAdapter.setOrders(orders);
						}
						finishedOrderListView.onRefreshComplete();
					}
				}, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.jobber_fragment_received_order_finished, container, false);

		return layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts at page 1, so the reply replaces the list.
		pageIndex = 1;
		loadOrders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With an empty list, a pull-up loads page 1 instead of page 2.
		if (orders.size() <= 0) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		loadOrders();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come before the annotated list is used below.
		com.lidroid.xutils.ViewUtils.inject(this, view);

		finishedOrderListView.setOnItemClickListener(this);
		orderAdapter = new ReceivedFinishedOrderAdapter(this, orders);
		finishedOrderListView.getRefreshableView().setAdapter(orderAdapter);
		finishedOrderListView.getRefreshableView().setOnItemClickListener(this);
		// BOTH enables pull-up paging as well as pull-down refresh.
		finishedOrderListView.setMode(Mode.BOTH);
		// A selector of color 0 is transparent, so rows show no press highlight.
		finishedOrderListView.getRefreshableView().setSelector(new ColorDrawable(0));
		finishedOrderListView.setOnRefreshListener(this);

		// Starts the first load through the pull-down path.
		autoRefresh();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The root view is hidden whenever the fragment is not the visible menu page. It is
		// skipped before the view exists.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
}
