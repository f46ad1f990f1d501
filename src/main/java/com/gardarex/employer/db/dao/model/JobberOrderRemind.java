package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.a.b;
import com.lidroid.xutils.db.a.e;

/**
 * 主播催单
 * 
 * 
 */
public class JobberOrderRemind {

	@e(a = "Id")
	private int id;

	@b(a = "MsgType")
	public String msgType;

	@b(a = "MsgContent")
	public String msgContent;

	/**
	 * The two-argument constructor removes Java's implicit no-argument one, so this one keeps new
	 * JobberOrderRemind() compiling.
	 */
	public JobberOrderRemind() {

	}

	public JobberOrderRemind(String msgType, String msgContent) {
		this.msgType = msgType;
		this.msgContent = msgContent;
	}
}
