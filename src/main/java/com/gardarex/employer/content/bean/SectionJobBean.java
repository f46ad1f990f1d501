/*
 * Wraps a JobBean in SectionEntity, passing the header flag, header text and job straight to the
 * superclass constructor.
 */
package com.gardarex.employer.content.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.gardarex.jobber.activity.common.JobBean;

public class SectionJobBean extends SectionEntity<JobBean> {


    public SectionJobBean(boolean isHeader, String header, JobBean jobBean) {
        super(isHeader, header, jobBean);
    }
}
