package com.gardarex.jobber.bean;

/**
 * follow and beFollow are independent flags, and both default to false.
 */
public class MemberLianMengModel {
	public String name;
	public boolean follow;
	public boolean beFollow;
	public String jobberNickName;// 服务商昵称
	public String headPicUrl;
	public String companyName;// 服务商所属公司
	public String headPicLongUrl ;
	public String phone ;
	public String jobberId ;
	public String IM ;
}
