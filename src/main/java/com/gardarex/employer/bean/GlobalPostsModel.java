/*
 * Serializable post summary with the job name, nickname and post time stored as strings.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

public class GlobalPostsModel implements Serializable {

    public String jobName;// 名称
    public String realName;// 昵称
    public String postTime;// 时间

}
