package com.gardarex.jobber.bean;

/**
 * Each period starts as an empty model, so no period is null unless a null is assigned to it.
 */
public class CompanyStatisticsSetModel {
	public CompanyStatisticsModel thisMonth = new CompanyStatisticsModel();
	public CompanyStatisticsModel thisWeek = new CompanyStatisticsModel();
	public CompanyStatisticsModel today = new CompanyStatisticsModel();
	public CompanyStatisticsModel total = new CompanyStatisticsModel();
	public CompanyStatisticsModel yesterdayData = new CompanyStatisticsModel();
}
