/*
 * Keeps a search history of at most ten entries. save removes any entry with the same jobName and
 * jobId, inserts the new one, then trims the table to the ten highest ids. getAll returns the
 * entries by descending id, leaving out any with an empty jobName.
 */
package com.gardarex.employer.db.dao;

import android.text.TextUtils;

import com.gardarex.employer.db.dao.model.HistorySearch;
import com.gardarex.employer.util.db.BaseDAOSQLLite;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchDAO extends BaseDAOSQLLite<HistorySearch, Integer>{
	
	/**
	 * This is the cap on stored entries. With 12 rows after an insert, the two with the lowest ids
	 * are deleted.
	 */
	private int historySize = 10;
	
	/*
	 * 取得所有搜索记录
	 */
	public List<HistorySearch> getAll() {
		List<HistorySearch> list = new ArrayList<HistorySearch>();
		try {
			list =  dbUtils.findAll(Selector.from(HistorySearch.class)
					.orderBy("id", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i ++) {
				if (list.get(i) == null || TextUtils.isEmpty(list.get(i).jobName)) {
					// Stepping i back keeps the index on the element that slid into the removed
					// slot.
					list.remove(i);
					i--;
				}
			}
		}
		return list;
	}

	/*
	 * 插入记录，如果超过最大条，旧数据删除
	 */
	@Override
	public boolean save(HistorySearch historySearch) {
		try {
			List<HistorySearch> list = dbUtils.findAll(HistorySearch.class);
			int size = list == null ? 0 : list.size();
			for (int i = 0; i < size; i ++) {
				// Two nulls count as a match, so a new entry with null jobName and jobId replaces
				// an older one with the same nulls.
				if ((list.get(i).jobName == null ? historySearch.jobName == null
						: list.get(i).jobName.equals(historySearch.jobName))
						&& (list.get(i).jobId == null ? historySearch.jobId == null
						: list.get(i).jobId.equals(historySearch.jobId))) {
					dbUtils.delete(list.get(i));
				}
			}
			dbUtils.save(historySearch);
			
			list = dbUtils.findAll(HistorySearch.class);
			if (list != null && list.size() > historySize) {
				// Skipping the first ten rows by descending id selects exactly the rows beyond the
				// cap.
				List<HistorySearch> sp = dbUtils.findAll(Selector.from(HistorySearch.class)
						.orderBy("id", true).offset(historySize).limit(list.size()));
				dbUtils.deleteAll(sp);
			}
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
