/*
 * View contract for company screens. The show methods receive company, job and jobber data, and
 * onRequestStart and onRequestEnd bracket a request. The getters return company, user and job ids
 * and a page number as strings, matching the String parameters that CompanyModel takes for the
 * same values.
 */
package com.gardarex.employer.content.mvp.company;

import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.mvp.BaseView;

import java.util.List;

public interface CompanyView extends BaseView{
    void onRequestStart();
    void showJobber(Jobber jobber);
    void showCompanyDetails(CompanyDetailsBean companyDetailsBean);
    void showCompanyImages(CompanyEditImageBean companyEditImageBean);
    void showJobberInfo(JobberInfoBean jobberInfoBean);
    void showJobs(List<Job> biz);
    void onRequestEnd();
    void showCompanyJobbers(List<CompanyJobberBean> companyJobberBeans);

    String getCompanyId();
    // Not getUserId(): the platform Context has a hidden int getUserId() that an activity can't override with a String.
    String getUserIdString();
    String getJobId();
    String getPageNo();
}
