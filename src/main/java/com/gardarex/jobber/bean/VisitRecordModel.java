/*
 * Plain data holder with fourteen public String fields, all null until assigned, and no methods or
 * validation.
 */
package com.gardarex.jobber.bean;

/**
 * 用户访问工相的记录
 */
public class VisitRecordModel {
    public String id;
    public String accessTime;
    public String jobberUserId;
    public String phone;
    public String record;
    public String userName;
    public String type;
    public String infomarketId;
    public String describe;
    public String describes;// 服务评价
    public String time;// 评论时间
    public String headPicUrl;
    public String imUserName;
    public String companyUserId;
}
