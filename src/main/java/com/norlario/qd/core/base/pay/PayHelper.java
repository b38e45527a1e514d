/*
 * Checks a trade id and pay way, stores the caller's callback on a lazily created shared instance,
 * and routes to the pay dialog page through ARouter with both values in a Bundle; the callback
 * stays until it is replaced.
 */
package com.norlario.qd.core.base.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.norlario.qd.core.utils.StringUtil;

public class PayHelper {
    private static volatile PayHelper instance;
    public IPayCallBack iPayCallBack;

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        if (instance == null) {
            synchronized (PayHelper.class) {
                // The second check inside the lock keeps two threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new PayHelper();
                }
            }
        }
        return instance;
    }

    public IPayCallBack getiPayCallBack() {
        return iPayCallBack;
    }

    public void setiPayCallBack(IPayCallBack iPayCallBack) {
        this.iPayCallBack = iPayCallBack;
    }

    public void navigation(@NonNull String tradeId,@NonNull String payWay,IPayCallBack pay) {
        if(StringUtil.isEmptyStr(tradeId)){
            ToastUtils.showShort("订单号不能为空");
            return;
        }
        if(StringUtil.isEmptyStr(payWay)){
            ToastUtils.showShort("支付方式不能为空");
            return;
        }
        // Only the exact value "WXPAY_AP" is rewritten to "WXPAY_APP"; any other value passes
        // unchanged.
        if(payWay.equals("WXPAY_AP")){
            payWay="WXPAY_APP";
        }
        // Set only after both checks pass, so an empty trade id or pay way keeps the previous
        // callback.
        iPayCallBack=pay;
        Bundle bundle=new Bundle();
        bundle.putString("TradeId",tradeId);
        bundle.putString("PayWay",payWay);
        bundle.putString("GoPage","IPayCallBack");
        ARouter.getInstance().build("/module_pay/GxpayDialogActivity").with(bundle).navigation();
    }
}
