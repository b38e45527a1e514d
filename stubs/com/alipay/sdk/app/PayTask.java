/*
 * Stand-in for the unserved Alipay SDK's PayTask. Alipay is a billing service that is not rebuilt
 * here: every payment answers unpaid ("4000", 订单支付失败) unless a test has set another answer
 * with answerNext.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Test use only: the resultStatus of the next payment (e.g. "9000" for paid).
     */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    /**
     * Ignores orderInfo and isShowPayLoading, whereas the real PayTask submits orderInfo to
     * Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "4000" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}
