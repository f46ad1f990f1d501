/*
 * Carries a jobber's full profile as public fields with no behaviour, so callers read and assign
 * them directly. Every String and List field starts null and the two booleans start false, so an
 * unset collection or withdraw flag reads as false.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and stops objects serialized before from being read back.
 */
public class JobberDetailModel implements Serializable {	
	public String id;	
	public String userId;	
	public String userName;	
	public String realName;	
	public String nick;	
	public String jiaxiaoerId;	
	public String imUserName;	
	public String sexInt;	
	public String sex;	
	public String telephoneFree;	
	public String telephoneFixed;	
	public String telephone;	
	public String phoneNumber;	
	public String email;	
	public String qq;	
	public String weixin;	
	public String age;	
	public List<String> jobberImageUrlList;	
	public String headPicUrl;	
	public String headPicLongUrl;	
	public String commentScore;	
	public List<String> personalTagList;	
	public String receivingLevel;	
	/**
	 * Holds Job objects, which are Serializable themselves, so the nested list can travel with
	 * this object.
	 */
	public List<Job> jobList;	
	public String digest;
	public String summaryText;	
	public String bindStatusNote;	
	public String serviceTime;	
	public String serviceTimes;	
	public String statusNote;	
	public String meIm;	
	public String bindStatus;	
	public String orderAcceptWay;	
	public String registerTime;	
	public String viewedCount;	
	public String jobberGeneralAddr;	
	public String jobberDetailAddr;	
	public String nationality;	
	public String companyName;	
	public String companyId;	
	public String jobberStatus;
	public String jobberProperty;
	public String contactPerson;
	public String contactImUserName;
	public String contactTelephone;
	public boolean hasCollect;
	public String companyPhoneNumber;	
	public String companyFixNumber;	
	public String companyAddress;	
	public String managerIm;	
	public String idCard;
	public String education;	
	public String specialty;	
	public String career;
	public String companyContactPerson;
	public String companyDigest;	
	public String companyBusinessComment;	
	public boolean withdrawPermission;
}
