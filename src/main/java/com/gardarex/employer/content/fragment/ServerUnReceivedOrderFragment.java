/*
 * Shows orders not yet accepted, fetched from v1/userIntentionOrder into a pull-to-refresh list.
 * onViewCreated injects the views, pads the title on older Android and wires the adapter and
 * refresh listener, then autoRefresh starts a pull-down that resets pageNo to 1 and calls
 * loadUnreceivedOrders. The first page's results replace the list and later pages are appended,
 * with pageNo stepped back when a later page comes back empty. No connection, a request error or a
 * non-200 answer only ends the refresh, with a toast for the last case, and leaves pageNo as it
 * was.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.jobber.adapter.order.UnreceivedOrderAdapter;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 接单页中接单未受理Fragment
 */
public class ServerUnReceivedOrderFragment extends ThemeFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.lVi_unreceived_order)
    private PullToRefreshListView orderListView;

    @ViewInject(R.id.rv_fragment_unreceived_order_title)
    private RelativeLayout titleLayout;

    /**
     * Backing list for the adapter. A non-empty first page replaces it with the parsed list, and
     * later pages are appended to it.
     */
    private List<UserOrder> orders = new ArrayList<>();

    private UnreceivedOrderAdapter adapter;

    /**
     * Page most recently requested. It is stepped back only when a later page arrives empty.
     */
    public int pageNo = 1;// 页码

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Posting to a Handler on the calling thread delays the refresh to a later message-loop
        // pass. Switching to PULL_FROM_START routes it through onPullDownToRefresh.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!orderListView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    orderListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                orderListView.setRefreshing();
            }
        });
    }

    /**
     * 加载未受理的订单
     */
    public void loadUnreceivedOrders() {
        // Without a connection no request is sent and neither callback runs, so the spinner is
        // stopped here.
        if (!DeviceInfoUtil.isNetworkConnected()) {
            orderListView.onRefreshComplete();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "100");
        ApiClient.getQueryWithTicketDialog("v1/userIntentionOrder", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                orderListView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    List<UserOrder> userOrders = new Gson().fromJson(resultVo.resultData, new TypeToken<List<UserOrder>>() {
                    }.getType());
                    // Page one replaces or clears the list, so an empty first page shows nothing
                    // rather than stale orders.
                    if (pageNo == 1) {
                        if (userOrders != null && userOrders.size() > 0)
                            orders = userOrders;
                        else
                            orders.clear();
                    } else {
                        if (userOrders != null && userOrders.size() > 0) {
                            orders.addAll(userOrders);
                        } else {
                            // An empty later page undoes the pull-up increment: page 2 empty
                            // returns pageNo to 1 and keeps the current orders.
                            pageNo--;
                            ToastUtil.getInstance().show("没有更多订单了");
                        }
                    }
                    // Needed because orders may now be a different list object than the one the
                    // adapter was built with.
                    adapter.setOrders(orders);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
                // Runs after both branches, so the spinner stops on every server answer.
                orderListView.onRefreshComplete();
            }
        }, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobber_fragment_unreceived_order, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadUnreceivedOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull-up asks for page 1 instead of page 2.
        if (orders.size() <= 0)
            pageNo = 1;
        else
            pageNo++;
        loadUnreceivedOrders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the @ViewInject fields are used.
        ViewUtils.inject(this, view);

        // Below API level 19 the title layout gets paddingPx on all four sides.
        if (Build.VERSION.SDK_INT < 19) {
            titleLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }

        adapter = new UnreceivedOrderAdapter(this, orders);
        orderListView.getRefreshableView().setAdapter(adapter);
        orderListView.getRefreshableView().setOnItemClickListener(this);
        // Only the pull-down gesture is enabled here.
        orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Colour 0 is fully transparent, so pressed rows show no selector highlight.
        orderListView.getRefreshableView().setSelector(new ColorDrawable(0));
        orderListView.setOnRefreshListener(this);
        // Called last, so the adapter and listener are set before the first load.
        autoRefresh();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null before onCreateView has run. Otherwise the whole view is hidden while
        // this fragment is not the visible page.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
