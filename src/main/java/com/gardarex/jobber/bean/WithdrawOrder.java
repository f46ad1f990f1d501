/*
 * Element type of WithDrawModel.resList: three public Strings, null until set.
 */
package com.gardarex.jobber.bean;

public class WithdrawOrder {
    //提现的钱
    public String orderAmount;
    //提现时间
    public String bookTime;
    //审核进度
    public String orderStaus;
}
