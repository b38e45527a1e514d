/*
 * Starts an IntentService whose onHandleIntent runs on the service's worker thread and, as
 * written, does nothing. start() sends it the init action and swallows any failure to start the
 * service.
 */
package com.norlario.qd.core.base.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * 在后台线程做不急的初始化，不拖慢启动；目前没有要延后初始化的 SDK
 */
public class InitializeService extends IntentService {

    /**
     * Action set on the start intent; onHandleIntent does not check it.
     */
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.norlario.qd.core.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        try {
            // Any exception is printed and ignored, so the caller is never interrupted by a failed
            // start.
            context.startService(intent);
        } catch (Exception e) {
            // 后台启动服务受限时（Android 8+）跳过，不影响启动
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
