/*
 * Gathers company, personal, contact and account data for one profile into public fields with no
 * methods, so it is filled and read field by field. It is Serializable with a fixed version id,
 * and it nests types from the jobber bean package: a logo object and a list of manager jobber
 * entries.
 */
package com.gardarex.employer.bean;

import com.gardarex.jobber.bean.LogoPicModel;
import com.gardarex.jobber.bean.ManagerJobberModel;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心中个人详细
 *
 */
public class PersonalInfoModel implements Serializable {


	/**
	 * Kept fixed so previously serialized instances stay readable when fields change.
	 */
	private static final long serialVersionUID = -846192634428489556L;
	public String companyId;	
	public String companyName;	
	public String companyPhoneNumber;	
	public String companyFixNumber;	
	public String companyAddress;	
	public String companyContactPerson;	
	public String companyDigest;	
	public String companyBusinessComment;	
	public String realName;	
	public String nick;	
	public String sexInt;	
	public String sex;	
	public String phoneNumber;	
	public String contactPerson;	
	public String contactTelephone;	
	public String age;	
	public String headPicUrl;	
	public String headPicLongUrl;
	/**
	 * Java serialization of this model succeeds only if the LogoPicModel instance stored here is
	 * serializable too.
	 */
	public LogoPicModel logoPic;
	public String commentScore;	
	public String receivingLevel;	
	public String digest;	
	public String summaryText;	
	public String education;	
	public String specialty;	
	public String career;	
	public String bindStatusNote;	
	public String serviceTime;	
	public String serviceTimes;	
	public String statusNote;	
	public String contactImUserName;	
	public String bindStatus;	
	public String orderAcceptWay;	
	public String registerTime;	
	public String viewedCount;	
	public String jobberGeneralAddr;	
	public String jobberDetailAddr;	
	public String nationality;	
	public String id;	
	public String userId;	
	public String userName;	
	public String telephoneFree;	
	public String telephoneFixed;	
	public String telephone;	
	public String email;	
	public String qq;	
	public String weixin;	
	public List<String> personalTagList;	
	public String imUserName;	
	public String jiaxiaoerId;	
	public String jobberStatus;
	public String jobberProperty;
	/**
	 * Same rule as logoPic: each list element must be serializable for the whole model to
	 * serialize.
	 */
	public List<ManagerJobberModel> managerJobberList;
	public String idCard;
	public String codeUrl;
	public boolean withdrawPermission;
}
