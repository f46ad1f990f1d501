/*
 * Holds at most one pending employer order reminder in the OrderRemind table. deleteAllThenSave
 * replaces it, and getOrderRemind reads it and then clears the table, so each stored reminder is
 * handed out once.
 */
package com.gardarex.employer.db.dao;

import com.gardarex.employer.db.dao.model.EmployerOrderRemind;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.gardarex.employer.util.log.LogUtil;
import com.lidroid.xutils.exception.DbException;

public class EmployerOrderRemindDAO extends
		BaseDAOSQLLite<EmployerOrderRemind, Integer> {

	/*
	 * 删除原来数据，保存新数据
	 */
	public void deleteAllThenSave(EmployerOrderRemind employerOrderRemind) {
		try {
			// The delete and the save share one try, so if the delete throws, the new reminder is
			// not saved.
			dbUtils.deleteAll(EmployerOrderRemind.class);
			dbUtils.save(employerOrderRemind);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 取得催单提醒，然后删除所有记录
	 */
	public EmployerOrderRemind getOrderRemind() {
		try {
			EmployerOrderRemind order = dbUtils
					.findFirst(EmployerOrderRemind.class);
			// If this delete throws, the reminder already found is dropped and null is returned.
			dbUtils.deleteAll(EmployerOrderRemind.class);
			return order;
		} catch (DbException e) {
			LogUtil.e("sqliteError", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

}
