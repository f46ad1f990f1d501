/*
 * Lets the user set a minimum and maximum price for each job in a list received as JSON, then
 * return or forward the edited list. onCreate decodes the "list" extra into jobBeans and builds
 * one row per job. Each row's text watchers write typed prices straight back into the matching
 * JobBean, so jobBeans is the one state shared by the rows, checkPrices and every exit path. The
 * back key, the back image and tv_secter_job validate and return the list as a RESULT_OK JSON
 * extra, capped at three jobs. tv_save validates and, by addType "1" or "2", starts the jobber or
 * shop form with the list.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.activity.common.JobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加伙计和商品选择服务项目
 */
public class AddJobberSelectedJobActivity extends BaseConfigActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_secter_job)
    TextView tv_secter_job;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Holds the jobs being priced. onCreate replaces it with the decoded extra, and the row
     * watchers and delete buttons change it in place.
     */
    private List<JobBean> jobBeans = new ArrayList<>();
    /**
     * "1" sends tv_save to AddJobberActivity and "2" to AddShopActivity; any other value just
     * closes the screen after a passing check.
     */
    private String addType = "";

    /**
     * Appends one inflated row per job to ll_content without clearing it first, so a redraw must
     * call removeAllViews before this, as the delete handler does.
     */
    private void refreshJobViews() {
        for (int i = 0; i < jobBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_set_job_price, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            TextView ed_min_price = (TextView) view.findViewById(R.id.ed_min_price);
            TextView ed_max_price = (TextView) view.findViewById(R.id.ed_max_price);

            // Prices are set before the watchers are attached, so filling the fields does not
            // write back into the beans.
            ed_min_price.setText(jobBeans.get(i).getMinPrice() == null ? "" : jobBeans.get(i).getMinPrice());
            ed_max_price.setText(jobBeans.get(i).getMaxPrice() == null ? "" : jobBeans.get(i).getMaxPrice());
            // The per-unit suffix appears only when a time unit is present: name "A" with unit
            // "小时" gives "A(每小时)：", and without a unit it gives "A：".
            tv_title.setText((jobBeans.get(i).getTimeUnitStr() == null || jobBeans.get(i).getTimeUnitStr().isEmpty())
                    ? jobBeans.get(i).getJobName() + "：" : jobBeans.get(i).getJobName() + "(每" + jobBeans.get(i).getTimeUnitStr() + ")：");

            // Fixes which bean this row edits. It stays correct because any delete rebuilds every
            // row with fresh indices.
            final int index = i;

            ed_min_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the whole current text, so the bean always mirrors the
                    // field, including an empty string once the field is cleared.
                    jobBeans.get(index).setMinPrice(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ed_max_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    jobBeans.get(index).setMaxPrice(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a job shifts later jobs down one place, so every row is torn down
                    // and rebuilt to re-bind its index. For example, deleting row 0 of three makes
                    // the old row 1 index 0.
                    jobBeans.remove(index);
                    ll_content.removeAllViews();
                    refreshJobViews();
                }
            });

            ll_content.addView(view);
        }
    }

    /**
     * Stops at the first job with a missing minimum, a missing maximum or a minimum above its
     * maximum, shows a toast naming that job and returns false; later jobs are not checked. Prices
     * are compared as integers: min "50" and max "30" give range -20 and fail, while equal prices
     * pass.
     */
    private boolean checkPrices() {
        for (JobBean bean : jobBeans) {
            if (bean.getMinPrice() == null || bean.getMinPrice().isEmpty()) {
                ToastUtil.getInstance().showLong(bean.getJobName() + "的最低价不能为空");
                return false;
            }

            if (bean.getMaxPrice() == null || bean.getMaxPrice().isEmpty()) {
                ToastUtil.getInstance().showLong(bean.getJobName() + "的最高价不能为空");
                return false;
            }

            int range = Integer.valueOf(bean.getMaxPrice()) - Integer.valueOf(bean.getMinPrice());
            if (range < 0) {
                ToastUtil.getInstance().showLong(bean.getJobName() + "最低价不能大于最高价");
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_addjobber_addjob_list);
        ButterKnife.bind(this);

        tv_title.setText("添加服务项目");

        // The incoming list replaces the empty default, and rows are built only afterwards, in
        // refreshJobViews.
        jobBeans = new Gson().fromJson(getIntent().getStringExtra("list"), new TypeToken<List<JobBean>>() {
        }.getType());

        addType = getIntent().getStringExtra("addType");

        refreshJobViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the edited list as RESULT_OK only when the prices pass and at most three
        // jobs are listed. Otherwise the key is not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkPrices()) {
                if (jobBeans.size() <= 3) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("list", new Gson().toJson(jobBeans)));
                    removeFromStack();
                    return true;
                } else {
                    ToastUtil.getInstance().showLong("最多只能选择三个服务项目");
                }
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_secter_job, R.id.tv_save, R.id.imgv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back image and tv_secter_job share one exit: validate prices, enforce the
            // three-job limit, then hand the list back to the caller.
            case R.id.imgv_back:
            case R.id.tv_secter_job:
                if (!checkPrices()) {
                    return;
                }

                if (jobBeans.size() > 3) {
                    ToastUtil.getInstance().showLong("最多只能选择三个服务项目");
                    return;
                }

                setResult(Activity.RESULT_OK, new Intent().putExtra("list", new Gson().toJson(jobBeans)));
                removeFromStack();
                break;

            // Save does not apply the three-job limit. It starts a new screen instead of returning
            // a result.
            case R.id.tv_save:
                if (checkPrices()) {
                    if (addType.equals("1")) {
                        startActivity(createIntent(AddJobberActivity.class).putExtra("list", new Gson().toJson(jobBeans)));
                    }

                    if (addType.equals("2")) {
                        startActivity(createIntent(AddShopActivity.class).putExtra("list", new Gson().toJson(jobBeans)));
                    }

                    removeFromStack();
                }

                break;
        }
    }
}
