package com.gardarex.jobber.bean;

/**
 * One earnings row per job type. Counts and sums are strings.
 */
public class OrderEarnList {
	public String orderEarnJobName;// 收入工种
	public String orderSum;
	public String earnSum;// 收入金额
}
