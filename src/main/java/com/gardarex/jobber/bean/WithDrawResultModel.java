/*
 * Serializable holder of six String fields for one withdrawal result; no parsing or validation
 * happens here.
 */
package com.gardarex.jobber.bean;

import java.io.Serializable;

public class WithDrawResultModel implements Serializable {
   /** 总金额 */
    public String orderAmount;
    /** 预约时间 */
    public String bookTime;
   /** 服务费 */
    public String serviceFee;
    /** 提现成功时间 */
    public String transferTime;
    /** 当前余额 */
    public String residue;
 /** 提现订单编号 */
    public String withdrawOrderId;
}
