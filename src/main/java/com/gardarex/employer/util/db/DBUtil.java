/*
 * Lazily opens the app's single SQLite database through xUtils and hands the same DbUtils to every
 * caller. When the stored schema version differs from DB_VERSION, the upgrade listener rebuilds
 * eight model tables one after another. For each table it reads every row, drops the table and
 * saves the rows back, so the table is rebuilt from the current entity class while the old data is
 * kept.
 */
package com.gardarex.employer.util.db;

import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.db.dao.model.EmployerLastStartMessageTime;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.db.dao.model.EmployerOrderRemind;
import com.gardarex.employer.db.dao.model.HistorySearch;
import com.gardarex.employer.db.dao.model.JobberLastStartMessageTime;
import com.gardarex.employer.db.dao.model.JobberMessage;
import com.gardarex.employer.db.dao.model.JobberOrderRemind;
import com.gardarex.employer.db.dao.model.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DBUtil {

    private static DbUtils dbUtils;

    /**
     * Raising this number makes the next open run onUpgrade with the old and new versions.
     */
    private static int DB_VERSION = 3;
    private static String DB_NAME = "gardarex.data";

    public static DbUtils getXDBUtils() {
        // Created only on the first call; every later call returns the same instance, so DB_NAME
        // and DB_VERSION are read once.
        if (null == dbUtils) {
            dbUtils = DbUtils.create(
                    MyApplication.getAppContext(), DB_NAME, DB_VERSION, new DbUtils.DbUpgradeListener() {

                @Override
                public void onUpgrade(DbUtils xDB, int oldVersion, int newVersion) {
                    // Rebuilding is skipped when the versions match, so the tables are left
                    // untouched.
                    if (oldVersion != newVersion) {
                        try {
                            //把需要的数据先取出来
                            List<EmployerLastStartMessageTime> elmm = xDB.findAll(EmployerLastStartMessageTime.class);
                            // The table is dropped only after its rows are in memory, and saveAll
                            // writes them back into a table built from the current User-style
                            // entity definition.
                            xDB.dropTable(EmployerLastStartMessageTime.class);
                            // An empty list from findAll writes no rows back.
                            xDB.saveAll(elmm);
                            List<EmployerMessage> em = xDB.findAll(EmployerMessage.class);
                            xDB.dropTable(EmployerMessage.class);
                            xDB.saveAll(em);
                            List<EmployerOrderRemind> eor = xDB.findAll(EmployerOrderRemind.class);
                            xDB.dropTable(EmployerOrderRemind.class);
                            xDB.saveAll(eor);
                            List<HistorySearch> hs = xDB.findAll(HistorySearch.class);
                            xDB.dropTable(HistorySearch.class);
                            xDB.saveAll(hs);
                            List<User> u = xDB.findAll(User.class);
                            xDB.dropTable(User.class);
                            xDB.saveAll(u);
                            List<JobberLastStartMessageTime> jlmm = xDB.findAll(JobberLastStartMessageTime.class);
                            xDB.dropTable(JobberLastStartMessageTime.class);
                            xDB.saveAll(jlmm);
                            List<JobberMessage> jm = xDB.findAll(JobberMessage.class);
                            xDB.dropTable(JobberMessage.class);
                            xDB.saveAll(jm);
                            List<JobberOrderRemind> jor = xDB.findAll(JobberOrderRemind.class);
                            xDB.dropTable(JobberOrderRemind.class);
                            xDB.saveAll(jor);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
        return dbUtils;
    }
}
