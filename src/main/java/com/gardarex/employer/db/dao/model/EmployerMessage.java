package com.gardarex.employer.db.dao.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 
 * 顾主消息对象
 * 
 */
@Table(name = "EmployerMessage")
public class EmployerMessage implements Serializable,Comparable<EmployerMessage> {
	@Id(column = "Id")
	public String id;

	/** 消息类型 */
	@Column(column = "MsgType")
	public String msgType;

	/** 时间戳 */
	@Column(column = "MsgTimestamp")
	public long msgTimestamp;

	/** 消息开始标记 （1：是  0：否） */
	@Column(column = "BroadCardMsgFlag")
	public String broadCardMsgFlag;

	/** 发送时间 */
	@Column(column = "SendTime")
	public String sendTime;

	/** 是否已经阅读标记 （未读：0 已读：1） */
	@Column(column = "WhetherToRead")
	public int whetherToRead = 0;

	/** 标题 */
	@Column(column = "Title")
	public String title;

	/** 关键字 快讯消息Id */
	@Column(column = "ContentId")
	public String contentId;

	/** 关键字 内容 */
	@Column(column = "Content")
	public String content;

	/** 关键字 摘要 */
	@Column(column = "Digest")
	public String digest;

	/** 关键字 相关链接 */
	@Column(column = "ContentUrl")
	public String contentUrl;

	// 按时间降序
	@Override
	public int compareTo(EmployerMessage another) {
		// Messages with a zero timestamp sort after all others. The DAOs query this column
		// by the name "MsgTimestamp".
		// Descending: this 100 against another 200 gives a positive result, so the newer message
		// sorts first. Long.compare avoids subtraction overflow.
		return Long.compare(another.msgTimestamp, this.msgTimestamp);
	}
}
