/*
 * Pairs an insurance company name with a list of InsuranceTypesBean entries, each of which holds
 * only a type name.
 */
package com.gardarex.employer.content.bean;

import java.util.List;

public class InsuranceComBean {
    private String insuranceCom;
    private List<InsuranceTypesBean> InsuranceTypes;

    public String getInsuranceCom() {
        return insuranceCom;
    }

    public void setInsuranceCom(String insuranceCom) {
        this.insuranceCom = insuranceCom;
    }

    public List<InsuranceTypesBean> getInsuranceTypes() {
        return InsuranceTypes;
    }

    /**
     * Stores the list reference given, not a copy; null leaves the company with no type list,
     * which callers of getInsuranceTypes must allow for.
     */
    public void setInsuranceTypes(List<InsuranceTypesBean> insuranceTypes) {
        InsuranceTypes = insuranceTypes;
    }

    public static class InsuranceTypesBean {
        private String insuranceTypeName;

        public String getInsuranceTypeName() {
            return insuranceTypeName;
        }

        public void setInsuranceTypeName(String insuranceTypeName) {
            this.insuranceTypeName = insuranceTypeName;
        }
    }

}
