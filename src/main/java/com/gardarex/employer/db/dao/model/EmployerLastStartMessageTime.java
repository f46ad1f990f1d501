package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.a.b;
import com.lidroid.xutils.db.a.e;
import com.lidroid.xutils.db.a.h;

/**
 * 顾主消息中的上次启动应用的时间，仅保存一条数据
 * 
 */
@h(a = "EmployerLastStartMessageTime")
public class EmployerLastStartMessageTime {

	/**
	 * Private and never assigned in this class, so a new instance holds 0.
	 */
	@e(a = "Id")
	private long id;
	
	/**
	 * Milliseconds since the epoch, taken from new Date().getTime() when the DAO creates the first
	 * row.
	 */
	@b(a = "LastStartTime")
	public long lastStartTime;

	/** 上次启动时的消息ID */
	@b(a = "LastMsgId")
	public String lastMsgId;
}
