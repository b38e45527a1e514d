package com.hyphenate.chatuidemo;

import android.app.Application;

/**
 * 环信初始化: App.initEMSDK creates it once with the application; it starts the chat SDK through
 * DemoHelper.
 */
public class DemoApplication {

    /**
     * Call once with the application; it starts the chat SDK and clears every cached contact.
     */
    public DemoApplication(Application application) {
        DemoHelper.getInstance().init(application);
    }
}
