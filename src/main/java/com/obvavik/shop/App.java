/*
 * Sets up app-wide state when the process starts: a static block installs the default header and
 * footer for every SmartRefreshLayout, onCreate starts the chat SDK and then the map and location
 * service, and getProxy lazily builds one shared video cache proxy kept on the application object.
 */
package com.obvavik.shop;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.norlario.qd.core.base.app.BaseApplication;
import com.danikula.videocache.HttpProxyCacheServer;
import com.obvavik.shop.chat.EventListener;
import com.obvavik.shop.utils.LocationService;
import com.obvavik.shop.views.video.MyFileNameGenerator;
import com.hyphenate.chatuidemo.DemoApplication;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class App extends BaseApplication {
    /**
     * Created on the first getProxy call and then reused for the life of the process.
     */
    private HttpProxyCacheServer proxy;
    public LocationService locationService;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20).setFinishDuration(0);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initEMSDK();
        initBDSDk();
    }

    private void initBDSDk() {
        //百度地图
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
    }


    /**
     * 初始化环信sdk
     */
    public void initEMSDK() {
        //初始化环信
        new DemoApplication(this);
        new EventListener(this);
    }


    /**
     * The cast means the context's application must be this App; the first call builds the proxy,
     * and later calls return the same one.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes, which still fits in an int.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .fileNameGenerator(new MyFileNameGenerator())//缓存一样的文件
                .build();
    }
}
