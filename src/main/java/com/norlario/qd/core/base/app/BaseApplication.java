/*
 * Application subclass that sets up the app only in its main process. It matches the current pid's
 * process name against the package name, and only when they match does it run AppConfig, start
 * InitializeService, forward onCreate to the ApplicationDelegate and configure the databases.
 * attachBaseContext installs MultiDex and creates the delegate, which runs before onCreate, so the
 * delegate exists when onCreate uses it. The static instance and static db give other code the
 * application and a per-user database that initUserIdDB can swap. The memory callbacks release
 * Glide caches, and getResources keeps the font scale at 1.0.
 */
package com.norlario.qd.core.base.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.adffice.library.dbhelper.DBConfig;
import com.adffice.library.dbhelper.DBHelper;
import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.bean.UserInformation;
import com.norlario.qd.core.business.BaseBusiness;
import com.lidroid.xutils.DbUtils;

import java.util.Iterator;
import java.util.List;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Shared per-user database handle. It stays null until initUserIdDB receives non-null user
     * info, and volatile makes each swap visible across threads.
     */
    public static volatile DbUtils db;
    private ApplicationDelegate applicationDelegate;
    @Override
    public void onCreate() {
        super.onCreate();

        // This must be set before configDataBase, because both configDataBase and initUserIdDB
        // pass instance as the context.
        instance = this;
        String processName = getAppName(android.os.Process.myPid());
        // A secondary process such as "package:remote" fails the case-insensitive comparison. A
        // pid not found in the running list gives null, which is also treated as a non-main
        // process.
        boolean defaultProcess = processName != null && processName.equalsIgnoreCase(instance.getPackageName());
        if (defaultProcess) {
            AppConfig.INSTANCE.initConfig(this);
            InitializeService.start(this);
            applicationDelegate.onCreate(this);
            configDataBase();
        } else {
            Log.e("BaseApplication", "enter the service process!");
        }
    }

    public static BaseApplication getInstance(){
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // The delegate is created here rather than in onCreate, because attachBaseContext runs
        // first and onCreate/onTerminate call into it.
        applicationDelegate = new ApplicationDelegate(base);
        applicationDelegate.attachBaseContext(base);
    }

    /**
     * 获取运行是进程的名字，区分主进程
     * @param pID
     * @return
     */
    private String getAppName(int pID) {
        // Walks the running app processes and returns the name of the first entry whose pid
        // matches, or null when none does.
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List processes = am.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        PackageManager pm = this.getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    public void onTerminate() {
        Log.d("Application", "onTerminate");
        super.onTerminate();
        ARouterUtils.destroy();
        applicationDelegate.onTerminate(this);
    }

    @Override
    public void onLowMemory() {
        Log.d("Application", "onLowMemory");
        super.onLowMemory();
        // 清理低级别的缓存（缩略图等）
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {//当该应用程序退到后台，系统会在其运行一定时间后调用该方法，减少应用程序的内存占用。
        Log.d("Application", "onTrimMemory");
        super.onTrimMemory(level);
        //// 清理高级别的缓存（原始图片等），根据手机分辨率等因素。
        // 缓存的大小取决于手机的分辨率，分辨率越高，内存开销的尺寸越大。
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Only a font scale other than 1.0 is rewritten. The configuration is updated in place so
        // that text ignores the system font-size setting, and later calls find 1.0 and skip the
        // update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
    /**
     * 数据库初始化
     */
    private void configDataBase(){
        // First configures the global DBHelper database. Then it opens a per-user database from
        // whatever user info BaseBusiness currently returns.
        DBConfig config = new DBConfig.Builder(instance)
                .dbName("coband.db")//指定数据库的名称
                .dbVersion(3)//指定数据库的版本号
                .debug(false)
                .build();
        DBHelper.getInstance().init(config);
        initUserIdDB(BaseBusiness.getUserInfo());
    }

    /**
     * 初始化新的数据表
     * @param userInformation
     */
    public static void initUserIdDB(UserInformation userInformation){
        // With null user info, db keeps its previous value, which is null on first start.
        if(userInformation!=null){
            // The old handle is closed before it is replaced, so switching users leaves only the
            // new file open.
            if(null != db){
                db.close();
            }
            // The file is named after the user id. For example, id 1234 gives "1234.db", opened at
            // version 2.
            db = DbUtils.create(instance,userInformation.getUserID()+".db",2,null);
            db.configAllowTransaction(true);
            db.configDebug(false);
        }
    }
}
