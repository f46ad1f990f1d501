package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.a.b;
import com.lidroid.xutils.db.a.e;
import com.lidroid.xutils.db.a.h;

import java.io.Serializable;

/**
 * 
 * 主播消息对象
 * 
 */
@h(a = "JobberMessage")
public class JobberMessage implements Serializable,Comparable<JobberMessage> {
	@e(a = "Id")
	public String id;

	/** 消息类型 */
	@b(a = "MsgType")
	public String msgType;

	/** 时间戳 */
	@b(a = "MsgTimestamp")
	public long msgTimestamp;

	/** 消息开始标记 （1：是  0：否） */
	@b(a = "BroadCardMsgFlag")
	public String broadCardMsgFlag;

	/** 发送时间 */
	@b(a = "SendTime")
	public String sendTime;

	/** 是否已经阅读标记 （未读：0 已读：1） */
	@b(a = "WhetherToRead")
	public int whetherToRead = 0;

	/** 标题 */
	@b(a = "Title")
	public String title;

	/** 关键字 快讯消息Id */
	@b(a = "ContentId")
	public String contentId;

	/** 关键字 内容 */
	@b(a = "Content")
	public String content;

	/** 关键字 摘要 */
	@b(a = "Digest")
	public String digest;

	/** 关键字 相关链接 */
	@b(a = "ContentUrl")
	public String contentUrl;

	// 按时间降序
	@Override
	public int compareTo(JobberMessage another) {
		// A zero timestamp on either side counts as equal to anything. The DAOs query this column
		// by the name "MsgTimestamp".
		if(this.msgTimestamp ==0 || another.msgTimestamp ==0){
			return 0;
		}
		// Descending: this 100 against another 200 gives a positive result, so the newer message
		// sorts first. Long.compare avoids subtraction overflow.
		return Long.compare(another.msgTimestamp, this.msgTimestamp);
	}
}
