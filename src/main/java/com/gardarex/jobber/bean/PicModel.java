package com.gardarex.jobber.bean;

import java.io.Serializable;

public class PicModel  implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;
	public String id;//	图片ID
	public String creditType;//	认证类型
	public String picOpenOut;//	图片是否对外开放
	public String picTitle;//	图片标题
	public String picUrl;//	图片地址
	public String uploadUserId;//	上传图片用户ID
	public String userType;//	用户类型
	public String picType;//	图片类型
	public String picContent;//	图片内容

    /**
     * Object.clone makes a shallow field copy. Every field is a String, so the copy shares only
     * immutable values.
     */
    @Override
    public Object clone () throws CloneNotSupportedException {
        return super.clone();
    }
}
