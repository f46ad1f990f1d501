/*
 * Reflection helpers that turn a permission result into calls on the target's annotated methods.
 * The target's Activity is resolved for the permission check, each still-denied permission is
 * collected, and then either the PermissionGranted or the PermissionDenied methods whose request
 * code matches are called with no arguments.
 */
package com.gardarex.employer.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Any target that is neither an Activity nor a support Fragment yields null.
     */
    public static Activity toActivity(Object target) {
        if (target instanceof Activity)
            return (Activity) target;
        if (target instanceof Fragment)
            return ((Fragment) target).getActivity();
        return null;
    }

    public static List<String> findDeniedPermissions(Object target, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Checks the current grant state through the target's activity rather than reading a
            // grantResults array.
            if (ContextCompat.checkSelfPermission(toActivity(target), permission) == PackageManager.PERMISSION_DENIED)
                deniedPermissions.add(permission);
        }
        return deniedPermissions;
    }

    public static void invokeGrantedMethods(Object target, int requestCode) {
        // Only methods declared on the target's own class are scanned, so annotated methods in
        // superclasses are not called.
        Method[] methods = target.getClass().getDeclaredMethods();
        for (Method method : methods) {
            PermissionGranted annotation = method.getAnnotation(PermissionGranted.class);
            if (null != annotation && annotation.requestCode() == requestCode) {
                invokeMethod(target, method);
            }
        }
    }

    private static void invokeMethod(Object target, Method method) {
        try {
            // Lets private annotated methods be called.
            method.setAccessible(true);
            // Passes no arguments, so annotated methods must take no parameters.
            method.invoke(target);
        } catch (IllegalAccessException e) {
            // Failures are printed and the scan goes on to the remaining methods.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void invokeDeniedMethods(Object target, int requestCode) {
        Method[] deniedMethods = target.getClass().getDeclaredMethods();
        for (Method method : deniedMethods) {
            PermissionDenied annotation = method.getAnnotation(PermissionDenied.class);
            if (null != annotation && annotation.requestCode() == requestCode) {
                invokeMethod(target, method);
            }
        }
    }

}
