package com.gardarex.employer.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to be invoked when the permissions of the given request code were denied.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionDenied {
    // Must equal the request code given to dispatchPermissionResult; every matching method on the
    // target runs.
    int requestCode();
}
