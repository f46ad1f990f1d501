/*
 * Nearby-business list shown inside ClientCompanyListMapActivity, which owns the data and paging
 * state: businessList, pageIndex, search flags, the current job and companyListLoader. On the
 * first view creation the adapter is bound to the host's businessList and filled with any list
 * cached in ACache; a refresh then starts after a short delay. Pull handlers set the host's
 * pageIndex and call loadBusinesses, which only hands the keyword, page and job id to the host's
 * loader. Tapping a business with an id opens CompanyDetailsActivity for a result delivered to the
 * host.
 */
package com.gardarex.employer.content.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.job.BusinessAdapter;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.activity.ClientCompanyListMapActivity;
import com.gardarex.employer.content.activity.CompanyDetailsActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;

import java.util.List;

/**
 * 雇主-附近的
 */
public class ClientCompanyListFragment extends ThemeFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private View rootView;
    public PullToRefreshListView listView;

    public BusinessAdapter adapter;

    /**
     * getActivity cast once in initView; the fragment works only when hosted by
     * ClientCompanyListMapActivity.
     */
    private ClientCompanyListMapActivity mapActivity;

    public ClientCompanyListFragment() {
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_fragment_nearby_business_workers);
        mapActivity = (ClientCompanyListMapActivity) getActivity();

        initAdapter();

        // 处理一开始自动刷新的问题
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 500);

    }

    private void initAdapter() {
        adapter = new BusinessAdapter(mapActivity, mapActivity.businessList);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);

        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnRefreshListener(this);

        // Shows the last cached list immediately, so the screen has content before the network
        // load; if the key holds nothing, the adapter keeps the host's list.
        ACache aCache = ACache.get(getActivity());
        String resultData = aCache.getAsString(CacheLocationKey.COMPANY_LIST_ACACHE);
        if(resultData !=null){
            Gson gson = new Gson();
            List<Business> businessList = gson.fromJson(resultData, new TypeToken<List<Business>>(){}.getType());
            adapter.updateBusinesses(businessList);
        }
    }

    // 加载企业列表
    private void loadBusinesses() {
        // A keyword is sent only while the host is in search mode; otherwise it stays null.
        String keyword = null;
        if (mapActivity.isSearching) {
            keyword = mapActivity.searchKey;
        }
        // Uses the host's currentJob.jobId when a job is picked, and otherwise falls back to the
        // app-wide CacheApplication.instance.currentJob.id.
        mapActivity.companyListLoader.loadCityJobs(keyword, mapActivity.pageIndex,
                mapActivity.currentJob!=null?mapActivity.currentJob.jobId:CacheApplication.instance.currentJob.id);
    }


    /**
     * Public so the host can reload; forcing PULL_FROM_START makes the refresh go through
     * onPullDownToRefresh, which resets pageIndex to 1.
     */
    public void autoRefresh() {
        new Handler().post(new Runnable() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_layout_nearby1,
                    container, false);

            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * 重写方法，跳转到企业详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // parent.getAdapter() returns the adapter that also accounts for the list's header, so the
        // position needs no offset here.
        Business business = (Business) (parent.getAdapter().getItem(position));
        // A business without an id only shows a toast and opens nothing.
        if (business.id == null) {
            ToastUtil.getInstance().showLong("您还未拥有网店");
            return;
        }

        Intent intent = new Intent(getContext(), CompanyDetailsActivity.class);
        intent.putExtra("curBusiness", business);
        // Started from the host activity with request code 20, so the result reaches the host's
        // onActivityResult rather than this fragment.
        mapActivity.startActivityForResult(intent, 20);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mapActivity.pageIndex = 1;
        loadBusinesses();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An empty host list restarts at page 1; otherwise the next page is requested.
        if (mapActivity.businessList.size() <= 0) {
            mapActivity.pageIndex = 1;
        } else {
            ++mapActivity.pageIndex;
        }

        loadBusinesses();
    }

}
