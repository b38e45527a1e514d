/*
 * Keeps a static stack of live activities, fed by BaseLifecycleCallback on create and destroy, and
 * finishes activities from it. Each finish method removes the activity from the stack before
 * finishing it.
 */
package com.norlario.qd.core.base.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理，由 BaseLifecycleCallback 维护
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    /**
     * Created lazily on first call. The stack itself is static, so every instance would share it
     * anyway.
     */
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈，已在栈中的不重复添加
     */
    public void addActivity(Activity activity) {
        // contains compares by equals, so an activity already on the stack is not added again.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（最后压入的）Activity，栈空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前 Activity
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            // Removed first, so the destroyed callback later finds nothing to remove.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束除 keep 以外的所有 Activity
     */
    public void finishAllButActivity(Activity keep) {
        // Iterates over a copy, because removing from the stack while looping over it directly
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束除类名为 simpleName 以外的所有 Activity
     */
    public void finishAllButActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Compares simple class names, so every open instance of that class is kept, and so is
            // any other class with the same simple name.
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
