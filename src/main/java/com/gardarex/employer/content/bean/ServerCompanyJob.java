/*
 * Describes one jobber row on top of SortPinyinLettersBean. Name, phone, address, two head picture
 * URLs, property, score, user id and viewed count are all Strings, and a checked flag sits beside
 * them; the class is marked Serializable.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;

public class ServerCompanyJob extends SortPinyinLettersBean implements Serializable {
    private String jobberName;
    private String jobberPhone;
    private String address;
    private String headPicUrl;
    private String headPicLongUrl;
    private String property;
    /**
     * commentScore and viewedCount are text, so sorting or summing them needs parsing first;
     * compared as Strings, "10" sorts before "9".
     */
    private String commentScore;
    /**
     * jobberUserId is a String here, unlike the long in InsuranceJobberListBean and the int in
     * CompanyJobberBean.
     */
    private String jobberUserId;
    private String viewedCount;
    /**
     * isChecked is public and also has accessors, so code may set it directly or through
     * setChecked; both paths write the same field, which starts false.
     */
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getJobberName() {
        return jobberName;
    }

    public void setJobberName(String jobberName) {
        this.jobberName = jobberName;
    }

    public String getJobberPhone() {
        return jobberPhone;
    }

    public void setJobberPhone(String jobberPhone) {
        this.jobberPhone = jobberPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getHeadPicLongUrl() {
        return headPicLongUrl;
    }

    public void setHeadPicLongUrl(String headPicLongUrl) {
        this.headPicLongUrl = headPicLongUrl;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getJobberUserId() {
        return jobberUserId;
    }

    public void setJobberUserId(String jobberUserId) {
        this.jobberUserId = jobberUserId;
    }

    public String getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(String viewedCount) {
        this.viewedCount = viewedCount;
    }
}
