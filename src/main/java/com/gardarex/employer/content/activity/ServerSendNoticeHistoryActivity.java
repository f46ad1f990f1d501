/*
 * Shows a paged, pull-to-refresh list of the notices this company business has sent, ten per page,
 * fetched from the v1/companybusinessNotice query. Pulling down resets pageNo to 1 and replaces
 * the rows; pulling up advances pageNo and appends. loadNoticeHistory's callbacks step pageNo back
 * when a later page yields nothing or fails. pageNo and noticeList are shared by the refresh
 * listeners and the request callbacks. Tapping a row opens ServerSendNoticeActivity with that
 * notice, and an OK result from any screen started here reloads page 1.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.adapter.NoticeHistoryAdapter;
import com.gardarex.employer.content.bean.ServerNoticeHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerSendNoticeHistoryActivity extends BaseConfigActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.tv_title)
    TextView textView;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Built once in initListView around noticeList; later results reach it through setNotices.
     */
    private NoticeHistoryAdapter adapter;
    /**
     * 1-based page index sent as pageNo; the refresh listeners set it before each request, and the
     * request callbacks may step it back.
     */
    private int pageNo = 1;
    private List<ServerNoticeHistory> noticeList = new ArrayList<>();

    private void initListView() {
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh), with this
        // activity as the listener for both.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        listView.setOnRefreshListener(this);
        adapter = new NoticeHistoryAdapter(ServerSendNoticeHistoryActivity.this, noticeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reading the row through parent's adapter, not noticeList.get(position), keeps any
            // header rows the list adds from shifting the index.
            ServerNoticeHistory bean = (ServerNoticeHistory) parent.getAdapter().getItem(position);
            Intent intent = createIntent(ServerSendNoticeActivity.class);
            intent.putExtra("bean", bean);
            // onActivityResult does not check this request code; any RESULT_OK return refreshes
            // the list.
            startActivityForResult(intent, 1001);
        });
    }

    private void loadNoticeHistory() {
        Map<String, String> params = new HashMap<>();
        // CacheApplication's business must already be loaded; its id scopes the query to the
        // current company business.
        params.put("companyBusinessId", CacheApplication.getInstance().business.id);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        ApiClient.getQueryWithTicketDialog(
                "v1/companybusinessNotice",
                ServerSendNoticeHistoryActivity.this,
                params,
                true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        Log.d("获取数据成功", resultVo.resultData);

                        // resultData is parsed as a JSON array of notices; Gson returns null for
                        // null or empty input, which the branches below treat as no rows.
                        List<ServerNoticeHistory> histories =
                                new Gson().fromJson(resultVo.resultData,
                                        new TypeToken<List<ServerNoticeHistory>>() {
                                        }.getType());
                        // Page 1 replaces the shown rows, and a null result empties them. On a
                        // later page a null result steps pageNo back, so the next pull-up asks for
                        // that same page again.
                        if (pageNo == 1) {
                            if (histories == null) {
                                noticeList.clear();
                            } else {
                                noticeList = histories;
                            }
                        } else {
                            if (histories == null) {
                                --pageNo;
                            } else {
                                noticeList.addAll(histories);
                            }
                        }
                        // Passed on every success because page 1 can swap noticeList for a new
                        // list object that the adapter was not built with.
                        adapter.setNotices(noticeList);
                        // Ends the pull animation; the error path does the same.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                        // A failed later page steps pageNo back, so the next pull-up asks for it
                        // again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        listView.onRefreshComplete();
                    }
                },
                null
        );
    }

    //自动刷新
    public void autoRefresh() {
        // Runs on the UI thread after 500 ms. Forcing PULL_FROM_START before setRefreshing makes
        // the library report the refresh as a pull-down, so onPullDownToRefresh runs and page 1 is
        // reloaded.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Reloads page 1 after a screen started from here reports success.
        autoRefresh();
    }

    @OnClick({R.id.imgv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_layout);
        ButterKnife.bind(this);
        textView.setText("发布过的");
        initListView();

        // initListView must run first so that the listener and adapter exist when the delayed
        // refresh fires.
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
        pageNo = 1;
        loadNoticeHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
        // With no rows shown, a pull-up loads page 1 rather than page 2. Otherwise it asks for the
        // next page, so pageNo 2 becomes 3.
        if (noticeList.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadNoticeHistory();
    }
}
