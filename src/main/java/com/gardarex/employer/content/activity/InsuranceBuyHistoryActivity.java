/*
 * Shows a paged list of insurance purchase records with overall totals and month headers. onCreate
 * sets up the list, then queues the first load. loadHistory sends pageIndex with the query. Its
 * callback replaces the list and fills the two totals for page 1, and appends rows for later
 * pages. pageIndex is shared by the pull-to-refresh listener, which resets it to 1, and by the
 * load-more listener, which increments it before loading. historyList is also read by the section
 * decoration to label groups, so it must stay the same list the adapter shows.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.adapter.InsuranceBuyHistoryAdapter;
import com.gardarex.employer.content.bean.InsuranceBuyHistoryBean;
import com.gardarex.employer.content.view.decoration.SectionCallback;
import com.gardarex.employer.content.view.decoration.SectionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceBuyHistoryActivity extends BaseConfigActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_order_num_title)
    TextView tv_order_num_title;
    @BindView(R.id.tv_money_num_title)
    TextView tv_money_num_title;

    InsuranceBuyHistoryAdapter historyAdapter;
    /**
     * Rows behind both the adapter and the section headers. Each page-1 load replaces this list,
     * and load-more grows it in place.
     */
    private List<InsuranceBuyHistoryBean> historyList = new ArrayList<>();
    private SectionDecoration sectionDecoration;
    /**
     * Page number sent as pageNo, starting at 1. Page 1 means a full reload; any higher page is
     * appended.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_buy_history);
        ButterKnife.bind(this);
        tv_title.setText("保单统计");
        initRecyclerView();
        // Must follow initRecyclerView, because it registers a listener on historyAdapter, which
        // is only created there; in the other order historyAdapter would still be null.
        initListeners();
        // Posting queues this to run after onCreate returns and the view is attached, so the
        // spinner is shown for the first load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadHistory();
            }
        });
    }

    private void initListeners() {
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so its reply replaces the list and totals
                // instead of appending.
                pageIndex = 1;
                swipeRefreshLayout.setRefreshing(true);
                loadHistory();
            }
        });
        // 上拉加载
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. If the reply is empty or not 200, the
                // callback steps it back, so the next attempt asks for the same page.
                pageIndex++;
                loadHistory();
            }
        }, recyclerView);
    }

    // 初始化列表
    private void initRecyclerView() {
        // SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.main_orange1, R.color.pink);
        // LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_line1));
        recyclerView.addItemDecoration(divider);
        // 设置悬浮topbar
        recyclerView.addItemDecoration(createSectionDecoration());
        // Adapter
        historyAdapter = new InsuranceBuyHistoryAdapter(R.layout.item_insurance_history_list);
        recyclerView.setAdapter(historyAdapter);
    }

    /**
     * create a new section decoration
     */
    private SectionDecoration createSectionDecoration() {
        //设置悬浮头部标签内容
        View topview = getLayoutInflater().inflate(R.layout.item_section_decoration_text, null, false);
        // measure the header view to get its height
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Measures the header layout once, with the screen size as the upper bound, so its natural
        // height can be given to the decoration as the fixed group height.
        topview.measure(
                View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int height = topview.getMeasuredHeight();
        // The callback reads the historyList field on each call, not the list present at build
        // time, so it follows the reassignment in loadHistory.
        sectionDecoration = SectionDecoration.Builder.init(new SectionCallback() {
            @Override
            public String getGroupName(int position) {
                // Any position at or past historyList.size() returns null instead of throwing an
                // index error.
                if (historyList.size() > position) {
                    // The row's months value serves as its group name.
                    return historyList.get(position).getMonths();
                } else {
                    return null;
                }
            }

            @Override
            public View getGroupView(int position) {
                if (historyList.size() > position) {
                    // A fresh header view is inflated on each call and filled with that row's
                    // month, its order count and its total amount.
                    View view = getLayoutInflater().inflate(R.layout.item_section_decoration_text, null, false);
                    TextView tv_section_name = (TextView) view.findViewById(R.id.tv_name);
                    tv_section_name.setText(historyList.get(position).getMonths());
                    TextView tv_order_num = (TextView) view.findViewById(R.id.order_num);
                    tv_order_num.setText("投保总单数：" + historyList.get(position).getMonthcnt()
                            + "单  投保总金额：" + historyList.get(position).getMonthtotalPrice() + "元");
                    return view;
                } else {
                    return null;
                }

            }
        }).setGroupHeight(height).build();

        // The same instance is also kept in the sectionDecoration field.
        return sectionDecoration;

    }

    // 返回
    @OnClick(R.id.imgv_back)
    public void goBack() {
        onBackPressed();
    }


    private void loadHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageIndex));
        // The business id is added only when the cached user name differs from the fixed value
        // compared here; otherwise the query carries pageNo alone.
        if (!CacheApplication.getInstance().user.userName.equals("13800000000")){
            map.put("companyBusinessId", CacheApplication.getInstance().business.id);

        }
        ApiClient.getQueryWithTicketDialog("/v1/insurance/findInsuranceInfoByCompanyId", this,
                map, true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                        // The spinner is cleared on every successful reply, whatever started the
                        // load.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Only code 200 is parsed. Any other code leaves the list as it is; a
                        // pending load-more is failed and pageIndex is stepped back.
                        if (resultVo.resultCode == 200) {
                            JSONObject object = new JSONObject(resultVo.resultData);
                            // The records array sits under "insurance" inside resultData; if the
                            // key is missing, a JSONException is thrown out of requestSuccess.
                            List<InsuranceBuyHistoryBean> buyHistoryBeans = new Gson().fromJson(object.getString("insurance"), new TypeToken<List<InsuranceBuyHistoryBean>>() {
                            }.getType());
                            //处理加载更多数据逻辑
                            if (pageIndex > 1) {
                                // Rows are appended only while a load-more is in progress; a
                                // later-page reply that arrives when the adapter is not loading is
                                // dropped.
                                if (historyAdapter.isLoading()) {
                                    if (buyHistoryBeans.size() > 0) {
                                        //上拉加载：适配器与 historyList 是同一个列表，addData 即追加到 historyList
                                        historyAdapter.addData(buyHistoryBeans);
                                        historyAdapter.loadMoreComplete();
                                    } else {
                                        //没有更多数据
                                        pageIndex--;
                                        // For example, page 3 returns an empty array: pageIndex
                                        // goes back to 2 and loadMoreEnd marks that there is
                                        // nothing further to load.
                                        historyAdapter.loadMoreEnd();
                                    }
                                }
                            } else {
                            // Totals are read as ints, and only on page 1; later pages leave them
                            // as they are.
                            tv_order_num_title.setText("投保总单数  " + object.getInt("danNum") + "  单");
                            tv_money_num_title.setText("投保总额  " + object.getInt("totalPrice") + "  元");
                            // Assigning before setNewData keeps the decoration's callback and the
                            // adapter on the same list object.
                            historyList = buyHistoryBeans;
                            historyAdapter.setNewData(historyList);

                        }
                    } else if (pageIndex > 1 && historyAdapter.isLoading()) {
                        // A failed load-more is completed rather than ended, so scrolling can
                        // request the same page again.
                        pageIndex--;
                        historyAdapter.loadMoreComplete();
                    }
                }
                }, null);
    }
}
