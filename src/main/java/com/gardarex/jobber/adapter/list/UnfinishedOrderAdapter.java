package com.gardarex.jobber.adapter.list;

import com.gardarex.employer.content.fragment.ServerUnFinishedOrderFragment;

/**
 * 服务者未完成订单列表的适配器：OrderUtil.cancelOrder2 操作成功后让它所在的列表页从第1页重新加载
 */
public class UnfinishedOrderAdapter {

    public ServerUnFinishedOrderFragment fragment;
}
