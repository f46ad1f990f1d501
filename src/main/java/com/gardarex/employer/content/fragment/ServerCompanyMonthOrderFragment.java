/*
 * Shows the company's orders for the current month in a pull-to-refresh list, above a worker count
 * and one text row per order type with its order count and earnings. onViewCreated binds the list,
 * gives the adapter the model's order list and triggers a first pull-down through startRefreshing.
 * Pulls go to loadOrders, which requests one page. pageNo is shared state: the pull handlers move
 * it forward or reset it, and the failure paths step it back. A successful page 1 replaces the
 * orders and a later page appends to them; both redraw the earnings rows and the adapter.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.jobber.adapter.list.MonthOrderAdapter;
import com.gardarex.jobber.bean.MonthOrderModel;
import com.gardarex.jobber.bean.OrderEarnList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：企业端服务统计-本月
 */
public class ServerCompanyMonthOrderFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Holds the merged result of all loaded pages. The adapter is first built on its orderList,
     * and each success overwrites jobberNum and orderEarnList and replaces or extends orderList.
     */
    private MonthOrderModel monthOrderModel = new MonthOrderModel();
    private View rootView;
    private TextView monthText;
    private TextView yearText;
    private LinearLayout contentLayout;
    private TextView employeeText;
    private MonthOrderAdapter orderAdapter;
    @ViewInject(R.id.lVi_received_order_finished)
    public PullToRefreshListView receivedOrderList;

    /**
     * Page requested by loadOrders, starting at 1. A pull-up raises it and a pull-down resets it.
     * It is lowered again when a later page fails or comes back empty, so the next pull asks for
     * the same page.
     */
    public int pageNo = 1;

    //展示本月各种订单的收益详情
    private void showOrderEarnings() {

        // Rebuilds the summary from monthOrderModel, so it must run after a response has been
        // merged in.
        employeeText.setText(monthOrderModel.jobberNum);

        // Old rows are removed first; without this, each refresh would stack another copy of every
        // row.
        contentLayout.removeAllViews();

        if (monthOrderModel != null && monthOrderModel.orderEarnList.size() > 0) {
            for (int i = 0; i < monthOrderModel.orderEarnList.size(); i++) {

                TextView detailText = new TextView(getActivity());
                OrderEarnList orderEarnList = monthOrderModel.orderEarnList.get(i);
                // Each row is the name, a full-width colon, the count followed by 单, four spaces
                // and the earnings. For example, a type named A with 3 orders and 120 earned gives
                // A：3单    120.
                detailText.setText(orderEarnList.orderEarnJobName + "：" + orderEarnList.orderSum + "单    " + orderEarnList.earnSum);
                detailText.setTextSize(12);
                detailText.setTextColor(getResources().getColor(R.color.blackness));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 5 dp gap under each row, converted to pixels for this screen by
                // DensityUtil.dip2px.
                layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 5);
                detailText.setLayoutParams(layoutParams);
                contentLayout.addView(detailText);
            }
        }
    }

    /**
     * Starts a refresh in code, as if the user had pulled down from the top.
     */
    public void startRefreshing() {

        // Posted to this thread's Handler, so it runs on a later pass of the message loop rather
        // than inside the caller.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // With Mode.BOTH the current mode may be pull-from-end. Switching to
                // PULL_FROM_START first makes this refresh a pull-down, which is the page 1 path.
                if (!receivedOrderList.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    receivedOrderList.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                receivedOrderList.setRefreshing();
            }
        });
    }

    /**
     * Sends one page request for the current pageNo and merges the reply into monthOrderModel.
     * Every path, including the no-network one, ends by stopping the list's refresh indicator.
     */
    public void loadOrders() {

        Map<String, String> params = new HashMap<>();
        // Fixed filter value and a page size of 100 rows. pageNo is read at call time, so callers
        // must set it first.
        params.put("status", "2");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", 100 + "");

        // With no network, nothing is requested and neither callback runs, so the page is
        // stepped back and the indicator is stopped here.
        if (!DeviceInfoUtil.isNetworkConnected()) {
            if (pageNo > 1) {
                pageNo--;
            }
            receivedOrderList.onRefreshComplete();
            return;
        }

        ApiCallback apiCallback = new ApiCallback() {

            @Override
            public void requestError(VolleyError e) {
                super.requestError(e);
                // Stops the pull indicator on failure. A failed later page steps pageNo back so
                // the next pull asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                }
                receivedOrderList.onRefreshComplete();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                // A non-200 reply is handled like a failure: the page is stepped back, the
                // server's message is shown and nothing is merged.
                if (result.resultCode != 200) {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtil.getInstance().show(result.resultMessage);
                } else {
                    Gson gson = new Gson();
                    MonthOrderModel dModel = gson.fromJson(result.resultData, MonthOrderModel.class);
                    // The worker count and per-type earnings come from the latest page alone; they
                    // are not summed over pages.
                    monthOrderModel.jobberNum = dModel.jobberNum;
                    monthOrderModel.orderEarnList = dModel.orderEarnList;

                    // Page 1 takes the new list as it is, or empties the existing one when none
                    // came back, so a pull-down never keeps earlier rows.
                    if (pageNo == 1) {//第一次加载分页
                        if (dModel.orderList != null && dModel.orderList.size() > 0) {
                            monthOrderModel.orderList = dModel.orderList;
                        } else {
                            monthOrderModel.orderList.clear();
                        }
                    } else {
                        // Later pages are appended to the list already held.
                        if (dModel.orderList != null && dModel.orderList.size() > 0) {
                            monthOrderModel.orderList.addAll(dModel.orderList);
                        } else {
                            // An empty later page means the end was reached. pageNo goes back so
                            // the next pull-up asks for this page again: 3 becomes 2, and the next
                            // pull-up requests 3.
                            pageNo--;
                            ToastUtil.getInstance().show("没有更多订单了");
                        }
                    }
                    showOrderEarnings();
                    // Page 1 may have swapped in a new list object, so the adapter is given the
                    // current one every time.
                    orderAdapter.setOrders(monthOrderModel.orderList);
                }
                // Runs for both the non-200 and the 200 branches.
                receivedOrderList.onRefreshComplete();
            }
        };

        ApiClient.getQueryWithTicketDialog("v1/userOrder/company/1month", this, params, true, apiCallback, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jobber_fragment_company_month_order, container, false);
        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads from the first page.
        pageNo = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // With nothing loaded yet, a pull-up fetches page 1; otherwise it asks for the next page,
        // so pageNo 1 with 100 rows shown moves to 2.
        if (monthOrderModel.orderList.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadOrders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @ViewInject field receivedOrderList from this view; it has to come before any
        // use of the list below.
        ViewUtils.inject(this, view);

        monthText = (TextView) rootView.findViewById(R.id.tv_fragment_company_manage_month);
        yearText = (TextView) rootView.findViewById(R.id.tv_fragment_company_manage_year);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_fragment_company_manage_content);
        employeeText = (TextView) rootView.findViewById(R.id.tv_fragment_company_manage_employee);


        // The adapter starts on the model's current list; later lists reach it through setOrders.
        orderAdapter = new MonthOrderAdapter(this, monthOrderModel.orderList);
        receivedOrderList.getRefreshableView().setAdapter(orderAdapter);
        receivedOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        // Color 0 is fully transparent, so pressed rows show no selector highlight.
        receivedOrderList.getRefreshableView().setSelector(new ColorDrawable(0));
        receivedOrderList.setOnRefreshListener(this);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 below: March gives 2 and shows 3月.
        int month = cal.get(Calendar.MONTH);

        monthText.setText(String.valueOf(month + 1) + "月");
        yearText.setText(String.valueOf(year) + "年");

        // Called last, once the adapter, mode and refresh listener are all in place.
        startRefreshing();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before the view exists getView() is null, so there is nothing to show or hide.
        if (getView() == null) return;
        // Hides the whole view with GONE while this fragment is not the menu-visible one.
        getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
