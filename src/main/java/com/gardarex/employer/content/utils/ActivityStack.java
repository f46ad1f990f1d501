/*
 * Tracks open activities in one static Stack so they can be finished by class or all together.
 * push records each activity. finishActivity and removeActivity take entries out and finish them,
 * and finishAll finishes every tracked entry and empties the stack. The stack is static and
 * unsynchronized, so every instance shares it.
 */
package com.gardarex.employer.content.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {

    private ActivityStack() {
    }

    private static class Holder {
        /**
         * Created once, by class initialisation, on the first getInstance call.
         */
        private static ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    private static Stack<Activity> activities = new Stack<>();

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 关闭某个类型的Activity
     */
    public void finishActivity(Class<?> cls) {
        // iterate over a copy, removeActivity modifies the stack
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class only; instances of subclasses are not finished.
            if (activity.getClass().equals(cls)) {
                this.removeActivity(activity);
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void exit(Context context) {
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishAll() {
        // finish() does not remove entries, so the captured size and indexes stay valid until
        // clear drops every reference.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Removed from the stack before finish, so later finishAll calls do not finish it
            // again.
            activities.remove(activity);
            activity.finish();
        }
    }
}
