/*
 * Pages a company's orders from "v1/userIntentionOrder/company", 100 per page, with no status
 * parameter, into a pull-to-refresh list. The list is looked up from rootView instead of injected,
 * and only pulling from the start is enabled, so loads come from autoRefresh and pull-downs.
 * Unlike the sibling lists, an error, an offline check or a non-200 reply leaves pageIndex as it
 * was.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardarex.jobber.adapter.list.UnreceivedOrderAdapter;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未接的订单
 */
public class ServerCompanyUnReceivedOrderFragment extends ThemeFragment
		implements OnRefreshListener2<ListView> {

	/**
	 * Assigned in onViewCreated from rootView and null until then.
	 */
	private PullToRefreshListView orderListView;
	private List<UserOrder> orders = new ArrayList<UserOrder>();
	private UnreceivedOrderAdapter orderAdapter;
	public int pageIndex = 1;
	/**
	 * Kept from onCreateView so that onViewCreated can look up the list inside it.
	 */
	private View rootView;

	/**
	 * Posting defers the refresh until after onViewCreated returns. Forcing PULL_FROM_START makes
	 * setRefreshing report a pull-down.
	 */
	public void autoRefresh() {
		/** customize the pull to refresh listview begin **/
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!orderListView.getCurrentMode()
						.equals(Mode.PULL_FROM_START)) {
					orderListView.setCurrentMode(Mode.PULL_FROM_START);
				}
				orderListView.setRefreshing();
			}
		});
		/** customize the pull to refresh listview end **/
	}

	/**
	 * 分页加载公司未接的订单
	 */
	public void loadOrders() {
		if (!DeviceInfoUtil.isNetworkConnected()) {
			// The completion is queued on the list's message queue, so it runs after the current
			// call, possibly a refresh callback, has returned.
			orderListView.post(new Runnable() {
				@Override
				public void run() {
					orderListView.onRefreshComplete();
				}
			});
			return;
		}
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("pageNo", pageIndex + "");
		parameterMap.put("pageSize", "100");
		ApiClient.getQueryWithTicketDialog("v1/userIntentionOrder/company", this,
				parameterMap, true, new ApiCallback() {
					@Override
					public void requestError(VolleyError error) {
						// An error only ends the spinner and keeps the list and the page number.
						super.requestError(error);
						orderListView.onRefreshComplete();
					}

					@Override
					public void requestSuccess(BaseResultVo baseResultVo) {
						// A non-200 reply shows the server's message and keeps the list. It still
						// reaches the onRefreshComplete call below.
						if (baseResultVo.resultCode != 200) {
							ToastUtil.getInstance().show(
									baseResultVo.resultMessage);
						} else {
							List<UserOrder> subOrders = new ArrayList<UserOrder>();
							Gson gson = new Gson();
							// This replaces the empty list created above. Gson gives null for a
							// null or empty resultData.
							subOrders = gson.fromJson(baseResultVo.resultData,
									new TypeToken<List<UserOrder>>(){
									}.getType());
							// Page 1 replaces the list, or clears it when the page is empty.
							if (pageIndex == 1) {// 下拉刷新
								if (subOrders != null && subOrders.size() > 0) {
									orders = subOrders;
								} else {
									orders.clear();
								}
							} else {// 上拉加载
								// An empty later page rolls pageIndex back, so the next pull-up
								// asks for the same number again.
								if (subOrders != null && subOrders.size() > 0) {
									orders.addAll(subOrders);
								} else {
									/*
									 * 如果没有更多的服务了，则要恢复
									 * pageIndex--
									 */
									pageIndex--;
									ToastUtil.getInstance().show("没有更多订单了");
								}
							}
							// The current reference is passed because page 1 may have replaced the
							// list.
							orderAdapter.setOrders(orders);
						}
						orderListView.onRefreshComplete();
					}
				}, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.jobber_fragment_company_unreceived_order, container,
				false);
		return rootView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets to page 1 so the reply replaces the list.
		pageIndex = 1;
		loadOrders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no rows loaded, this asks for page 1 again instead of page 2.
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
		ViewUtils.inject(this, view);

		// rootView is the same view that is passed in here, kept from onCreateView.
		orderListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_fragment_company_unreceived_order);
		orderAdapter = new UnreceivedOrderAdapter(this, orders);
		orderListView.getRefreshableView().setAdapter(orderAdapter);
		// Only pull-down is enabled, so onPullUpToRefresh is not reached through gestures.
		orderListView.setMode(Mode.PULL_FROM_START);
		orderListView.getRefreshableView().setSelector(new ColorDrawable(0));
		orderListView.setOnRefreshListener(this);

		autoRefresh();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Shows the root view only while the fragment is the visible menu page. Before
		// onCreateView there is no view to change.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
}
