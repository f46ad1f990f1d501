/*
 * History entry for a posted item, with private fields and plain getters and setters. It resembles
 * ECommunityModel but keeps postTime as a String, uses headPicLongUrl, and adds grabCount and
 * phone. Unlike ECommunityModel, it is not Serializable.
 */
package com.gardarex.employer.bean;

import java.util.List;

/**
 * 我的发布历史列表---对象
 */
public class ECommunityHistyryModel {

	private String content;
	/**
	 * The numeric distance and its display text distanceStr are stored independently; setting one
	 * does not update the other.
	 */
	private double distance;
	private String distanceStr;
	private String generalAddr;
	/**
	 * grabCount is text, not a number, so counting or comparing it needs parsing first.
	 */
	private String grabCount;
	private String headPicLongUrl;
	/**
	 * high and low are plain ints that default to 0, and each is set on its own.
	 */
	private int high;
	private String id;
	private String imUserName;
	private int jobId;
	private String jobName;
	private int low;
	private String orderId;
	private String phone;
	/**
	 * The element type is unspecified, so readers must cast each element themselves.
	 */
	private List<?> picList;
	private String postTime;
	private double price;
	private String realName;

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

	public String getGrabCount() {
		return grabCount;
	}

	public String getHeadPicLongUrl() {
		return headPicLongUrl;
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

	public int getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public int getLow() {
		return low;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the stored list object itself, so changes made through it are seen by this model.
	 */
	public List<?> getPicList() {
		return picList;
	}

	public String getPostTime() {
		return postTime;
	}

	public double getPrice() {
		return price;
	}

	public String getRealName() {
		return realName;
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

	public void setGrabCount(String grabCount) {
		this.grabCount = grabCount;
	}

	public void setHeadPicLongUrl(String headPicLongUrl) {
		this.headPicLongUrl = headPicLongUrl;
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

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setLow(int low) {
		this.low = low;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicList(List<?> picList) {
		this.picList = picList;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
