/*
 * Bundles a jobber's information: banner and photo-wall PicBean lists, an EmpInfoBean with the
 * person's detail fields, and four Strings for a store image, store comment, code display URL and
 * company logo. The outer class has only plain accessors and does not implement Serializable,
 * while the nested EmpInfoBean does, so an EmpInfoBean can go through Java serialization on its
 * own but writing the whole bundle with ObjectOutputStream throws NotSerializableException.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;
import java.util.List;

public class JobberInfoBean {
    private List<PicBean> banners;
    private List<PicBean> emPhWall;
    /**
     * empInfo is null until set, so code that reads its nested fields must check it first.
     */
    private EmpInfoBean empInfo;
    /**
     * storeImg and companyLogo are plain Strings rather than PicBean objects, unlike banners and
     * emPhWall.
     */
    private String storeImg;
    private String storeComment;
    private String codeShowUrl;
    private String companyLogo;

    public List<PicBean> getBanners() {
        return banners;
    }

    public void setBanners(List<PicBean> banners) {
        this.banners = banners;
    }

    public List<PicBean> getEmPhWall() {
        return emPhWall;
    }

    public void setEmPhWall(List<PicBean> emPhWall) {
        this.emPhWall = emPhWall;
    }

    public EmpInfoBean getEmpInfo() {
        return empInfo;
    }

    public void setEmpInfo(EmpInfoBean empInfo) {
        this.empInfo = empInfo;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getStoreComment() {
        return storeComment;
    }

    public void setStoreComment(String storeComment) {
        this.storeComment = storeComment;
    }

    public String getCodeShowUrl() {
        return codeShowUrl;
    }

    public void setCodeShowUrl(String codeShowUrl) {
        this.codeShowUrl = codeShowUrl;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * EmpInfoBean keeps most field names in upper case with underscores, and its accessors copy
     * those names exactly, as in getUSER_ID and setGENERAL_ADDR, so any mapping that works from
     * property names sees them in that form. The fields realName, distant, picUrl, distantStr and
     * education use camel case instead.
     */
    public static class EmpInfoBean implements Serializable {
        /**
         * ID and USER_ID are separate int fields; nothing here ties one to the other, and both
         * start at 0.
         */
        private int ID;
        private int CAREER;
        private String COMPANY_BUSINESS_COMMENT;
        private String GENERAL_ADDR;
        private String NATIONALITY;
        /**
         * SEX1 is stored as a String, not a number or enum, so comparisons must be made on text.
         */
        private String SEX1;
        /**
         * VIEWED_COUNT is an int, so counts above 2147483647 do not fit.
         */
        private int VIEWED_COUNT;
        private int JOBBER_AGE;
        private int USER_ID;
        private String USER_NAME;
        private String realName;
        private String CONTACT_TELEPHONE;
        /**
         * DEFAULT_ADDR is an int with no meaning fixed here, and it is 0 until set.
         */
        private int DEFAULT_ADDR;
        /**
         * distant and distantStr hold a number and its text form separately; setting one leaves
         * the other unchanged, so both must be set to stay in step.
         */
        private int distant;
        private String picUrl;
        private String distantStr;
        private String education;

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getDistantStr() {
            return distantStr;
        }

        public void setDistantStr(String distantStr) {
            this.distantStr = distantStr;
        }

        public int getDistant() {
            return distant;
        }

        public void setDistant(int distant) {
            this.distant = distant;
        }

        public int getDEFAULT_ADDR() {
            return DEFAULT_ADDR;
        }

        public void setDEFAULT_ADDR(int DEFAULT_ADDR) {
            this.DEFAULT_ADDR = DEFAULT_ADDR;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCONTACT_TELEPHONE() {
            return CONTACT_TELEPHONE;
        }

        public void setCONTACT_TELEPHONE(String CONTACT_TELEPHONE) {
            this.CONTACT_TELEPHONE = CONTACT_TELEPHONE;
        }

        public int getJOBBER_AGE() {
            return JOBBER_AGE;
        }

        public void setJOBBER_AGE(int JOBBER_AGE) {
            this.JOBBER_AGE = JOBBER_AGE;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public int getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(int USER_ID) {
            this.USER_ID = USER_ID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCAREER() {
            return CAREER;
        }

        public void setCAREER(int CAREER) {
            this.CAREER = CAREER;
        }

        public String getCOMPANY_BUSINESS_COMMENT() {
            return COMPANY_BUSINESS_COMMENT;
        }

        public void setCOMPANY_BUSINESS_COMMENT(String COMPANY_BUSINESS_COMMENT) {
            this.COMPANY_BUSINESS_COMMENT = COMPANY_BUSINESS_COMMENT;
        }

        public String getGENERAL_ADDR() {
            return GENERAL_ADDR;
        }

        public void setGENERAL_ADDR(String GENERAL_ADDR) {
            this.GENERAL_ADDR = GENERAL_ADDR;
        }

        public String getNATIONALITY() {
            return NATIONALITY;
        }

        public void setNATIONALITY(String NATIONALITY) {
            this.NATIONALITY = NATIONALITY;
        }

        public String getSEX1() {
            return SEX1;
        }

        public void setSEX1(String SEX1) {
            this.SEX1 = SEX1;
        }

        public int getVIEWED_COUNT() {
            return VIEWED_COUNT;
        }

        public void setVIEWED_COUNT(int VIEWED_COUNT) {
            this.VIEWED_COUNT = VIEWED_COUNT;
        }
    }
}
