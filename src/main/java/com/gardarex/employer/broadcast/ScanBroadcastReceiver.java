/*
 * Decides what to open from the "result" string extra of a scan broadcast. A result of the form
 * key=value with exactly one "=" is split into a scan type and a value; the user and jobber types
 * look up a jobber, the company type looks up a company, and each opens a detail screen when the
 * server answers 200. Any other result, including a type that matches none of these, falls through
 * to openScanResult, which opens a web page for a valid URL and a text screen otherwise. Every
 * screen is started through startWithBarcode, which adds a "barcode" extra and the task flags.
 */
package com.gardarex.employer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.QRScanResultTextActivity;
import com.gardarex.employer.content.activity.UriActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.EnumGLobal;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理扫码结果的广播
 */
public class ScanBroadcastReceiver extends BroadcastReceiver {

    /**
     * These fields keep the values of the latest onReceive; the jobber callback reads betype when
     * the reply arrives, not when the request was sent.
     */
    private String result;
    private String scanType;
    private String betype;
    private String[] split;

    @Override
    public void onReceive(Context context, Intent intent) {

        result = intent.getStringExtra("result");
        // The intent must carry a "result" extra. "type=abc" splits into scanType "type" and
        // betype "abc"; "a=b=c" gives three parts and ends in the text screen.
        if (result.contains("=")) {
            split = result.split("=");
            if (split.length == 2) {
                scanType = split[0];
                betype = split[1];

                // The USER and JOBBERUSER names both lead to the jobber lookup, and the returns
                // skip the generic result screen.
                if (TextUtils.equals(scanType, EnumGLobal.ScanType.USER.getName()) ||
                        TextUtils.equals(scanType, EnumGLobal.ScanType.JOBBERUSER.getName())) {
                    queryJobber(context, betype);
                    return;
                } else if (TextUtils.equals(scanType, EnumGLobal.ScanType.COMPANY.getName())) {
                    queryCompany(context, betype);
                    return;
                }
            }

        } else {
            // A result equal to "miniApp" removes the cached MINIAPP_EXTINFO entry and returns
            // without opening any result screen.
            if (result.equals("miniApp")) {
                if (result.contains("comId")) {
                    queryCompany(context, betype);
                }
                if (result.contains("jobberId")) {
                    queryJobber(context, betype);
                }
                SPUtil.remove(CacheApplication.getAppContext(), CacheLocationKey.MINIAPP_EXTINFO);
                return;
            }
        }
        // Reached for results without "=" other than "miniApp", for splits that do not give
        // exactly two parts, and for unknown scan types.
        openScanResult(context, result);
    }

    private void startWithBarcode(Context context, Intent intent, String codeSplit) {
        intent.putExtra("barcode", codeSplit);
        // NEW_TASK is required to start an activity from a context that is not an Activity, as in
        // a receiver; CLEAR_TOP clears activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开扫码结果界面
     *
     * @param result
     */
    private void openScanResult(Context context, String result) {
        Intent intent;
        String extraName;
        if (URLUtil.isValidUrl(result)) {
            intent = new Intent(context, UriActivity.class);
            extraName = "url";
        } else {
            intent = new Intent(context, QRScanResultTextActivity.class);
            extraName = "scanResult";
        }
        intent.putExtra(extraName, result).putExtra("title", "详情");
        // Generic results pass an empty barcode, since they carry no lookup key.
        startWithBarcode(context, intent, "");

    }

    /**
     * Looks up jobbers by user id near the cached address and shows the first one returned; a null
     * or empty list gives a toast instead.
     */
    private void queryJobber(final Context context, String searchKey) {

        final CacheApplication application = CacheApplication.getInstance();

        Map<String, String> params = new HashMap<>();
        params.put("jobberUserId", searchKey);
        // application.address must be set before a scan is handled, because its coordinates are
        // read here.
        params.put("latitude", application.address.latitude);
        params.put("longitude", application.address.longitude);
        params.put("containJob", "0"); // 不需要containJob

        ApiClient.getQueryWithTicketDialog("v1/jobber", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {

                if (resultVo.resultCode == 200) {
                    List<Jobber> jobbers = new Gson().fromJson(resultVo.resultData,
                            new TypeToken<List<Jobber>>() {
                            }.getType());
                    if (jobbers != null && jobbers.size() > 0) {
                        Jobber jobber = jobbers.get(0);
                        jobber.employerAddress = application.address;
                        Intent intent = new Intent(context, JobberInfoActivity.class);
                        intent.putExtra("jobber", jobber);
                        // application.currentJob must be non-null here, since its jobName is
                        // passed to the detail screen.
                        intent.putExtra("jobName", application.currentJob.jobName);

                        // betype is sent as the barcode rather than searchKey; both hold the
                        // scanned value unless another broadcast arrived in between.
                        startWithBarcode(context, intent, betype);
                    } else {
                        ToastUtil.getInstance().show("没有此伙计信息");
                    }
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, null);
    }

    //请求查询接口
    private void queryCompany(final Context context, final String searchKey) {
        final CacheApplication application = CacheApplication.getInstance();

        Map<String, String> params = new HashMap<>();
        // The scanned value is sent under "jobberUserId" for the company lookup as well.
        params.put("jobberUserId", searchKey);
        params.put("latitude", application.address.latitude);
        params.put("longitude", application.address.longitude);

        ApiClient.getQueryDialog("v1/company/byJobber", this, params,
                new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        if (resultVo.resultCode == 200) {
                            // putSerializable needs Business to be Serializable; the detail screen
                            // gets it under "curBusiness" together with isScan set to true.
                            Business business = new Gson().fromJson(resultVo.resultData, Business.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("curBusiness", business);
                            bundle.putBoolean("isScan",true);
                            Intent intent = new Intent(context, ClientCompanyDetailActivity1.class);
                            intent.putExtras(bundle);
                            startWithBarcode(context, intent, searchKey);
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                }, null);
    }
}
