/*
 * Shows the user's orders returned by v1/userOrder with status "1" in a pull-to-refresh list, 100
 * per page, and lets a row lead on to placing an order with that order's worker. Pulling down
 * resets pageNo to 1 and replaces the rows. Pulling up advances pageNo and appends, and steps it
 * back when the page fails or comes back empty. Every onResume triggers a start-side refresh, and
 * a "BrodcastUpdate" broadcast can swap in a whole new list. goToSendOrder stores the fetched
 * worker in selectedJobber, which onAddressList reads later if the saved address is incomplete.
 */
package com.gardarex.employer.content.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.order.AddressAddActivity;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.adapter.order.UnfinishedOrderAdapter;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.myinterface.AddressListCallback;
import com.gardarex.employer.util.BroadcastUtil;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientUnFinishedOrderFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,AddressListCallback {

    /**
     * Cached across onCreateView calls, so inflation, binding and receiver registration in
     * initView happen once per fragment instance.
     */
    private View rootView;
    @BindView(R.id.lVi_received_order_unfinished)
    PullToRefreshListView lVi_received_order_unfinished;
    public UnfinishedOrderAdapter adapter;
    /**
     * Backs the adapter. A page-1 load may replace this reference, so every change is followed by
     * handing the list back to the adapter.
     */
    private List<UserOrder> orders = new ArrayList<>();
    public int defaultPage = 1;
    /**
     * One-based page asked for by the next loadOrders; the callbacks roll it back when a request
     * yields nothing new.
     */
    public int pageNo = 1;
    /**
     * Null until goToSendOrder succeeds; it is overwritten on each lookup and read later by
     * onAddressList.
     */
    public Jobber selectedJobber;

    /**
     * Runs only once per instance, from the first onCreateView, so the single receiver
     * registration here pairs with the unregister in onDestroy.
     */
    private void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        IntentFilter filter = new IntentFilter("BrodcastUpdate");
        BroadcastUtil.registerBroadcastReceiver(getActivity(), orderUpdateReceiver, filter);

        adapter = new UnfinishedOrderAdapter(this, orders);
        lVi_received_order_unfinished.getRefreshableView().setAdapter(adapter);
        lVi_received_order_unfinished.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        lVi_received_order_unfinished.setMode(Mode.BOTH);
        // Transparent selector so tapped rows show no list highlight.
        lVi_received_order_unfinished.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Requests page pageNo of up to 100 orders. Both callbacks end with onRefreshComplete, so the
     * pull indicator always stops.
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("pageNo", pageNo+"");
        params.put("pageSize", "100");

        ApiClient.getQueryWithTicketDialog("v1/userOrder", ClientUnFinishedOrderFragment.this, params, true,
                new ApiCallback() {
                    @Override
                    public void requestError(VolleyError volleyError) {
                        super.requestError(volleyError);
                        // Undoes the pull-up increment so the next pull-up retries the same page,
                        // e.g. pageNo 2 then 3, error, back to 2, next pull asks 3 again; page 1
                        // never drops to 0.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        lVi_received_order_unfinished.onRefreshComplete();
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {

                        if (result.resultCode == 200) {
                            Gson gson = new Gson();
                            List<UserOrder> newList = gson.fromJson(result.resultData, new TypeToken<List<UserOrder>>() {
                            }.getType());

                            // Page 1 replaces everything; an empty or null first page clears the
                            // old rows instead of keeping them.
                            if (pageNo == 1) {
                                if (newList != null && newList.size() > 0) {
                                    // Takes the parsed list as the new backing list, so later
                                    // appends and broadcasts act on this object.
                                    orders = newList;
                                } else {
                                    orders.clear();
                                }
                            } else {
                                if (newList != null && newList.size() > 0) {
                                    orders.addAll(newList);
                                } else {
                                    // An empty later page means the end was passed: e.g. pages 1
                                    // and 2 loaded, pull-up asks 3, nothing comes back, pageNo
                                    // returns to 2.
                                    pageNo--;
                                    ToastUtil.getInstance().show("没有更多订单了");
                                }
                            }
                            // Passed again every time because orders may now be a different object
                            // than the adapter holds.
                            adapter.setOrders(orders);
                        } else if (result.resultCode != 401) {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                        // Reached for every resultCode, ending the pull animation even after an
                        // error message.
                        lVi_received_order_unfinished.onRefreshComplete();

                    }

                }, null);
    }

    /**
     * Replaces the rows in place with the ArrayList under extra "beanaaaa", keeping the same list
     * object, then redraws. It expects the intent to carry extras.
     */
    private BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null && "BrodcastUpdate".equals(intent.getAction())){
                @SuppressWarnings("unchecked")
                ArrayList<UserOrder> mlist = (ArrayList<UserOrder>) intent.getExtras().get("beanaaaa");
                if(mlist!=null && mlist.size()>=0){
                    orders.clear();
                    orders.addAll(mlist);
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from the first page, which the success path treats as a full
        // replace.
        pageNo = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // With no rows loaded, a pull-up acts as a first load; e.g. empty list gives pageNo 1 and
        // replace semantics rather than requesting page 2.
        if (orders.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadOrders();
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Posted rather than run directly, so it executes on a later turn of the main loop after
        // onResume returns.
        new Handler().post(new Runnable() {

            @Override
            public void run() {

                // Forcing the start mode makes the refresh act as a pull-down, so it reloads from
                // page 1.
                if (!lVi_received_order_unfinished.getCurrentMode().equals(Mode.PULL_FROM_START)) {
                    lVi_received_order_unfinished.setCurrentMode(Mode.PULL_FROM_START);
                }
                lVi_received_order_unfinished.setRefreshing(true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate and initialise only on first creation; later calls reuse the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_received_order_unfinished, container, false);
            initView();
        }
        // A reused view may still be attached to its previous container, and a view with a parent
        // cannot be added to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made once in initView.
        BroadcastUtil.unregisterBroadcastReceiver(getActivity(), orderUpdateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1.
        autoRefresh();
    }
    //*****************查询工人信息进入订单***************************************
    public void goToSendOrder(String userOrderId,int position) {
        // Fetches the worker tied to userOrderId, then opens the order form directly if a usable
        // saved address exists, or else falls back to the address list. The position argument is
        // not read here.
        Map<String, String> params = new HashMap<>();
        params.put("userOrderId", userOrderId);

        // The loading dialog is given to the request and dismissed first thing on success.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(getActivity());
        ApiClient.getQueryWithTicketDialog("v1/jobber/byOrder", this, params, true,
                new ApiCallback() {

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        dialog.dismiss();
                        if (result.resultCode == 200) {
                            Gson gson = new Gson();
                            selectedJobber = gson.fromJson(result.resultData, new TypeToken<Jobber>() {
                            }.getType());
                            //获取数据处理
                            if ("1".equals(selectedJobber.priceWay)) {
                                // For priceWay "1", the display price is jobPrice as given.
                                selectedJobber.priceStr = selectedJobber.jobPrice;
                            } else if ("2".equals(selectedJobber.priceWay)) {
                                // For priceWay "2", equal bounds show one value, e.g. low "100",
                                // high "100" gives "100左右", while "80" and "120" give "80-120".
                                if (selectedJobber.rangePriceLow.equals(selectedJobber.rangePriceHigh)) {
                                    selectedJobber.priceStr = selectedJobber.rangePriceHigh + "左右";
                                } else {
                                    selectedJobber.priceStr = selectedJobber.rangePriceLow + "-" + selectedJobber.rangePriceHigh;
                                }
                            }

                            // Saved address fields come from SPUtil with "" as default. Each is
                            // cast to String, so the stored values must be strings.
                            String id = (String) SPUtil.get(getActivity(), "addressId", "");
                            String cityID = (String) SPUtil.get(getActivity(), "cityID", "");
                            String cityName = (String) SPUtil.get(getActivity(), "cityName", "");
                            String detailAddr = (String) SPUtil.get(getActivity(), "detailAddr", "");
                            String generalAddress = (String) SPUtil.get(getActivity(), "generalAddr", "");
                            String latitude = (String) SPUtil.get(getActivity(), "latitude", "");
                            String longitude = (String) SPUtil.get(getActivity(), "longitude", "");
                            String addrTag = (String) SPUtil.get(getActivity(), "addrTag", "");

                            // Service way "2" needs the general address plus both coordinates. Any
                            // other way also needs a saved address id.
                            if ("2".equals(selectedJobber.serviceWay)) {

                                if (!TextUtils.isEmpty(generalAddress)
                                        && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                    // 进选中人填单页
                                    selectedJobber.employerAddress.id = id;
                                    // Copies the saved address into the worker's employerAddress,
                                    // which must already be non-null from the parsed JSON, before
                                    // passing the worker on.
                                    selectedJobber.employerAddress.cityId = cityID;
                                    selectedJobber.employerAddress.cityName = cityName;
                                    selectedJobber.employerAddress.detailAddr = detailAddr;
                                    selectedJobber.employerAddress.generalAddr = generalAddress;
                                    selectedJobber.employerAddress.latitude = latitude;
                                    selectedJobber.employerAddress.longitude = longitude;
                                    selectedJobber.employerAddress.addrTag = addrTag;
                                    Intent intent = new Intent(getActivity(),
                                            SendOrderShopActivity.class);
                                    intent.putExtra("jobber", selectedJobber);
                                    startActivity(intent);
                                    // Returning here skips the address-list fallback below.
                                    return;
                                }
                            } else {
                                if (!TextUtils.isEmpty(generalAddress)
                                        && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)
                                        && !TextUtils.isEmpty(id)) {

                                    // 进选中人填单页
                                    selectedJobber.employerAddress.id = id;
                                    // Same copy as in the serviceWay "2" branch, reached only when
                                    // the id is present too.
                                    selectedJobber.employerAddress.cityId = cityID;
                                    selectedJobber.employerAddress.cityName = cityName;
                                    selectedJobber.employerAddress.detailAddr = detailAddr;
                                    selectedJobber.employerAddress.generalAddr = generalAddress;
                                    selectedJobber.employerAddress.latitude = latitude;
                                    selectedJobber.employerAddress.longitude = longitude;
                                    selectedJobber.employerAddress.addrTag = addrTag;
                                    Intent intent = new Intent(getActivity(),
                                            SendOrderShopActivity.class);
                                    intent.putExtra("jobber", selectedJobber);
                                    startActivity(intent);
                                    // Returning here skips the address-list fallback below.
                                    return;
                                }
                            }
                            // The saved address is incomplete, so the user's addresses are
                            // fetched; the result arrives in onAddressList, which relies on
                            // selectedJobber set above.
                            AddressUtil.getAddressList(getActivity(),ClientUnFinishedOrderFragment.this);
                        }else if (result.resultCode == 401){
                            // A 401 response asks the user to log in instead of showing a message.
                            LoginDialog.showLoginDialog(getActivity());
                        }else{
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                    }
                }, dialog);

    }
    @Override
    public void onAddressList(List<Address> list) {
        // Ignores an address list that arrives before any worker has been looked up.
        if (selectedJobber == null) {
            return;
        }
        Intent intent = null;
        // With at least one address the user goes to the order form; with none, to adding an
        // address. The worker is passed either way.
        if (list != null && list.size() > 0) {// 去填单
            intent = new Intent(getActivity(), SendOrderShopActivity.class);
        } else {// 去添加地址
            intent = new Intent(getActivity(), AddressAddActivity.class);
        }
        intent.putExtra("jobber", selectedJobber);
        startActivity(intent);
    }

    /**
     * No navigation happens when the address lookup reports an empty result through this callback.
     */
    @Override
    public void onEmpty() {

    }
    //*****************查询工人信息进入订单***************************************
}
