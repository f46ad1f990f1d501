package com.gardarex.jobber.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiceItemModel implements Serializable {
	/**
	 * The fixed serialVersionUID keeps stored or passed copies readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3420440068470890952L;
	public String id;
	public String defaultJob;// 默认项目
	public String jobCode;
	public String jobId;// 服务工种ID
	public String jobName;// 工作名
	public String jobPicUrl;
	public String jobPrice;// 价格
	public String jobPriceStr;// 价格
	public String mappingRelation;
	public String onceTime;// 次数
	public String priceUnit;// 价格单位
	public String priceWay;// 计价方式
	public String rangePriceHigh;// 最高价格
	public String rangePriceLow;// 最低价格
	public String serviceWay;// 服务类别
	public String timeUnit;// 时间单位
	public String timeUnitStr;// 时间单位
	public String validUse;// 是否有效
	public String auditStatus;// 审核状态
	public String auditStatusName;// 审核状态名称
	
	public String getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * Anything that displays this item through toString, such as an ArrayAdapter, shows "未知工种" for
	 * a null or empty name instead of blank text or "null".
	 */
	@Override
	public String toString() {
		if(TextUtils.isEmpty(jobName))
			return "未知工种";
		else
			return jobName;
	}
}
