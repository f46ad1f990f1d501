/*
 * Listener that receives two Job lists in one call, named mainJobs and allJobs.
 */
package com.gardarex.employer.myinterface;

import com.gardarex.employer.bean.Job;

import java.util.List;

public interface JobListsCallback {
    void onJobLists(List<Job> mainJobs, List<Job> allJobs);
}
