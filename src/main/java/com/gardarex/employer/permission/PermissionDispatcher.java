package com.gardarex.employer.permission;

import java.util.List;

/**
 * Routes a permission result to the annotated granted or denied methods of the target.
 */
public class PermissionDispatcher {

    public static void dispatchPermissionResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // Uses the live permission state rather than grantResults, so one denied permission sends
        // the whole request to the denied methods.
        List<String> deniedPermissions = PermissionHelper.findDeniedPermissions(target, permissions);
        if (deniedPermissions.size() == 0)
            PermissionHelper.invokeGrantedMethods(target, requestCode);
        else
            PermissionHelper.invokeDeniedMethods(target, requestCode);
    }
}
