/*
 * Shows the user's own posts as a paged, pull-to-refresh list loaded through the host activity's
 * loadMyPosts, with no row actions. The refresh handlers set page, and loadCallback replaces
 * models on page 1 or appends on later pages, then passes the result to the adapter. An
 * empty-state view appears when the first page is empty. The view is built once in onCreateView
 * and reused, so its rows and page survive view recreation.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.activity.ClientCommunitySendHistoryActivity;
import com.gardarex.employer.content.adapter.CommunityAdapter;
import com.gardarex.employer.myinterface.ListCallback;
import com.gardarex.employer.util.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ClientMyStallFabuFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View rootView;
    private ClientCommunitySendHistoryActivity activity;
    private PullToRefreshListView listView; // 列表
    private CommunityAdapter adapter; // 适配器
    /**
     * Page number starting at 1, passed as a string to loadMyPosts. loadCallback reads it to
     * choose between replacing and appending.
     */
    public  int page = 1; // 页数
    private List<ECommunityModel> models = new ArrayList<>(); // 贴子集合
    /**
     * Makes loadCallback scroll to the top after a load; each refresh handler clears it first.
     */
    private boolean scrollToTop; // 是否要置顶

    /**
     * 处理刷新的UI
     */
    ListCallback<ECommunityModel> loadCallback = new ListCallback<ECommunityModel>() {

        @Override
        public void onList(List<ECommunityModel> data) {
            if (page == 1) {
                // A null or empty first page clears models and shows an empty-state view;
                // otherwise the returned list becomes models.
                if (data != null && data.size() > 0) {
                    models = data;
                } else {
                    models.clear();
                    EmptyView emptyView = new EmptyView(getActivity());
                    emptyView.setText("暂无发布内容");
                    listView.setEmptyView(emptyView);
                }
            } else {
                if (data != null && data.size() > 0) {
                    models.addAll(data);
                } else {
                    // Past page 1 there are no more posts, so page steps back. An empty page 2
                    // leaves page at 1, and the next pull-up retries page 2.
                    page--;
                }
            }
            adapter.setData(models);
            if (scrollToTop) {
                ((ListView) listView.getRefreshableView()).smoothScrollToPosition(0);
            }
            listView.onRefreshComplete();
        }

        @Override
        public void onEmpty() {
            // Only stops the refresh animation; data and page are unchanged.
            listView.onRefreshComplete();
        }
    };

    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        adapter = new CommunityAdapter(getActivity(), models);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 开始延迟刷新
     */
    public void startDelayedRefresh() {
        // Runs on the next pass of the current thread's queue. Forcing pull-from-start makes the
        // library report a pull-down, so the first load asks for page 1.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing(true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 如果rootView为空初始化数据
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_layout, container, false);
            // The host must be ClientCommunitySendHistoryActivity, which performs the loads, or
            // this cast fails.
            activity = (ClientCommunitySendHistoryActivity) getActivity();
            initListView();
            startDelayedRefresh();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        scrollToTop = false;
        activity.loadMyPosts(String.valueOf(page), loadCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no posts yet, a pull-up loads page 1; otherwise it asks for the following page.
        if (models.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        scrollToTop = false;
        activity.loadMyPosts(String.valueOf(page), loadCallback);
    }
}
