// Stand-in for xUtils 2 db.annotation.Id: read by DbUtils when it maps a class to an SQLite table.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /** The id column name; empty means the field name. */
    String column() default "";
}
