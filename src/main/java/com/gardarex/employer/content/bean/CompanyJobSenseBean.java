/*
 * Carries three independent PicBean lists: contactHomePic, commonSense and sharingUrl. Each starts
 * null, and each setter keeps the caller's list by reference, so a caller that mutates the list
 * afterwards changes what the getter returns.
 */
package com.gardarex.employer.content.bean;

import java.util.List;

public class CompanyJobSenseBean {
    private List<PicBean> contactHomePic;
    private List<PicBean> commonSense;
    private List<PicBean> sharingUrl;

    public List<PicBean> getContactHomePic() {
        return contactHomePic;
    }

    public void setContactHomePic(List<PicBean> contactHomePic) {
        this.contactHomePic = contactHomePic;
    }

    public List<PicBean> getCommonSense() {
        return commonSense;
    }

    public void setCommonSense(List<PicBean> commonSense) {
        this.commonSense = commonSense;
    }

    public List<PicBean> getSharingUrl() {
        return sharingUrl;
    }

    public void setSharingUrl(List<PicBean> sharingUrl) {
        this.sharingUrl = sharingUrl;
    }
}
