/*
 * Row model for the current user. Most text fields default to empty strings, so the fresh User
 * that UserDAO.getUser returns when nothing is stored holds empty text rather than null there. The
 * exceptions are userId and property, which start as null.
 */
package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 
 * 保存当前用户信息
 * 
 */
@Table(name = "User")
public class User {
	/**
	 * The id is a boxed Long, so a new User has a null id.
	 */
	@Id(column = "id")
	public Long id;

	/** 用户id */
	@Column(column = "userId")
	public String userId;

	/** 真实姓名 */
	@Column(column = "realName")
	public String realName = "";

	/** 年龄 */
	@Column(column = "age")
	public String age = "";

	/** 签名档 */
	@Column(column = "property")
	public String property;

	/** 用户名 手机号 */
	@Column(column = "userName")
	public String userName = "";

	/** 头像id */
	@Column(column = "picId")
	public String picId = "";

	/** 登录容联(IM系统)用户名 */
	@Column(column = "imUserName")
	public String imUserName = "";

	/** 登录容联密码 */
	@Column(column = "imPassword")
	public String imPassword = "";

	/** 昵称 */
	@Column(column = "nick")
	public String nick = "";

	/** 用户性别 男 1 女 2 */
	@Column(column = "sex")
	public String sex = "2";
}
