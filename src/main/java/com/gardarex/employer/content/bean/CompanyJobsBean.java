/*
 * Describes one job entry, with its price, count, time unit text, picture URL, name and id all
 * stored as Strings behind plain accessors. CompanyDetailsBean and CompanyJobberBean both hold
 * lists of it.
 */
package com.gardarex.employer.content.bean;

public class CompanyJobsBean {
    /**
     * price and count are text, so arithmetic needs parsing first, and Integer.parseInt rejects a
     * value such as "12.5" with a NumberFormatException.
     */
    private String price;
    private String count;
    private String timeUnitStr;
    private String jobPicUrl;
    private String jobName;
    private String jobId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTimeUnitStr() {
        return timeUnitStr;
    }

    public void setTimeUnitStr(String timeUnitStr) {
        this.timeUnitStr = timeUnitStr;
    }

    public String getJobPicUrl() {
        return jobPicUrl;
    }

    public void setJobPicUrl(String jobPicUrl) {
        this.jobPicUrl = jobPicUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
