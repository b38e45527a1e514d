/*
 * Thin wrapper around one LocationClient made from the given context: start and stop pass straight
 * through, and listener calls ignore null, with registerListener returning false in that case.
 */
package com.obvavik.shop.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * 定位服务：App里创建一个，页面start()后注册监听，onDestroy里stop()并注销
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // false tells the caller nothing was registered.
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
