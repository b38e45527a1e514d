/*
 * Holds one SocialHelper with the QQ, WX and WB app settings, built when the enum constant is
 * first used. ShareUtil's no-argument constructor reads it.
 */
package com.norlario.qd.core.utils;

import net.arvin.socialhelper.SocialHelper;

/**
 * 分享初始化类
 */
public enum SocialUtil {
    INSTANCE;

    public SocialHelper socialHelper;


    SocialUtil() {
        socialHelper = new SocialHelper.Builder()
                .setQqAppId("YOUR_QQ_APP_ID")
                .setWxAppId("YOUR_WX_APP_ID")
                .setWxAppSecret("YOUR_WX_APP_SECRET")
                .setWbAppId("YOUR_WB_APP_ID")
                .setWbRedirectUrl("wbRedirectUrl")
                .build();
    }
}
