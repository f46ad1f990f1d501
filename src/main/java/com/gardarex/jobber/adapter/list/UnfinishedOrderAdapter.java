package com.gardarex.jobber.adapter.list;

import com.gardarex.employer.content.fragment.ServerCompanyUnFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerUnFinishedOrderFragment;
import com.gardarex.jobber.bean.UserOrder;

import java.util.List;

/**
 * 网店已接未完成的订单（店长查看），行与未接订单相同（另显示接单时间）。
 */
public class UnfinishedOrderAdapter extends UnreceivedOrderAdapter {

    /**
     * OrderUtil.cancelOrder2 的这一种写法操作成功后让它所在的列表页从第1页重新加载；
     * 网店列表页不是 ServerUnFinishedOrderFragment，这里不设置
     */
    public ServerUnFinishedOrderFragment fragment;

    public UnfinishedOrderAdapter(ServerCompanyUnFinishedOrderFragment fragment, List<UserOrder> orders) {
        super(fragment, orders);
    }
}
