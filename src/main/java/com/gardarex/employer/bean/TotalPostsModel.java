/*
 * Four counts kept as strings; callers must parse them before any arithmetic.
 */
package com.gardarex.employer.bean;

/**
 * 查询个人单位、自由服务者、个人单位雇主、自由雇主的数目
 *
 */
public class TotalPostsModel {
	public String totalEmployerNum;//自由雇主个数
	public String totalEmployerPost;//自由雇主发布最新信息数目
	public String totalJobberNum;//自由服务者个数
	public String totalJobberPost;//自由服务者发布最新信息数目
	
}
