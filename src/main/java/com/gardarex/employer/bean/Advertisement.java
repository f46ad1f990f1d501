/*
 * Serializable advertisement entry holding distance, address, type, link, picture URLs and user
 * type, all as strings.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

public class Advertisement implements Serializable {
    private static final long serialVersionUID = -3184656296521990596L;
    public String jobberUserId;
    /**
     * Distance is stored as text, alongside the separate display string distanceStr.
     */
    public String distance; // *距离
    public String distanceStr; // 距离字符串
    public String address; // 地址
    public String type; // 类型
    public String link; // 对应产生的链接
    public String picUrl; // 图片地址
    public String bigPicUrl; // 大图片地址
    public String userType;// * 1:雇主，0：家小二
}
