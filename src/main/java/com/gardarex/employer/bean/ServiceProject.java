/*
 * Holds one service project entry as private fields with plain getters and setters that store and
 * return values unchanged. Most values are Strings, even count and the ids, while leave is the
 * only int and reads 0 until set. The class is not Serializable, so it cannot be passed through
 * Java serialization as it stands.
 */
package com.gardarex.employer.bean;

/**
 * 服务项目实体
 */
public class ServiceProject {

	private String id;
	private String jobName;
	private String count;
	private String jobPicUrl;
	/**
	 * An int, unlike the String fields around it, so a missing value reads 0 rather than null.
	 */
	private int leave;// 表示是否是最底层
	private String serviceWay; // 服务方式
	private String timeUnitStr; // 服务时长
	private String priceUnit; // 服务周期单位Str
	private String priceWay; // 定价方式
	/**
	 * Typed String like id, so the two can be compared with equals without any conversion.
	 */
	private String parentLeaveId; // 父亲的ID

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

	public int getLeave() {
		return leave;
	}

	public String getParentLeaveId() {
		return parentLeaveId;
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

	public void setLeave(int leave) {
		this.leave = leave;
	}

	public void setParentLeaveId(String parentLeaveId) {
		this.parentLeaveId = parentLeaveId;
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
