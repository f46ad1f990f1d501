/*
 * Job id, text and coordinates; the numeric fields read 0 when never set.
 */
package com.gardarex.employer.bean;

public class SendZixun {
	public  int jobId;
	public  String content;//需求内容
	public  double latitude;//纬度
	public  double longitude;//经度
}
