/*
 * Serializable holder of four String fields, all null by default.
 */
package com.gardarex.jobber.bean;

import java.io.Serializable;

public class WithDrawAccountModel implements Serializable{
    public String rate;// 费率
    public String accountRealName;
    public String cashAccount;
    public String money;// 当前余额
}
