/*
 * Holds one job record of a user as private fields reached only through getters and setters, with
 * no checks or derived values: each setter stores its argument as given. Numeric codes such as
 * prices, units and ways are plain ints, so unset ones read 0. It is Serializable without a
 * declared version id. jobberJobs declares the same fields and accessors, so a change made to only
 * one of them leaves the two shapes different.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

/**
 * 雇主发布服务信息岗位Job
 *
 */
public class ServiceJob implements Serializable {

	private int id;// ID
	private boolean validUse;// 0,不应使用；1,应使用
	private int deleteFlag;// 是否标记删除
	/**
	 * Typed Object, so it may hold null or any value; callers must check the runtime type before
	 * casting, and Java serialization of this object needs that value to be serializable.
	 */
	private Object deleteTime;// 删除时间
	private int userId;// 用户ID
	private String userName;// 用户名
	private int jobId;// 岗位ID
	private String jobName;// 岗位名称
	private int mappingRelation;// 岗位映射的关联关系 1,按产品表；2,按岗位表
	/**
	 * Prices and range bounds are ints, so only whole values fit, and no setter checks that
	 * rangePriceLow stays at or below rangePriceHigh.
	 */
	private int jobPrice;// 定价
	private int rangePriceHigh;// 定价区间上限
	private int rangePriceLow;// 定价区间下限
	private int priceUnit;// 价格单位
	private int priceWay;// 定价方式 0,固定价格；1,非固定价格
	private int serviceWay;// 服务方式
	private int timeUnit;// 服务时长单位
	private int onceTime;// 服务时长
	private String jobNote;// 岗位描述
	private String jobCode;// 岗位代码
	private int auditStatus;// 审核状态
	/**
	 * Accessors follow JavaBean naming, get... for each field and is... for the boolean validUse,
	 * so property-based tools see one property per field.
	 */
	public int getAuditStatus() {
		return auditStatus;
	}
	public int getDeleteFlag() {
		return deleteFlag;
	}
	public Object getDeleteTime() {
		return deleteTime;
	}
	public int getId() {
		return id;
	}
	public String getJobCode() {
		return jobCode;
	}
	public int getJobId() {
		return jobId;
	}
	public String getJobName() {
		return jobName;
	}
	public String getJobNote() {
		return jobNote;
	}
	public int getJobPrice() {
		return jobPrice;
	}
	public int getMappingRelation() {
		return mappingRelation;
	}
	public int getOnceTime() {
		return onceTime;
	}
	public int getPriceUnit() {
		return priceUnit;
	}
	public int getPriceWay() {
		return priceWay;
	}
	public int getRangePriceHigh() {
		return rangePriceHigh;
	}
	public int getRangePriceLow() {
		return rangePriceLow;
	}
	public int getServiceWay() {
		return serviceWay;
	}
	public int getTimeUnit() {
		return timeUnit;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public boolean isValidUse() {
		return validUse;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public void setDeleteTime(Object deleteTime) {
		this.deleteTime = deleteTime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	public void setJobId(int jobId) {
		this.jobId = jobId;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public void setJobNote(String jobNote) {
		this.jobNote = jobNote;
	}
	public void setJobPrice(int jobPrice) {
		this.jobPrice = jobPrice;
	}
	public void setMappingRelation(int mappingRelation) {
		this.mappingRelation = mappingRelation;
	}
	public void setOnceTime(int onceTime) {
		this.onceTime = onceTime;
	}
	public void setPriceUnit(int priceUnit) {
		this.priceUnit = priceUnit;
	}
	public void setPriceWay(int priceWay) {
		this.priceWay = priceWay;
	}
	public void setRangePriceHigh(int rangePriceHigh) {
		this.rangePriceHigh = rangePriceHigh;
	}
	public void setRangePriceLow(int rangePriceLow) {
		this.rangePriceLow = rangePriceLow;
	}
	public void setServiceWay(int serviceWay) {
		this.serviceWay = serviceWay;
	}
	public void setTimeUnit(int timeUnit) {
		this.timeUnit = timeUnit;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setValidUse(boolean validUse) {
		this.validUse = validUse;
	}	
	
	
}
