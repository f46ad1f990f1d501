package com.gardarex.jobber.bean;

public class LogoPicModel {
	public String id;
	public String  picType;   //	图片类型
	public String picLocation;//	图片在文件系统中路径
	public String picFormat;  //	图片格式
	public String picName;	//图片名称
	public String picTimestamp;//	图片上传时间戳
	public String picOpenout  ;//图片是否对外界开放
}
