package com.gardarex.employer.bean;

import java.io.Serializable;

/**
 * 服务者和雇主订单实体
 */
public class UserOrder implements Serializable {

	/**
	 * A fixed ID keeps earlier serialized orders readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	public String id = "";
	public String jobberUserId = "";
	public String jobberContactPerson = ""; // 服务者联系人
	public String jobberPhoneNumber = ""; // 服务者联系人电话
	public String jobberAddr = ""; // 服务者地址
	public String jobberReceiveOrderTime = ""; // 服务者接单时间
	public String jobberJobName = ""; // 服务者联系人岗位名称
	public String jobberOrderStatusText = ""; // 服务者状态描述字符串
	public String employerUserId = ""; // 雇主用户id
	public String employerContactPerson = ""; // 雇主联系人
	public String employerPhoneNumber = ""; // 雇主联系人电话
	public String employerAddr = ""; // 雇主地址
	public String employerSex = ""; // 雇主性别
	public String employerAge = ""; // 雇主年龄
	public String employerMarriageStatus = ""; // 雇主婚姻状态
	public String employerFamilyNumber = ""; // 雇主家庭人口
	public String employerFamilyArea = ""; // 雇主家庭户籍区县
	public String employerHeadIcon = ""; // 雇主头像
	public String serviceAddr = ""; // 做服务的地址
	public String serviceAddrLatitude = ""; // 做服务的地址纬度
	public String serviceAddrLongitude = ""; // 做服务的地址经度
	public String distance = ""; // 距离
	public String serviceTime = ""; // 服务时间
	public String totalPrice = ""; // 总价格
	public String inService = ""; // 是否服务状态
	public String employerAddressTag = ""; // 雇主地址标签
	public String serviceWay = ""; // 服务方式
	public String status = "";
	/**
	 * Plain ints, so an absent value reads as 0 and cannot be told apart from a status coded 0.
	 */
	public int orderStatus; // 订单状态
	public int payStatus; // 支付状态
	/**
	 * A string, so parse it before counting down.
	 */
	public String remainMinute = ""; // 待支付剩余分钟数
	public boolean hasCollect; // 是否收藏

	/**
	 * From here on, several fields have no initializer and start null, unlike the empty-string
	 * defaults above.
	 */
	public String employerOrderStatusText; // 显示给雇主的订单状态描述
	public String jobberImUserName; // 服务者环信用户名
	public String employerImUserName; // 雇主环信用户名
	public String orderNote = ""; // 客户留言，备注
	public String siteAcceptOrder; // 默认0可接受非本人服务 1限定召集者本人提供服务
	public String jobberJobId; // 服务者jobId
	public String avaliablePayWays; // 支持的支付方式
	public String bookTime = ""; // 雇主预约时间
	public String jobberNickName; // 服务者昵称
	public String jobberRealName; // 服务者真实姓名
	public String jobberHeadIcon; // 服务者头像
	public String commentStatus = ""; // 雇主评论状态
	public String jobberCommentStatus = ""; // 服务者评论状态
	

}
