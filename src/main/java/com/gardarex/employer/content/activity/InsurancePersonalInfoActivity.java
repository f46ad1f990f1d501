/*
 * Lists the insurance policies of the jobber passed in the "jobber" extra and lets the user act on
 * them. getCompanyBusinessId resets the selection, greys the action buttons and reloads the list
 * from the server. It runs at start, on pull-to-refresh and when the activity receives an intent
 * carrying "paySuccess". Tapping a row either shows a toast for its state or, in state 4, toggles
 * it as the single selected row and enables the change, renewal and look buttons. Tapping a row's
 * state view opens the error dialog for state "1" or starts payment for state "3". The share
 * button turns the list into a titled bitmap.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.adapter.InsuranceOrderAdapter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.ServerEnumGlobal;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.ShareUtil;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.bean.UserInsuranceListModel;
import com.qiniu.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsurancePersonalInfoActivity extends BasePresenterActivity {
    @BindView(R.id.imgv_back)
    ImageView backImgView;
    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.renewal)
    TextView renewal;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.claims)
    TextView claims;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    /**
     * Read from the intent in initData and dereferenced right away, so the "jobber" extra must be
     * present.
     */
    private Jobber jobber;
    private UserInsuranceListModel insuranceListModel;
    /**
     * The list from the last successful load, also handed to the adapter; click handlers index it
     * by adapter position, so both must hold the same list.
     */
    private List<UserInsuranceListModel.InsuranceOrderBeneficiariesBean> beneficiaries;
    private InsuranceOrderAdapter adapter;
    private View emptyView;
    /**
     * -1 means no row is selected; at most one state-4 row is checked at a time.
     */
    private int selectedIndex = -1;
    private Drawable primaryDrawable;
    /**
     * Theme-dependent colour and background for enabled buttons other than add, looked up once in
     * initData before any enableButton call.
     */
    private int primaryColor;
    private String selectedOrderNum;
    private InsuranceMyDialogFragment errorDialog;
    /**
     * Compared as a string with the SHOPKEEPER value in updateButtons to choose which buttons are
     * greyed.
     */
    private String jobberProperty;

    @Override
    protected boolean isPresenterRequired() {
        return false;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_personal_insurance_info;
    }

    @Override
    protected void initData() {
        tv_ok.setText("分享");
        primaryColor = SwitchThemeColorUtils.findCurrentNameColor(R.color.colorPrimary);
        primaryDrawable = SwitchThemeColorUtils.findCurrentNameDrawable(R.drawable.stroke1_radius6_solid_white);
        jobberProperty = CacheApplication.getInstance().jobberModel.jobberProperty;
        // The adapter must exist before initListeners attaches its click listeners.
        initRecyclerView();
        initListeners();
        // Must be set before getCompanyBusinessId, because the list request sends
        // jobber.jobberUserId.
        jobber = (Jobber) getIntent().getSerializableExtra("jobber");
        titleTView.setText(jobber.realName + "的保单");
        titleTView.setTextSize(20);
        getCompanyBusinessId();
    }

    private void payInsurance(UserInsuranceListModel.InsuranceOrderBeneficiariesBean bean) {
        // Dismissed in both callbacks and also passed to getQueryDialog as its last argument.
        Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getInsuranceId());
        ApiClient.getQueryDialog("v1/insurance/OrderPay", this, map, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                loadingDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                loadingDialog.dismiss();
                if (baseResultVo.resultCode == 200) {
                    // The response body itself is used as the URL of the payment page; the jobber
                    // is forwarded with it.
                    startActivity(createIntent(InsutancePayHtmlActivity.class)
                            .putExtra("url", baseResultVo.resultData)
                            .putExtra("title", "选择支付")
                            .putExtra("jobber", jobber));
                }
            }
        }, loadingDialog);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView.setLayoutManager(new LinearLayoutManager(InsurancePersonalInfoActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                InsurancePersonalInfoActivity.this, DividerItemDecoration.VERTICAL));
        adapter = new InsuranceOrderAdapter(R.layout.item_personal_insurance_info);
        recyclerView.setAdapter(adapter);
        // Inflated with the RecyclerView's parent only for layout parameters and not attached; the
        // adapter shows it only when a load yields no rows.
        emptyView = LayoutInflater.from(InsurancePersonalInfoActivity.this).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = (TextView) emptyView.findViewById(R.id.text_content);
        // Html.fromHtml turns the font tag into an orange span on the "tap to add" part.
        textView.setText(Html.fromHtml("暂无保单,<font color = '#f99402'>点击添加</font>"));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(createIntent(InsuranceTypeSelectActivity.class).putExtra("jobber", jobber));
            }
        });
        AdvertisementBanner ad = new AdvertisementBanner(InsurancePersonalInfoActivity.this, banner);
        ad.getBanner("10");
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCompanyBusinessId();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Uses the adapter position directly as an index into beneficiaries.
                UserInsuranceListModel.InsuranceOrderBeneficiariesBean bean = beneficiaries.get(position);
                // The state string is parsed as an int, so a non-numeric state throws
                // NumberFormatException; values outside 0 to 6 do nothing.
                switch (Integer.valueOf(bean.getInsuranceState())) {
                    case 0:
                        ToastUtil.getInstance().show("您的保单有待审核");
                        break;
                    case 1:
                        ToastUtil.getInstance().show("您的保单有误");
                        break;
                    case 2:
                        ToastUtil.getInstance().show("您的保单已失效");
                        break;
                    case 3:
                        ToastUtil.getInstance().show("您的保单还未缴费");
                        break;
                    case 4:
                        // Keeps a single selection. With row 2 selected, tapping row 5 unchecks
                        // row 2, checks row 5 and sets selectedIndex to 5. Tapping row 5 again
                        // unchecks it, resets selectedIndex to -1 and greys the three buttons.
                        if (selectedIndex != -1 && selectedIndex != position) {
                            beneficiaries.get(selectedIndex).setCheck(false);
                        }
                        if (!bean.isCheck()) {
                            selectedIndex = position;
                            selectedOrderNum = bean.getInsuranceOrderNum();
                            bean.setCheck(true);
                            enableButton(change);
                            enableButton(renewal);
                            enableButton(look);
                        } else {
                            selectedIndex = -1;
                            selectedOrderNum = "";
                            bean.setCheck(false);
                            disableButton(change);
                            disableButton(renewal);
                            disableButton(look);
                        }
                        // The same list is handed back so the adapter redraws the changed check
                        // marks.
                        adapter.setNewData(beneficiaries);
                        break;
                    case 5:
                        ToastUtil.getInstance().show("您的保单已过期");
                        break;
                    case 6:
                        ToastUtil.getInstance().show("您的保单未生效");
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.state:
                        String state = beneficiaries.get(position).getInsuranceState();
                        //1 审核失败,3 需要缴费,
                        switch (state) {
                            case "1":
                                // Created on first use and reused on later taps.
                                if (errorDialog == null){
                                    errorDialog = new InsuranceMyDialogFragment();
                                }
                                errorDialog.show(getSupportFragmentManager(),InsurancePersonalInfoActivity.class.getName());
                                break;
                            case "3":
                                payInsurance(beneficiaries.get(position));
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 更新按钮状态
     */
    private void updateButtons() {
        // Both branches only disable. A non-shopkeeper loses add, renewal, change and look, and
        // claims keeps its layout state. A shopkeeper loses renewal, change, claims and look, and
        // add is left untouched.
        if (!jobberProperty.equals(ServerEnumGlobal.JobberProperty.SHOPKEEPER.getValue() + "")) {
            disableButton(add);
            disableButton(renewal);
            disableButton(change);
            disableButton(look);
        } else {
            disableButton(renewal);
            disableButton(change);
            disableButton(claims);
            disableButton(look);
        }
    }

    /**
     * 获取保险列表
     */
    private void loadInsuranceList() {
        Map<String, String> params = new HashMap<>();
        params.put("jobberUserId", jobber.jobberUserId);
        ApiClient.getQueryDialog("v1/insurance/getJobberAllInsurance", this, params, new com.gardarex.app.volley.ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // The refresh spinner is stopped on failure as well, or it would keep spinning.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                Log.e("获取当前用户的数据", baseResultVo.resultData);
                swipeRefreshLayout.setRefreshing(false);
                if (baseResultVo.resultCode == 200) {
                    //获取当前用户保单列表的实体类
                    Gson gson = new Gson();
                    // The whole response body is parsed into the model; its beneficiary list may
                    // come back null.
                    insuranceListModel = gson.fromJson(baseResultVo.resultData,
                            new TypeToken<UserInsuranceListModel>() {
                            }.getType());
                    beneficiaries = insuranceListModel.getInsuranceOrderBeneficiaries();
                    // Given to the adapter before the empty check, so a null or empty list clears
                    // the old rows.
                    adapter.setNewData(beneficiaries);
                    if (beneficiaries != null) {
                        if (beneficiaries.size() != 0) {
                            // A non-empty list returns early and skips the empty view. A 200
                            // result with three entries shows three rows, while an empty list or a
                            // non-200 code falls through to the empty view.
                            return;
                        }
                    }
                }
                adapter.setEmptyView(emptyView);
            }
        }, null);
    }

    /**
     * 获取保险列表
     */
    public void getCompanyBusinessId() {
        // The selection is cleared because row positions can change after a reload, and
        // updateButtons greys the buttons until a row is chosen again.
        selectedOrderNum = "";
        selectedIndex = -1;
        updateButtons();
        // Shows the spinner even when the reload was not started by a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        loadInsuranceList();
    }

    @OnClick({R.id.imgv_back, R.id.add, R.id.renewal, R.id.claims, R.id.tv_ok,
            R.id.change, R.id.claims_records, R.id.look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                startActivity(createIntent(InsuranceTypeSelectActivity.class).putExtra("jobber", jobber));
                break;
            case R.id.renewal:
            case R.id.change:
            case R.id.claims:
            case R.id.claims_records:
            case R.id.look:
                // All these ids show the same toast; buttons greyed by disableButton are not
                // clickable, so they give no toast at all.
                ToastUtil.getInstance().show("正在开发中，敬请期待");
                break;
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // Sharing needs at least one policy row to draw.
                if(beneficiaries == null || beneficiaries.size() == 0){
                    ToastUtil.getInstance().showLong("暂无保单，无法分享");
                    return;
                }
                // The RecyclerView's drawing cache holds what is currently rendered; UtilsTools
                // adds the title around it before ShareUtil shares the bitmap.
                recyclerView.buildDrawingCache();
                Bitmap outBitmap = recyclerView.getDrawingCache();
                outBitmap = UtilsTools.view_canvasBackground(this,jobber.realName + "的保单",outBitmap);
                ShareUtil.pull_share_photo(this,outBitmap);
                break;
        }
    }

    public void disableButton(TextView button) {
        button.setClickable(false);
        button.setTextColor(ContextCompat.getColor(this, R.color.main_dark_green2));
        button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.personal_insurance_btn_no_click_stork));
    }

    public void enableButton(TextView button) {
        button.setClickable(true);
        Drawable drawable;
        // Add gets a fixed filled background with white text. The other buttons share the theme
        // drawable and colour loaded in initData.
        if (button.getId() == R.id.add) {
            drawable = ContextCompat.getDrawable(this, R.drawable.stroke0_radius6_solid_primary);
            button.setTextColor(ContextCompat.getColor(this, R.color.white));
            button.setBackgroundDrawable(drawable);
            return;
        }
        drawable = primaryDrawable;
        button.setTextColor(primaryColor);
        button.setBackgroundDrawable(drawable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list reloads only when the incoming intent carries "paySuccess"; other new intents
        // change nothing.
        if (intent.hasExtra("paySuccess")) {
            getCompanyBusinessId();
        }
    }
}
