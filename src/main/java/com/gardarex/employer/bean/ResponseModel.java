package com.gardarex.employer.bean;

/**
 * 服务者对需求的响应
 *
 */
public class ResponseModel {
	public String id;//最新资讯或需求的ID
	public String realName;//服务者名字
	public String replyContent;//响应的内容
	/**
	 * Raw value; distanceStr below holds the descriptive text for it.
	 */
	public String distance;//距离
	public String distanceStr;//距离描述
	public String headPicLongUrl;//头像图片链接
	public String userId;//服务者ID
	public String postTime;//回复时间
}
