/*
 * Row model for the JobberLastStartMessageTime table, holding a start time in milliseconds and a
 * message ID as text.
 */
package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 主播消息中的上次启动应用的时间，仅保存一条数据
 * 
 */
@Table(name = "JobberLastStartMessageTime")
public class JobberLastStartMessageTime {

	@Id(column = "Id")
	private long id;
	
	/**
	 * JobberLastStartMessageTimeDAO fills this from Date.getTime, in milliseconds since the epoch.
	 */
	@Column(column = "LastStartTime")
	public long lastStartTime;

	/** 上次启动时的消息ID */
	@Column(column = "LastMsgId")
	public String lastMsgId;
}
