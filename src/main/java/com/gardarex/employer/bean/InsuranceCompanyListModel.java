/*
 * Plain mutable holder for an id, a company name and a check flag, with no validation. Under
 * JavaBeans naming, isCheck and setCheck expose the flag as a boolean property called check, not
 * isCheck.
 */
package com.gardarex.employer.bean;

public class InsuranceCompanyListModel {
    private String id;
    private String   companyname;
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
