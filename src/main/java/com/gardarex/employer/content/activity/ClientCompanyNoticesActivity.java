/*
 * Shows one company's notices in a pull-to-refresh list, fetched from the server ten at a time.
 * onCreate binds the views, reads the company id from the "companyId" extra, sets up the list and
 * calls startRefresh, which starts the first load through the pull-down callback. A pull-down
 * resets pageNo to 1, and loadNotices then replaces the list. A pull-up advances pageNo and the
 * response is appended. The response callbacks move pageNo back when a later page brings nothing
 * and end the refresh indicator.
 */
package com.gardarex.employer.content.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.adapter.NoticeHistoryAdapter;
import com.gardarex.employer.content.bean.ServerNoticeHistory;
import com.gardarex.employer.util.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientCompanyNoticesActivity extends BaseConfigActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private NoticeHistoryAdapter noticeAdapter;
    private EmptyView emptyView;
    private String companyId;
    /**
     * 1-based page sent as pageNo. The refresh callbacks move it, and it steps back when a later
     * page returns no list or fails.
     */
    public int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_layout);
        ButterKnife.bind(this);
        tv_title.setText("最新公告");
        companyId = getIntent().getStringExtra("companyId");
        initView();
        startRefresh();
    }
    private void initView() {
        // Mode BOTH turns on both the pull-down and the pull-up callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        listView.setOnRefreshListener(this);
        // noticeList is declared further down, but field initializers run before onCreate, so the
        // adapter starts with the empty list rather than null.
        noticeAdapter = new NoticeHistoryAdapter(this,noticeList);
        listView.setAdapter(noticeAdapter);
        // The empty view is only attached once a first page comes back with no rows; tapping it
        // reloads from page 1.
        emptyView = new EmptyView(this);
        emptyView.setText("暂无数据,点击刷新");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
    }

    @OnClick(R.id.imgv_back)
    public void goBack() {
        removeFromStack();
    }

    private List<ServerNoticeHistory> noticeList = new ArrayList<>();
    private void loadNotices() {
        Map<String, String> param = new HashMap<>();
        param.put("companyBusinessId", companyId);
        param.put("pageNo", pageNo + "");
        param.put("pageSize", "10");
        ApiClient.getQueryWithTicketDialog("v1/companybusinessNotice", this, param, true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        Log.d("获取数据成功", resultVo.resultData);
                        List<ServerNoticeHistory> list = new Gson().fromJson(resultVo.resultData, new TypeToken<List<ServerNoticeHistory>>() {
                        }.getType());
                        // Page 1 replaces the contents: a null result clears the list, otherwise
                        // the parsed list becomes noticeList itself and is handed to the adapter.
                        if (pageNo == 1) {
                            if (list == null) {
                                noticeList.clear();
                            } else noticeList = list;
                            noticeAdapter.setNotices(noticeList);
                            if (noticeList.size() == 0) listView.setEmptyView(emptyView);
                        } else {
                            // A later page with no rows steps pageNo back, so the next pull-up
                            // asks for the same page again; for example, an empty page 3 puts
                            // pageNo back to 2, and the next pull-up requests 3 once more.
                            if (list == null || list.isEmpty()) pageNo--;
                            else noticeList.addAll(list);
                            noticeAdapter.setNotices(noticeList);
                        }
                        // Ends the refresh indicator in both branches so the list accepts the next
                        // pull.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                        // A failed later page steps pageNo back, so the next pull-up asks for it
                        // again.
                        if (pageNo > 1) pageNo--;
                        listView.onRefreshComplete();
                    }
                }, null);
    }

    public void startRefresh() {
        // Posted to the list's message queue so it runs after the current setup code has returned.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // The current mode is forced to pull-from-start so setRefreshing is reported as a
                // pull-down, which resets pageNo to 1 and loads the first page.
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START))
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.setRefreshing();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadNotices();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull-up fetches page 1 instead of page 2; otherwise it asks
        // for the page after pageNo.
        if (noticeList.size() <= 0) pageNo = 1;
        else pageNo++;
        loadNotices();
    }
}
