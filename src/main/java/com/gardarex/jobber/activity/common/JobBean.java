package com.gardarex.jobber.activity.common;

import java.util.List;

/**
 * 岗位树节点（/v1/job/tree 返回的一项，Gson解析）：children为下一级岗位，leave为本地标记的层级（1~3）
 */
public class JobBean {

    private String id;
    private String jobName;
    private String jobPicUrl;
    private List<JobBean> children;
    private int leave;
    private String timeUnitStr;
    // The price range a shop sets for this item when it adds an employee or goods (not part of the tree).
    private String minPrice;
    private String maxPrice;

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobPicUrl() {
        return jobPicUrl;
    }

    public List<JobBean> getChildren() {
        return children;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public String getTimeUnitStr() {
        return timeUnitStr;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
