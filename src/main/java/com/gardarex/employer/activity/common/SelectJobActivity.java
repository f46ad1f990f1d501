package com.gardarex.employer.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.adapter.JobCategoryAdapter;
import com.gardarex.employer.content.adapter.JobCategoryAdapter2;
import com.gardarex.employer.content.utils.JobPositionFinder;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;

/**
 * The client's service picker: first-level categories of the home-service tree on the left, the
 * chosen one's second-level rows with their third-level grids on the right. A grid item click
 * (JobCategoryAdapter2) hands the pick on as the "currentJob" result and the SERVICE_JOB
 * notification and closes the screen.
 */
public class SelectJobActivity extends ThemeActivity implements VolleyStringCallback, OnItemClickListener {
    /** [0] is the shown first-level row; the second-level adapter reads the tree through it. */
    private int[] selection = {0};
    private JobCategoryAdapter firstAdapter;

    @ViewInject(R.id.imgv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.listview_selectjon_job_one)
    private ListView firstList;
    @ViewInject(R.id.listview_selectjon_job_two)
    private ListView secondList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job);
        ViewUtils.inject(this);
        titleView.setText("服务项目选择");
        setOnClickListeners(backButton);
        firstList.setOnItemClickListener(this);
        application.loadJobTreeOne(this, this);
    }

    @Override
    public void onString(String serviceWay) {
        // Opens on the first-level category of the caller's current job ("currentJob" in the "job"
        // bundle).
        Bundle job = getIntent().getBundleExtra("job");
        Job current = job == null ? null : (Job) job.getSerializable("currentJob");
        if (current != null) {
            selection[0] = JobPositionFinder.findJobPosition(application, "1", current.id)[0];
        }
        firstAdapter = new JobCategoryAdapter(this, Arrays.asList(application.serviceOneJobArray), selection[0], false, null);
        firstList.setAdapter(firstAdapter);
        showSecondLevel();
    }

    @Override
    public void onStringError(String serviceWay, VolleyError error) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selection[0] = position;
        firstAdapter.setSelectedIndex(position);
        showSecondLevel();
    }

    private void showSecondLevel() {
        if (application.serviceOneJobArray.length == 0) {
            return;
        }
        Job[] seconds = application.serviceOneChildren.get(application.serviceOneJobArray[selection[0]].id);
        JobCategoryAdapter2 adapter = new JobCategoryAdapter2(this, Arrays.asList(seconds), true, selection, selection);
        // Callers that let every item be picked ("isAllClick"), not only those offered in the city.
        adapter.setForceEnabled(getIntent().getBooleanExtra("isAllClick", false));
        secondList.setAdapter(adapter);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.imgv_back) {
            onBackPressed();
        }
    }
}
