package com.gardarex.employer.bean;

import java.util.Date;

/**
 * 雇主服务时间实体
 */
public class UserOrderTime {

	public String timeUnit; // 时间单位
	/**
	 * Dates are stored by reference, so changing them elsewhere changes this object too.
	 */
	public Date startDate; // 开始服务日期
	public Date endDate; // 结束服务日期
}
