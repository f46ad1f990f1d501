/*
 * Groups one company's details into a single mutable holder: a notice history list, four PicBean
 * lists, two CompanyJobberBean lists and one CompanyJobsBean list. Each field starts null and
 * changes only through its setter, and nothing here builds, merges or validates the lists.
 */
package com.gardarex.employer.content.bean;

import java.util.List;

public class CompanyDetailsBean {
    private List<ServerNoticeHistory> comapnyNotice;
    private List<PicBean> bannerUrls;
    private List<PicBean> storys;
    private List<PicBean> credits;
    private List<PicBean> contactHomePic;
    /**
     * topJobber and hotJobber share the CompanyJobberBean type, and each of those entries carries
     * its own nested job list.
     */
    private List<CompanyJobberBean> topJobber;
    private List<CompanyJobberBean> hotJobber;
    private List<CompanyJobsBean> jobs;

    public List<ServerNoticeHistory> getComapnyNotice() {
        return comapnyNotice;
    }

    /**
     * Each setter here stores the caller's list itself, not a copy, so later changes to that list
     * show through the getter, and passing null clears the field.
     */
    public void setComapnyNotice(List<ServerNoticeHistory> comapnyNotice) {
        this.comapnyNotice = comapnyNotice;
    }

    public List<PicBean> getBannerUrls() {
        return bannerUrls;
    }

    public void setBannerUrls(List<PicBean> bannerUrls) {
        this.bannerUrls = bannerUrls;
    }

    public List<PicBean> getStorys() {
        return storys;
    }

    public void setStorys(List<PicBean> storys) {
        this.storys = storys;
    }

    public List<PicBean> getCredits() {
        return credits;
    }

    public void setCredits(List<PicBean> credits) {
        this.credits = credits;
    }

    public List<PicBean> getContactHomePic() {
        return contactHomePic;
    }

    public void setContactHomePic(List<PicBean> contactHomePic) {
        this.contactHomePic = contactHomePic;
    }

    public List<CompanyJobberBean> getTopJobber() {
        return topJobber;
    }

    public void setTopJobber(List<CompanyJobberBean> topJobber) {
        this.topJobber = topJobber;
    }

    public List<CompanyJobberBean> getHotJobber() {
        return hotJobber;
    }

    public void setHotJobber(List<CompanyJobberBean> hotJobber) {
        this.hotJobber = hotJobber;
    }

    public List<CompanyJobsBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<CompanyJobsBean> jobs) {
        this.jobs = jobs;
    }
}
