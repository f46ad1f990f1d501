package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.a.b;
import com.lidroid.xutils.db.a.e;
import com.lidroid.xutils.db.a.h;

/**
 * 顾主催单
 * 
 * 
 */
@h(a = "OrderRemind")
public class EmployerOrderRemind {

	@e(a = "Id")
	private int id;

	@b(a = "MsgType")
	public String msgType;

	@b(a = "MsgContent")
	public String msgContent;

	/**
	 * The two-argument constructor removes Java's implicit no-argument one, so this one keeps new
	 * EmployerOrderRemind() compiling.
	 */
	public EmployerOrderRemind() {

	}

	public EmployerOrderRemind(String msgType, String msgContent) {
		this.msgType = msgType;
		this.msgContent = msgContent;
	}

}
