/*
 * Shows one paged record list inside MemberDetailsActivity, fetching each page through that
 * activity's requestRecords with isFlag "1". The root view is inflated and set up once and reused
 * on later onCreateView calls; setup binds the views, configures the list and schedules a first
 * load. Pull-down resets pageNo to 1 and pull-up advances it. The shared callback then replaces or
 * extends dealList, may roll pageNo back, and ends the refresh in every case it handles.
 */
package com.gardarex.employer.activity.mycenter;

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

public class MemberDealHistoryFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{


    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Page most recently requested, starting at 1.
     */
    public int pageNo=1;
    private List<Map<String,String>> dealList=new ArrayList<>();
    private MoneyHistoryAdapter adapter;
    private View rootView;
    private MemberDetailsActivity detailsActivity;

    public MemberDealHistoryFragment() {
    }

    /**
     * onList receives null for an empty page and a non-empty list otherwise. requestRecords calls
     * onEmpty for a non-200 result or a network error.
     */
    ListCallback<Map<String,String>> callback=new ListCallback<Map<String, String>>() {
        @Override
        public void onList(List<Map<String, String>> objs) {
            if (pageNo==1){
                if (objs==null){
                    dealList.clear();
                }else {
                    // The received list becomes the backing list, and later pages are appended to
                    // it.
                    dealList=objs;
                }
                adapter.setRecords(dealList);
            }else{
                if (objs==null){
                    // An empty later page undoes the pull-up increment. For example, pageNo 4
                    // returns to 3, so the next pull-up asks for page 4 again.
                    pageNo--;
                }else {
                    dealList.addAll(objs);
                    adapter.setRecords(dealList);
                }
            }
            listView.onRefreshComplete();
        }

        @Override
        public void onEmpty() {
            // A failure on a later page rolls back the same way; on page 1, pageNo stays 1.
            if (pageNo>1){
                pageNo--;
            }
            listView.onRefreshComplete();
        }
    };

    private void initView() {
        unbinder=ButterKnife.bind(this,rootView);
        // The host must be a MemberDetailsActivity: the cast fails otherwise, and requestDeals
        // calls requestRecords on it.
        detailsActivity= (MemberDetailsActivity) getActivity();
        setupListView();
        startRefresh();
    }

    private void setupListView(){
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
        listView.setOnRefreshListener(this);
        adapter=new MoneyHistoryAdapter(getActivity(),dealList);
        listView.setAdapter(adapter);
        ListView lv = listView.getRefreshableView();
        lv.setDivider(getResources().getDrawable(R.color.line_color));
        lv.setDividerHeight(DensityUtils.dp2px(detailsActivity, 0.5f));
    }

    private void requestDeals() {
        detailsActivity.requestRecords("1",String.valueOf(pageNo),callback);
    }

    public void startRefresh() {
        // Waits 500 ms, then reloads from page 1 as a pull-down does.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)){
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                onPullDownToRefresh(listView);
            }
        },500);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call. A later call reuses it, first detaching it
        // from its previous parent, because a view can have only one parent.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.listview_layout, container, false);
            initView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo=1;
        requestDeals();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no rows loaded, pull-up loads page 1 instead of page 2.
        if (dealList.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        requestDeals();
    }
}
