package com.obvavik.shop;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host only: on Android 5+ MultiDex.install does nothing, while on a desktop JVM it throws.
 * Robolectric uses this shadow so that the application starts as it does on a device.
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {
    /**
     * Must keep the static install(Context) signature for Robolectric to use it in place of
     * MultiDex.install.
     */
    @Implementation
    public static void install(Context context) {
    }
}
