package com.gardarex.jobber.bean;

public class ReferCode {
	/**
	 * createtime is a long, while userid and id are ints.
	 */
	private long createtime;
	private int userid;
	private int id;
	/**
	 * moditytime is typed Object, so callers must check its runtime type before using it.
	 */
	private Object moditytime;
	private String qrcode;
	private String refercode;
	private String remark;
	/**
	 * companyTelphone has no getter or setter, so only this class can read or set it.
	 */
	private int companyTelphone;
	private String sharelink;
	
	
	public long getCreatetime() {
		return createtime;
	}
	public int getId() {
		return id;
	}
	public Object getModitytime() {
		return moditytime;
	}
	public String getQrcode() {
		return qrcode;
	}
	public String getRefercode() {
		return refercode;
	}
	public String getRemark() {
		return remark;
	}
	public String getSharelink() {
		return sharelink;
	}
	public int getUserid() {
		return userid;
	}
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setModitytime(Object moditytime) {
		this.moditytime = moditytime;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public void setRefercode(String refercode) {
		this.refercode = refercode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSharelink(String sharelink) {
		this.sharelink = sharelink;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}


}
