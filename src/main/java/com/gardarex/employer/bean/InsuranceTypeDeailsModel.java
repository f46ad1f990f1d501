/*
 * Bundles a KeyBean describing one insurance type, a list of ListBean entries and a
 * SecureCompanyInfoBean for the provider. Getters return stored references and setters replace
 * them, so the list from getList is the same one the model holds. Each part is null until set.
 */
package com.gardarex.employer.bean;

import java.util.List;

public class InsuranceTypeDeailsModel {
    private KeyBean key;
    /**
     * Null and empty are different states here, so callers iterating the list need to handle null.
     */
    private List<ListBean> list;
    private SecureCompanyInfoBean secureCompanyInfo;

    public KeyBean getKey() {
        return key;
    }

    public void setKey(KeyBean key) {
        this.key = key;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public SecureCompanyInfoBean getSecureCompanyInfo() {
        return secureCompanyInfo;
    }

    public void setSecureCompanyInfo(SecureCompanyInfoBean secureCompanyInfo) {
        this.secureCompanyInfo = secureCompanyInfo;
    }

    /**
     * Has the same duration, fee, rate, region and unit fields as
     * InsuranceAuditModel.InsuranceTypeBean, but uses id and insurancename where that class has
     * insuranceId and insuranceName.
     */
    public static class KeyBean {

        private int duration;
        private int fee;
        private int id;
        private String insurancename;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInsurancename() {
            return insurancename;
        }

        public void setInsurancename(String insurancename) {
            this.insurancename = insurancename;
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

    public static class ListBean {

        /**
         * deducy and fee are Strings, while many and id are ints. The fee here is text even though
         * KeyBean.fee is an int, so combining the two needs a conversion.
         */
        private String deducy;
        private String ensurename;
        private String fee;
        private int id;
        private int many;

        public String getDeducy() {
            return deducy;
        }

        public void setDeducy(String deducy) {
            this.deducy = deducy;
        }

        public String getEnsurename() {
            return ensurename;
        }

        public void setEnsurename(String ensurename) {
            this.ensurename = ensurename;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMany() {
            return many;
        }

        public void setMany(int many) {
            this.many = many;
        }
    }

    /**
     * All four fields are Strings with no format checks. clauseurl and noticeurl are stored as
     * given and are not parsed into URL objects.
     */
    public static class SecureCompanyInfoBean {

        private String clauseurl;
        private String noticeurl;
        /**
         * providerId is a String, unlike the int ids in KeyBean and ListBean.
         */
        private String providerId;
        private String providerName;

        public String getClauseurl() {
            return clauseurl;
        }

        public void setClauseurl(String clauseurl) {
            this.clauseurl = clauseurl;
        }

        public String getNoticeurl() {
            return noticeurl;
        }

        public void setNoticeurl(String noticeurl) {
            this.noticeurl = noticeurl;
        }

        public String getProviderId() {
            return providerId;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }
    }
}
