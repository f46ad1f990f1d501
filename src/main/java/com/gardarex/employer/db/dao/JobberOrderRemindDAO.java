/*
 * Holds at most one pending jobber order reminder. deleteAllThenSave replaces it, and
 * getOrderRemind reads it and then clears the table, so each stored reminder is returned once.
 */
package com.gardarex.employer.db.dao;

import com.gardarex.employer.db.dao.model.JobberOrderRemind;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.gardarex.employer.util.log.LogUtil;
import com.lidroid.xutils.exception.DbException;

public class JobberOrderRemindDAO extends
		BaseDAOSQLLite<JobberOrderRemind, Integer> {

	/*
	 * 删除原来数据，保存新数据
	 */
	public void deleteAllThenSave(JobberOrderRemind jobberOrderRemind) {
		try {
			// If this delete throws, the save is skipped.
			dbUtils.deleteAll(JobberOrderRemind.class);
			dbUtils.save(jobberOrderRemind);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 取得催单提醒，然后删除所有记录
	 */
	public JobberOrderRemind getOrderRemind() {
		try {
			JobberOrderRemind order = dbUtils.findFirst(JobberOrderRemind.class);
			// If this delete throws, the reminder already read is dropped and null is returned.
			dbUtils.deleteAll(JobberOrderRemind.class);
			return order;
		} catch (DbException e) {
			LogUtil.e("sqliteError", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

}
