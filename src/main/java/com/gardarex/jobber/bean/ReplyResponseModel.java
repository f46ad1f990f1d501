package com.gardarex.jobber.bean;

/**
 * A reply to a post. postId links it to the post and jobId to the job.
 */
public class ReplyResponseModel {
	public String id;
	public String auditStatus;// 审核状态
	public String jobId;// 工作ID
	public String lastModified;
	public String postId;// 帖子ID
	public String replyAuthorId;// 回复者ID
	public String replyAuthorType;// 回复者类型
	public String replyContent;// 回复内容
	public String replyTime;// 回复时间
}
