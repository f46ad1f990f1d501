/*
 * Callback that receives a finished job tree: the top-level jobs plus, keyed by each parent's id,
 * their flattened sub-entries.
 */
package com.gardarex.employer.content.address;

import com.gardarex.employer.content.bean.SectionJobBean;
import com.gardarex.jobber.activity.common.JobBean;

import java.util.List;
import java.util.Map;

public interface JobTreeCallback {

    void onJobTreeLoaded(boolean isLoadFromCache, List<JobBean> jobBeans,
                               Map<String, List<SectionJobBean>> sectionsByParent);
}
