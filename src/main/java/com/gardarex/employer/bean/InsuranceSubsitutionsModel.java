/*
 * Pairs one order record with a list of jobber entries, where each entry wraps a nested jobber
 * object along with a prompt message, an int state and a check flag. Every class is a plain
 * holder: getters return the stored references and setters replace them, with no copying, no
 * validation and no logic linking the order to the list. Jobber objects sit two levels deep,
 * reached as getJobberList().get(i).getJobber(), and each level may be null until set.
 */
package com.gardarex.employer.bean;

import java.util.List;

public class InsuranceSubsitutionsModel {
    private InsuranceOrderBean insuranceOrder;
    /**
     * The getter returns this exact list, so adding, removing or reordering entries through it
     * changes the model. The list is null until setJobberList runs.
     */
    private List<JobberListBean> jobberList;

    public InsuranceOrderBean getInsuranceOrder() {
        return insuranceOrder;
    }

    public void setInsuranceOrder(InsuranceOrderBean insuranceOrder) {
        this.insuranceOrder = insuranceOrder;
    }

    public List<JobberListBean> getJobberList() {
        return jobberList;
    }

    public void setJobberList(List<JobberListBean> jobberList) {
        this.jobberList = jobberList;
    }

    /**
     * Distinct from InsurancePerviewModel.InsuranceOrderBean. This one uses all lower-case field
     * names and adds identifiers, status codes, timestamps and bank details, so values have to be
     * copied field by field when moving between the two.
     */
    public static class InsuranceOrderBean {

        private String applicantaddress;
        /**
         * applicantcard, applicantphone and the other applicant text fields accept any String or
         * null. No format is checked.
         */
        private String applicantcard;
        private String applicantcontact;
        private String applicantemail;
        private int applicantid;
        private String applicantname;
        private String applicantphone;
        private long endtime;
        /**
         * id, applicantid and insuranceid are three separate ints, each defaulting to 0. Setting
         * one leaves the others untouched.
         */
        private int id;
        /**
         * insuranceOrderNumber and uuid are Strings held separately from the int id. An order can
         * carry all three with no consistency enforced between them.
         */
        private String insuranceOrderNumber;
        private int insuranceduration;
        private int insurancefee;
        private int insuranceid;
        private String insurancename;
        private int insurancenum;
        /**
         * insurancerate is an int here, whereas the order bean in InsurancePerviewModel keeps its
         * rate as the String premiumRate.
         */
        private int insurancerate;
        private String insuranceregion;
        /**
         * interestform, modifyStatus and orderStatus are int codes with no constants or checks in
         * this class, so any int is stored.
         */
        private int interestform;
        private int modifyStatus;
        /**
         * orderBegintime, orderModifytime, starttime and endtime are raw longs, and none is
         * checked against another. Their order is whatever the caller set.
         */
        private long orderBegintime;
        private long orderModifytime;
        private int orderStatus;
        private long starttime;
        private String uuid;
        /**
         * visabankaddress, visabankname and visacard are independent Strings, so a partly filled
         * set is allowed.
         */
        private String visabankaddress;
        private String visabankname;
        private String visacard;

        public String getApplicantaddress() {
            return applicantaddress;
        }

        public void setApplicantaddress(String applicantaddress) {
            this.applicantaddress = applicantaddress;
        }

        public String getApplicantcard() {
            return applicantcard;
        }

        public void setApplicantcard(String applicantcard) {
            this.applicantcard = applicantcard;
        }

        public String getApplicantcontact() {
            return applicantcontact;
        }

        public void setApplicantcontact(String applicantcontact) {
            this.applicantcontact = applicantcontact;
        }

        public String getApplicantemail() {
            return applicantemail;
        }

        public void setApplicantemail(String applicantemail) {
            this.applicantemail = applicantemail;
        }

        public int getApplicantid() {
            return applicantid;
        }

        public void setApplicantid(int applicantid) {
            this.applicantid = applicantid;
        }

        public String getApplicantname() {
            return applicantname;
        }

        public void setApplicantname(String applicantname) {
            this.applicantname = applicantname;
        }

        public String getApplicantphone() {
            return applicantphone;
        }

        public void setApplicantphone(String applicantphone) {
            this.applicantphone = applicantphone;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInsuranceOrderNumber() {
            return insuranceOrderNumber;
        }

        public void setInsuranceOrderNumber(String insuranceOrderNumber) {
            this.insuranceOrderNumber = insuranceOrderNumber;
        }

        public int getInsuranceduration() {
            return insuranceduration;
        }

        public void setInsuranceduration(int insuranceduration) {
            this.insuranceduration = insuranceduration;
        }

        public int getInsurancefee() {
            return insurancefee;
        }

        public void setInsurancefee(int insurancefee) {
            this.insurancefee = insurancefee;
        }

        public int getInsuranceid() {
            return insuranceid;
        }

        public void setInsuranceid(int insuranceid) {
            this.insuranceid = insuranceid;
        }

        public String getInsurancename() {
            return insurancename;
        }

        public void setInsurancename(String insurancename) {
            this.insurancename = insurancename;
        }

        public int getInsurancenum() {
            return insurancenum;
        }

        public void setInsurancenum(int insurancenum) {
            this.insurancenum = insurancenum;
        }

        public int getInsurancerate() {
            return insurancerate;
        }

        public void setInsurancerate(int insurancerate) {
            this.insurancerate = insurancerate;
        }

        public String getInsuranceregion() {
            return insuranceregion;
        }

        public void setInsuranceregion(String insuranceregion) {
            this.insuranceregion = insuranceregion;
        }

        public int getInterestform() {
            return interestform;
        }

        public void setInterestform(int interestform) {
            this.interestform = interestform;
        }

        public int getModifyStatus() {
            return modifyStatus;
        }

        public void setModifyStatus(int modifyStatus) {
            this.modifyStatus = modifyStatus;
        }

        public long getOrderBegintime() {
            return orderBegintime;
        }

        public void setOrderBegintime(long orderBegintime) {
            this.orderBegintime = orderBegintime;
        }

        public long getOrderModifytime() {
            return orderModifytime;
        }

        public void setOrderModifytime(long orderModifytime) {
            this.orderModifytime = orderModifytime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getVisabankaddress() {
            return visabankaddress;
        }

        public void setVisabankaddress(String visabankaddress) {
            this.visabankaddress = visabankaddress;
        }

        public String getVisabankname() {
            return visabankname;
        }

        public void setVisabankname(String visabankname) {
            this.visabankname = visabankname;
        }

        public String getVisacard() {
            return visacard;
        }

        public void setVisacard(String visacard) {
            this.visacard = visacard;
        }
    }

    /**
     * Static nested class, so entries can be built with new
     * InsuranceSubsitutionsModel.JobberListBean() without an outer instance.
     */
    public static class JobberListBean {

        private JobberBean jobber;
        private String promptMessage;
        /**
         * state is an int whose values are not defined here. promptMessage is stored separately,
         * and nothing keeps the two in step.
         */
        private int state;
        /**
         * Defaults to false and is not tied to state or jobber. Under JavaBeans naming, isCheck
         * and setCheck expose it as the property check.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public JobberBean getJobber() {
            return jobber;
        }

        public void setJobber(JobberBean jobber) {
            this.jobber = jobber;
        }

        public String getPromptMessage() {
            return promptMessage;
        }

        public void setPromptMessage(String promptMessage) {
            this.promptMessage = promptMessage;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Nested inside JobberListBean, so its full name is
         * InsuranceSubsitutionsModel.JobberListBean.JobberBean.
         */
        public static class JobberBean {

            /**
             * id and userId are separate ints, and realName and userName are separate Strings.
             * None is derived from another.
             */
            private int id;
            private String realName;
            private String summaryText;
            private int userId;
            private String userName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getSummaryText() {
                return summaryText;
            }

            public void setSummaryText(String summaryText) {
                this.summaryText = summaryText;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
