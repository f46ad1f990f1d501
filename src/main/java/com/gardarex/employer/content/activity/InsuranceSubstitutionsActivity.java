/*
 * Lets the user pick one worker from a paged, searchable list tied to the policy number passed in
 * the intent. onCreate injects the annotated views, wires the search box and pull-to-refresh,
 * builds the adapter, sizes the banner and loads page 1. Every load goes through loadData, which
 * sends the policy number, search name, pageNo and pageSize. On page 1 it replaces jobberList, on
 * later pages it appends to it, and then it hands the list to the adapter. pageNo, searchName and
 * selectedIndex are shared by the search, refresh and tap handlers, and selectedIndex tracks the
 * single checked worker.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.InsuranceSubsitutionsModel;
import com.gardarex.employer.content.adapter.InsuranceSubstitutionAdapter;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.AdBannerView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单换人( 工友选择)
 */

public class InsuranceSubstitutionsActivity extends ThemeActivity implements View.OnClickListener {

    @ViewInject(R.id.listivew)
    private PullToRefreshListView listView;

    @ViewInject(R.id.advertisement)
    private FrameLayout advertisement;
    @ViewInject(R.id.img_back)
    private ImageView imgBack;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    private InsuranceSubstitutionAdapter adapter;

    /**
     * Backing list shared with the adapter; it is still unset when the adapter is built in
     * onCreate and is first assigned by the page-1 response.
     */
    private List<InsuranceSubsitutionsModel.JobberListBean> jobberList;
    private String policyNumber;
    /**
     * Starts empty, so the first load sends an empty name; only a non-empty search replaces it.
     */
    private String searchName = "";
    /**
     * Index into jobberList of the checked worker, or -1 when none is checked; it is reset
     * whenever page 1 is reloaded.
     */
    private int selectedIndex = -1;
    /**
     * Page counter sent with each request; 1 means the response replaces the list, and any higher
     * value means it is appended.
     */
    private int pageNo = 1;
    private String pageSize = "10";

    private void setupAdvertisement() {
        // The 120 dp banner height is converted to pixels for the layout params.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 120.0F));
        advertisement.setLayoutParams(layoutParams);
        AdBannerView adBannerView = new AdBannerView(this,advertisement);
        adBannerView.loadBanners("10");
    }

    private void setupListeners() {
        imgBack.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty search box is ignored, so the current results and searchName stay
                    // as they were.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        searchName = etSearch.getText().toString();
                        // A new search restarts from page 1 so the response replaces the list
                        // instead of appending to the old results.
                        pageNo = 1;
                        loadData();
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        hideKeyboard();
                    }
                }
                // Returning false leaves the IME's default handling of the action in place.
                return false;
            }
        });

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears the selection because page 1 replaces jobberList, and the old
                // index would no longer point at the same worker.
                selectedIndex = -1;
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page, and the response is appended to jobberList.
                pageNo++;
                loadData();
            }
        });
    }

    private void setupAdapter() {
        adapter = new InsuranceSubstitutionAdapter(this, jobberList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem on the parent's adapter takes the raw position, while jobberList is
                // indexed by position - 1; for example, tapping position 3 checks jobberList index
                // 2.
                InsuranceSubsitutionsModel.JobberListBean jobber = (InsuranceSubsitutionsModel.JobberListBean) parent.getAdapter().getItem(position);
                // Unchecks the previous worker unless the same row is tapped again, so at most one
                // worker is checked.
                if (selectedIndex != -1) {
                    if (selectedIndex != position - 1) {
                        jobberList.get(selectedIndex).setCheck(false);
                    }
                }
                selectedIndex = position - 1;
                jobber.setCheck(true);
                // Pushes the list back so the adapter redraws the checked state.
                adapter.updateJobbers(jobberList);
            }
        });
    }

    private void loadData() {
        // The loading dialog is handed to the client and also dismissed in both callbacks.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("companyBusinessId", CacheApplication.getInstance().business.id);
        params.put("insuranceOrderNumber", policyNumber);
        params.put("name", searchName);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize);

        ApiClient.getQueryDialog("v1/insurance/getBeneficiaryDetil", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                dialog.dismiss();
                listView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
            Log.d("保单换人搜索",vo.resultData);
                dialog.dismiss();
                // A 401 shows the server message and closes the screen; the steps after it still
                // run, so the refresh indicator is stopped.
                if (vo.resultCode == 401) {
                    ToastUtil.getInstance().show(vo.resultMessage);
                    removeFromStack();
                }
                if (vo.resultCode == 200) {
                    InsuranceSubsitutionsModel model = new Gson().fromJson(vo.resultData, new TypeToken<InsuranceSubsitutionsModel>() {
                    }.getType());
                    // Page 1 replaces the list and clears the selection; later pages append, and
                    // an empty later page only shows the server message.
                    if (pageNo == 1) {
                        jobberList = model.getJobberList();
                        selectedIndex = -1;
                    } else {
                        if (model.getJobberList().size() == 0) {
                            ToastUtil.getInstance().show(vo.resultMessage);
                        } else {
                            jobberList.addAll(model.getJobberList());
                        }
                    }

                    adapter.updateJobbers(jobberList);
                }

                // Ends the pull-to-refresh animation for every result code, not just 200.
                listView.onRefreshComplete();
            }
        }, dialog);
    }



    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.img_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // When a child started with request code 400 returns RESULT_OK, RESULT_OK is passed on to
        // this screen's caller and the screen closes.
        if (requestCode == 400) {
            setResult(RESULT_OK);
            removeFromStack();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_substitutions);
        // Views must be injected before the setup methods run, since each of them dereferences the
        // annotated fields.
        com.lidroid.xutils.ViewUtils.inject(this);

        // policyNumber must be read before loadData, which sends it as insuranceOrderNumber.
        policyNumber = getIntent().getStringExtra("policyNumber");
        setupListeners();
        setupAdapter();
        setupAdvertisement();
        loadData();
    }
}
