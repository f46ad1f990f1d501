/*
 * Shows a paged, pull-to-refresh list of records that the host MemberDetailsActivity fetches
 * through requestRecords. A pull-down resets the page to 1. A pull-up moves to the next page.
 * refreshCallback either replaces or appends the rows, then stops the refresh indicator. page and
 * items are shared between the pull handlers and the callback. onCreateView inflates and
 * initialises the view only once. init binds the views, sets up the list, and schedules one
 * automatic refresh from the top.
 */
package com.gardarex.employer.activity.mycenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.address.MoneyHistoryAdapter;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.myinterface.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberInsertHistoryFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View rootView;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private MoneyHistoryAdapter adapter;
    /**
     * A 1-based page number, sent as a string to requestRecords; the callback below may step it
     * back.
     */
    public int page = 1;
    /**
     * The adapter's data; on page 1 the callback replaces it with the list it receives, not a
     * copy.
     */
    private List<Map<String, String>> items = new ArrayList<>();
    private MemberDetailsActivity activity;

    /**
     * The order matters: views must be bound and activity set before setupListView, which uses
     * activity for dp2px, and autoRefresh needs listView.
     */
    private void init() {
        unbinder = ButterKnife.bind(this, rootView);
        // The fragment must be hosted by MemberDetailsActivity, otherwise this cast throws
        // ClassCastException.
        activity = (MemberDetailsActivity) getActivity();
        setupListView();
        autoRefresh();
    }

    private void setupListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        PullToRefreshListView refreshListView = listView;
        // BOTH enables pulling from the top (reload) and from the bottom (next page).
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // A transparent selector hides the row press highlight.
        refreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        refreshListView.setOnRefreshListener(this);

        adapter = new MoneyHistoryAdapter(getActivity(), items);
        refreshListView.setAdapter(adapter);

        ListView lv = refreshListView.getRefreshableView();
        lv.setDivider(getResources().getDrawable(R.color.line_color));
        lv.setDividerHeight(DensityUtils.dp2px(activity, 0.5f));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no rows yet, a pull-up asks for page 1 instead of skipping ahead, e.g. items empty
        // and page 1 stays 1, while 20 rows at page 1 becomes page 2.
        if (items.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        requestData();
    }

    private void requestData() {
        // The first argument is fixed to "2" for this list; results come back asynchronously
        // through refreshCallback.
        activity.requestRecords("2", String.valueOf(page), refreshCallback);
    }

    public void autoRefresh() {
        // The 500 ms delay posts the refresh after the view is set up; the mode is forced to
        // PULL_FROM_START so the refresh runs from the top end, then the pull-down handler is
        // called directly.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                onPullDownToRefresh(listView);
            }
        }, 500);
    }

    ListCallback<Map<String, String>> refreshCallback = new ListCallback<Map<String, String>>() {

        @Override
        public void onList(List<Map<String, String>> group) {
            if (page == 1) {
                // On page 1 a null result empties the list, and a non-null one replaces it
                // outright.
                if (group == null) {
                    items.clear();
                } else {
                    items = group;
                }
            } else {
                // On a later page a null result undoes the pull-up's page++, e.g. page 3 returns
                // null, page goes back to 2, and the next pull-up asks for 3 again.
                if (group == null) {
                    page--;
                } else {
                    items.addAll(group);
                }
            }
            // The adapter is updated and the indicator stopped on every branch.
            adapter.setRecords(items);
            listView.onRefreshComplete();
        }

        @Override
        public void onEmpty() {
            // Stops the indicator and undoes a pull-up's page++, so the failed page is asked for
            // again; items stay unchanged.
            if (page > 1) {
                page--;
            }
            listView.onRefreshComplete();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and init run once; later calls reuse rootView, so the rows and the page number
        // survive the fragment's view being recreated.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.listview_layout, container, false);
            init();
        }
        // A view can have only one parent, so it is detached from the previous container before
        // being returned for re-adding.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
