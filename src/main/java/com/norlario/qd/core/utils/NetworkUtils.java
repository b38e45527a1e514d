/*
 * Classifies the current connection into a two-element string array. Index 0 is "1" for mobile
 * data, "2" for Wi-Fi or another non-mobile active network, or "Unknown"; index 1 holds the mobile
 * subtype name when there is one. isWifi, isMobile and isNetAvailable only compare index 0 against
 * these codes.
 */
package com.norlario.qd.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 是否是WiFi连接
     */
    public static boolean isWifi(Context context) {
        return "2".equals(getNetType(context)[0]);
    }

    /**
     * 是否是手机网络
     */
    public static boolean isMobile(Context context) {
        return "1".equals(getNetType(context)[0]);
    }

    /**
     * 网络连接状态
     */
    public static boolean isNetAvailable(Context context) {
        // getNetType may run twice here, once per comparison, so the two reads can differ if the
        // network changes in between.
        return "1".equals(getNetType(context)[0]) ||
                "2".equals(getNetType(context)[0]);
    }

    /**
     * 获取网络类型
     */
    public static String[] getNetType(Context context) {
        String[] netTypeStr = {"Unknown", "Unknown"};
        PackageManager packageManager = context.getPackageManager();
        //判断是否有网络状态权限
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()));
        // Without ACCESS_NETWORK_STATE, the method returns {"Unknown","Unknown"} without querying
        // ConnectivityManager.
        if (!permission) {
            netTypeStr[0] = "Unknown";
            return netTypeStr;
        }
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager == null) {// 未知网络类型
            netTypeStr[0] = "Unknown";
            return netTypeStr;
        }

        NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // Any active type other than mobile, such as Ethernet, is reported as "2".
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 手机网络
                netTypeStr[0] = "1";
                netTypeStr[1] = networkInfo.getSubtypeName();
            } else {// WIFI
                netTypeStr[0] = "2";
            }
            return netTypeStr;
        }

        // With no active connected network, Wi-Fi and then mobile are checked separately for the
        // CONNECTED state. If neither is connected, both entries stay "Unknown".
        networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null
                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {// WIFI
            netTypeStr[0] = "2";
            return netTypeStr;
        }

        networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null
                && networkInfo.getState() == NetworkInfo.State.CONNECTED) {// 手机网络
            netTypeStr[0] = "1";
            netTypeStr[1] = networkInfo.getSubtypeName();
            return netTypeStr;
        }

        return netTypeStr;
    }
}
