package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.a.b;
import com.lidroid.xutils.db.a.e;
import com.lidroid.xutils.db.a.h;

@h(a = "HistorySearch")
public class HistorySearch {
	/**
	 * HistorySearchDAO passes "id" by name. A rename must change those strings too.
	 */
	@e(a = "id")
	public int id;

	@b(a = "jobPicUrl")
	public String jobPicUrl;
	
	/**
	 * HistorySearchDAO.save calls equals on this together with jobName.
	 */
	@b(a = "jobId")
	public String jobId;

	/** 主播标签工种类型 */
	@b(a = "jobName")
	public String jobName;

	/* 主播标签服务方式 */
	@b(a = "serviceWay")
	public String serviceWay;
}
