/*
 * Serializable company record, mostly strings, plus lists of album images, posted jobs, job names
 * and job models.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司对象
 */
public class Business implements Serializable {

    /**
     * filed:serialVersionUID 以数学方式表味类的版本。(序列化接口)<br>
     */
    public static final long serialVersionUID = 8960465868322792655L;
    public String address; // 地址
    public String cityName; // 城市名称
    public String commentScore; // 评论总分
    public String companyLatitude;
    public String companyLogoUrl; // 公司logo链接地址
    public String companyLongitude;
    public String companyStatus; // 公司营业状态
    public String contactPerson; // 联系人名称
    public String detailAddr; // 详细地址
    public String digest; // 公司简介
    public String distance; // 距离
    public String distanceStr; // 距离字符串
    public String fixNumber; // 固定电话
    public String generalAddr; // 普通地址
    public String id;
    public String jobberNum; // 家小二数目
    public String jobberUserId;
    public String name; // 公司名称
    public String orderSum; // 订单总计
    public String phoneNumber; // 联系方式
    public String registerDate; // 公司注册日期
    public String visitCount; // 访问总数
    public String followNum; // 公司被关注人数
    /**
     * Defaults to false when not set.
     */
    public boolean hasFollow; // 是否有关注
    public String honestLevel;// 诚信等级
    /**
     * Starts as an empty list, as does companyJobs, so both can be iterated without a null check.
     */
    public List<CompanyImageModel> companyImageUrlList = new ArrayList<>(); // 公司相册
    public List<Job> companyJobs = new ArrayList<>(); // 公司招聘的工作
    /**
     * jobNameList and companyJobList start as null, unlike the two lists above, so readers must
     * check them for null.
     */
    public ArrayList<String> jobNameList = null;
    public List<CompanyJobModel> companyJobList = null;

}
