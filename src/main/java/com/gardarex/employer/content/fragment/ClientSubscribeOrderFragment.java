/*
 * Shows the user's intention orders in a pull-to-refresh list, fetching them page by page from the
 * v1/userIntentionOrder endpoint. ButterKnife binds the list when the view is first built, and
 * every onResume starts a refresh that reloads page 1. loadOrders sends pageNo and pageSize,
 * parses the result with Gson, and replaces orders on page 1 or appends on later pages. It then
 * hands the list to the adapter. Every success or error ends the refresh animation.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.gardarex.employer.adapter.order.AlreadySentOrderAdapter;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientSubscribeOrderFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.lv_cart_sent_order_list)
    PullToRefreshListView lv_cart_sent_order_list;
    private View rootView;

    /**
     * Orders shown in the list; replaced by the parsed list on page 1 and extended on later pages.
     */
    private List<UserOrder> orders = new ArrayList<>();

    public AlreadySentOrderAdapter orderAdapter;
    /**
     * Page number starting at 1, sent as pageNo.
     */
    private int page = 1;

    private void initListView() {
        // Binding fills lv_cart_sent_order_list, so it must happen before the lines below use that
        // field.
        unbinder = ButterKnife.bind(this, rootView);
        orderAdapter = new AlreadySentOrderAdapter(getActivity(), orders);
        lv_cart_sent_order_list.getRefreshableView().setAdapter(orderAdapter);
        // Only pull-from-start is enabled, so the user can reload but has no pull-up gesture for
        // more pages.
        lv_cart_sent_order_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_cart_sent_order_list.setOnRefreshListener(this);
        lv_cart_sent_order_list.getRefreshableView().setSelector(new ColorDrawable(0));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_cart_already_sent_order, container, false);
            initListView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time the fragment returns to
        // the foreground.
        startDelayedRefresh();
    }

    /**
     * 开始延迟刷新
     */
    public void startDelayedRefresh() {
        // Posted so the refresh starts after the current work finishes. Pull-from-start makes the
        // library report it as a pull-down, which resets page to 1.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!lv_cart_sent_order_list.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    lv_cart_sent_order_list.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                lv_cart_sent_order_list.setRefreshing();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (orders.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        loadOrders();
    }

    /**
     * 加载进入过意向的商品
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", page + "");
        // Asks for up to 100 orders per page.
        params.put("pageSize", "100");
        ApiClient.getQueryWithTicketDialog("v1/userIntentionOrder", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // The refresh animation still has to stop when the request fails.
                lv_cart_sent_order_list.onRefreshComplete();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                // Only code 200 carries order data, which is parsed from resultData as a JSON
                // array of UserOrder.
                if (vo.resultCode == 200) {
                    List<UserOrder> data = new Gson().fromJson(vo.resultData, new TypeToken<List<UserOrder>>() {
                    }.getType());
                    // A null or empty first page empties the list. An empty later page steps page
                    // back and tells the user there are no more orders, so an empty page 3 leaves
                    // page at 2.
                    if (page == 1) {
                        if (data != null && data.size() > 0) {
                            orders = data;
                        } else {
                            orders.clear();
                        }
                    } else {
                        if (data != null && data.size() > 0) {
                            orders.addAll(data);
                        } else {
                            page--;
                            ToastUtil.getInstance().show("没有更多订单了");
                        }
                    }
                    orderAdapter.setOrders(orders);
                } else if (vo.resultCode != 401) {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
                // Ends the refresh animation for every success answer, whatever the code.
                lv_cart_sent_order_list.onRefreshComplete();
            }
        }, null);
    }
}
