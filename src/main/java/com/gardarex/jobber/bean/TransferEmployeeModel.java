package com.gardarex.jobber.bean;

/**
 * onIncome is a double, unlike the string amounts in the other models.
 */
public class TransferEmployeeModel {
	public String jobberName;// 服务商昵称
	public String jobberLogoUrl;
	public String jobberId;
	public boolean isSelected;
	public double onIncome;
	public String jobberUserId;
}
