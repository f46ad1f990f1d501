/*
 * Row model for one search-history entry. HistorySearchDAO treats jobName plus jobId as its
 * identity, orders rows by the id column, and hides entries whose jobName is empty.
 */
package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "HistorySearch")
public class HistorySearch {
	@Id(column = "id")
	public int id;

	@Column(column = "jobPicUrl")
	public String jobPicUrl;
	
	@Column(column = "jobId")
	public String jobId;

	/** 主播标签工种类型 */
	@Column(column = "jobName")
	public String jobName;

	/* 主播标签服务方式 */
	@Column(column = "serviceWay")
	public String serviceWay;
}
