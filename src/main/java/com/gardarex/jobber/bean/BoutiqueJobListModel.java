package com.gardarex.jobber.bean;

import java.util.List;

/**
 * A tree node. children holds nested nodes of the same type, each with its own children, so the
 * tree must be walked recursively. All values, counts included, are strings.
 */
public class BoutiqueJobListModel {
	private String id;
	private String name;
	private String parentId;
	private String nodeLevel;
	private String count;
	private String serviceWay;
	private String priceWay;
	private String priceUnit;
	private String jobPicUrl;
	private String jobName;
	private String timeUnitStr;
	/**
	 * Stays null for a node whose children were never set.
	 */
	private List<BoutiqueJobListModel> children;
	public List<BoutiqueJobListModel> getChildren() {
		return children;
	}
	public String getCount() {
		return count;
	}
	public String getId() {
		return id;
	}
	public String getJobName() {
		return jobName;
	}
	public String getJobPicUrl() {
		return jobPicUrl;
	}
	public String getName() {
		return name;
	}
	public String getNodeLevel() {
		return nodeLevel;
	}
	public String getParentId() {
		return parentId;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public String getPriceWay() {
		return priceWay;
	}	
	public String getServiceWay() {
		return serviceWay;
	}
	public String getTimeUnitStr() {
		return timeUnitStr;
	}
	public void setChildren(List<BoutiqueJobListModel> children) {
		this.children = children;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public void setJobPicUrl(String jobPicUrl) {
		this.jobPicUrl = jobPicUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNodeLevel(String nodeLevel) {
		this.nodeLevel = nodeLevel;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public void setPriceWay(String priceWay) {
		this.priceWay = priceWay;
	}
	public void setServiceWay(String serviceWay) {
		this.serviceWay = serviceWay;
	}
	public void setTimeUnitStr(String timeUnitStr) {
		this.timeUnitStr = timeUnitStr;
	}
}
