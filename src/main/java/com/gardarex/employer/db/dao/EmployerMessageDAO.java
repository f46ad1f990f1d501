/*
 * Reads and writes employer messages in local SQLite. Both the paged read and the full read order
 * by the MsgTimestamp column, newest first. Every method prints a DbException instead of throwing
 * it, so callers see read failures only as a null list.
 */
package com.gardarex.employer.db.dao;

import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 顾主消息的dao
 * 
 */
public class EmployerMessageDAO extends BaseDAOSQLLite<EmployerMessage, String> {

	// 删除所有消息
	public void deteleAll() {
		try {
			dbUtils.deleteAll(EmployerMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 取得所有消息，用于批量读取所有消息标为已读
	 */
	public List<EmployerMessage> getAllMessageList() {
		try {
			// Rows come back newest first. The caller must handle null, which is returned when
			// this query throws.
			return dbUtils.findAll(Selector.from(EmployerMessage.class)
					.orderBy("MsgTimestamp", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 分页得到消息
	 * 
	 * @param pageItems
	 *            ：每页个数
	 * @param pageIndex
	 *            ：当前页码(分页从0开始)
	 */
	public List<EmployerMessage> getMessageList(int pageItems, int pageIndex) {
		try {
			// pageIndex counts from 0, so with 20 per page, pageIndex 2 passes 40 to offset. Returns
			// null when the query throws.
			return dbUtils.findAll(Selector.from(EmployerMessage.class)
					.orderBy("MsgTimestamp", true).offset(pageIndex * pageItems)
					.limit(pageItems));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Inserts the whole list. A failure is only printed, so the caller cannot tell whether any row
	 * was written.
	 */
	public void saveAll(List<EmployerMessage> list) {
		try {
			dbUtils.saveAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
