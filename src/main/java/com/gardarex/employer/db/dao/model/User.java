package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.a.b;
import com.lidroid.xutils.db.a.e;
import com.lidroid.xutils.db.a.h;

/**
 * 
 * 保存当前用户信息
 * 
 */
@h(a = "User")
public class User {
	/**
	 * Boxed, so a new User holds null here. userId and property also start null, the other strings
	 * start empty, and sex starts as "2".
	 */
	@e(a = "id")
	public Long id;

	/** 用户id */
	@b(a = "userId")
	public String userId;

	/** 真实姓名 */
	@b(a = "realName")
	public String realName = "";

	/** 年龄 */
	@b(a = "age")
	public String age = "";

	/** 签名档 */
	@b(a = "property")
	public String property;

	/** 用户名 手机号 */
	@b(a = "userName")
	public String userName = "";

	/** 头像id */
	@b(a = "picId")
	public String picId = "";

	/** 登录容联(IM系统)用户名 */
	@b(a = "imUserName")
	public String imUserName = "";

	/** 登录容联密码 */
	@b(a = "imPassword")
	public String imPassword = "";

	/** 昵称 */
	@b(a = "nick")
	public String nick = "";

	/** 用户性别 男 1 女 2 */
	@b(a = "sex")
	public String sex = "2";
}
