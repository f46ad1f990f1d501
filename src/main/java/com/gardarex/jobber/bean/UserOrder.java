/*
 * Serializable record of one order seen from both the jobber and employer sides, plus service
 * place, time, price and status fields, all public and mutable with no methods. Most String fields
 * start as "" so reads are non-null by default. jobberImUserName, employerImUserName, jobberJobId,
 * jobberNickName, jobberRealName and siteAcceptOrder start null instead.
 */
package com.gardarex.jobber.bean;

import java.io.Serializable;

public class UserOrder implements Serializable {

    /**
     * Fixed so Java serialization keeps reading stored instances after compatible field changes;
     * changing it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1195674939157523780L;
    public String jobberImUserName;
    public String employerImUserName;
    public String id = "";// 订单id
    public String jobberUserId = "";
    public String jobberContactPerson = "";
    public String jobberPhoneNumber = "";
    public String jobberAddr = "";
    public String jobberReceiveOrderTime = "";// 接单时间
    public String jobberJobId;
    public String jobberNickName;
    public String jobberRealName;
    /** 服务项目 */
    public String jobberJobName = "";
    public String jobberOrderStatusText = "";
    public String jobberHeadIcon = "";
    public boolean hasCollect;
    public String appAcceptOrder = ""; // 工相是否抢单
    public String siteAcceptOrder;// 大厅是否抢单

    public String employerUserId = "";
    public String employerContactPerson = "";
    public String employerPhoneNumber = "";
    public String employerAddr = "";
    public String employerSex = "";
    public String employerAge = "";
    // 婚姻状况
    public String employerMarriageStatus = "";
    public String employerFamilyNumber = "";
    public String employerFamilyArea = "";
    public String employerOrderStatusText = "";
    public String employerHeadIcon = "";


    public String serviceAddr = "";
    /**
     * Coordinates and distance are kept as text; nothing in this class parses them.
     */
    public String serviceAddrLatitude = "";
    public String serviceAddrLongitude = "";
    public String distance = "";
    public String serviceTime = "";
    public String totalPrice = "";
    public String employerAddressTag = "";
    /** 服务方式 */
    public String serviceWay = "";
    public String status = "";
    /** 评论状态 */
    public String commentStatus = "";

    //评论状态
    public String jobberCommentStatus = "";
    /** 剩余时间(分钟) */
    public String remainMinute = "";
    public String orderNote = "";

    /** 服务时间 */
    public String bookTime = "";
    /**
     * Plain ints, so an unset order defaults to 0 here, separate from the String status field.
     */
    public int orderStatus;
    public int inService;
}
