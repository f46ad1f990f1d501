/*
 * Lists the companies for the city id and job id passed in by the caller, and opens
 * CompanyViewActivity for a tapped row. The list is fetched from "v1/company/cityjob" on each
 * onStart, so it reloads whenever the screen comes back into view. Each row is a JSON object
 * parsed into a string map, and its fields are passed on as string extras. A result code 2 from
 * the detail screen is forwarded with setResult(2) before this screen finishes, and
 * ByCityJobFindCompanyActivity closes on that code.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.mycenter.CompanyAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyActivity extends ThemeActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.imgBtn_mycenter_company_back)
    private ImageButton backButton;
    @ViewInject(R.id.lVi_mycenter_company)
    private ListView listView;

    private CompanyAdapter companyAdapter;
    /**
     * Starts as an empty immutable list and is replaced by each parse result, which CompanyAdapter
     * receives through setItems.
     */
    private List<Map<String, String>> companies = Collections.emptyList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == 2) {
            setResult(2);
            finish();
        }
    }
    private void loadCompanies() {
        final Intent intent = getIntent();
        String cityId = intent.getStringExtra("cityId");
        String jobId = intent.getStringExtra("jobId");
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityId", cityId);
        params.put("jobId", jobId);
        // The current city name from application.address is sent along with the two ids.
        params.put("cityName", application.address.cityName);
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(CompanyActivity.this);
        ApiClient.getQueryWithTicketDialog("v1/company/cityjob", this, params,true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo vo) {
                dialog.dismiss();
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    companies.clear();
                    companies = gson.fromJson(vo.resultData, new TypeToken<List<Map<String, String>>>() {}.getType());
                    // A null parse result, which Gson gives for empty or null JSON, is replaced by
                    // an empty list, so the adapter never receives null.
                    if (companies == null) {
                        companies = Collections.emptyList();
                    }
                    companyAdapter.setItems(companies);
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, dialog);
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
        case R.id.imgBtn_mycenter_company_back:
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_company);
        if (Build.VERSION.SDK_INT < 19) {
            ((RelativeLayout) findViewById(R.id.rv_mycenter_company_title)).setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        }
        com.lidroid.xutils.ViewUtils.inject(this);
        setOnClickListeners(backButton);
        listView.setOnItemClickListener(CompanyActivity.this);
        // The adapter is created here over the empty list. onStart, which follows onCreate, then
        // loads rows into it.
        companyAdapter = new CompanyAdapter(CompanyActivity.this, companies);
        listView.setAdapter(companyAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on Gson building each Map<String, String> as a LinkedTreeMap. Every
        // value passed on is a string or null.
        LinkedTreeMap<String, String> relateCompany = (LinkedTreeMap<String, String>) companies.get(position);
        final Intent intent = new Intent(CompanyActivity.this, CompanyViewActivity.class);
        intent.putExtra("id", relateCompany.get("id"));
        intent.putExtra("name", relateCompany.get("name"));
        intent.putExtra("address", relateCompany.get("address"));
        intent.putExtra("jobberNum", relateCompany.get("jobberNum"));
        intent.putExtra("digest", relateCompany.get("digest"));
        intent.putExtra("contactPerson", relateCompany.get("contactPerson"));
        intent.putExtra("phoneNumber", relateCompany.get("phoneNumber"));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadCompanies();
    }

}
