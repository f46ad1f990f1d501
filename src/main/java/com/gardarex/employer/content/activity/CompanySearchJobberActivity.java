/*
 * Shows a company's employees filtered by job category, with jobs in a left list and employees in
 * a right list that loads more when pulled up. onCreate reads the business and an optional
 * preselected job from the intent, then asks the presenter for jobs. showJobs appends those jobs
 * after the seeded "全部" entry, selects the preselected row and then requests employees. The
 * presenter reads its query back through getCompanyId, getJobId and getPageNo, so selectedPosition
 * and page must be set before each loadJobbers call. showCompanyJobbers replaces or appends rows
 * depending on page.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.adapter.JobSelectAdapter;
import com.gardarex.employer.content.adapter.JobberSearchAdapter;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.mvp.BaseCompanyActiviy;

import java.util.ArrayList;
import java.util.List;

/*
 搜索员工
 */
public class CompanySearchJobberActivity extends BaseCompanyActiviy implements PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The 1-based page of employees being shown. The presenter receives it through getPageNo().
     */
    private int page = 1;
    /**
     * leftAdapter is created in showJobs once the job list is complete; rightAdapter is created in
     * initViews over the shared jobberList.
     */
    private JobSelectAdapter leftAdapter;
    private JobberSearchAdapter rightAdapter;

    @BindView(R.id.lv_left)
    ListView lv_left;
    @BindView(R.id.lv_right)
    PullToRefreshListView lv_right;
    @BindView(R.id.img_changshi)
    ImageView img_changshi;

    /**
     * Index into jobs of the chosen category, where 0 is "全部". getJobId and the common-sense
     * button both read it.
     */
    private int selectedPosition = 0;
    private Business business;
    /**
     * Optional job passed as JSON under "currentJob"; when present, showJobs preselects the job
     * whose id matches it.
     */
    private CompanyJobsBean currentJob;

    private List<Job> jobs = new ArrayList<Job>();
    private List<CompanyJobberBean> jobberList = new ArrayList<CompanyJobberBean>();

    {
        // Seeds jobs with a checked "全部" entry whose id is "0". Index 0 therefore always exists
        // before showJobs appends the fetched jobs.
        Job allJob = new Job();
        allJob.setChecked(true);
        allJob.jobName = "全部";
        allJob.id = "0";
        jobs.add(allJob);
    }

    private void initViews() {
        lv_left.setDivider(null);
        lv_left.setCacheColorHint(0);
        lv_left.setSelector(new ColorDrawable());

        // Only pulling from the bottom triggers onRefresh, which loads the next page.
        lv_right.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_right.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_right.setOnRefreshListener(this);
        rightAdapter = new JobberSearchAdapter(this, jobberList);
        lv_right.setAdapter(rightAdapter);

        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the category that is already selected does nothing. A new category
                // resets to page 1 so that showCompanyJobbers replaces the list instead of
                // appending to it.
                if (selectedPosition != position) {
                    page = 1;
                    selectedPosition = position;
                    leftAdapter.setSelected(position);
                    presenter.loadJobbers();
                }
            }
        });

        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyJobberBean bean = (CompanyJobberBean) parent.getAdapter().getItem(position);
                // Sends the tapped employee as a JSON string, along with the company id, to the
                // details screen.
                Intent intent = createIntent(CompanyJobberDetailsActivity.class)
                        .putExtra("jobBean", new Gson().toJson(bean))
                        .putExtra("companyId", business.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showJobs(List<Job> list) {
        jobs.addAll(list);
        // Ids are compared as strings, so job id 12 matches a Job whose id is "12". On a match,
        // "全部" is unchecked and the match is checked; with no match the selection stays at 0.
        if (currentJob != null) {
            for (int i = 0; i < jobs.size(); i++) {
                if (jobs.get(i).id.equals(String.valueOf(currentJob.getJobId()))) {
                    selectedPosition = i;
                    jobs.get(0).setChecked(false);
                    jobs.get(i).setChecked(true);
                }
            }
        }
        leftAdapter = new JobSelectAdapter(this, jobs);
        lv_left.setAdapter(leftAdapter);
        lv_left.setSelection(selectedPosition);
        // Employees load only after the job list is filled, because getJobId indexes into it.
        presenter.loadJobbers();
    }

    @Override
    public void showCompanyJobbers(List<CompanyJobberBean> jobbers) {
        // Ends the pull indicator before the data is updated, whatever the result.
        lv_right.onRefreshComplete();

        // Page 1 replaces the list, and a null result leaves it empty. On later pages null means
        // nothing more came back, so page steps back: a null page 3 returns page to 2, and the
        // next pull asks for 3 again.
        if (page == 1) {
            jobberList.clear();
            if (jobbers == null) {
                jobberList.clear();
            } else {
                jobberList.addAll(jobbers);
            }
        } else {
            if (jobbers == null) {
                page--;
            } else {
                jobberList.addAll(jobbers);
            }
        }
        rightAdapter.setData(jobberList);
    }

    @Override
    public String getCompanyId() {
        return business.id;
    }

    @Override
    public String getJobId() {
        if (jobs == null) {
            return null;
        }
        // Returns the id of the selected category, which is "0" for "全部".
        return jobs.get(selectedPosition).id;
    }

    @Override
    public String getPageNo() {
        return String.valueOf(page);
    }

    @OnClick({R.id.imgv_back, R.id.img_changshi, R.id.tv_changshi})
    public void onBack(View v) {
        switch (v.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_changshi:
            case R.id.img_changshi:
                // With "全部" selected there is no single job, so the first real job at index 1 is
                // sent; if only "全部" exists, that entry is sent.
                if (selectedPosition == 0 && jobs.size() > 1) {
                    startActivity(createIntent(CompanyCommonSenseActivity.class)
                            .putExtra("job", jobs.get(1))
                            .putExtra("comId", business.id));
                } else {
                    startActivity(createIntent(CompanyCommonSenseActivity.class)
                            .putExtra("job", jobs.get(selectedPosition))
                            .putExtra("comId", business.id));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_serverjob_jobber);
        ButterKnife.bind(this);
        tv_title.setText("搜索员工");
        initViews();
        // business is read after initViews; the listeners that use it run only on later clicks.
        business = (Business) getIntent().getSerializableExtra("curBusiness");
        if (getIntent().hasExtra("currentJob")) {
            currentJob = new Gson().fromJson(getIntent().getStringExtra("currentJob"), CompanyJobsBean.class);
        }
        // Starts the chain: jobs load first, and showJobs then triggers the employee load.
        presenter.loadJobs();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // An empty list reloads page 1; otherwise the next page is requested.
        if (jobberList.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        presenter.loadJobbers();
    }

}
