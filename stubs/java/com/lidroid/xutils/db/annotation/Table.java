// Stand-in for xUtils 2 db.annotation.Table: read by DbUtils when it maps a class to an SQLite table.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /** The table name; empty means the class name with dots turned into underscores. */
    String name() default "";
}
