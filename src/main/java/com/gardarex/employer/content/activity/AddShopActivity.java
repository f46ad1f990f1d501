/*
 * Collects a product's name, intro, remark and chosen service jobs, then saves them in two server
 * calls. Tapping tv_job_content opens the job picker with the current jobs and addType "2". A
 * returned list arrives through onNewIntent, which replaces jobs and shows their names. addPhoto
 * checks the form and calls submit, which posts the details and, only on resultCode 200, passes
 * the returned id to saveJobs. saveJobs posts the priced jobs and, on success, opens the insurance
 * list for that id and closes this screen.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.bean.InsuranceJobberListBean;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.common.JobBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家添加商品信息
 */
public class AddShopActivity extends BaseConfigActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_intro)
    EditText ed_intro;
    @BindView(R.id.tv_job_content)
    TextView tv_job_content;
    @BindView(R.id.ed_remark)
    EditText ed_remark;

    /**
     * Starts empty and is filled only by onNewIntent, so addPhoto refuses to submit until a job
     * list has arrived.
     */
    private List<JobBean> jobs = new ArrayList<>();

    /**
     * Read once in onCreate from preferences, defaulting to "1"; submit maps it to the server's
     * addType.
     */
    private String companyType;

    private void submit() {
        ProgressDialogManager.getInstance().showLoadingMessage(this, "正在保存，请稍后");
        MultipartBuilder params = new MultipartBuilder();
        // The phone number comes from the launching intent, not from a field on this screen.
        params.addText("phone", getIntent().getStringExtra("phone"));
        params.addText("realName", ed_name.getText().toString());
        params.addText("summaryText", ed_intro.getText().toString());
        params.addText("companyBusinessComment", ed_remark.getText().toString());
        params.addText("businessCompanyId", CacheApplication.instance.business.id);


        // Company type "1" or "3" sends "2", type "2" or "4" sends "3", and any other type keeps
        // "0".
        String addType = "0";

        if (companyType.equals("1") || companyType.equals("3")) {
            addType = "2";
        } else if (companyType.equals("2") || companyType.equals("4")) {
            addType = "3";
        }

        params.addText("addType", addType);

        ApiClient.postEntity("v1/jobber/saveJobberInfo", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // On error the shared callback's handling runs first through super; this override
                // then only hides the dialog.
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                ProgressDialogManager.getInstance().dismissDialog();
                if (resultVo.resultCode == 200) {
                    // resultData is used as the new jobber's user id and chained into the second
                    // request, after the dialog is closed.
                    saveJobs(resultVo.resultData);
                } else {
                    ToastUtil.getInstance().showLong(resultVo.resultMessage);
                }
            }
        });

    }

    /**
     * Flattens jobs into numbered form keys. The first job uses bare names and later ones append
     * their index, so two jobs give jobId, rangePriceLow, rangePriceHigh, jobId1, rangePriceLow1
     * and rangePriceHigh1.
     */
    private void saveJobs(final String jobberUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("jobberUserId", jobberUserId);

        for (int i = 0; i < jobs.size(); i++) {
            map.put("jobId" + (i == 0 ? "" : i), jobs.get(i).getId());
            map.put("rangePriceLow" + (i == 0 ? "" : i), jobs.get(i).getMinPrice());
            map.put("rangePriceHigh" + (i == 0 ? "" : i), jobs.get(i).getMaxPrice());
        }

        ApiClient.postWithTicketDialog("v1/jobber/savaJobberJobs", this, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    // The bean handed to the insurance screen is built here, not fetched: a fixed
                    // head picture, havaBaoDan 0 and baodanState -1, with only the user id taken
                    // from the save. That id must parse as a long.
                    InsuranceJobberListBean bean = new InsuranceJobberListBean();
                    bean.setHeadPic("vheadpic2_16.png");
                    bean.setHavaBaoDan(0);
                    bean.setBaodanState(-1);
                    bean.setJobberUserId(Long.valueOf(jobberUserId));
                    //跳到保险列表详情界面
                    startActivity(createIntent(InsurancePersonalListActivity.class).putExtra("bean", bean));
                    removeFromStack();
                } else {
                    ToastUtil.getInstance().showLong(resultVo.resultMessage);
                }
            }
        }, null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_shop_info);
        ButterKnife.bind(this);

        tv_title.setText("添加商品");

        companyType = (String) SPUtil.get(AddShopActivity.this, "currentCompanyType", "1");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents carrying a list update the jobs. Names are joined with "、" and the trailing
        // separator is cut, so jobs A and B show "A、B", and an empty list shows nothing.
        if (intent.hasExtra("list")) {
            jobs = new Gson().fromJson(intent.getStringExtra("list"), new TypeToken<List<JobBean>>() {
            }.getType());

            StringBuilder sb = new StringBuilder();
            for (JobBean bean : jobs) {
                sb.append(bean.getJobName());
                sb.append("、");
            }

            String s = sb.toString();

            tv_job_content.setText(s.isEmpty() ? "" : s.substring(0, s.length() - 1));
        }
    }

    @OnClick(R.id.tv_job_content)
    public void onOtherClick() {
        startActivity(createIntent(AddJobberSelectJobActivity.class).putExtra("list", new Gson().toJson(jobs)).putExtra("addType", "2"));
    }

    @OnClick(R.id.imgv_back)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Checks name, then intro, then that at least one job exists, stopping at the first failure.
     * The remark may be empty.
     */
    @OnClick(R.id.tv_btn)
    public void addPhoto() {
        if (ed_name.getText().toString().isEmpty()) {
            ToastUtil.getInstance().showLong("商品名称不能为空");
        } else if (ed_intro.getText().toString().isEmpty()) {
            ToastUtil.getInstance().showLong("商品简介不能为空");
        } else if (jobs.size() == 0) {
            ToastUtil.getInstance().showLong("请选择至少一个服务项目");
        } else {
            submit();
        }

    }
}
