/*
 * Serializable company picture record. All its fields, including the timestamp, are strings that
 * stay null until set.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

/**
 * 公司图片对象
 */
public class CompanyImageModel implements Serializable {
	/**
	 * filed:serialVersionUID 以数学方式表味类的版本。(序列化接口)<br>
	 *
	 */
	private static final long serialVersionUID = 1L;

	public String content;
	public String id;
	public String jobId;
	public String picFormat;
	public String picLocation;
	public String picName;
	public String picOpenout;
	public String picTimestamp;
	public String picType;
	public String picUrl;
	public String title;
	public String uploadUserId;

}
