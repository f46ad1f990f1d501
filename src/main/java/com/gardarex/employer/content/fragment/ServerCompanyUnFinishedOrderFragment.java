/*
 * Pages a company's orders with status "1" from "v1/userOrder/company", 100 per page, into a list
 * that can be pulled from either end. onViewCreated binds the views and the adapter over the
 * shared orders list, then autoRefresh starts the first pull-down. Each pull handler sets
 * pageIndex and calls loadOrders, whose callback replaces or extends orders and always ends the
 * spinner. A 201 reply leaves the list alone and fills a three-step hint panel instead; onClick
 * opens one screen per step.
 */
package com.gardarex.employer.content.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.gardarex.jobber.activity.mycenter.AddressActivity;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;
import com.gardarex.jobber.activity.mycenter.PersonalInfoActivity;
import com.gardarex.jobber.adapter.list.UnfinishedOrderAdapter;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已接的，未完成的订单
 */
public class ServerCompanyUnFinishedOrderFragment extends ThemeFragment implements
        OnClickListener, OnRefreshListener2<ListView> {

    /**
     * Filled by ViewUtils.inject in onViewCreated, so it is null before the view exists.
     */
    @ViewInject(R.id.lVi_received_order_unfinished)
    private PullToRefreshListView unfinishedOrderListView;
    /**
     * Shared with the adapter, but loadOrders may swap in the parsed page-1 list, so the adapter
     * is handed the current reference after each successful load.
     */
    private List<UserOrder>       orders             = new ArrayList<UserOrder>();
    private UnfinishedOrderAdapter orderAdapter;
    /**
     * Page last requested, starting at 1. The pull handlers change it, and loadOrders rolls it
     * back when a later page comes back empty or fails.
     */
    public int              pageIndex          = 1;
    /**
     * Made visible only on a 201 reply and hidden by every other successful reply.
     */
    @ViewInject(R.id.ll_received_order_unfinished_hint)
    private LinearLayout          hintLayout;
    @ViewInject(R.id.tv_received_order_unfinished_stp1)
    private TextView              stepOneText;
    @ViewInject(R.id.tv_received_order_unfinished_stp2)
    private TextView              stepTwoText;
    @ViewInject(R.id.tv_received_order_unfinished_stp3)
    private TextView              stepThreeText;
    /**
     * Set to false when the hint panel is shown and to true when it is hidden, the reverse of what
     * the name suggests.
     */
    public boolean hintShowing = true;

    /**
     * Posts the work to the current thread's looper so it runs after the view setup that called it
     * has finished.
     */
    public void autoRefresh() {
        /** customize the pull to refresh listview begin **/
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // With Mode.BOTH the current mode can still be PULL_FROM_END after a pull-up.
                // Switching it back makes setRefreshing show the top header and report a
                // pull-down, which resets pageIndex to 1.
                if (!unfinishedOrderListView.getCurrentMode().equals(Mode.PULL_FROM_START)) {
                    unfinishedOrderListView.setCurrentMode(Mode.PULL_FROM_START);
                }
                unfinishedOrderListView.setRefreshing();
            }
        });
        /** customize the pull to refresh listview end **/
    }

    /**
     * 分页加载公司未完成的订单；资料未完善时（201）显示完善步骤提示
     */
    public void loadOrders() {
        // The page number is copied into the parameters now. The callback reads the pageIndex
        // field again when the reply arrives.
        final Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("status", "1");
        parameterMap.put("pageNo", pageIndex + "");
        parameterMap.put("pageSize", "100");
        // When offline, this undoes the increment from onPullUpToRefresh so the next pull-up asks
        // for the same page, and it stops the spinner that would otherwise keep turning.
        if (!DeviceInfoUtil.isNetworkConnected()) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            unfinishedOrderListView.onRefreshComplete();
            return;
        }
        ApiClient.getQueryWithTicketDialog("v1/userOrder/company", this,
                parameterMap, true, new ApiCallback(){
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                        // Rolls back a failed pull-up, for example from 3 to 2. The check keeps
                        // page 1 from dropping to 0.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        unfinishedOrderListView.onRefreshComplete();
                    }

                    @Override
                    public void requestSuccess(BaseResultVo baseResultVo) {
                        Gson gson = new Gson();
                        // On 201 neither orders nor pageIndex changes. resultData is read as a
                        // flat string map with the keys bindStatusNote, jobStatus and
                        // addressStatus.
                        if (baseResultVo.resultCode == 201) {
                            hintShowing = false;
                            hintLayout.setVisibility(View.VISIBLE);
                            Map<String, String> map = gson.fromJson(baseResultVo.resultData, new TypeToken<Map<String, String>>(){
                            }.getType());
                            // The note is put into the HTML as it is, so a missing key shows as
                            // the text "null".
                            stepOneText.setText(Html.fromHtml("第一步:完善资料,选择您所在的城市<br>　　　　<font color='#FF7F00'>"
                                    + map.get("bindStatusNote") + "</font>"));

                            // Only "0", "1" and "-1" are mapped. Any other value, or a missing
                            // key, leaves the step-two text as it was.
                            if ("0".equals(map.get("jobStatus"))) {
                                stepTwoText.setText(Html.fromHtml("第二步：添加服务项目<br>　　　　<font color='#FF7F00'>审核中</font>"));
                            } else if ("1".equals(map.get("jobStatus"))) {
                                stepTwoText.setText(Html.fromHtml("第二步：添加服务项目<br>　　　　<font color='#FF7F00'>已完成</font>"));
                            } else if ("-1".equals(map.get("jobStatus"))) {
                                stepTwoText.setText(Html.fromHtml("第二步：添加服务项目<br>　　　　<font color='#FF7F00'>未申请</font>"));
                            }

                            // Only "0" and "1" are mapped. Any other value keeps the earlier
                            // step-three text.
                            if ("0".equals(map.get("addressStatus"))) {
                                stepThreeText.setText(Html.fromHtml("第三步：添加服务地址<br>　　　　<font color='#FF7F00'>未添加</font>"));
                            } else if ("1".equals(map.get("addressStatus"))) {
                                stepThreeText.setText(Html.fromHtml("第三步：添加服务地址<br>　　　　<font color='#FF7F00'>已完成</font>"));
                            }
                            // This branch must end the refresh itself, because the shared call at
                            // the end of the else branch is not reached.
                            unfinishedOrderListView.onRefreshComplete();
                        } else {
                            hintShowing = true;
                            hintLayout.setVisibility(View.GONE);
                            // On any code other than 200 or 201, the page is rolled back, the
                            // server's message is shown and the list is kept.
                            if (baseResultVo.resultCode != 200) {
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                ToastUtil.getInstance()
                                        .show(baseResultVo.resultMessage);
                            } else {
                                // Gson returns null when resultData is null or empty, which the
                                // size checks below treat as an empty page.
                                List<UserOrder> subOrders = gson.fromJson(baseResultVo.resultData,
                                        new TypeToken<List<UserOrder>>(){
                                        }.getType());
                                // Page 1 replaces the whole list, and an empty page 1 clears it,
                                // so a pull-down never keeps stale rows.
                                if (pageIndex == 1) {// 下拉刷新
                                    if (subOrders != null && subOrders.size() > 0) {
                                        orders = subOrders;
                                    } else {
                                        orders.clear();
                                    }
                                } else {// 上拉加载
                                    // An empty later page means the end was passed. For example,
                                    // pageIndex 3 comes back empty and falls to 2, so the next
                                    // pull-up asks for 3 again.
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
                                // Passes the current reference, since page 1 may have replaced the
                                // list the adapter was built with.
                                orderAdapter.setOrders(orders);
                            }
                            // Every non-201 reply, error code or data, ends the spinner here.
                            unfinishedOrderListView.onRefreshComplete();
                        }
                    }
                }, null);
    }

    /**
     * Only the three hint rows register this listener. Each opens its step's screen, and any other
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_received_order_unfinished_stp1:
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                break;
            case R.id.tv_received_order_unfinished_stp2:
                intent = new Intent(getActivity(), MyJobActivity.class);
                break;
            case R.id.tv_received_order_unfinished_stp3:
                intent = new Intent(getActivity(), AddressActivity.class);
                break;
            default:
                break;
        }
        if (null == intent) {
            return;
        }
        startActivity(intent);
    }

    /**
     * The layout is inflated without attaching it to the container. Views are bound later in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(
                R.layout.jobber_fragment_company_unfinished_order, container, false);
        return layout;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1, which makes loadOrders replace the list instead
        // of appending to it.
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no rows loaded, a pull-up fetches page 1 instead of page 2. For example, an empty
        // list goes to 1, and one loaded page goes to 2.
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
        // Injection must come before any use of the annotated fields below.
        com.lidroid.xutils.ViewUtils.inject(this, view);

        stepOneText.setOnClickListener(this);
        stepTwoText.setOnClickListener(this);
        stepThreeText.setOnClickListener(this);

        orderAdapter = new UnfinishedOrderAdapter(this, orders);
        unfinishedOrderListView.getRefreshableView().setAdapter(orderAdapter);
        // BOTH enables pull-up paging as well as pull-down refresh.
        unfinishedOrderListView.setMode(Mode.BOTH);
        // A ColorDrawable with color 0 is fully transparent, so tapped rows show no highlight.
        unfinishedOrderListView.getRefreshableView().setSelector(new ColorDrawable(0));
        unfinishedOrderListView.setOnRefreshListener(this);

        // Starts the first load through the pull-down path.
        autoRefresh();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole root view while the fragment is not the visible menu page. getView is
        // null before onCreateView.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
