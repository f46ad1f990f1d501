/*
 * Shows the orders a worker has taken but not finished, fetched page by page from v1/userOrder
 * into a pull-to-refresh list. onViewCreated injects the views and wires the adapter and listener,
 * then autoRefresh starts a pull-down that resets pageNo to 1 and calls loadUnfinishedOrders. A
 * pull-up advances pageNo and loads the next page. pageNo, orders and normalState are shared
 * between the gesture callbacks and the request callbacks, and the failure paths step pageNo back
 * so the next pull-up asks for the same page again. When the server answers 201 the list is left
 * alone and a three-step hint is shown instead, each step tappable to open the screen where it is
 * completed.
 */
package com.gardarex.employer.content.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.gardarex.jobber.activity.mycenter.AddressActivity;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;
import com.gardarex.jobber.activity.mycenter.PersonalInfoActivity;
import com.gardarex.jobber.adapter.order.ReceivedUnfinishedOrderAdapter;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 接单页中接单未完成的Fragment
 */
public class ServerUnFinishedOrderFragment extends ThemeFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set up in onViewCreated to refresh in both directions: pull-down reloads page one and
     * pull-up loads the next page.
     */
    @ViewInject(R.id.lVi_received_order_unfinished)
    private PullToRefreshListView orderListView;

    /**
     * Made visible only when the server answers 201, and hidden again on any other answer.
     */
    @ViewInject(R.id.ll_received_order_unfinished_hint)
    private LinearLayout hintLayout;

    @ViewInject(R.id.tv_received_order_unfinished_stp1)
    private TextView stepOneText;

    @ViewInject(R.id.tv_received_order_unfinished_stp2)
    private TextView stepTwoText;

    @ViewInject(R.id.tv_received_order_unfinished_stp3)
    private TextView stepThreeText;

    /**
     * Backing list for the adapter. A non-empty first page replaces it with the parsed list, and
     * later pages are appended to it.
     */
    private List<UserOrder> orders = new ArrayList<>();

    private ReceivedUnfinishedOrderAdapter adapter;

    /**
     * Page most recently requested. Gesture handlers set it before a load, and the failure paths
     * undo a pull-up's increment.
     */
    public int pageNo = 1;// 页码
    /**
     * Set to false when the server answers 201 and back to true on any other answer.
     */
    public boolean normalState = true;// 正常到状态

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The Handler is created on the calling thread, so the refresh runs on a later pass of
        // that thread's message loop rather than inside onViewCreated.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Forcing PULL_FROM_START makes the refresh that follows a pull-down, so it goes
                // through onPullDownToRefresh and restarts at page one.
                if (!orderListView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    orderListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                orderListView.setRefreshing();
            }
        });
    }

    /**
     * 加载订单
     */
    public void loadUnfinishedOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("pageNo", "" + pageNo);
        // Each page holds up to 100 orders.
        params.put("pageSize", "100");

        // With no connection nothing is sent and neither callback runs, so the page is stepped
        // back and the refresh ends here.
        if (!DeviceInfoUtil.isNetworkConnected()) {
            if (pageNo > 1)
                pageNo--;
            orderListView.onRefreshComplete();
            return;
        }

        // Both callbacks end the refresh spinner. requestError also undoes a pull-up: a failed
        // load of page 3 returns pageNo to 2.
        ApiClient.getQueryWithTicketDialog("v1/userOrder", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                if (pageNo > 1)
                    pageNo--;
                orderListView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(final BaseResultVo resultVo) {
                final Gson gson = new Gson();

                if (resultVo.resultCode == 201) {// 没达到条件
                    normalState = false;

                    hintLayout.setVisibility(View.VISIBLE);

                    // The result data is read as a string map. bindStatusNote is shown as it is,
                    // while jobStatus and addressStatus choose the status words for steps two and
                    // three.
                    Map<String, String> statusStrs = gson.fromJson(resultVo.resultData, new TypeToken<Map<String, String>>() {
                    }.getType());
                    stepOneText.setText(Html.fromHtml("第一步:完善资料,选择您所在的城市<br>" +
                            "　　　　<font color='#FF7F00'>" + statusStrs.get("bindStatusNote") + "</font>"));

                    // A jobStatus other than "0", "1" or "-1" leaves step two's text as it was.
                    if ("0".equals(statusStrs.get("jobStatus"))) {
                        stepTwoText.setText(Html.fromHtml("第二步：添加服务项目<br>" +
                                "　　　　<font color='#FF7F00'>审核中</font>"));
                    } else if ("1".equals(statusStrs.get("jobStatus"))) {
                        stepTwoText.setText(Html.fromHtml("第二步：添加服务项目<br>" +
                                "　　　　<font color='#FF7F00'>已完成</font>"));
                    } else if ("-1".equals(statusStrs.get("jobStatus"))) {
                        stepTwoText.setText(Html.fromHtml("第二步：添加服务项目<br>" +
                                "　　　　<font color='#FF7F00'>未申请</font>"));
                    }

                    // An addressStatus other than "0" or "1" leaves step three's text as it was.
                    if ("0".equals(statusStrs.get("addressStatus"))) {
                        stepThreeText.setText(Html.fromHtml("第三步：添加服务地址<br>" +
                                "　　　　<font color='#FF7F00'>未添加</font>"));
                    } else if ("1".equals(statusStrs.get("addressStatus"))) {
                        stepThreeText.setText(Html.fromHtml("第三步：添加服务地址<br>" +
                                "　　　　<font color='#FF7F00'>已完成</font>"));
                    }

                } else {
                    normalState = true;

                    hintLayout.setVisibility(View.GONE);

                    if (resultVo.resultCode == 200) {
                        List<UserOrder> userOrders = gson.fromJson(resultVo.resultData, new TypeToken<List<UserOrder>>() {
                        }.getType());
                        // Page one replaces or clears the list. An empty first page therefore
                        // shows an empty list rather than stale orders.
                        if (pageNo == 1) {
                            if (userOrders != null && userOrders.size() > 0)
                                orders = userOrders;
                            else
                                orders.clear();
                        } else {
                            if (userOrders != null && userOrders.size() > 0) {
                                orders.addAll(userOrders);
                            } else {
                                // An empty later page undoes the increment: if page 3 comes back
                                // empty, pageNo returns to 2 and the list keeps what it had.
                                pageNo--;
                                ToastUtil.getInstance().show("没有更多订单了");
                            }
                        }
                        // Needed on every 200 answer because orders may now be a different list
                        // object than the one the adapter was built with.
                        adapter.setOrders(orders);
                    } else {
                        // Any code other than 200 or 201 shows the server's message and undoes a
                        // pull-up increment.
                        if (pageNo > 1)
                            pageNo--;
                        ToastUtil.getInstance().show(resultVo.resultMessage);
                    }

                }
                // Runs after both branches, so the spinner stops whatever the answer code.
                orderListView.onRefreshComplete();
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each of the three hint steps opens the screen where that step is completed.
        switch (view.getId()) {
            case R.id.tv_received_order_unfinished_stp1:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_received_order_unfinished_stp2:
                intent = new Intent(getActivity(), MyJobActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_received_order_unfinished_stp3:
                intent = new Intent(getActivity(), AddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobber_fragment_received_order_unfinished, container, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadUnfinishedOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull-up asks for page 1 instead of page 2.
        if (orders.size() <= 0)
            pageNo = 1;
        else
            pageNo++;
        loadUnfinishedOrders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @ViewInject field is used; until then those fields are null.
        ViewUtils.inject(this, view);

        stepOneText.setOnClickListener(this);
        stepTwoText.setOnClickListener(this);
        stepThreeText.setOnClickListener(this);

        adapter = new ReceivedUnfinishedOrderAdapter(this, orders);
        orderListView.getRefreshableView().setAdapter(adapter);
        orderListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Colour 0 is fully transparent, so pressed rows show no selector highlight.
        orderListView.getRefreshableView().setSelector(new ColorDrawable(0));
        orderListView.setOnRefreshListener(this);
        // Called last, so the adapter and refresh listener are in place before the first load.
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
