/*
 * Stores the current user as a single row. save clears the table before inserting. getUser returns
 * the first stored row, or a new User with its field defaults when none is stored or the read
 * fails, so it never returns null.
 */
package com.gardarex.employer.db.dao;

import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class UserDAO extends BaseDAOSQLLite<User, Long> {
	public void deletaAll() {
		try {
			dbUtils.deleteAll(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到保存的用户
	 */
	public User getUser() {
		List<User> list = null;
		try {
			list = dbUtils.findAll(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return (list == null || list.size() == 0) ? new User()
				: list.get(0);
	}

	/*
	 * 删除旧数据，保存新数据
	 */
	@Override
	public boolean save(User user) {
		try {
			// A failed clear is only printed, and the insert still runs.
			dbUtils.deleteAll(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return super.save(user);
	}
}
