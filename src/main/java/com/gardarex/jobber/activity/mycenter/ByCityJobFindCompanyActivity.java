/*
 * Lets the user pick a city and a top-level job category, then opens CompanyActivity with the
 * chosen city id and job id. Cities come from the "v1/city" request and become radio buttons in
 * rvCity. Job categories come from two job trees held in CacheApplication. A tree already cached
 * is flattened at once; a missing tree is requested through the application, which reports back
 * through onString. The selection index is shared with CityJobAdapter, which reports picks back
 * through onInt.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.City;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.IntCallback;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.gardarex.jobber.adapter.mycenter.CityJobAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ByCityJobFindCompanyActivity extends ThemeActivity implements VolleyStringCallback, IntCallback {

    @ViewInject(R.id.imgBtn_bycityjobfindcompany_back)
    private ImageButton backImage;
    @ViewInject(R.id.btn_bycityjobfindcompany_ok)
    private Button okButton;
    @ViewInject(R.id.list_bycityjobfindcompany_joblist)
    private ListView lvjobList;
    @ViewInject(R.id.rg_bycityjobfindcompany_cityRG)
    private RadioGroup rvCity;

    private CacheApplication application;

    /**
     * Maps each top-level job name to the names of all its grandchild jobs. jobs holds the same
     * names in load order, so a repeated name adds a second row but only one map entry.
     */
    private Map<String, ArrayList<String>> jobsMap = new HashMap<>();
    private List<String> jobs = new ArrayList<>();
    private List<City> city = new ArrayList<>();
    /**
     * Index into jobs of the picked row. It is written by row clicks and by onInt, and read when
     * OK builds the job id.
     */
    private int selectedPosition = 0;
    /**
     * jobCount counts the trees requested from the server and totalJobCount the trees taken from
     * the cache. onCreate adds one to either counter for each of the two trees, so their sum is 2
     * once it has run.
     */
    private int jobCount = 0;
    private int totalJobCount = 0;
    private CityJobAdapter jobAdapter;

    /**
     * Flattens job tree one by gathering, for each top-level job, the grandchildren of all its
     * children in order. For example, a job A with children B (grandchildren x, y) and C
     * (grandchild z) appends "A" to jobs and maps "A" to [x, y, z]. A missing entry in the
     * children or grandchildren map yields null, and the loop then throws.
     */
    private void loadServiceOneJobs() {
        for (int i = 0; i < application.serviceOneJobArray.length; i++) {
            Job job = application.serviceOneJobArray[i];
            Job[] cJobs = application.serviceOneChildren.get(job.id);
            ArrayList<String> jobNames = new ArrayList<>();
            for (int j = 0; j < cJobs.length; j++) {
                Job cJob = cJobs[j];
                Job[] gcJobs = application.serviceOneGrandchildren.get(cJob.id);
                for (int k = 0; k < gcJobs.length; k++) {
                    jobNames.add(gcJobs[k].jobName);
                }
            }
            jobs.add(job.jobName);
            jobsMap.put(job.jobName, jobNames);
        }
    }

    /**
     * Applies the same flattening to job tree two. Its rows are appended after whatever jobs
     * already holds, so the row order follows the order in which the trees loaded.
     */
    private void loadServiceTwoJobs() {
        for(int i = 0 ; i < application.serviceTwoJobArray.length; i++){
            Job job = application.serviceTwoJobArray[i];
            Job[] cJobs = application.serviceTwoChildren.get(job.id);
            ArrayList<String> jobNames = new ArrayList<String>();
            for (int j = 0; j < cJobs.length; j++) {
                Job cJob = cJobs[j];
                Job[] gcJobs = application.serviceTwoGrandchildren.get(cJob.id);
                for (int k = 0; k < gcJobs.length; k++) {
                    jobNames.add(gcJobs[k].jobName);
                }
            }
            jobs.add(job.jobName);
            jobsMap.put(job.jobName, jobNames);
        }
    }

    @Override
    public void onString(String tag) {
        // Tag "1" means tree one has arrived; any other tag is taken as tree two.
        if ("1".equals(tag)) {
            loadServiceOneJobs();
        } else {
            loadServiceTwoJobs();
        }
        // Once onCreate has counted both trees, the counters add up to 2, and each callback builds
        // a new adapter over the lists as they stand. A callback that arrives while onCreate is
        // still counting returns here, and its rows wait for the next build.
        if (this.jobCount != 2 && (this.jobCount + this.totalJobCount != 2)) {
            return;
        }
        jobAdapter = new CityJobAdapter(this, jobs, jobsMap, selectedPosition, this);
        lvjobList.setAdapter(jobAdapter);
        lvjobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                jobAdapter.setSelectedPosition(selectedPosition);
            }
        });
    }

    @Override
    public void onStringError(String tag, VolleyError error) {

    }

    /**
     * Called by CityJobAdapter with a picked position. The field and the adapter are kept in step,
     * so the highlighted row and the row OK uses are the same.
     */
    @Override
    public void onInt(int arg) {
        selectedPosition = arg;
        jobAdapter.setSelectedPosition(selectedPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the launch of CompanyActivity below. Result 2 is what that screen
        // passes back after a company is bound, so this screen closes as well.
        if (requestCode == 2 && resultCode == 2) {
            onBackPressed();
        }
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
        case R.id.imgBtn_bycityjobfindcompany_back:
            onBackPressed();
            break;
        case R.id.btn_bycityjobfindcompany_ok:
            // The city id is found by matching the checked button's text against each city's name.
            // cityId stays empty when no name matches, and with duplicate names the last match
            // wins.
            RadioButton view = (RadioButton) findViewById(rvCity.getCheckedRadioButtonId());
            String cityId = "";
            for (int i = 0; i < city.size(); i++) {
                if (city.get(i).cityName.equals(view.getText().toString())) {
                    cityId = city.get(i).id;
                }
            }
            // With no job rows there is nothing to select, so OK launches nothing.
            if (jobs.isEmpty()) {
                break;
            }
            final Intent intent = new Intent(ByCityJobFindCompanyActivity.this, CompanyActivity.class);
            intent.putExtra("cityId", cityId);
            // The job id is looked up in jobIdByName by the selected top-level job's name.
            intent.putExtra("jobId", application.jobIdByName.get(jobs.get(selectedPosition)));
            startActivityForResult(intent, 2);
            break;

        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_bycityjobfindcompany);
        com.lidroid.xutils.ViewUtils.inject(this);
        application = CacheApplication.getInstance();
        setOnClickListeners(okButton, backImage);
        // The value 1 is ListView.CHOICE_MODE_SINGLE.
        lvjobList.setChoiceMode(1);
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(ByCityJobFindCompanyActivity.this);
        String url = "v1/city";
        ApiClient.getWithTicketDialog(url, new Object(),true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                dialog.dismiss();
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    // The parsed list replaces city, which the OK handler searches by name.
                    city = gson.fromJson(vo.resultData, new TypeToken<List<City>>() {}.getType());
                    for (int i = 0; i < city.size(); i++) {
                        RadioButton rvCityButton = (RadioButton) View.inflate(ByCityJobFindCompanyActivity.this, R.layout.jobber_radiobutton_city, null);
                        rvCityButton.setText(city.get(i).cityName);
                        rvCity.addView(rvCityButton);
                        // The first city is checked, so a city is selected by default once any
                        // cities have loaded.
                        if (i == 0) {
                            rvCity.check(rvCityButton.getId());
                        }
                    }
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, dialog);
        // A tree not yet cached is requested and later handled by onString; a cached tree is
        // flattened right away.
        if (application.serviceOneJobArray == null || application.serviceOneJobArray.length == 0) {
            this.jobCount = this.jobCount + 1;
            application.loadJobTreeOne(this, this);
        } else {
            this.totalJobCount = this.totalJobCount + 1;
            loadServiceOneJobs();
        }
        if (application.serviceTwoJobArray == null || application.serviceTwoJobArray.length == 0) {
            this.jobCount = this.jobCount + 1;
            application.loadJobTreeTwo(this, this);
        } else {
            this.totalJobCount = this.totalJobCount + 1;
            loadServiceTwoJobs();
        }
        // The list is built here only when both trees came from the cache; otherwise onString
        // builds it.
        if (this.totalJobCount == 2) {
            jobAdapter = new CityJobAdapter(this, jobs, jobsMap, selectedPosition, this);
            lvjobList.setAdapter(jobAdapter);
            lvjobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPosition = position;
                    jobAdapter.setSelectedPosition(selectedPosition);
                }
            });
        }
    }
}
