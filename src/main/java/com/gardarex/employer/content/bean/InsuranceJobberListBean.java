/*
 * Adds jobber fields (user id, name, head picture and two int insurance state values) on top of
 * SortPinyinLettersBean, and is marked Serializable for Java serialization.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;

public class InsuranceJobberListBean extends SortPinyinLettersBean implements Serializable {
    private long jobberUserId;
    private String jobberName;
    private String headPic;
    /**
     * havaBaoDan and baodanState are plain ints with no constants or checks here, so callers
     * decide which numbers mean what; both are 0 until set.
     */
    private int havaBaoDan;
    private int baodanState;

    public int getBaodanState() {
        return baodanState;
    }

    public void setBaodanState(int baodanState) {
        this.baodanState = baodanState;
    }

    public int getHavaBaoDan() {
        return havaBaoDan;
    }

    public void setHavaBaoDan(int havaBaoDan) {
        this.havaBaoDan = havaBaoDan;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getJobberName() {
        return jobberName;
    }

    public void setJobberName(String jobberName) {
        this.jobberName = jobberName;
    }

    public long getJobberUserId() {
        return jobberUserId;
    }

    public void setJobberUserId(long jobberUserId) {
        this.jobberUserId = jobberUserId;
    }


}
