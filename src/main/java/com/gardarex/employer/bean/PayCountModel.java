package com.gardarex.employer.bean;

public class PayCountModel {
	public String id;
	/**
	 * Held as a string; parse it before doing any arithmetic.
	 */
	public String payCount;//返现值
	public String companyUserId;//受赠方ID
	public String infomarketId; //信息ID
	public String jobberUserId; //赠送方ID
	public String tradingTime;  //赠送时间
	public String type; //信息类别
}
