/*
 * Registers a single callback object with the Application that pushes each new activity onto
 * AppManager's stack and removes each destroyed one.
 */
package com.norlario.qd.core.base.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norlario.qd.core.base.app.AppManager;

/**
 * 全局 Activity 生命周期监听：所有 Activity（包括第三方库的页面）都进出 AppManager 的栈
 */
public class BaseLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Lazily created; init() on this one object is what makes the registration.
     */
    private static BaseLifecycleCallback instance;

    public static BaseLifecycleCallback getInstance() {
        if (instance == null) {
            instance = new BaseLifecycleCallback();
        }
        return instance;
    }

    public void init(Application application) {
        // Unregisters first, so calling init more than once still leaves exactly one registration.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added in onActivityCreated, so currentActivity() is the most recently created live
        // activity, not necessarily the one in front.
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes activities that finish on their own; ones finished through AppManager are
        // already gone, and removing them again changes nothing.
        AppManager.getAppManager().removeActivity(activity);
    }
}
