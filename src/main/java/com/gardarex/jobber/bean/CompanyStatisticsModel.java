package com.gardarex.jobber.bean;

/**
 * Company totals for one period. Every figure, price included, is a string.
 */
public class CompanyStatisticsModel {
	public String followCount;
	public String jobberCount;
	public String orderCount;
	public String totalPrice;
}
