package com.gardarex.jobber.bean;

/**
 * All amounts are strings. Online, offline and deduction sums are kept in separate fields.
 */
public class ManagerStatisticsModel {
	public String money;//	收入金额
	public String jobberNum;//	服务员工数
	public String earnOnlineSum;//	线上收入总金额
	public String earnDeductSum;//	抽成费用
	public String earnOfflineSum;//	线下收入总金额
	public String codeUrl;//	二维码地址
}
