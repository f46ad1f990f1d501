package com.gardarex.employer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 需求广场的实体
 */
public class ZiXunNearby implements Serializable, Cloneable {

	private static final long serialVersionUID = 6631869395647411344L;

	public String distanceStr; // 距离的描述
	public String jobName; // 岗位名称
	public String realName; // 服务者真实姓名
	public String userId; // 服务者用户id
	public String jobId; // 岗位Id
	public String generalAddr; // 服务者概要地址
	public String msg; // 消息内容
	public String imUserName; // 服务者环信ID
	public String headPicLongUrl; // 服务者头像
	public String jobberUserId; // 服务者用户id
	public String jobberJobId; // 服务者岗位id
	public String distance; // 距离
	public List<String> picList; // 图片链接列表
	public String postTime; // 发布时间
	public String id; // 信息在数据库中的主键，可做其它相关操作使用
	public String orderId; // 订单ID
	public String type; // 信息的类型 1，纯文本信息 2，文本+图片 3，雇主对其它服务者发布的最新消息可回应
	public String isOpen; // 是否对所有人公开 1，对所有人公开 0，表示对自己好友公开
	public String payCount; // 如果是需求或者是信息，这个是打赏的数目，如果是服务者这个是评论的次数
	public String contactPerson; // 联系人
	public String phone; // 座机
	public String contactTelephone; // 手机
	public boolean hasCollect; // 是否收藏
	public String content;

	/**
	 * super.clone copies fields shallowly, so strings and other references are shared with the
	 * source. picList is then set to null, so the copy never shares the source's picture list.
	 * Assign a new list before using it.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		ZiXunNearby nearby = (ZiXunNearby) super.clone();
		nearby.picList = null;
		
		return nearby;
	}

}
