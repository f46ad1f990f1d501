/*
 * Generic data-access base that delegates to the single shared xUtils DbUtils from DBUtil. The
 * constructor reads the entity class from the subclass's first generic type argument, so it only
 * works when created through a subclass that names concrete type arguments. Each operation catches
 * DbException, prints the stack trace, and reports failure as false or null.
 */
package com.gardarex.employer.util.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * SQLite数据库操作基类
 */
public class BaseDAOSQLLite<T, PK extends Serializable> {
    protected DbUtils dbUtils;
    protected String clazzName;
    protected Class<T> clazz;

    public BaseDAOSQLLite() {
        super();
        // All instances share one DbUtils, so every DAO uses the same database connection and
        // upgrade logic.
        dbUtils = DBUtil.getXDBUtils();
        // Reads T from the direct superclass's type arguments; creating this class without a
        // parameterized subclass makes the cast throw ClassCastException.
        clazz = (Class<T>)
                ((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
        clazzName = clazz.getSimpleName();
    }

    public boolean save(T entity) {
        try {
            dbUtils.save(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delete(PK id) {
        try {
            dbUtils.deleteById(clazz, id);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public T get(PK id) {
        try {
            // A DbException gives null here.
            return dbUtils.findById(clazz, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<T> getListAll() {
        // Stays null if findAll throws, so callers must check for null.
        List<T> list = null;
        try {
            list = dbUtils.findAll(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean update(T entity) {
        try {
            dbUtils.update(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

}
