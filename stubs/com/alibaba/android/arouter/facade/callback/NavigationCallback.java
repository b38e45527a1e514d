/*
 * Stand-in for the ARouter navigation callback (arouter-api cannot find routes here, see
 * ARouter): told whether the route was found, lost, reached or interrupted.
 */
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {

    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
