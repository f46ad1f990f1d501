/*
 * Groups an order section, a beneficiary section and a list of ensure-relation entries into one
 * object, each section a static nested class of plain fields. Nothing is computed: getters return
 * stored references and setters replace them. The list returned by getInsuranceTypeEnsureRelations
 * is therefore the same live list the model holds, and changes to it change this model. Unlike
 * InsuranceAuditModel, none of these classes implements Serializable. All references start null
 * and all numbers start at zero until set.
 */
package com.gardarex.employer.bean;

import java.util.List;

public class InsurancePerviewModel {
    private InsuranceOrderBean insuranceOrder;
    private InsuranceOrderBeneficiaryBean insuranceOrderBeneficiary;
    /**
     * Null until set. An empty list and a null list are different states, so code that iterates it
     * must check for null first.
     */
    private List<InsuranceTypeEnsureRelationsBean> insuranceTypeEnsureRelations;

    public InsuranceOrderBean getInsuranceOrder() {
        return insuranceOrder;
    }

    public void setInsuranceOrder(InsuranceOrderBean insuranceOrder) {
        this.insuranceOrder = insuranceOrder;
    }

    public InsuranceOrderBeneficiaryBean getInsuranceOrderBeneficiary() {
        return insuranceOrderBeneficiary;
    }

    public void setInsuranceOrderBeneficiary(InsuranceOrderBeneficiaryBean insuranceOrderBeneficiary) {
        this.insuranceOrderBeneficiary = insuranceOrderBeneficiary;
    }

    public List<InsuranceTypeEnsureRelationsBean> getInsuranceTypeEnsureRelations() {
        return insuranceTypeEnsureRelations;
    }

    public void setInsuranceTypeEnsureRelations(List<InsuranceTypeEnsureRelationsBean> insuranceTypeEnsureRelations) {
        this.insuranceTypeEnsureRelations = insuranceTypeEnsureRelations;
    }

    /**
     * A different type from InsuranceSubsitutionsModel.InsuranceOrderBean despite the shared
     * simple name. The two have different fields, so code importing one must qualify the other.
     */
    public static class InsuranceOrderBean {

        /**
         * Most fields here start with a capital letter while their accessors follow normal bean
         * casing, so field and property names differ in case (BossCode against bossCode). Code
         * that looks up fields by name sees the capitalized form, and renaming a field or an
         * accessor has to keep the pair matched.
         */
        private String BossCode;
        /**
         * Endtime and Starttime are raw long values. No ordering between them is checked, so an
         * end before the start is stored as given.
         */
        private long Endtime;
        private String InsuranceApplicantAddress;
        private String InsuranceApplicantEmail;
        private String InsuranceApplicantName;
        private String InsuranceApplicantTel;
        private String InsuranceApplicantcontact;
        /**
         * InsuranceFee, Insuranceduration and Insurancenum are ints, while premiumRate is a
         * String. A rate copied from an int rate field elsewhere must be converted to text first.
         */
        private int InsuranceFee;
        private int Insuranceduration;
        private int Insurancenum;
        private String premiumRate;
        private long Starttime;
        /**
         * insuranceRegion and premiumRate are the only fields in this class declared in lower
         * camel case, so their field names and property names match.
         */
        private String insuranceRegion;

        public String getBossCode() {
            return BossCode;
        }

        public void setBossCode(String BossCode) {
            this.BossCode = BossCode;
        }

        public long getEndtime() {
            return Endtime;
        }

        public void setEndtime(long Endtime) {
            this.Endtime = Endtime;
        }

        public String getInsuranceApplicantAddress() {
            return InsuranceApplicantAddress;
        }

        public void setInsuranceApplicantAddress(String InsuranceApplicantAddress) {
            this.InsuranceApplicantAddress = InsuranceApplicantAddress;
        }

        public String getInsuranceApplicantEmail() {
            return InsuranceApplicantEmail;
        }

        public void setInsuranceApplicantEmail(String InsuranceApplicantEmail) {
            this.InsuranceApplicantEmail = InsuranceApplicantEmail;
        }

        public String getInsuranceApplicantName() {
            return InsuranceApplicantName;
        }

        public void setInsuranceApplicantName(String InsuranceApplicantName) {
            this.InsuranceApplicantName = InsuranceApplicantName;
        }

        public String getInsuranceApplicantTel() {
            return InsuranceApplicantTel;
        }

        public void setInsuranceApplicantTel(String InsuranceApplicantTel) {
            this.InsuranceApplicantTel = InsuranceApplicantTel;
        }

        public String getInsuranceApplicantcontact() {
            return InsuranceApplicantcontact;
        }

        public void setInsuranceApplicantcontact(String InsuranceApplicantcontact) {
            this.InsuranceApplicantcontact = InsuranceApplicantcontact;
        }

        public int getInsuranceFee() {
            return InsuranceFee;
        }

        public void setInsuranceFee(int InsuranceFee) {
            this.InsuranceFee = InsuranceFee;
        }

        public int getInsuranceduration() {
            return Insuranceduration;
        }

        public void setInsuranceduration(int Insuranceduration) {
            this.Insuranceduration = Insuranceduration;
        }

        public int getInsurancenum() {
            return Insurancenum;
        }

        public void setInsurancenum(int Insurancenum) {
            this.Insurancenum = Insurancenum;
        }

        public String getPremiumRate() {
            return premiumRate;
        }

        public void setPremiumRate(String premiumRate) {
            this.premiumRate = premiumRate;
        }

        public long getStarttime() {
            return Starttime;
        }

        public void setStarttime(long Starttime) {
            this.Starttime = Starttime;
        }

        public String getInsuranceRegion() {
            return insuranceRegion;
        }

        public void setInsuranceRegion(String insuranceRegion) {
            this.insuranceRegion = insuranceRegion;
        }
    }

    /**
     * Follows the same capitalized-field pattern as the order bean, except beneficiarycontact,
     * which is all lower case. Its accessor is getBeneficiarycontact, with a lower-case c after
     * Beneficiary.
     */
    public static class InsuranceOrderBeneficiaryBean {

        private String BeneficiaryAddress;
        private String BeneficiaryCard;
        private String BeneficiaryEmail;
        private String BeneficiaryName;
        private String BeneficiaryTel;
        private String beneficiarycontact;

        public String getBeneficiaryAddress() {
            return BeneficiaryAddress;
        }

        public void setBeneficiaryAddress(String BeneficiaryAddress) {
            this.BeneficiaryAddress = BeneficiaryAddress;
        }

        public String getBeneficiaryCard() {
            return BeneficiaryCard;
        }

        public void setBeneficiaryCard(String BeneficiaryCard) {
            this.BeneficiaryCard = BeneficiaryCard;
        }

        public String getBeneficiaryEmail() {
            return BeneficiaryEmail;
        }

        public void setBeneficiaryEmail(String BeneficiaryEmail) {
            this.BeneficiaryEmail = BeneficiaryEmail;
        }

        public String getBeneficiaryName() {
            return BeneficiaryName;
        }

        public void setBeneficiaryName(String BeneficiaryName) {
            this.BeneficiaryName = BeneficiaryName;
        }

        public String getBeneficiaryTel() {
            return BeneficiaryTel;
        }

        public void setBeneficiaryTel(String BeneficiaryTel) {
            this.BeneficiaryTel = BeneficiaryTel;
        }

        public String getBeneficiarycontact() {
            return beneficiarycontact;
        }

        public void setBeneficiarycontact(String beneficiarycontact) {
            this.beneficiarycontact = beneficiarycontact;
        }
    }

    /**
     * Holds every field of InsuranceTypeDeailsModel.ListBean (deducy, ensurename, fee, id, many)
     * plus binding details. fee is a String here, while fee in
     * InsuranceAuditModel.InsuranceTypeBean is an int.
     */
    public static class InsuranceTypeEnsureRelationsBean {

        /**
         * bindStatus is an int code with no constants or checks defined here, so any value is
         * accepted.
         */
        private int bindStatus;
        private long bindTime;
        private String deducy;
        private int ensureid;
        private String ensurename;
        private String fee;
        private int id;
        private int insurancetypeid;
        private int many;
        /**
         * Typed as Object, so it accepts any value, including null. Readers must check the runtime
         * type before casting, and it holds the same type as bindTime only if whoever fills it
         * supplies a Long.
         */
        private Object unbindTime;

        public int getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(int bindStatus) {
            this.bindStatus = bindStatus;
        }

        public long getBindTime() {
            return bindTime;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }

        public String getDeducy() {
            return deducy;
        }

        public void setDeducy(String deducy) {
            this.deducy = deducy;
        }

        public int getEnsureid() {
            return ensureid;
        }

        public void setEnsureid(int ensureid) {
            this.ensureid = ensureid;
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

        public int getInsurancetypeid() {
            return insurancetypeid;
        }

        public void setInsurancetypeid(int insurancetypeid) {
            this.insurancetypeid = insurancetypeid;
        }

        public int getMany() {
            return many;
        }

        public void setMany(int many) {
            this.many = many;
        }

        public Object getUnbindTime() {
            return unbindTime;
        }

        public void setUnbindTime(Object unbindTime) {
            this.unbindTime = unbindTime;
        }
    }
}
