package com.gardarex.employer.bean;

import java.io.Serializable;

/**
 * 我的账户中
 *
 */
public class WalletInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All amounts and counts are held as strings; parse them before any arithmetic or comparison.
	 */
	public String money;//总金额
	public String onIncome;//在投收益
	public String offIncome;//已结束收益
	public String onPay;//在充值
	public String offPay;//已结束充值
	public String outMoney;//提现日志
	public String sizeDeposit;//余额明细
	public String sizeCash;//提现日志数目
	public String intoMoney;//充值帐号(明细 条数)
	public String inte;//积分
}
