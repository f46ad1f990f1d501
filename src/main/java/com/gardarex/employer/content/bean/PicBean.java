/*
 * Describes one picture: URL, type, content text, user type, titles, id, open-out value, uploader
 * id and credit type. It is Serializable, so it can pass through Java serialization on its own.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;

public class PicBean implements Serializable {
    private String picContent;
    private String userType;
    /**
     * picTittle and picTitle are two separate fields with their own accessors; setting one does
     * not change the other, so a reader must check whichever one the data filled.
     */
    private String picTittle;
    private String picTitle;
    private String picType;
    private String picUrl;
    private int id;
    private String picOpenOut;
    private long uploadUserId;
    private String creditType;


    /**
     * The explicit no-argument constructor leaves every String null, id at 0 and uploadUserId at
     * 0.
     */
    public PicBean() {
    }

    public String getPicContent() {
        return picContent;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPicTittle() {
        return picTittle;
    }

    public void setPicTittle(String picTittle) {
        this.picTittle = picTittle;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getPicOpenOut() {
        return picOpenOut;
    }

    public void setPicOpenOut(String picOpenOut) {
        this.picOpenOut = picOpenOut;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public long getUploadUserId() {
        return uploadUserId;
    }

    /**
     * This int overload widens its argument to long, so setUploadUserId(5) and setUploadUserId(5L)
     * store the same value, and the getter always returns a long.
     */
    public void setUploadUserId(int uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public void setUploadUserId(long uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public String getCreditType() {
        return creditType;
    }

    public void setCreditType(String creditType) {
        this.creditType = creditType;
    }
}
