/*
 * Pairs a money string with a list that starts empty, not null.
 */
package com.gardarex.jobber.bean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawModel {
    //总收入
    public String money;
    public List<WithdrawOrder> resList = new ArrayList<WithdrawOrder>();
}
