package com.gardarex.jobber.bean;

/**
 * One income line. price and times are strings and are not parsed here.
 */
public class IncomeDetailModel {
	public String price;
	public String service;
	public String times;
}
