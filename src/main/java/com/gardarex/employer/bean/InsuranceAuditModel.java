/*
 * Holds one record made of three parts, a boss section, an insurance type section and a jobber
 * section, plus a long value named data. The outer class and each of its three static nested
 * classes implement Serializable, so standard Java serialization can write the whole graph as long
 * as every referenced object is one of these types. Each getter returns its stored field directly,
 * and each setter stores its argument unchanged, with no validation, copying or derived values.
 * Nested objects start as null and primitive fields start at zero until a setter runs.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's structure. Adding, removing or retyping a field changes that value, and instances
 * serialized before the change will then fail to deserialize.
 */
public class InsuranceAuditModel implements Serializable {

    /**
     * Null until setBossInfo is called. getBossInfo returns this same instance, so changes made
     * through it show up in this model.
     */
    private BossInfoBean bossInfo;
    /**
     * Stored as a primitive long, so an unset value reads as 0 rather than null and cannot be told
     * apart from a real zero.
     */
    private long data;
    private InsuranceTypeBean insuranceType;
    private JobberInfoBean jobberInfo;

    public BossInfoBean getBossInfo() {
        return bossInfo;
    }

    public void setBossInfo(BossInfoBean bossInfo) {
        this.bossInfo = bossInfo;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public InsuranceTypeBean getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(InsuranceTypeBean insuranceType) {
        this.insuranceType = insuranceType;
    }

    public JobberInfoBean getJobberInfo() {
        return jobberInfo;
    }

    public void setJobberInfo(JobberInfoBean jobberInfo) {
        this.jobberInfo = jobberInfo;
    }

    /**
     * Static, so it holds no hidden reference to an enclosing InsuranceAuditModel and can be
     * created and serialized on its own.
     */
    public static class BossInfoBean implements Serializable {

        private String bossAddress;
        private String bossCode;
        private String bossContactPerson;
        private String bossEmail;
        /**
         * bossId and bossUserId are separate int fields with no link enforced between them. Each
         * defaults to 0, and setting one never changes the other.
         */
        private int bossId;
        private String bossName;
        private String bossPhoneNumber;
        private int bossUserId;

        public String getBossAddress() {
            return bossAddress;
        }

        public void setBossAddress(String bossAddress) {
            this.bossAddress = bossAddress;
        }

        public String getBossCode() {
            return bossCode;
        }

        public void setBossCode(String bossCode) {
            this.bossCode = bossCode;
        }

        public String getBossContactPerson() {
            return bossContactPerson;
        }

        public void setBossContactPerson(String bossContactPerson) {
            this.bossContactPerson = bossContactPerson;
        }

        public String getBossEmail() {
            return bossEmail;
        }

        public void setBossEmail(String bossEmail) {
            this.bossEmail = bossEmail;
        }

        public int getBossId() {
            return bossId;
        }

        public void setBossId(int bossId) {
            this.bossId = bossId;
        }

        public String getBossName() {
            return bossName;
        }

        public void setBossName(String bossName) {
            this.bossName = bossName;
        }

        public String getBossPhoneNumber() {
            return bossPhoneNumber;
        }

        public void setBossPhoneNumber(String bossPhoneNumber) {
            this.bossPhoneNumber = bossPhoneNumber;
        }

        public int getBossUserId() {
            return bossUserId;
        }

        public void setBossUserId(int bossUserId) {
            this.bossUserId = bossUserId;
        }
    }

    /**
     * Has the same duration, fee, rate, region and unit fields as KeyBean in
     * InsuranceTypeDeailsModel, but names its identifier insuranceId and its title insuranceName.
     * Copying between the two classes has to map those fields by hand.
     */
    public static class InsuranceTypeBean implements Serializable {

        private int duration;
        /**
         * fee, rate, duration and unit are plain ints with no range checks, so negative or zero
         * values are stored as given.
         */
        private int fee;
        private int insuranceId;
        private String insuranceName;
        private int rate;
        private String region;
        private int unit;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getInsuranceId() {
            return insuranceId;
        }

        public void setInsuranceId(int insuranceId) {
            this.insuranceId = insuranceId;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }
    }

    /**
     * Has no boss or insurance reference of its own, so a jobber is tied to those only through the
     * enclosing model.
     */
    public static class JobberInfoBean implements Serializable {

        private String jobberAddress;
        private String jobberEmail;
        private String jobberEmergencyName;
        /**
         * jobberId is an int while jobberIdCard is a String. They are independent fields, and
         * neither is derived from the other.
         */
        private int jobberId;
        private String jobberIdCard;
        private String jobberName;
        private String jobberPhoneNumber;

        public String getJobberAddress() {
            return jobberAddress;
        }

        public void setJobberAddress(String jobberAddress) {
            this.jobberAddress = jobberAddress;
        }

        public String getJobberEmail() {
            return jobberEmail;
        }

        public void setJobberEmail(String jobberEmail) {
            this.jobberEmail = jobberEmail;
        }

        public String getJobberEmergencyName() {
            return jobberEmergencyName;
        }

        public void setJobberEmergencyName(String jobberEmergencyName) {
            this.jobberEmergencyName = jobberEmergencyName;
        }

        public int getJobberId() {
            return jobberId;
        }

        public void setJobberId(int jobberId) {
            this.jobberId = jobberId;
        }

        public String getJobberIdCard() {
            return jobberIdCard;
        }

        public void setJobberIdCard(String jobberIdCard) {
            this.jobberIdCard = jobberIdCard;
        }

        public String getJobberName() {
            return jobberName;
        }

        public void setJobberName(String jobberName) {
            this.jobberName = jobberName;
        }

        public String getJobberPhoneNumber() {
            return jobberPhoneNumber;
        }

        public void setJobberPhoneNumber(String jobberPhoneNumber) {
            this.jobberPhoneNumber = jobberPhoneNumber;
        }
    }
}
