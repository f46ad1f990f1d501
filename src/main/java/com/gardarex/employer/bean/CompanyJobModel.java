/*
 * Serializable link between a company and a job, holding the company id, its own id, job code, job
 * id and job name as strings.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

/**
 * 公司招聘工种类
 */
public class CompanyJobModel implements Serializable {

    /**
     * filed:serialVersionUID 以数学方式表味类的版本。(序列化接口)<br>
     *
     */
    private static final long serialVersionUID = 1L;

    public String companyId;
    public String id;
    public String jobCode;
    public String jobId;
    public String jobName;

}
