/*
 * Serializable job entry with public fields, where children and parentId let entries nest into a
 * tree. Selection state is the only private field, and toString falls back to a placeholder when
 * the name is missing.
 */
package com.gardarex.employer.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 岗位实体
 */
public class Job implements Serializable {

	/**
	 * Kept fixed so that Job objects serialized earlier still deserialize after fields are added;
	 * changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7181472580657215465L;
	public String id = "";
	public String jobId; // 岗位ID（服务者岗位列表中 id 为服务者岗位ID）
	public String jobName = "";
	public int count;
	public String recommendPriceLow;
	public String recommendPriceHigh;
	public String jobPicUrl;
	public String priceUnit = "";
	public String serviceWay = "";
	public String priceWay = "";
	public String mappingRelation = ""; // '1',产品，'2',服务
	public String timeUnit = "";
	public String timeUnitStr = "";
	public String status = "";
	public String companyId;

	public String onceTime; // 服务时长
	public String jobNote; // 备注
	public String jobOrder; // 同级岗位的排序字段
	public String jobPrice; // 定价
	public String rangePriceLow; // 定价区间下限
	public String rangePriceHigh; // 定价区间上限
	public String jobCode; // 岗位代码
	public String parentId; // 岗位的父级id
	public String leafNode; // 是否为叶子结点（1,是 0,否）
	public String nodeLevel; // 岗位节点级别
	/**
	 * Starts empty rather than null, so code can iterate or add children on a new Job without a
	 * null check.
	 */
	public List<Job> children = new ArrayList<Job>(); // 子岗位

	public String searchTimes; // 查询次数
	public String payWay; // 收款方式
	public String jobPriceStr;
	public String paymentMethod;
	public String isUnion;
	public String orderCancelPermission;	
	
	private boolean isChecked;
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public String toString() {
		
		// TextUtils.isEmpty is true for both null and "", so both get the placeholder, while a
		// name made only of spaces is returned unchanged.
		if (TextUtils.isEmpty(jobName)) {
			return "未知工种";
		} else {
		return jobName;
		} 
	}
}
