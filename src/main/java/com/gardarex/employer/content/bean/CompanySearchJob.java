/*
 * Models a two-level selectable tree: a top entry with its own id, job text and checked flag holds
 * a list of ServerJobberBean groups, and each group holds JobsBean leaves with their own id, job
 * text and checked flag. The checked flags on each level are separate fields, and nothing here
 * keeps a parent's flag in step with its children, so code that toggles one level must update the
 * others itself.
 */
package com.gardarex.employer.content.bean;

import java.util.List;

public class CompanySearchJob {
    private String serverId;
    private String serverJob;
    private List<ServerJobberBean> serverJobber;
    private boolean isChecked;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerJob() {
        return serverJob;
    }

    public void setServerJob(String serverJob) {
        this.serverJob = serverJob;
    }

    public List<ServerJobberBean> getServerJobber() {
        return serverJobber;
    }

    public void setServerJobber(List<ServerJobberBean> serverJobber) {
        this.serverJobber = serverJobber;
    }

    /**
     * The boolean property is named checked, with the getter isChecked and the setter setChecked,
     * the pattern JavaBean tools expect for a boolean.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public static class ServerJobberBean {
        private String jobId;
        private String jobName;
        private List<JobsBean> jobs;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public List<JobsBean> getJobs() {
            return jobs;
        }

        public void setJobs(List<JobsBean> jobs) {
            this.jobs = jobs;
        }

        /**
         * JobsBean repeats the top level's serverId, serverJob and checked fields, so the same
         * shape appears at the root and at the leaves.
         */
        public static class JobsBean {
            private String serverId;
            private String serverJob;
            private boolean isChecked;

            public String getServerId() {
                return serverId;
            }

            public void setServerId(String serverId) {
                this.serverId = serverId;
            }

            public String getServerJob() {
                return serverJob;
            }

            public void setServerJob(String serverJob) {
                this.serverJob = serverJob;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }
    }
}
