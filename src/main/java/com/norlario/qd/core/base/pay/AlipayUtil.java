/*
 * Runs an Alipay payment for server-signed order info and reports the result through IPayCallBack.
 * PayTask.payV2 blocks until the user finishes, so it runs on a new thread. The outcome is then
 * posted to a Handler on the main looper, so the callback always runs on the UI thread.
 */
package com.norlario.qd.core.base.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程
 */
public class AlipayUtil {

    private static AlipayUtil instance;

    /**
     * Created on the first call and reused after that; the class holds no other state.
     */
    public static AlipayUtil getInstance() {
        if (instance == null) {
            instance = new AlipayUtil();
        }
        return instance;
    }

    /**
     * @param orderInfo   服务端签好名的订单信息
     * @param showLoading 支付宝是否显示自己的加载框
     */
    public void pay(Activity activity, String orderInfo, boolean showLoading, IPayCallBack callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 returns a map, and its resultStatus entry picks one of the four branches
            // below.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, showLoading);
            String status = result.get("resultStatus");
            handler.post(() -> {
                if ("9000".equals(status)) {
                    callBack.onSuccess(result.get("result"));
                } else if ("6001".equals(status)) {
                    callBack.onFailure(6001, "支付已取消");
                } else if ("8000".equals(status)) {
                    callBack.onFailure(8000, "支付结果确认中");
                } else {
                    // Any other status is passed on as its integer value; a missing resultStatus
                    // gives code -1.
                    callBack.onFailure(status == null ? -1 : Integer.parseInt(status), "支付失败");
                }
            });
        }).start();
    }
}
