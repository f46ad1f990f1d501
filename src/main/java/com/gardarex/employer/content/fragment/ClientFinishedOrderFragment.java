/*
 * Lists the user's orders with status "2" from v1/userOrder in a pull-to-refresh list, one page at
 * a time, and starts a new order with the jobber of a chosen order. Pulling down reloads page one
 * and pulling up asks for the next page. Both go through loadOrders, whose callback replaces or
 * extends the orders list and hands it to the adapter. loadJobber fetches the jobber for an order
 * and fills in its price text. When a complete address is saved in preferences, it opens
 * SendOrderShopActivity at once; otherwise it fetches the address list, and onAddressList picks
 * between that screen and AddressAddActivity. Every resume starts a fresh pull-down load.
 */
package com.gardarex.employer.content.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.order.AddressAddActivity;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.adapter.order.ReceivedFinishedOrderAdapter;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.myinterface.AddressListCallback;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientFinishedOrderFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AddressListCallback
{

	@BindView(R.id.lVi_received_order_finished)
	PullToRefreshListView lVi_received_order;

	private View rootView;
	/**
	 * Backing list of the adapter. loadOrders may swap it for a newly parsed list on page one, so
	 * the adapter is given the current reference after each load.
	 */
	private List<UserOrder> orders = new ArrayList<>();
	public ReceivedFinishedOrderAdapter adapter;
	/**
	 * This is the page last requested. A failed or empty later page rolls it back, so the next
	 * pull-up asks for that same page again.
	 */
	public int pageNo = 1;// 页码，从1开始
	/**
	 * Set by loadJobber and read later by onAddressList, which does nothing while it is still
	 * null.
	 */
	public Jobber jobber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The view and its bindings are made only on the first call; later calls reuse the cached
		// rootView along with its list state.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_received_order_finished, container, false);
			initViews();
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootviews已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initViews()
	{
		// Stores the ButterKnife binding in the inherited unbinder field.
		unbinder = ButterKnife.bind(this, rootView);
		adapter = new ReceivedFinishedOrderAdapter(this, orders);
		lVi_received_order.getRefreshableView().setAdapter(adapter);
		// BOTH turns on pull-down (reload page one) and pull-up (next page) for the same list.
		lVi_received_order.setMode(PullToRefreshBase.Mode.BOTH);
		lVi_received_order.setOnRefreshListener(this);
		// A transparent selector hides the default press highlight on rows.
		lVi_received_order.getRefreshableView().setSelector(new ColorDrawable(0));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		pageNo = 1;
		loadOrders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// With nothing loaded yet, a pull-up acts as a first load instead of skipping to page two.
		if (orders.size() <= 0)
		{
			pageNo = 1;
		} else
		{
			pageNo++;
		}
		loadOrders();
	}

	private void loadOrders()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "2");
		map.put("pageNo", pageNo + "");
		// Asks for up to 100 orders with status "2" on the page held in pageNo.
		map.put("pageSize", "100");
		ApiClient.getQueryWithTicketDialog("v1/userOrder", this, map, true, new ApiCallback()
		{
			@Override
			public void requestError(VolleyError volleyError)
			{
				super.requestError(volleyError);
				// Undoes the page advance of a failed pull-up, so the next pull-up asks for the
				// same page again. For example, if page 3 fails, pageNo goes back to 2. Page one
				// is never pushed below 1.
				if (pageNo > 1)
				{
					pageNo--;
				}
				lVi_received_order.onRefreshComplete();
			}

			@Override
			public void requestSuccess(BaseResultVo baseResultVo)
			{
				if (baseResultVo.resultCode == 200)
				{
					List<UserOrder> orders = new Gson().fromJson(baseResultVo.resultData, new TypeToken<List<UserOrder>>()
					{
					}.getType());
					// Page one replaces the whole list, and a null or empty page one clears it.
					if (pageNo == 1)
					{
						if (orders != null && orders.size() > 0)
						{
							ClientFinishedOrderFragment.this.orders = orders;
						} else
						{
							ClientFinishedOrderFragment.this.orders.clear();
						}
					} else
					{
						if (orders != null && orders.size() > 0)
						{
							ClientFinishedOrderFragment.this.orders.addAll(orders);
						} else
						{
							// An empty later page means the end was reached. pageNo steps back so
							// the next pull-up retries that page, and a toast says there are no
							// more orders.
							pageNo--;
							ToastUtil.getInstance().show("没有更多订单了");
						}
					}
					adapter.setOrders(ClientFinishedOrderFragment.this.orders);
				} else if (baseResultVo.resultCode != 401)
				{
					// Any code other than 200 and 401 shows the server's message; 401 shows
					// nothing here.
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
				// Runs for every result code, so the refresh indicator always stops.
				lVi_received_order.onRefreshComplete();
			}
		}, null);
	}

	/**
	 * Fetches the jobber attached to orderId while showing a loading dialog. The dialog is also
	 * passed to ApiClient and is dismissed on success.
	 */
	public void loadJobber(String orderId)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("userOrderId", orderId);
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(getActivity());
		ApiClient.getQueryWithTicketDialog("v1/jobber/byOrder", this, map, true, new ApiCallback()
		{
			@Override
			public void requestSuccess(BaseResultVo data)
			{
				dialog.dismiss();
				if (data.resultCode == 200)
				{
					Gson gson = new Gson();
					jobber = gson.fromJson(data.resultData, new TypeToken<Jobber>()
					{
					}.getType());
					//价格按照兼职的定价方式设置  价格方式 1-固定价格 2-价格区间
					if ("1".equals(jobber.priceWay))
					{
						jobber.priceStr = jobber.jobPrice;
					} else if ("2".equals(jobber.priceWay))
					{
						// Example: low 50 and high 80 give "50-80", while low and high both 60
						// give "60左右". Other priceWay values leave priceStr as parsed.
						if (jobber.rangePriceLow.equals(jobber.rangePriceHigh))
						{
							jobber.priceStr = jobber.rangePriceHigh + "左右";
						} else
						{
							jobber.priceStr = jobber.rangePriceLow + "-" + jobber.rangePriceHigh;
						}
					}
					// Reads the last chosen address from shared preferences; each key falls back
					// to an empty string.
					String addressId = (String) SPUtil.get(getActivity(), "addressId", "");
					String cityId = (String) SPUtil.get(getActivity(), "cityID", "");
					String cityName = (String) SPUtil.get(getActivity(), "cityName", "");
					String detailAddr = (String) SPUtil.get(getActivity(), "detailAddr", "");
					String generalAddr = (String) SPUtil.get(getActivity(), "generalAddr", "");
					String latitude = (String) SPUtil.get(getActivity(), "latitude", "");
					String longitude = (String) SPUtil.get(getActivity(), "longitude", "");
					String addrTag = (String) SPUtil.get(getActivity(), "addrTag", "");
					// serviceWay "2" needs only generalAddr, latitude and longitude; other ways
					// also need addressId. Both copy the saved address, cityId included.
					if ("2".equals(jobber.serviceWay))
					{
						if (!TextUtils.isEmpty(generalAddr) && !TextUtils.isEmpty(latitude)
								&& !TextUtils.isEmpty(longitude))
						{
							jobber.employerAddress.id = addressId;
							jobber.employerAddress.cityId = cityId;
							jobber.employerAddress.cityName = cityName;
							jobber.employerAddress.detailAddr = detailAddr;
							jobber.employerAddress.generalAddr = generalAddr;
							jobber.employerAddress.latitude = latitude;
							jobber.employerAddress.longitude = longitude;
							jobber.employerAddress.addrTag = addrTag;
							Intent intent = new Intent(getActivity(), SendOrderShopActivity.class);
							intent.putExtra("jobber", jobber);
							startActivity(intent);
							// return skips the address-list fallback below.
							return;
						}
					} else
					{
						if (!TextUtils.isEmpty(generalAddr) && !TextUtils.isEmpty(latitude)
								&& !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(addressId))
						{
							jobber.employerAddress.id = addressId;
							jobber.employerAddress.cityId = cityId;
							jobber.employerAddress.cityName = cityName;
							jobber.employerAddress.detailAddr = detailAddr;
							jobber.employerAddress.generalAddr = generalAddr;
							jobber.employerAddress.latitude = latitude;
							jobber.employerAddress.longitude = longitude;
							jobber.employerAddress.addrTag = addrTag;
							Intent intent = new Intent(getActivity(), SendOrderShopActivity.class);
							intent.putExtra("jobber", jobber);
							startActivity(intent);
							return;
						}
					}
					// Reached when the saved address is incomplete for the service way. The
					// address list is fetched, and the result arrives in onAddressList.
					AddressUtil.getAddressList(getActivity(), ClientFinishedOrderFragment.this);
				} else if (data.resultCode == 401)//未能登录
				{
					// A 401 opens the login dialog instead of showing a toast.
					LoginDialog.showLoginDialog(getActivity());
				} else
				{
					ToastUtil.getInstance().show(data.resultMessage);
				}
			}
		}, dialog);
	}

	@Override
	public void onAddressList(List<Address> addressList)
	{
		// jobber is set only by loadJobber, so an address list that arrives before any jobber was
		// loaded is ignored.
		if (jobber != null)
		{
			Intent intent;
			// Any saved address lets the order go ahead. With none, the user is sent to add one
			// first, and the jobber is carried along either way.
			if (addressList != null && addressList.size() > 0)
			{
				intent = new Intent(getActivity(), SendOrderShopActivity.class);
			} else
			{
				intent = new Intent(getActivity(), AddressAddActivity.class);
			}
			intent.putExtra("jobber", jobber);
			startActivity(intent);
		}
	}

	/**
	 * Does nothing, so no screen opens in this case.
	 */
	@Override
	public void onEmpty()
	{

	}

	@Override
	public void onResume()
	{
		super.onResume();
		scheduleRefresh();
	}

	public void scheduleRefresh()
	{
		// Posting runs the refresh on a later turn of the main loop rather than inside onResume.
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				// Forcing PULL_FROM_START makes the refresh that setRefreshing starts a pull-down
				// one, so onPullDownToRefresh reloads page one.
				if (!lVi_received_order.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START))
				{
					lVi_received_order.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				lVi_received_order.setRefreshing(true);
			}
		});
	}

}
