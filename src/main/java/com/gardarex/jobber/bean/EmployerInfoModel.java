package com.gardarex.jobber.bean;

import java.io.Serializable;

/**
 * 雇主信息
 */
public class EmployerInfoModel implements Serializable{
	/**
	 * The fixed version id keeps serialized copies readable after fields are added. Latitude and
	 * longitude stay strings.
	 */
	private static final long serialVersionUID = 1L;
	public String realName;// 雇主姓名
	public String employerSex; // 性别
	public String employerAge;
	public String employerMarriageStatus;
	public String employerFamilyNumber;
	public String employerFamilyArea;
	public String employerPhoneNumber;
	public String generalAddr;
	public String serviceAddrLatitude;
	public String serviceAddrLongitude;
	public String distanceStr;
}
