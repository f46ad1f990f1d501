/*
 * Implements JobberModel with ApiClient requests. loadPersonalInfo is a GET query, uploadHeadPic
 * is a multipart POST, and updateJobber and saveJobber are form POSTs. Every method treats
 * resultCode 200 as success and otherwise forwards resultMessage to onError. What reaches
 * onSuccess differs by method: a parsed PersonalInfoModel, the raw data field, resultMessage, or
 * resultData. Only updateJobber and saveJobber override requestError, and both report an empty
 * message.
 */
package com.gardarex.employer.content.mvp.impl;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.model.JobberModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class JobberModelImpl implements JobberModel {

    @Override
    public void loadPersonalInfo(String jobberId, final Callback<PersonalInfoModel> jobberCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("containJob", "0");
        // jobberId must be non-null, since isEmpty is called on it. An empty id leaves
        // jobberUserId out of the query, while containJob is always "0".
        if (!jobberId.isEmpty()) {
            params.put("jobberUserId", jobberId);
        }
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {

                if (baseResultVo.resultCode == 200) {
                    // Gson maps resultData onto PersonalInfoModel. A null resultData yields a null
                    // model, which is still passed to onSuccess.
                    PersonalInfoModel jobber = new Gson().fromJson(baseResultVo.resultData, PersonalInfoModel.class);
                    jobberCallback.onSuccess(jobber);
                } else {
                    jobberCallback.onError(baseResultVo.resultMessage);
                }

            }
        }, null);
    }

    @Override
    public void uploadHeadPic(String path, String picPath, final Callback callback) {
        MultipartBuilder builder = new MultipartBuilder();
        builder.addText("", path);
        // new File only wraps the path and does not check that the file exists. A null picPath
        // throws NullPointerException here.
        builder.addFile("picValue", new File(picPath));
        ApiClient.postEntity("/v1/jobber/headPic", this, builder, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    // Success hands over baseResultVo.data, not resultData. The raw Callback lets
                    // any type through without a cast.
                    callback.onSuccess(baseResultVo.data);
                } else {
                    callback.onError(baseResultVo.resultMessage);
                }
            }
        });
    }

    @Override
    public void updateJobber(String jobberUserId, String realName, String age, String sex, String summaryText, String serviceTime,
                             final Callback<String> callback) {
        Map params = new HashMap<>();
        params.put("realName", realName);
        params.put("", sex);
        params.put("age", age);
        params.put("serviceTime", serviceTime);
        params.put("summaryText", summaryText);
        // receivingLevel is fixed at "1", and no argument controls it.
        params.put("receivingLevel", "1");
        params.put("jobberUserId", jobberUserId);
        ApiClient.postWithTicketDialog("v1/jobber", CacheApplication.getInstance().user, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // Runs after ApiCallback's default error handling and reports an empty message.
                callback.onError("");
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    // The server's resultMessage is the success value, so the callback gets text
                    // rather than parsed data.
                    callback.onSuccess(baseResultVo.resultMessage);
                } else {
                    callback.onError(baseResultVo.resultMessage);
                }

            }
        }, null);
    }

    @Override
    public void saveJobber(String addType, String realName, String age, String sex, String phone, String summaryText, String serviceTime,
                           final Callback<String> callback) {
        Map params = new HashMap<>();
        params.put("addType", addType);
        params.put("realName", realName);
        params.put("age", age);
        params.put("", sex);
        params.put("phone", phone);
        params.put("summaryText", summaryText);
        params.put("serviceTime", serviceTime);
        // The company id comes from the business cached in CacheApplication at call time, not from
        // an argument, so that cache must be filled before saving.
        params.put("businessCompanyId", CacheApplication.getInstance().business.id);

        ApiClient.postWithTicketDialog("v1/jobber/saveJobber", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                // Here the callback is told before the default error handling runs.
                callback.onError("");
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    // Unlike updateJobber, success passes resultData as the value.
                    callback.onSuccess(baseResultVo.resultData);
                } else {
                    callback.onError(baseResultVo.resultMessage);
                }
            }
        }, null);
    }
}
