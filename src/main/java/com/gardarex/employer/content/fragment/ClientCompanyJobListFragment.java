/*
 * Lists in pages, with pull-to-refresh, the jobbers of one business. The view is built once and
 * kept in rootView; initView reads the Business from the "curBusiness" argument, wires the adapter
 * and listeners, and starts a refresh. Pulling down resets pageNo to 1, and pulling up moves it to
 * the next page. Both then call loadJobbers, which adds the selected job from the hosting
 * ClientCompanyDetailActivity1 and the employer position from CacheApplication to the request.
 * Page 1 replaces the list and later pages append to it, while a failed or empty later page steps
 * pageNo back.
 */
package com.gardarex.employer.content.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.adapter.jobber.JobberAdapter;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own item-click listener and its own two-way refresh listener for the pull-to-refresh
 * list.
 */
@SuppressLint("ValidFragment")
public class ClientCompanyJobListFragment extends ThemeFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private View rootView;
    private PullToRefreshListView listView;

    private CacheApplication app;
    private JobberAdapter adapter;
    /**
     * Handed to the adapter at first; a page-1 response replaces this reference with the new list,
     * which is then pushed with setJobbers.
     */
    public List<Jobber> jobbers;
    private Business business;

    /**
     * Passed by both pull handlers to loadJobbers; an empty keyword sends no searchKey.
     */
    public String keyword;
    /**
     * One-based page to request; the pull handlers move it before each load, and failures move it
     * back.
     */
    public int pageNo;

    public ClientCompanyJobListFragment() {
        jobbers = new ArrayList<>();
        keyword = "";
        pageNo = 1;
    }

    private void initView() {
        app = CacheApplication.getInstance();
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_nearby_business_employee);
        // getArguments is dereferenced directly, so the fragment must be given arguments holding a
        // Serializable Business under "curBusiness".
        business = (Business) getArguments().getSerializable("curBusiness");

        adapter = new JobberAdapter(getActivity(), jobbers);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnRefreshListener(this);

        autoRefresh();
    }

    public void autoRefresh() {
        // Forcing PULL_FROM_START before setRefreshing makes the refresh run onPullDownToRefresh,
        // so this always reloads from page 1.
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

    @SuppressWarnings("unchecked")
    public void loadJobbers(String keyword) {
        Map params = new HashMap<>();
        params.put("businessCompanyId", business.id);
        params.put("latitude", app.address.latitude);
        params.put("longitude", app.address.longitude);

        // The host activity must be ClientCompanyDetailActivity1 with a non-null selectedJob;
        // otherwise the cast or the id read throws.
        ClientCompanyDetailActivity1 activity = (ClientCompanyDetailActivity1) getActivity();

        // The id "all" means no job filter, so leafJobId is sent only for a specific job.
        if (!activity.selectedJob.id.equals("all")) {
            params.put("leafJobId", activity.selectedJob.id);
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("searchKey", keyword);
        }


        params.put("containJob", "0");
        params.put("pageNo", "" + pageNo);

        ApiClient.getQueryWithTicketDialog("v1/jobber", this, params, true,
                new ApiCallback() {

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        if (result.resultCode != 200) {
                            ToastUtil.getInstance().show(result.resultMessage);
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        } else {
                            Gson gson = new Gson();
                            List<Jobber> list = gson.fromJson(result.resultData, new TypeToken<List<Jobber>>() {
                            }.getType());

                            // Page 1 replaces the list even with an empty result, clearing it. A
                            // later page is appended only when it has items. Example: if page 3
                            // comes back empty, pageNo returns to 2 and the next pull-up asks for
                            // page 3 again. A null list on page 1 leaves everything unchanged.
                            if (list != null && (pageNo == 1 || !list.isEmpty())) {
                                if (pageNo == 1) {
                                    jobbers = list;
                                } else {
                                    jobbers.addAll(list);
                                }

                                // Every jobber, including those from earlier pages, gets the
                                // current app.address as employerAddress.
                                for (int i = 0; i < jobbers.size(); i++) {
                                    jobbers.get(i).employerAddress = app.address;
                                }
                                adapter.setJobbers(jobbers);

                            } else if (pageNo > 1) {
                                pageNo--;
                            }
                        }

                        // Runs on every success path so that the header or footer spinner always
                        // stops.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void requestError(VolleyError volleyErr) {
                        super.requestError(volleyErr);
                        // As for an error code, pageNo steps back so the next pull-up asks for this
                        // page again, and the refresh ends.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        listView.onRefreshComplete();
                    }

                }, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Because rootView is cached, initView and its first refresh run only once per fragment
        // instance, even when onCreateView is called again.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_nearby_business_employee, container, false);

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

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(getActivity(), JobberInfoActivity.class);
        // The position counts the header row that the pull-to-refresh list adds, so position 1
        // maps to jobbers[0].
        intent.putExtra("jobber", jobbers.get(arg2 - 1));
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadJobbers(keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet a pull-up fetches page 1; otherwise it asks for the page after
        // the last one requested.
        if (jobbers.size() <= 0) {
            pageNo = 1;
        } else {
            ++pageNo;
        }

        loadJobbers(keyword);
    }

}
