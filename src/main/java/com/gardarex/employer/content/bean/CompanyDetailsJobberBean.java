/*
 * Holds one jobber entry in public fields that are read and written directly, without accessors;
 * every field starts null.
 */
package com.gardarex.employer.content.bean;

import com.gardarex.jobber.bean.PicModel;

public class CompanyDetailsJobberBean {
    public String summaryText;
    public String id;
    public String userName;
    public String userId;
    public String realName;
    public PicModel picInfo;
}
