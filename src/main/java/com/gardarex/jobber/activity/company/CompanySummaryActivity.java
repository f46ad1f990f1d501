/*
 * Shows a company's profile and lets a jobber accept or decline becoming one of its service
 * providers. onCreate reads a Business from the "business" extra and fills in the name, address,
 * phones, introduction, provider count and certificate grid. Accepting runs two requests in order.
 * First the address held in EarnInfoPerfectActivity.userAddress is saved, and only on a 200 reply
 * is the bind request sent for SelectBusinessActivity.selectedBusiness. A successful bind closes
 * the screen with result 12, while declining closes it with result 13 without sending any request.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.jobber.adapter.list.CompanyImageAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司的简介。服务者可以选择同意或者拒绝成为该公司的服务者
 */
public class CompanySummaryActivity extends ThemeActivity {

    private RelativeLayout actionBar;
    private ImageView backImage;
    private TextView titleView;

    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView introduceView;
    private TextView employeeView;
    private MyGridView certificateGrid;

    private Button okButton;
    private Button giveUpButton;

    private CompanyImageAdapter certificateAdapter;
    /**
     * Shared by both chained requests and kept in a field so that the nested callbacks can dismiss
     * it.
     */
    private Dialog progressDialog;
    /**
     * Replaced in onCreate by the Business from the intent.
     */
    private Business business = new Business();

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.btn_company_summary_ok:
                // One dialog covers both chained requests. It is dismissed after the bind
                // response, or after a failed address save.
                progressDialog = LoadingDialogUtil.showLoadingDialog(this);

                Map<String, String> params = new HashMap<String, String>();
                // The address values come from static state on EarnInfoPerfectActivity, not from
                // this screen, so userAddress must already be filled before OK is pressed.
                params.put("latitude", EarnInfoPerfectActivity.userAddress.latitude);
                params.put("longitude", EarnInfoPerfectActivity.userAddress.longitude);
                params.put("cityName", EarnInfoPerfectActivity.userAddress.cityName);
                params.put("generalAddr", EarnInfoPerfectActivity.userAddress.generalAddr);
                params.put("detailAddr", EarnInfoPerfectActivity.userAddress.detailAddr);
                ApiClient.postWithTicketDialog("v1/address/saveAddress", this, params, true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // A failed save stops the chain here, and the bind request is never sent.
                        if (result.resultCode != 200) {
                            ToastUtil.getInstance().show(result.resultMessage);
                            progressDialog.dismiss();
                            return;
                        }

                        if (result.resultCode == 200) {
                            Map<String, String> params2 = new HashMap<String, String>();
                            // The company that gets bound is the one held in
                            // SelectBusinessActivity.selectedBusiness, not the Business read from
                            // this screen's intent.
                            params2.put("companyId", SelectBusinessActivity.selectedBusiness.id);
                            ApiClient.postWithTicketDialog("v1/company/bind", this, params2, true, new ApiCallback() {

                                @Override
                                public void requestSuccess(BaseResultVo result) {
                                    if (result.resultCode == 200) {
                                        // Result 12 reports a successful bind to the caller.
                                        // Result 13, set below, reports that the user declined.
                                        setResult(12);
                                        removeFromStack();
                                    } else {
                                        ToastUtil.getInstance().show(result.resultMessage);
                                    }
                                    progressDialog.dismiss();
                                }
                            }, progressDialog);
                        }
                    }
                }, progressDialog);
                break;

            case R.id.btn_company_summary_giveup:
                // Declining sends nothing to the server. The caller only receives result 13.
                setResult(13);
                removeFromStack();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_summary);

        actionBar = (RelativeLayout) findViewById(R.id.include_action_bar);
        backImage = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameView = (TextView) findViewById(R.id.tv_company_summary_name);
        addressView = (TextView) findViewById(R.id.tv_company_summary_address);
        phoneView = (TextView) findViewById(R.id.tv_company_summary_phone);
        introduceView = (TextView) findViewById(R.id.tv_company_summary_introduce);
        employeeView = (TextView) findViewById(R.id.tv_company_summary_employee);
        certificateGrid = (MyGridView) findViewById(R.id.gv_company_summary_certificate);
        okButton = (Button) findViewById(R.id.btn_company_summary_ok);
        giveUpButton = (Button) findViewById(R.id.btn_company_summary_giveup);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            actionBar.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        }

        setOnClickListeners(backImage, okButton, giveUpButton);

        // getExtras() is used directly, so the intent must carry extras that include "business".
        business = (Business) getIntent().getExtras().getSerializable("business");

        titleView.setText(R.string.title_activity_company_summary);
        nameView.setText(business.name);
        addressView.setText(business.address);
        // Both numbers are joined with a semicolon. For example, "123" and "456" are shown as
        // "123;456".
        phoneView.setText(business.phoneNumber + ";" + business.fixNumber);
        introduceView.setText(business.digest);
        // The sentence gives the company name followed by its jobberNum count of service
        // providers.
        employeeView.setText(business.name + "目前有" + business.jobberNum + "家政服务者。");

        // The grid shows the images listed in companyImageUrlList.
        certificateAdapter = new CompanyImageAdapter(this, business.companyImageUrlList);
        certificateGrid.setAdapter(certificateAdapter);
    }
}
