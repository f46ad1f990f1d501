// Stand-in for xUtils 2 ViewUtils: fills @ViewInject fields by findViewById, walking the handler's class hierarchy.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /** Injects the activity's own @ViewInject fields from its content view. */
    public static void inject(Activity activity) {
        injectObject(activity, activity, null);
    }

    /** Injects the handler's @ViewInject fields from the given view tree (typically a fragment's view). */
    public static void inject(Object handler, View view) {
        injectObject(handler, null, view);
    }

    private static void injectObject(Object handler, Activity activity, View root) {
        for (Class<?> type = handler.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : type.getDeclaredFields()) {
                // Only @ViewInject fields are filled here; the event annotations such as @OnClick,
                // which xUtils 2 ViewUtils also binds to listeners, are not handled by this stub.
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                View view = activity != null ? activity.findViewById(inject.value())
                        : root != null ? root.findViewById(inject.value()) : null;
                if (view == null) {
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    Log.w(TAG, "view " + view.getClass().getName() + " does not fit field " + type.getName() + "." + field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    Log.w(TAG, "cannot set " + type.getName() + "." + field.getName(), e);
                }
            }
        }
    }
}
