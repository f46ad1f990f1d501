/*
 * Lists a jobber's service items and lets the user add one or open one to edit its price. Three
 * modes come from SharedPreferences and the launch intent: the union flag, isManager with a
 * Jobber, and isAddJobber with a jobberUserId; they decide the request parameters, which selection
 * screen "add" opens, and which extras are passed on. The list reloads in every onResume, so
 * coming back from the add or edit screens shows fresh data. In the add-jobber flow the next
 * button opens AddressActivity with request code 32, and a 513 result from it is passed up before
 * this screen finishes.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.ServerEnumGlobal;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.common.SelectCompanyJobActivity;
import com.gardarex.jobber.activity.common.SelectJobActivity;
import com.gardarex.jobber.adapter.mycenter.MyJobAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的职业编辑
 */
public class MyJobActivity extends ThemeActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.imgv_back)
    private ImageView backImageView;
    @ViewInject(R.id.tv_title)
    private TextView titleTextView;
    @ViewInject(R.id.tv_ok)
    private TextView okTextView;

    @ViewInject(R.id.imgv_mycenter_personalInfo_step2)
    private ImageView step2ImageView;//第2步图片

    @ViewInject(R.id.lVi_mycenter_myjob)
    private ListView listView;

    @ViewInject(R.id.ll_mycenter_personalInfo_action)
    private LinearLayout actionLayout;//按钮布局

    @ViewInject(R.id.btn_mycenter_myjob_add)
    private Button addButton;
    @ViewInject(R.id.btn_mycenter_myjob_next)
    private Button nextButton;

    @ViewInject(R.id.ll_mycenter_personalInfo_reminder)
    private LinearLayout reminderLayout;//提醒布局

    /**
     * Filled from each server response; onItemClick indexes it by list position, and its size
     * decides whether back reports RESULT_OK.
     */
    private List<Map<String, String>> jobList;

    private MyJobAdapter jobListAdapter;

    // 是否联盟
    private boolean isUnion;

    private boolean isManager = false;
    private Jobber jobber;

    private boolean isAddJobber = false;
    private String jobberUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_myjob);
        ViewUtils.inject(this);

        // The stored value comes back as an Object, so it is turned into a string and parsed; a
        // missing key yields the default false.
        isUnion = Boolean.valueOf(SPUtil.get(this, "lianmeng", false).toString());

        titleTextView.setText("服务项目");
        okTextView.setText("新增");
        setOnClickListeners(backImageView, okTextView, addButton, nextButton);

        listView.setOnItemClickListener(this);

        isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
        // Only the add-jobber flow shows the step image, the add and next buttons, and the
        // reminder; other modes keep the layout's own visibility.
        if (isAddJobber) {
            step2ImageView.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.VISIBLE);
            jobberUserId = getIntent().getStringExtra("jobberUserId");
        }

        isManager = getIntent().getBooleanExtra("isManager", false);
        if (isManager) {
            // jobber is read only when isManager is set, and loadJobs dereferences it under the
            // same flag.
            jobber = (Jobber) getIntent().getSerializableExtra("jobber");
        }

        jobList = new ArrayList<Map<String, String>>();
        jobListAdapter = new MyJobAdapter(this, jobList, this);
        listView.setAdapter(jobListAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        loadJobs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32) {
            // 513 from the address step is relayed to this screen's caller and this screen closes,
            // so the result travels back along the add-jobber chain.
            if (resultCode == 513) {
                setResult(513);
                finish();
            }
        }
    }

    private void loadJobs() {
        // The same dialog is also handed to ApiClient as the last argument, and the success path
        // dismisses it itself.
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(MyJobActivity.this);
        Map<String, String> map = new HashMap<>();
        if (isUnion)
            map.put("isUnion", "1");
        // If both isManager and isAddJobber are set, the later put wins and jobberUserId comes
        // from the intent string.
        if (isManager)
            map.put("jobberUserId", jobber.jobberUserId);
        if (isAddJobber)
            map.put("jobberUserId", jobberUserId);
        ApiClient.getQueryWithTicketDialog("v1/jobberJob", MyJobActivity.this, map,true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                loadingDialog.dismiss();
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    // The old list is emptied before the new parsed list replaces it and is handed
                    // to the adapter through setItems.
                    jobList.clear();
                    jobList = gson.fromJson(resultVo.resultData, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    jobListAdapter.setItems(jobList);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }

            }
        }, loadingDialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long itemid) {
        // Gson builds untyped JSON objects as LinkedTreeMap, so the cast matches the parsed items,
        // and the map is Serializable so it can travel as an intent extra.
        LinkedTreeMap<String, String> jobberJob = (LinkedTreeMap<String, String>) jobList.get(pos);
        Intent intent = new Intent(MyJobActivity.this, MyJobPriceModifyActivity.class);
        intent.putExtra("jobberJob", jobberJob);
        if (isManager)
            intent.putExtra("isManager", true).putExtra("jobber", jobber);
        if (isAddJobber)
            intent.putExtra("isAddJobber", isAddJobber).putExtra("jobberUserId", jobberUserId);
        startActivity(intent);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.tv_ok:
            case R.id.btn_mycenter_myjob_add:
                Intent intent = new Intent();
                // && binds tighter than ||: union users always get SelectJobActivity; otherwise it
                // is chosen only when editing one's own items and the logged-in jobber's property
                // string equals the UNBOUND value, and every other case gets
                // SelectCompanyJobActivity.
                if (isUnion ||
                        !(isManager || isAddJobber) &&
                                application.jobberModel.jobberProperty.equals(String.valueOf(ServerEnumGlobal.JobberProperty.UNBOUND.getValue())))
                    intent.setClass(MyJobActivity.this, SelectJobActivity.class);
                else
                    intent.setClass(MyJobActivity.this, SelectCompanyJobActivity.class);
                // Manager and add-jobber extras are forwarded so the next screen works on the same
                // jobber.
                if (isManager)
                    intent.putExtra("isManager", true).putExtra("jobber", jobber);
                if (isAddJobber)
                    intent.putExtra("isAddJobber", isAddJobber).putExtra("jobberUserId", jobberUserId);
                startActivity(intent);
                break;
            case R.id.imgv_back:
                // RESULT_OK tells the caller at least one service item exists; with an empty list
                // no result is set.
                if (jobList.size() != 0)
                    setResult(RESULT_OK);
                finish();
                break;

            case R.id.btn_mycenter_myjob_next:
                // The add-jobber flag is always sent here, with the jobberUserId taken from the
                // intent.
                startActivityForResult(new Intent(this, AddressActivity.class)
                        .putExtra("isAddJobber", true)
                        .putExtra("jobberUserId", jobberUserId), 32);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back applies the same RESULT_OK rule as the back image before the default
        // handling finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jobList.size() != 0)
                setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

}
