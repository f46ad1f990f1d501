package com.gardarex.employer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务者详细
 *
 */
public class Jobber implements Serializable {

	/**
	 * Most fields start as empty strings. money, contactTelephone, summaryText, imUserName, the
	 * lists, picId and property start null.
	 */
	private static final long serialVersionUID = -17953871945206537L;
	public String money;//钱
	public String age = "";//年龄
	public String businessCompanyName = "";//公司名字
	public String commentScore = "";//评分
	public String commentTimes = "";//评论次数
	public String distance = "";//距离数
	public String headPicLongUrl = "";//服务者的头像
	public String jobCode = "";//工种ID
	public String jobId = "";//岗位ID
	public String jobName = "";//岗位名称
	public String jobPrice = "";//工种价格
	public String jobberAddrLatitude = "";//纬度
	public String jobberAddrLongitude = "";//经度
	public String jobberDetailAddr = "";//服务者详细地址
	public String jobberGeneralAddr = "";//服务者大概地址
	public String addressId = "";//服务者地址ID
	public String jobberJobId = "";
	public String jobberUserId = "";//服务者用户ID
	public String mappingRelation = "";//关联关系	'1':指向产品的一个属性 '2':指向岗位类型
	public String onceTime = "";//服务时长
	public String priceUnit = "";//价格单位
	public String priceWay = "";//定价方式
	public String rangePriceHigh = "";//定价区间上限	
	public String rangePriceLow = "";//定价区间下限
	public String realName = "";//真实姓名
	public String receivingLevel = "";//接单级别
	public String serviceTimes = "";//服务次数
	public String serviceWay = "";//服务方式
	public String sex = "";//性别
	public String specialty = "";//服务者特长
	public String timeUnit = "";//服务时长单位代码
	public String timeUnitStr = "";//服务时长
	public String usedJobber = "";//有无服务者在使用
	public String username = "";//服务者用户名
	public String viewedCount = "";//被查询次数
	public String nationality = "";//国籍
	public String businessCompanyId = "";//所属团队
	public String businessCompanyShortName = "";//所属团队简称
	public String priceStr = "";//岗位表达的价格（含单位）
	/**
	 * Starts non-null, so callers can read its fields directly. Serializing a Jobber also requires
	 * Address to be Serializable.
	 */
	public Address employerAddress = new Address();//雇主地址信息
	public String contactPerson = "";//服务者联系人
	public String contactTelephone;//服务者联系人电话	
	public String contactImUserName = "";//服务者联系人IM用户名	
	public String summaryText;//服务者简要介绍
	public String imUserName;//服务者IM用户名	
	public String serviceAddrGeneral = "";
	public String serviceAddrDetail = "";
	public String serviceAddrLatitude = "";
	public String serviceAddrLongitude = "";
	public String serviceStartTime = "";
	public String serviceEndTime = "";
	public List<String> jobberImageUrlList;//服务者形象照片
	public List<String> companyImageUrlList;//服务者所属企业形象照片
	public List<String> personalTagList;//服务者个人标签
	
	public String picId;//服务者企业的LOGO
	/**
	 * Elements are jobberJobs, which is Serializable. A null list is written out as null.
	 */
	public List<jobberJobs> jobberJobs;
	
	public boolean hasCollect;
	
	/**
	 * A string, not an int, so compare it with "1" to "4" as text.
	 */
	public String property;//会员属性	1,人单位雇主;2,人单位服务者;3,自由雇主;4,自由服务者
	
	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	
	/**
	 * The public field and the accessors reach the same flag, and it is serialized with the rest.
	 */
	public boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
