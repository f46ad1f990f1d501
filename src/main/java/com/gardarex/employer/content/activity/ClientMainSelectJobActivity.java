/*
 * Shows a two-level job picker: a list of top categories on the left and a four-column grid of
 * grouped jobs for the chosen category. onCreate creates a JobTreeLoader with this activity as its
 * callback, starts the scrolling bottom bar and asks for the tree of service "1". onJobTreeLoaded
 * stores the categories and their section map and selects the first category. Clicking a category
 * updates the selection and swaps the grid's data for that category's sections, looked up by the
 * category id in sectionJobMap.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.address.JobTreeCallback;
import com.gardarex.employer.content.address.JobTreeLoader;
import com.gardarex.employer.content.adapter.SectionJobAdapter;
import com.gardarex.employer.content.bean.SectionJobBean;
import com.gardarex.employer.content.view.MarqueTextView;
import com.gardarex.jobber.activity.common.FirstCategoryAdapter;
import com.gardarex.jobber.activity.common.JobBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientMainSelectJobActivity extends BaseConfigActivity implements AdapterView.OnItemClickListener, JobTreeCallback {
    @BindView(R.id.imgv_back)
    ImageView imgv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ok)
    TextView okTView;
    @BindView(R.id.oneListView)
    ListView oneListView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_selectjob_bottom_textview)
    MarqueTextView tv_selectjob_bottom_textview;
    private JobTreeLoader jobSelectPresenter;
    private FirstCategoryAdapter categoryAdapter;
    private SectionJobAdapter sectionAdapter;
    private boolean multiSelect = false;
    private List<JobBean> jobList = new ArrayList<>();
    private Map<String, List<SectionJobBean>> sectionJobMap = new HashMap<>();
    private List<JobBean> selectedJobs = new ArrayList<>();

    private void initBottomBar() {
        // The marquee is set up once before loading, and again after its text is set, right before
        // scrolling starts.
        tv_selectjob_bottom_textview.init(getWindowManager());
        jobSelectPresenter.loadFlowBar(new JobTreeLoader.FlowBarCallback() {
            @Override
            public void onSuccess(String s) {
                tv_selectjob_bottom_textview.setText(s);
                tv_selectjob_bottom_textview.init(getWindowManager());
                tv_selectjob_bottom_textview.startScroll();
            }

            @Override
            public void onFailure() {
                tv_selectjob_bottom_textview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds both adapters from jobList and sectionJobMap, so it must run after onJobTreeLoaded
     * has stored them; index must be a valid position in jobList.
     */
    private void selectCategory(int index) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        categoryAdapter = new FirstCategoryAdapter(this, jobList);
        categoryAdapter.setSelectedIndex(index);
        sectionAdapter = new SectionJobAdapter(R.layout.item_list_third_category, R.layout.item_list_job_second_title,
                sectionJobMap.get(jobList.get(index).getId()));
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        oneListView.setAdapter(categoryAdapter);
        recyclerView.setAdapter(sectionAdapter);
        oneListView.setOnItemClickListener(this);
    }

    @Override
    public void onJobTreeLoaded(boolean isLoadFromCache, List<JobBean> jobBeen, Map<String, List<SectionJobBean>> jobListMap) {
        // An empty tree leaves the screen empty, because the first category is selected by default.
        if (jobBeen == null || jobBeen.isEmpty()) {
            return;
        }
        this.jobList = jobBeen;
        this.sectionJobMap = jobListMap;
        selectCategory(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job_1);
        ButterKnife.bind(this);
        jobSelectPresenter = new JobTreeLoader(this);
        okTView.setVisibility(View.GONE);
        tv_title.setText("服务项目选择");
        initBottomBar();
        jobSelectPresenter.loadJobTreeByService("1");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked category comes from the left list's adapter, which was built from jobList,
        // so position is also its index in jobList; the last line uses that index to find its
        // sections.
        JobBean job = (JobBean) parent.getAdapter().getItem(position);
        if (multiSelect) {
            // In multi-select mode, an earlier entry with the same id is dropped first. Then the
            // oldest entry is removed if three remain, so at most three are kept with the newest
            // last. For example, [A, B, C] plus D gives [B, C, D], and [A, B, C] plus B gives [A,
            // C, B].
            for (int i = 0; i < selectedJobs.size(); i++) {
                JobBean ej = selectedJobs.get(i);
                if (ej.getId().equals(job.getId())) {
                    selectedJobs.remove(ej);
                }
            }
            if (selectedJobs.size() == 3) {
                selectedJobs.remove(0);
            }
            selectedJobs.add(job);
            categoryAdapter.setJobs(selectedJobs);
        } else {
            categoryAdapter.setSelectedIndex(position);
            categoryAdapter.notifyDataSetChanged();
        }
        sectionAdapter.setNewData(sectionJobMap.get(jobList.get(position).getId()));
    }
}
