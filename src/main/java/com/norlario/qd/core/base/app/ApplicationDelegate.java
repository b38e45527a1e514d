/*
 * Gives an Application class hooks to forward its attachBaseContext, onCreate and onTerminate
 * calls to. Each body, including the constructor, keeps nothing and does nothing.
 */
package com.norlario.qd.core.base.app;

import android.app.Application;
import android.content.Context;

/**
 * BaseApplication 的生命周期代理，留给各模块挂自己的初始化；目前没有模块需要，所以各方法为空
 */
public class ApplicationDelegate {

    public ApplicationDelegate(Context base) {
    }

    public void attachBaseContext(Context base) {
    }

    public void onCreate(Application application) {
    }

    public void onTerminate(Application application) {
    }
}
