// Stand-in for xUtils 2 DbUtils: an object store on android SQLite, one table per entity class
// (name from @Table, columns from @Id/@Column fields); a table is created on the first save.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    /** Called from create when the stored database version differs from the requested one. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Map<Class<?>, EntityTable> tables = new HashMap<Class<?>, EntityTable>();
    private final Set<String> existingTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database dbName in the app's database folder. When an existing database has
     * another version, the listener is called (or, without one, every table is dropped); the new version is
     * then stored.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        // A new DbUtils is made on every call here, while xUtils hands back one shared instance
        // per database name.
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils db = new DbUtils(database);
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (dbUpgradeListener != null) {
                    dbUpgradeListener.onUpgrade(db, oldVersion, dbVersion);
                } else {
                    try {
                        db.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            database.setVersion(dbVersion);
        }
        return db;
    }

    // ---- queries: null when the entity's table does not exist yet

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        EntityTable table = table(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        return (List<T>) query(table, selector.toString(), null, 0);
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        EntityTable table = table(entityType);
        if (!tableIsExist(table)) {
            return null;
        }
        List<Object> list = query(table, Selector.from(entityType).limit(1).toString(), null, 1);
        return list.isEmpty() ? null : entityType.cast(list.get(0));
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        EntityTable table = table(entityType);
        if (!tableIsExist(table) || idValue == null) {
            return null;
        }
        String sql = "SELECT * FROM " + quote(table.name) + " WHERE " + quote(table.idColumn) + " = ? LIMIT 1";
        List<Object> list = query(table, sql, new String[]{argOf(idValue)}, 1);
        return list.isEmpty() ? null : entityType.cast(list.get(0));
    }

    // ---- inserts: the table is created when missing; an auto-increment id is left to SQLite

    public synchronized void save(Object entity) throws DbException {
        EntityTable table = table(entity.getClass());
        createTableIfNotExist(table);
        insert(table, entity);
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                EntityTable table = table(entity.getClass());
                createTableIfNotExist(table);
                insert(table, entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ---- updates and deletes: no-ops when the table does not exist

    /** Updates the row with the entity's id: only the named columns, or every column when none are named. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        EntityTable table = table(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object idValue = idValueOf(table, entity);
        ContentValues values = new ContentValues();
        if (updateColumnNames == null || updateColumnNames.length == 0) {
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                putValue(values, column.getKey(), get(column.getValue(), entity));
            }
        } else {
            for (String name : updateColumnNames) {
                Field field = table.columnField(name);
                if (field == null) {
                    throw new DbException("no column " + name + " in table " + table.name);
                }
                putValue(values, table.columnName(field), get(field, entity));
            }
        }
        if (values.size() == 0) {
            return;
        }
        try {
            database.update(quote(table.name), values, quote(table.idColumn) + " = ?", new String[]{argOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the entity's id. */
    public synchronized void delete(Object entity) throws DbException {
        EntityTable table = table(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        deleteRow(table, idValueOf(table, entity));
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        EntityTable table = table(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        if (idValue == null) {
            throw new DbException("id value is null");
        }
        deleteRow(table, idValue);
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes every row of the entity's table. */
    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        EntityTable table = table(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        execSql("DELETE FROM " + quote(table.name));
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        EntityTable table = table(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        execSql("DROP TABLE " + quote(table.name));
        existingTables.remove(table.name);
    }

    // ---- internals

    private void dropDb() throws DbException {
        List<String> names = new ArrayList<String>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name <> 'sqlite_sequence' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            execSql("DROP TABLE " + quote(name));
        }
        existingTables.clear();
    }

    private EntityTable table(Class<?> entityType) throws DbException {
        EntityTable table = tables.get(entityType);
        if (table == null) {
            table = new EntityTable(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private boolean tableIsExist(EntityTable table) {
        if (existingTables.contains(table.name)) {
            return true;
        }
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                existingTables.add(table.name);
                return true;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExist(EntityTable table) throws DbException {
        if (tableIsExist(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        sql.append(quote(table.idColumn));
        if (table.autoIncrement) {
            sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append(' ').append(sqlType(table.idField.getType())).append(" PRIMARY KEY");
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(", ").append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
        }
        sql.append(')');
        execSql(sql.toString());
        existingTables.add(table.name);
    }

    private void insert(EntityTable table, Object entity) throws DbException {
        ContentValues values = new ContentValues();
        if (!table.autoIncrement) {
            putValue(values, table.idColumn, get(table.idField, entity));
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            putValue(values, column.getKey(), get(column.getValue(), entity));
        }
        try {
            database.insertOrThrow(quote(table.name), null, values);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void deleteRow(EntityTable table, Object idValue) throws DbException {
        try {
            database.delete(quote(table.name), quote(table.idColumn) + " = ?", new String[]{argOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(EntityTable table, String sql, String[] args, int max) throws DbException {
        List<Object> result = new ArrayList<Object>();
        Cursor cursor;
        try {
            cursor = database.rawQuery(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        try {
            while (cursor.moveToNext() && (max <= 0 || result.size() < max)) {
                Object entity = table.newInstance();
                read(cursor, table.idColumn, table.idField, entity);
                for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                    read(cursor, column.getKey(), column.getValue(), entity);
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private void execSql(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static Object idValueOf(EntityTable table, Object entity) throws DbException {
        Object idValue = get(table.idField, entity);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        return idValue;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String argOf(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static void read(Cursor cursor, String column, Field field, Object entity) throws DbException {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                set(field, entity, null);
            }
            return;
        }
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == Date.class) {
            value = new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else {
            value = cursor.getString(index);
        }
        set(field, entity, value);
    }

    private static void set(Field field, Object entity, Object value) throws DbException {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Table name, id field and column fields of one entity class (fields of superclasses included). */
    private static final class EntityTable {
        final Class<?> type;
        final String name;
        Field idField;
        String idColumn;
        boolean autoIncrement;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();

        EntityTable(Class<?> type) throws DbException {
            this.type = type;
            this.name = TableUtils.getTableName(type);
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Id id = field.getAnnotation(Id.class);
                    Column column = field.getAnnotation(Column.class);
                    if (id != null && idField == null) {
                        field.setAccessible(true);
                        idField = field;
                        idColumn = id.column().length() > 0 ? id.column() : field.getName();
                    } else if (column != null) {
                        field.setAccessible(true);
                        String columnName = column.column().length() > 0 ? column.column() : field.getName();
                        if (!columns.containsKey(columnName)) {
                            columns.put(columnName, field);
                        }
                    }
                }
            }
            if (idField == null) {
                throw new DbException("entity " + type.getName() + " has no @Id field");
            }
            Class<?> idType = idField.getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }

        Field columnField(String columnName) {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (column.getKey().equalsIgnoreCase(columnName) || column.getValue().getName().equals(columnName)) {
                    return column.getValue();
                }
            }
            return null;
        }

        String columnName(Field field) {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                if (column.getValue().equals(field)) {
                    return column.getKey();
                }
            }
            return field.getName();
        }

        Object newInstance() throws DbException {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new DbException("cannot instantiate " + type.getName(), e);
            }
        }
    }
}
