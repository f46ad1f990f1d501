/*
 * Lists a business's notice history in a pull-to-refresh list, ten items per page. The business
 * comes from the fragment arguments under curBusiness. refreshList starts a pull-down in code,
 * which resets pageNo to 1, while a pull-up advances pageNo before loadNotices fetches that page.
 * Page 1 replaces the list and later pages append to it.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.adapter.NoticeHistoryAdapter;
import com.gardarex.employer.content.bean.ServerNoticeHistory;
import com.gardarex.employer.util.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *          消息历史通知  公司
 *
 */

public class ClientCompanyNoticesFragment1 extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {


    /**
     * Backing list for the adapter; page 1 swaps in the parsed list as a new reference, so the
     * adapter is always handed the list again through setNotices.
     */
    private List<ServerNoticeHistory> notices = new ArrayList<>();

    /**
     * 页数，默认为1
     */
    public int pageNo = 1;

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private NoticeHistoryAdapter adapter;

    /**
     * Installed on the list when page 1 comes back empty; tapping it starts a fresh refresh.
     */
    private EmptyView emptyView;
    private Business business;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.listview_layout, container, false);
        unbinder = ButterKnife.bind(this, root);

        // Must be present before the first refresh runs, because loadNotices reads business.id.
        business = (Business) getArguments().getSerializable("curBusiness");

        initListView();

        refreshList();

        return root;
    }

    private void initListView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // A transparent selector removes the row press highlight.
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        listView.setOnRefreshListener(this);
        adapter = new NoticeHistoryAdapter(getActivity(), notices);
        listView.setAdapter(adapter);
        emptyView = new EmptyView(getActivity());
        emptyView.setText("\u6682\u65e0\u6570\u636e,\u70b9\u51fb\u5237\u65b0");

        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshList();

            }
        });
    }

    /**
     * Sends companyBusinessId, the current pageNo and a fixed page size of 10 as query parameters.
     */
    private void loadNotices() {
        Map params = new HashMap();
        params.put("companyBusinessId", business.id);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + 10);

        ApiClient.getQueryWithTicketDialog("v1/companybusinessNotice", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                android.util.Log.d("\u83b7\u53d6\u6570\u636e\u6210\u529f", result.resultData);
                Gson gson = new Gson();
                // Gson parses resultData as a JSON array; a null or empty body yields null, which
                // the branches below handle.
                List<ServerNoticeHistory> list = gson.fromJson(result.resultData, new TypeToken<List<ServerNoticeHistory>>() {
                }.getType());
                if (pageNo == 1) {
                    if (list == null) {
                        notices.clear();
                    } else {
                        notices = list;
                    }
                    adapter.setNotices(notices);
                    if (notices.size() == 0) {
                        listView.setEmptyView(emptyView);
                    }
                } else {
                    if (list == null || list.isEmpty()) {
                        // A null or empty later page rolls pageNo back, so the next pull-up asks
                        // for the same page again.
                        pageNo--;
                    } else {
                        notices.addAll(list);
                    }
                    adapter.setNotices(notices);
                }
                // Both branches end the refresh spinner here.
                listView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // A failed later page steps pageNo back, so the next pull-up asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                }
                listView.onRefreshComplete();
            }
        }, null);

    }

    /**
     * Posted to the list's queue so it runs after the current call returns; forcing
     * PULL_FROM_START makes setRefreshing act as a pull-down, which runs onPullDownToRefresh.
     */
    public void refreshList() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadNotices();
    }

    /**
     * An empty list restarts at page 1; otherwise pageNo moves on by one, so 2 becomes 3.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (notices.size() <= 0) {
            pageNo = 1;
        } else {
            ++pageNo;
        }


        loadNotices();
    }

}
