/*
 * Plain holder of four public string fields for one jobber, all starting null.
 */
package com.gardarex.employer.bean;

public class JobberAttentionModel {
	public String businessCompanyName;//团队名
	public String headPicLongUrl;//头像链接
	public String jobberUserName;//服务者姓名
	public String jobberUserId;//服务者ID
	
}
