/*
 * Row model for a jobber order reminder with a message type and content. It carries no @Table
 * annotation, so its table name is left to the library's default, unlike EmployerOrderRemind,
 * which uses OrderRemind.
 */
package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 主播催单
 * 
 * 
 */
public class JobberOrderRemind {

	@Id(column = "Id")
	private int id;

	@Column(column = "MsgType")
	public String msgType;

	@Column(column = "MsgContent")
	public String msgContent;

	public JobberOrderRemind() {

	}

	public JobberOrderRemind(String msgType, String msgContent) {
		this.msgType = msgType;
		this.msgContent = msgContent;
	}
}
