package com.gardarex.employer.bean;

/**
 * Not Serializable, so it cannot be passed as a Serializable extra.
 */
public class LianmengMemberModel {
	public String id;
	public String totalPoints;//平台评分
	public String complanTimes;//投诉次数
	public String bankNumber;//银行卡号
	public String homeConomicsUnion;//家政联盟
	public String email;//邮箱
	public String name;//名字
	public String contactPerson;//联系人
	public String shortName;//简称
	public String jobberNum;//服务者人数
	public String commentTimes;//评论次数
	public String commentScore;//评分
	public String companyStatus;//会员状态
	public String phoneNumber;//手机
	public String fixNumber;//固定电话
	public String revenue;//营业额
	public String income;//营业收入
	public String qq;//qq
	public String wechat;//微信
	public String code;//邀请码
	public String digest;//会员简介
	public String creditGrade;//信用等级
	public String companyId;
	public String registerDate;  
	public String cityName;
	public String summaryTextId;//会员简介
	public String coverPicId;//封面LOGO
	public String logoPicId;//头像LOGO
	public String bindBankId;
	public String receiver;//接收人邮箱
	public String telephoneFree;
	
	/**
	 * Returns name unchanged, so a null name gives null, unlike Job, which falls back to a label.
	 */
	public String toString() {
		return name;
	}
	
}
