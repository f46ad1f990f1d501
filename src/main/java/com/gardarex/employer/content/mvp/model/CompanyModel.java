/*
 * Contract for asynchronous company data. Every method returns nothing and reports through a
 * Callback typed to its result. The calls cover a company's jobs, details and images, jobber lists
 * and records, and following a company. CompanyModelImpl answers each call with one ApiClient
 * request.
 */
package com.gardarex.employer.content.mvp.model;

import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.mvp.Callback;

import java.util.List;

public interface CompanyModel {
    void loadJobs(String companyBusinessId, Callback<List<Job>> jobCallback);

    void loadJobberInfo(String userType, String userId, Callback<JobberInfoBean> jobberInfoBeanCallback);

    /**
     * pageNo is a String, matching CompanyView.getPageNo.
     */
    void loadCompanyJobbers(String companyBusinessId,String jobId,String pageNo,Callback<List<CompanyJobberBean>> callback);

    void followCompany(String companyBusinessId,Callback<String> callback);

    void loadJobber(String businessCompanyId, String containJob, Callback<Jobber> jobberCallback);

    void loadCompanyDetails(String companyBusinessId, Callback<CompanyDetailsBean> companyDetailsCallback);

    void loadCompanyImages(String businessCompanyId, Callback<CompanyEditImageBean> companyDetailsCallback);
}
