/*
 * Holds a user's insurance orders as a head picture string plus a list of
 * InsuranceOrderBeneficiariesBean entries. Each entry carries order begin and end times, id,
 * state, order number, name and a boolean check flag. Every value is a plain String set and read
 * through accessors with no parsing, so times and states keep whatever text was set. The list
 * field starts null, not empty, until setInsuranceOrderBeneficiaries assigns one.
 */
package com.gardarex.jobber.bean;

import java.util.List;

/**
 * @description： 用户的保险单
 */
public class UserInsuranceListModel {

    private String headPic;
    /**
     * Null until set; callers iterating it must handle that case, and the setter stores the given
     * list itself rather than a new one.
     */
    private List<InsuranceOrderBeneficiariesBean> insuranceOrderBeneficiaries;

    public String getHeadPic() {
        return headPic;
    }

    public List<InsuranceOrderBeneficiariesBean> getInsuranceOrderBeneficiaries() {
        return insuranceOrderBeneficiaries;
    }

    /**
     * Although the name differs from getHeadPic, this writes the same headPic field that
     * getHeadPic reads.
     */
    public void setHeadPicURL(String headPic) {
        this.headPic = headPic;
    }

    public void setInsuranceOrderBeneficiaries(List<InsuranceOrderBeneficiariesBean> insuranceOrderBeneficiaries) {
        this.insuranceOrderBeneficiaries = insuranceOrderBeneficiaries;
    }

    /**
     * Static nested, so entries can be created without an outer UserInsuranceListModel instance.
     */
    public static class InsuranceOrderBeneficiariesBean {

        private String insuranceOrderEndTime;
        private String insuranceOrderBeginTime;
        private String insuranceId;
        private String insuranceState;
        private String insuranceOrderNum;
        private String insuranceName;


        /**
         * The only non-String field; it starts false and changes only through setCheck, read back
         * through isCheck.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }



        public String getInsuranceOrderEndTime() {
            return insuranceOrderEndTime;
        }

        public String getInsuranceOrderBeginTime() {
            return insuranceOrderBeginTime;
        }

        public String getInsuranceId() {
            return insuranceId;
        }

        public String getInsuranceOrderNum() {
            return insuranceOrderNum;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getInsuranceState(){
            return insuranceState;
        }

        public void setInsuranceOrderEndTime(String insuranceOrderEndTime) {
            this.insuranceOrderEndTime = insuranceOrderEndTime;
        }

        public void setInsuranceOrderBeginTime(String insuranceOrderBeginTime) {
            this.insuranceOrderBeginTime = insuranceOrderBeginTime;
        }

        public void setInsuranceId(String insuranceId) {
            this.insuranceId = insuranceId;
        }


        public void setInsuranceState(String insuranceState){
            this.insuranceState = insuranceState;
        }

        public void setInsuranceOrderNum(String insuranceOrderNum) {
            this.insuranceOrderNum = insuranceOrderNum;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }
    }
}
