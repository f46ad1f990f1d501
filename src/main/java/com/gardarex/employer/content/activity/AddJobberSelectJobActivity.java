/*
 * Lets the user pick up to three service items from a two-level category tree. onCreate reads the
 * jobs already chosen (JSON under "list") and addType from the intent, starts the banner, and asks
 * JobTreeLoader for the tree. onJobTreeLoaded stores the categories and a map from category id to
 * section rows, then showCategory(0) builds the left list and right grid. Choosing a category
 * swaps the grid's data. Choosing an item adds it and opens AddJobberSelectedJobActivity with
 * request code 1001, whose result replaces selectedJobs.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.address.JobTreeCallback;
import com.gardarex.employer.content.address.JobTreeLoader;
import com.gardarex.employer.content.adapter.SectionJobAdapter;
import com.gardarex.employer.content.bean.SectionJobBean;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.jobber.activity.common.FirstCategoryAdapter;
import com.gardarex.jobber.activity.common.JobBean;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles taps on the category list and receives the loaded tree through the two interfaces.
 */
public class AddJobberSelectJobActivity extends BaseConfigActivity implements AdapterView.OnItemClickListener, JobTreeCallback {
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
    @BindView(R.id.ll_layout)
    Banner banner;
    private FirstCategoryAdapter categoryAdapter;
    private SectionJobAdapter jobAdapter;


    /**
     * Shared by the item listener and onActivityResult; it travels between screens as Gson JSON
     * under "list".
     */
    private List<JobBean> selectedJobs;             // 已选工种
    private List<JobBean> jobList = new ArrayList<>();  // 一级目录
    /**
     * Keyed by a category's getId(), holding that category's header and item rows for the grid.
     */
    private Map<String, List<SectionJobBean>> sectionJobsByCategory = new HashMap<>();  // 二级目录
    private JobTreeLoader jobPresenter;
    private String addType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job_1);
        ButterKnife.bind(this);
        jobPresenter = new JobTreeLoader(this);
        okTView.setVisibility(View.GONE);
        tv_title.setText("服务项目选择");
        selectedJobs = new Gson().fromJson(getIntent().getStringExtra("list"), new TypeToken<List<JobBean>>() {
        }.getType());
        addType = getIntent().getStringExtra("addType");
       AdvertisementBanner advertisementBanner = new AdvertisementBanner(this,banner);
       advertisementBanner.getBanner("8");
        // The result arrives asynchronously in onJobTreeLoaded, so the adapters are not built
        // until then.
        jobPresenter.loadJobTree(this, "1");
    }


    private void showCategory(int sec) {
        // Builds both adapters again on every call, with the grid at four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        categoryAdapter = new FirstCategoryAdapter(this, jobList);
        categoryAdapter.setSelectedIndex(sec);

        // The grid shows the rows mapped to category sec's id; a category with no entry in the map
        // gives the adapter null data.
        jobAdapter = new SectionJobAdapter(R.layout.item_list_third_category1, R.layout.item_list_job_second_title, sectionJobsByCategory.get(jobList.get(sec).getId()));
        jobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionJobBean sectionJobBean = (SectionJobBean) adapter.getData().get(position);
                // Header rows only label a section, so tapping them does nothing.
                if (!sectionJobBean.isHeader) {
                    // The limit and duplicate checks both run before adding. For example, with two
                    // jobs chosen, a third with a new id is added; a repeat id shows a toast and
                    // returns without opening the next screen; with three chosen, a toast says the
                    // limit is three.
                    if (selectedJobs.size() < 3) {
                        for (JobBean bean:selectedJobs) {
                            if (bean.getId().equals(sectionJobBean.t.getId())) {
                                ToastUtil.getInstance().showLong("不能添加重复的服务项目");
                                return;
                            }
                        }
                        selectedJobs.add(sectionJobBean.t);
                    } else {
                        ToastUtil.getInstance().showLong("最多只能选择三个服务项目");
                    }

                    // Passes the whole current list as JSON plus addType. The list comes back in
                    // onActivityResult under request code 1001.
                    startActivityForResult(createIntent(AddJobberSelectedJobActivity.class)
                            .putExtra("list", new Gson().toJson(selectedJobs))
                            .putExtra("addType",addType),1001);
                }
            }
        });

        oneListView.setAdapter(categoryAdapter);
        recyclerView.setAdapter(jobAdapter);
        oneListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the tapped row, then refreshes the grid in place from the map using that
        // category's id.
        categoryAdapter.setSelectedIndex(position);
        categoryAdapter.notifyDataSetChanged();
        jobAdapter.setNewData(sectionJobsByCategory.get(jobList.get(position).getId()));
    }

    @Override
    public void onJobTreeLoaded(boolean isLoadFromCache, List<JobBean> jobs, Map<String, List<SectionJobBean>> tree) {
        // An empty tree leaves the screen empty, because showCategory(0) reads the first entry.
        if (jobs == null || jobs.isEmpty()) {
            return;
        }
        // Replaces the stored tree, so showCategory(0) builds the view from the latest load and
        // selects the first category.
        jobList = jobs;
        sectionJobsByCategory = tree;

        showCategory(0);
    }

    /**
     * Called when an activity launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the list with the one returned, so later limit and duplicate checks use the
        // list as edited on that screen.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            selectedJobs = new Gson().fromJson(data.getStringExtra("list"), new TypeToken<List<JobBean>>() {
            }.getType());
        }
    }
}
