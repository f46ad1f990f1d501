/*
 * Describes one jobber together with that jobber's jobs, nesting a CompanyJobsBean list so that
 * CompanyDetailsBean's jobber lists carry each jobber's jobs.
 */
package com.gardarex.employer.content.bean;

import java.util.List;

public class CompanyJobberBean {
    /**
     * The user id is an int here, while InsuranceJobberListBean keeps it as a long and
     * ServerCompanyJob as a String, so copying between them needs a conversion.
     */
    private int jobberUserId;
    private String realName;
    private String serviceWay;

    private String headPic;
    /**
     * jobList stays null until set, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<CompanyJobsBean> jobList;

    public int getJobberUserId() {
        return jobberUserId;
    }

    public void setJobberUserId(int jobberUserId) {
        this.jobberUserId = jobberUserId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<CompanyJobsBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<CompanyJobsBean> jobList) {
        this.jobList = jobList;
    }
}
