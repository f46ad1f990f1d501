/*
 * Keeps the jobber's last-start record as a single row. save clears the table before inserting.
 * getLastStartMessageTime returns the stored row, or else creates, saves and returns a default
 * one, so callers never get null.
 */
package com.gardarex.employer.db.dao;

import com.gardarex.employer.db.dao.model.JobberLastStartMessageTime;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.List;

/**
 * 主播上次启动应用时间的DAO
 * 
 */
public class JobberLastStartMessageTimeDAO extends
		BaseDAOSQLLite<JobberLastStartMessageTime, Long> {

	// 删除所有记录
	public void deteleAll() {
		try {
			dbUtils.deleteAll(JobberLastStartMessageTime.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到上次启动时间
	 */
	public JobberLastStartMessageTime getLastStartMessageTime() {
		List<JobberLastStartMessageTime> list = null;
		try {
			list = dbUtils.findAll(JobberLastStartMessageTime.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// If findAll throws, list stays null, so this branch runs and a fresh default row replaces
		// whatever was stored.
		if (list == null || list.size() == 0) {
			JobberLastStartMessageTime time = new JobberLastStartMessageTime();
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
	public boolean save(JobberLastStartMessageTime msg) {
		try {
			// Clearing first keeps the table at one row. A failed delete is only printed, and the
			// insert still runs.
			dbUtils.deleteAll(JobberLastStartMessageTime.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return super.save(msg);
	}
}
