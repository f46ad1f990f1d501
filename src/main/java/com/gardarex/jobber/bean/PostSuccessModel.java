package com.gardarex.jobber.bean;

public class PostSuccessModel{
	public String id;
	public String auditStatus;//	核实状态
	public String  authorId;//	发布者Id
	public String  authorType;//	发布者类型
	public String cityName;//	城市名称
	public String content;//	帖子内容
	public String grabCount;//	抢单数
	public String	jobId;//  工种ID
	public String lastModified;
	public String	latitude;
	public String longitue;
	public String postName;//	工种
	public String postTime;//	发布时间
	/**
	 * The service window's start and end times are kept as strings.
	 */
	public String serviceEndTime;//	服务时间
	public String serviceStartTime;//	服务时间
	public String generalAddr;//	服务地址
}
