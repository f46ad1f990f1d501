package com.gardarex.jobber.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty, so they are never null unless a null is assigned.
 */
public class MonthOrderModel {
	public String jobberNum;//	订单服务员工数
	public List<UserOrder> orderList = new ArrayList<UserOrder>();
	public List<OrderEarnList> orderEarnList = new ArrayList<OrderEarnList>();
}
