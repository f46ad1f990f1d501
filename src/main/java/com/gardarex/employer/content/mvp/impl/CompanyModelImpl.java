/*
 * Implements CompanyModel with ApiClient GET queries. Each method fills a map of string
 * parameters, sends it to an endpoint and answers in an anonymous ApiCallback. A resultCode other
 * than 200 forwards resultMessage to onError, while 200 parses resultData with Gson into the
 * requested bean or list and hands it to onSuccess. On network failure, every method except
 * followCompany runs ApiCallback's own requestError and calls onError with a null message.
 * Location-based requests read the latitude and longitude cached in CacheApplication at the moment
 * of the call.
 */
package com.gardarex.employer.content.mvp.impl;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.model.CompanyModel;
import com.gardarex.employer.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyModelImpl implements CompanyModel {
    @Override
    public void loadJobs(String companyBusinessId, final Callback<List<Job>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("businessCompanyId", companyBusinessId);
        ApiClient.getQueryWithTicketDialog("v1/job/byCompanyBusiness", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // The message is null here, unlike the server-error path, so callers can't rely on
                // having error text.
                callback.onError(null);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    callback.onError(baseResultVo.resultMessage);
                    return;
                }
                // The anonymous TypeToken subclass keeps the List<Job> element type that erasure
                // would drop, so Gson builds Job objects rather than generic maps. A null
                // resultData gives a null list to onSuccess.
                List<Job> list = new Gson().fromJson(baseResultVo.resultData, new TypeToken<List<Job>>() {
                }.getType());
                callback.onSuccess(list);
            }
        }, null);
    }

    @Override
    public void loadJobberInfo(String userType, String userId, final Callback<JobberInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("", userType);
        params.put("userId", userId);
        // Coordinates come from the address cached in CacheApplication when the call is made.
        // loadCompanyDetails sends the same lat and lng keys.
        params.put("lat", CacheApplication.getInstance().address.latitude);
        params.put("lng", CacheApplication.getInstance().address.longitude);
        ApiClient.getQueryWithTicketDialog("v1/jobber/getJobberInfo", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                // Here the callback runs before ApiCallback's default error handling, the reverse
                // of the order in loadJobs.
                callback.onError(null);
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    callback.onError(baseResultVo.resultMessage);
                    return;
                }
                Gson gson = new Gson();
                JobberInfoBean jobberInfoBean = gson.fromJson(baseResultVo.resultData, JobberInfoBean.class);
                callback.onSuccess(jobberInfoBean);
            }
        }, null);

    }

    @Override
    public void loadCompanyJobbers(String companyBusinessId, String jobId, String pageNo, final Callback<List<CompanyJobberBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // All three arguments go out unchanged as strings, so the caller's page string is sent as
        // it is.
        params.put("companyBusinessId", companyBusinessId);
        params.put("jobId", jobId);
        params.put("pageNo", pageNo);
        ApiClient.getQueryWithTicketDialog("v1/jobber/findJobByJobber", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                callback.onError(null);
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    callback.onError(baseResultVo.resultMessage);
                    return;
                }
                Gson gson = new Gson();
                // As in loadJobs, the TypeToken carries the element type CompanyJobberBean through
                // to Gson.
                List<CompanyJobberBean> companyJobberBeans = gson.fromJson(baseResultVo.resultData,
                        new TypeToken<List<CompanyJobberBean>>() {
                        }.getType());
                callback.onSuccess(companyJobberBeans);

            }
        }, null);
    }

    @Override
    public void followCompany(String companyBusinessId, final Callback<String> companyCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyBusinessId);
        // Only requestSuccess is overridden, so a VolleyError goes to ApiCallback's default
        // handler and this callback is not called. On success, the server's resultMessage rather
        // than resultData is handed to onSuccess.
        ApiClient.getQueryWithTicketDialog("v1/fav/followCompany", CacheApplication.getInstance().user, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    companyCallback.onSuccess(baseResultVo.resultMessage);
                } else {
                    companyCallback.onError(baseResultVo.resultMessage);
                }
            }
        }, null);
    }

    @Override
    public void loadJobber(String userId, String containJob, final Callback<Jobber> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("containJob", "0");
        params.put("businessCompanyId", containJob);
        // This request names the coordinates latitude and longitude rather than lat and lng.
        params.put("latitude", CacheApplication.getInstance().address.latitude);
        params.put("longitude", CacheApplication.getInstance().address.longitude);
        // The page is fixed at "1", so only the first page is requested.
        params.put("pageNo", "1");
        ApiClient.getQueryWithTicketDialog("v1/jobber/getByUserId", this, params, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                callback.onError(null);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    callback.onError(baseResultVo.resultMessage);
                    return;
                }
                // The response is parsed as a single Jobber object, not a list.
                Jobber jobber = new Gson().fromJson(baseResultVo.resultData, Jobber.class);
                callback.onSuccess(jobber);
            }
        }, null);
    }

    @Override
    public void loadCompanyDetails(String companyBusinessId, final Callback<CompanyDetailsBean> callback) {
        Map<String, String> params = new HashMap<>();
        // userType is always sent as "1" for this request.
        params.put("userType", "1");
        params.put("businessCompanyId", companyBusinessId);
        params.put("lat", CacheApplication.getInstance().address.latitude);
        params.put("lng", CacheApplication.getInstance().address.longitude);
        ApiClient.getQueryWithTicketDialog("", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                callback.onError(null);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    callback.onError(baseResultVo.resultMessage);
                    return;
                }
                Gson gson = new Gson();
                // The raw response body is logged at error level before parsing, so every
                // successful load appears in the log.
                LogUtil.e("CompanyDetailBiz", baseResultVo.resultData);
                CompanyDetailsBean companyDetailsBean = gson.fromJson(baseResultVo.resultData, CompanyDetailsBean.class);
                callback.onSuccess(companyDetailsBean);
            }
        }, null);
    }

    @Override
    public void loadCompanyImages(String businessCompanyId, final Callback<CompanyEditImageBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("businessCompanyId", businessCompanyId);
        ApiClient.getQueryWithTicketDialog("v1/company/findCompanyPicUrlByConId", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                callback.onError(null);
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    callback.onError(baseResultVo.resultMessage);
                    return;
                }
                // Same flow as loadCompanyDetails but without location; the result is one
                // CompanyEditImageBean.
                CompanyEditImageBean companyEditImageBean =
                        new Gson().fromJson(baseResultVo.resultData, CompanyEditImageBean.class);
                callback.onSuccess(companyEditImageBean);
            }
        }, null);

    }
}
