/*
 * Shows the jobbers the user follows in a pull-to-refresh list, and opens a jobber's detail screen
 * when a row is tapped. Pull-down and pull-up both go through loadAttentionList, which sends
 * pageNo and then replaces or extends attentionModels from the response. pageNo is the shared
 * state here: the refresh handlers set it before the request, and the response callback reads it
 * and may roll it back. onResume starts a pull-down refresh while the user is logged in, and
 * onItemClick fetches the chosen jobber through openJobberDetail before starting
 * JobberInfoActivity.
 */
package com.gardarex.employer.activity.mycenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.adapter.address.JobberAttentionAdapter;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.JobberAttentionModel;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：我关注的用户界面
 */
public class JobberAttentionActivity extends BaseConfigActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {



        @BindView(R.id.tv_title)
        TextView tv_title;
        /**
         * Page last requested from the server, starting at 1. It is set before each request and
         * lowered again when a later page comes back empty.
         */
        private int pageNo = 1;
    @BindView(R.id.lv_jobber_attention_content)
    PullToRefreshListView jobberAttentionListView;

    /**
     * Rows behind the adapter. The list is replaced when page 1 arrives, appended to for later
     * pages, and then handed to the adapter with setJobbers.
     */
    private List<JobberAttentionModel> attentionModels = new ArrayList<>();
    private JobberAttentionAdapter adapter;

    @OnClick(R.id.imgv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobber_attention);
        ButterKnife.bind(this);
        tv_title.setText(R.string.title_activity_jobber_attention);
        adapter = new JobberAttentionAdapter(this, attentionModels);
        jobberAttentionListView.getRefreshableView().setAdapter(adapter);
        jobberAttentionListView.getRefreshableView().setOnItemClickListener(this);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page) on the same list.
        jobberAttentionListView.setMode(PullToRefreshBase.Mode.BOTH);
        jobberAttentionListView.setOnRefreshListener(this);
        // A fully transparent selector hides the pressed-row highlight.
        jobberAttentionListView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads each time the screen comes to the front, but only while logged in;
        // otherwise it keeps whatever it showed before.
        if (SessionManager.isLoggedIn()) {
            startRefresh();
        }
    }

    private void startRefresh() {
        // Posting defers the refresh until the current main-thread work has finished. The mode is
        // forced to PULL_FROM_START so that setRefreshing runs as a pull-down and loads page 1
        // rather than the next page.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!jobberAttentionListView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    jobberAttentionListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                jobberAttentionListView.setRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is taken from the adapter the ListView actually holds, not from attentionModels
        // by index.
        JobberAttentionModel attentionModel = (JobberAttentionModel) parent.getAdapter().getItem(position);
        openJobberDetail(attentionModel);
    }

    private void openJobberDetail(JobberAttentionModel attentionModel) {
        // The request carries the jobber's id and the employer's cached coordinates; the response
        // data is parsed as a list and only its first element is used.
        Map<String, String> params = new HashMap<>();
        params.put("jobberUserId", attentionModel.jobberUserId);
        params.put("latitude", CacheApplication.getInstance().address.latitude);
        params.put("longitude", CacheApplication.getInstance().address.longitude);
        ApiClient.getQueryWithTicketDialog("v1/jobber", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    List<Jobber> jobbers = new ArrayList<>();
                    jobbers = gson.fromJson(vo.resultData, new TypeToken<List<Jobber>>(){}.getType());
                    if (jobbers != null && jobbers.size() > 0) {
                        Jobber jobber = jobbers.get(0);
                        // The cached employer address is attached so that JobberInfoActivity
                        // receives it together with the jobber.
                        jobber.employerAddress = CacheApplication.getInstance().address;
                        Intent intent = new Intent(JobberAttentionActivity.this, JobberInfoActivity.class);
                        intent.putExtra("jobber", jobber);
                        startActivity(intent);
                    } else {
                        ToastUtil.getInstance().show("没有此伙计信息");
                    }
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, null);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadAttentionList();
    }

    /**
     * With no rows loaded, pull-up restarts at page 1 instead of asking for page 2. Otherwise it
     * asks for the next page; with pages 1 and 2 shown, pageNo becomes 3.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (attentionModels.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadAttentionList();
    }

    /**
     * Requests the page held in pageNo. The callback reads pageNo when the response arrives to
     * choose between replacing and appending.
     */
    private void loadAttentionList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("pageNo", "" + pageNo);
        ApiClient.getQueryWithTicketDialog("v1/fav/MyfollowCompany", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    List<JobberAttentionModel> jobbers = gson.fromJson(vo.resultData, new TypeToken<List<JobberAttentionModel>>() {}.getType());
                    if (pageNo == 1) {
                        if (jobbers != null && jobbers.size() > 0) {
                            attentionModels = jobbers;
                        } else {
                            // An empty first page clears the rows so that entries from an earlier
                            // load do not remain.
                            attentionModels.clear();
                        }
                    } else {
                        if (jobbers != null && jobbers.size() > 0) {
                            attentionModels.addAll(jobbers);
                        } else {
                            // An empty later page undoes the increment made in onPullUpToRefresh.
                            // At pageNo 3 it drops back to 2, so the next pull-up asks for page 3
                            // again.
                            pageNo--;
                            ToastUtil.getInstance().show("没有更多伙计啦！！！");
                        }
                    }
                    adapter.setJobbers(attentionModels);
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
                // Runs on both success branches, including non-200 results, so the refresh
                // indicator is closed; requestError does the same for network failures.
                jobberAttentionListView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError error) {
                jobberAttentionListView.onRefreshComplete();
                super.requestError(error);
            }
        }, null);
    }

}
