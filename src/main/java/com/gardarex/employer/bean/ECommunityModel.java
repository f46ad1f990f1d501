/*
 * Serializable listing model with private fields and plain getters and setters. It carries
 * content, location, the high and low ints, a price, author ids and trading details. postTime is a
 * long here, unlike the String used in ECommunityHistyryModel, and the avatar is held in
 * headerPic.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;
import java.util.List;

public class ECommunityModel implements Serializable {

    private String content;
    private double distance;
    private String distanceStr;
    private String generalAddr;
    /**
     * Read through isHasCollect, following the boolean "is" prefix, and defaults to false.
     */
    private boolean hasCollect;
    private String headerPic;
    private int high;
    private String id;
    private String imUserName;
    /**
     * isOpen, related and tradingStatus are ints rather than booleans or enums, so their meaning
     * rests entirely on the numbers callers store.
     */
    private int isOpen;
    private int jobId;
    private String jobName;
    /**
     * jobberUserId is an int while userId is a long, so the two ids have different ranges and are
     * not interchangeable without conversion.
     */
    private int jobberUserId;
    private int low;
    private String orderId;
    /**
     * Wildcard element type: callers cast elements themselves, and setPicList stores the given
     * list object itself.
     */
    private List<?> picList;
    /**
     * A long here that defaults to 0 when unset; ECommunityHistyryModel keeps its postTime as a
     * String.
     */
    private long postTime;
    /**
     * price is a double held separately from the high and low ints; no method here relates them.
     */
    private double price;
    private String realName;
    private int related;
    private int tradingStatus;
    private long userId;

    public String getContent() {
        return content;
    }

    public double getDistance() {
        return distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public String getGeneralAddr() {
        return generalAddr;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public int getHigh() {
        return high;
    }

    public String getId() {
        return id;
    }

    public String getImUserName() {
        return imUserName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobberUserId() {
        return jobberUserId;
    }

    public int getLow() {
        return low;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<?> getPicList() {
        return picList;
    }

    public long getPostTime() {
        return postTime;
    }

    public double getPrice() {
        return price;
    }

    public String getRealName() {
        return realName;
    }

    public int getRelated() {
        return related;
    }

    public int getTradingStatus() {
        return tradingStatus;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public void setGeneralAddr(String generalAddr) {
        this.generalAddr = generalAddr;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobberUserId(int jobberUserId) {
        this.jobberUserId = jobberUserId;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPicList(List<?> picList) {
        this.picList = picList;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRelated(int related) {
        this.related = related;
    }

    public void setTradingStatus(int tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
