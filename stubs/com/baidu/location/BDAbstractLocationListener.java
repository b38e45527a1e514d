/* Stand-in for the Baidu location SDK (a vendor service with native code): receives a location. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
