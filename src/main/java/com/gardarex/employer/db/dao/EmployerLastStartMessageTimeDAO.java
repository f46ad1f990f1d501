/*
 * Keeps the employer's last-start record as a single row. save clears the table before inserting.
 * getLastStartMessageTime returns the stored row, or else creates, saves and returns a default
 * one, so callers never get null.
 */
package com.gardarex.employer.db.dao;

import com.gardarex.employer.db.dao.model.EmployerLastStartMessageTime;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.List;

/**
 * 顾主上次启动应用时间的DAO
 * 
 */
public class EmployerLastStartMessageTimeDAO extends
		BaseDAOSQLLite<EmployerLastStartMessageTime, Long> {

	// 删除所有记录
	public void deteleAll() {
		try {
			dbUtils.deleteAll(EmployerLastStartMessageTime.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到上次启动时间
	 */
	public EmployerLastStartMessageTime getLastStartMessageTime() {
		List<EmployerLastStartMessageTime> list = null;
		try {
			list = dbUtils.findAll(EmployerLastStartMessageTime.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// If findAll throws, list stays null, so this branch runs and the default row is written
		// over whatever was stored.
		if (list == null || list.size() == 0) {
			EmployerLastStartMessageTime time = new EmployerLastStartMessageTime();
			time.lastStartTime = new Date().getTime();
			time.lastMsgId = "0";
			this.save(time);
			return time;
		}
		return list.get(0);
	}

	/*
	 * 删除旧数据，保存新数据
	 */
	@Override
	public boolean save(EmployerLastStartMessageTime msg) {
		try {
			// Clearing first keeps the table at one row. A failed delete is only printed, and the
			// insert below still runs.
			dbUtils.deleteAll(EmployerLastStartMessageTime.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return super.save(msg);
	}
}
