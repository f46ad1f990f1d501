/*
 * Advertisement record with private fields and plain getters and setters. Numeric attributes are
 * ints, while picture and jump details are strings. None of the accessors validates or transforms
 * a value.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

public class Advertisement1 implements Serializable {

    /**
     * Nothing is initialised, so unset int fields read as 0 and unset strings read as null.
     */
    private int id;
    private int type;
    private int sort;
    private String picUrl;
    private String picLocation;
    private String size;
    private int jumpType;
    private String jumpUrl;
    /**
     * Kept as an int rather than a boolean, so getIsBigPic returns a number that callers compare
     * themselves.
     */
    private int isBigPic;

    public int getId() {
        return id;
    }
    public int getType() {
        return type;
    }
    public int getSort() {
        return sort;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getPicLocation() {
        return picLocation;
    }
    public String getSize() {
        return size;
    }
    public int getJumpType() {
        return jumpType;
    }
    public String getJumpUrl() {
        return jumpUrl;
    }
    public int getIsBigPic() {
        return isBigPic;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public void setPicLocation(String picLocation) {
        this.picLocation = picLocation;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
    public void setIsBigPic(int isBigPic) {
        this.isBigPic = isBigPic;
    }

}
