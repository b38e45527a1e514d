/*
 * Hands navigation to the Amap app. One helper checks whether a package is installed; the other
 * opens Amap's route planner to a destination through an amapuri link.
 */
package com.norlario.qd.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 第三方地图工具
 */
public class AppMapUtil {

    /**
     * 是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that
            // exception is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开高德地图的路线规划，终点为 (lat, lon)
     *
     * @param dev 0 坐标不需要国测局加密，1 需要
     */
    public static void goToGaoDeRouteActivity(Context context, String sourceApplication, String destinationName,
                                              String lat, String lon, int dev) {
        Uri uri = new Uri.Builder().scheme("amapuri").authority("route").path("/plan/")
                .appendQueryParameter("sourceApplication", sourceApplication)
                .appendQueryParameter("dlat", lat)
                .appendQueryParameter("dlon", lon)
                .appendQueryParameter("dname", destinationName)
                .appendQueryParameter("dev", String.valueOf(dev))
                .appendQueryParameter("t", "0")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Restricted to the Amap package, so the intent fails with ActivityNotFoundException when
        // Amap is missing; isAvilible can check that first.
        intent.setPackage("com.autonavi.minimap");
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
