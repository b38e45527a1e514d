/*
 * Enum singleton that runs the app's startup setup in a fixed order: it configures logging, sets
 * screen adaptation to a 414 by 736 design size, initializes the utility library, the lifecycle
 * callback and ARouter, and then loads the saved login flag from the "obvavik" preferences.
 * BaseApplication calls initConfig from its main process only. isLogin() reports login state from
 * whether UserDBHelper holds user info, while setLogin stores the flag and updates the field.
 */
package com.norlario.qd.core.base.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.base.adaptScreen.ScreenAdaptManager;
import com.norlario.qd.core.base.callback.BaseLifecycleCallback;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.user.UserDBHelper;

public enum  AppConfig{
    INSTANCE;
    public static final String id="channel_1";
    public static final String name="channel_name_1";
    public void initConfig(Application application) {
        //设置log是否显示
        initUtils();
        initScreenAdapt(application);
        Utils.init(application);//util
        BaseLifecycleCallback.getInstance().init(application);
        initBugly(application);
        initARouter(application);
        // Reads the stored flag into the field, with false when the key was never written.
        isLogin = SPUtils.getInstance("obvavik").getBoolean("is_login", false);
    }

    /**
     * 初始化界面
     */
    private void initScreenAdapt(Application application){
        ScreenAdaptManager.newBuild()
                .initApplication(application)
                .designedHeight(736)
                .designedWidth(414)
                .build();
    }

    /**
     * 初始化第三方工具类
     */
    private void initUtils(){
        //log
        LogUtils.Config config = LogUtils.getConfig();
        config.setBorderSwitch(false);
        config.setLogSwitch(Constant.DEBUG);
    }
    private void initBugly(Application application){
    }
    private void initARouter(Application application){
        ARouter.init(application);
    }
    private boolean isLogin;

    /**
     * The answer depends only on whether UserDBHelper returns stored user info. The isLogin field
     * and the preference written by setLogin do not change it.
     */
    public boolean isLogin() {
        return UserDBHelper.getInstance().getUserInfo()!=null;
    }

    public void setLogin(boolean login) {
        // Writes to the same "obvavik" preference file and key that initConfig reads at
        // startup, so the value survives a restart.
        SPUtils.getInstance("obvavik").put("is_login",login);
        this.isLogin = login;
    }

}
