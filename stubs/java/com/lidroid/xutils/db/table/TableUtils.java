// Stand-in for xUtils 2 db.table.TableUtils: resolves the table name of an entity class.
package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Table;

public final class TableUtils {

    private TableUtils() {
    }

    /** The @Table name, or the class name with '.' replaced by '_' when there is none. */
    public static String getTableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            return table.name();
        }
        return entityType.getName().replace('.', '_');
    }
}
