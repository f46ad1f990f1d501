/*
 * Followed-company entry with its id, logo URL, name and jobberUserId, all stored as strings.
 */
package com.gardarex.employer.bean;

/** 
 * 首页 -关注的商家 对象
 */
public class CompanyAttentionModel {

    public String companyId;
    public String companyLogoUrl;
    public String companyName;
    public String jobberUserId; 
    
}
