/*
 * Stateless helpers for screen size, dp conversion, window dimming, amount formatting and checking
 * whether a process is running.
 */
package com.norlario.qd.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.util.List;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5f before truncation rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置窗口背景透明度，弹窗显示时变暗（0.5f），关闭时恢复（1f）
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The changed attributes must be set back on the window before the new alpha takes effect.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 金额去掉多余的小数位："10.00" → "10"，"9.50" → "9.5"；不是数字的原样返回
     */
    public static String getRateStr(String amount) {
        try {
            // toPlainString avoids scientific notation: "100.00" strips to 1E+2 but prints as
            // "100". A null amount throws inside the try, so null is returned.
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * 应用是否存活：1 在前台，2 在后台运行，0 没有运行
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list and a list with no matching name both fall through to 0.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName)) {
                    // Only an exact process-name match counts, and any importance other than
                    // foreground, such as visible or background, gives 2.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        return 0;
    }
}
