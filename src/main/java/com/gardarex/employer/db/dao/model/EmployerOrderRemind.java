/*
 * Row model for an employer order reminder, stored in the table named OrderRemind. Its message
 * type and content are set through the two-argument constructor.
 */
package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 顾主催单
 * 
 * 
 */
@Table(name = "OrderRemind")
public class EmployerOrderRemind {

	@Id(column = "Id")
	private int id;

	@Column(column = "MsgType")
	public String msgType;

	@Column(column = "MsgContent")
	public String msgContent;

	public EmployerOrderRemind() {

	}

	public EmployerOrderRemind(String msgType, String msgContent) {
		this.msgType = msgType;
		this.msgContent = msgContent;
	}

}
