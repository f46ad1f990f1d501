/*
 * Holds one insurance purchase record: record id, insurance name, jobber and company names,
 * prices, month data, a time value and an order number, each behind a plain getter and setter,
 * with no derived values.
 */
package com.gardarex.employer.content.bean;

public class InsuranceBuyHistoryBean {
    private int id;
    private String insuranceName;
    private String jobberName;
    private String companyName;
    /**
     * Prices are ints, so they top out at 2147483647 and can hold no fractions; nothing here
     * computes monthtotalPrice from insurancePrice and monthcnt.
     */
    private int insurancePrice;
    /**
     * months is free text while monthcnt is a count; the two are set separately, and nothing keeps
     * them consistent.
     */
    private String months;
    private int monthcnt;
    private int monthtotalPrice;
    /**
     * xdTime is a long with no unit fixed here, and it stays 0 until set.
     */
    private long xdTime;
    private String insuranceOrderNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getJobberName() {
        return jobberName;
    }

    public void setJobberName(String jobberName) {
        this.jobberName = jobberName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(int insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public int getMonthcnt() {
        return monthcnt;
    }

    public void setMonthcnt(int monthcnt) {
        this.monthcnt = monthcnt;
    }

    public int getMonthtotalPrice() {
        return monthtotalPrice;
    }

    public void setMonthtotalPrice(int monthtotalPrice) {
        this.monthtotalPrice = monthtotalPrice;
    }

    public long getXdTime() {
        return xdTime;
    }

    public void setXdTime(long xdTime) {
        this.xdTime = xdTime;
    }

    public String getInsuranceOrderNumber() {
        return insuranceOrderNumber;
    }

    public void setInsuranceOrderNumber(String insuranceOrderNumber) {
        this.insuranceOrderNumber = insuranceOrderNumber;
    }
}
