package com.norlario.qd.core.base.pay;

import android.app.Activity;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：调起微信，支付结果由微信回调到 WXPayEntryActivity，再经 onResp 交给回调
 */
public class WXPayUtil {

    private static WXPayUtil instance;
    private IPayCallBack callBack;

    public static WXPayUtil getInstance() {
        if (instance == null) {
            instance = new WXPayUtil();
        }
        return instance;
    }

    /**
     * @param payJson WXRespond 的 JSON
     */
    public void pay(Activity activity, String payJson, IPayCallBack callBack) {
        WXRespond respond;
        try {
            respond = GsonUtils.fromJson(payJson, WXRespond.class);
        } catch (Exception e) {
            respond = null;
        }
        if (respond == null) {
            callBack.onFailure(-1, "支付参数错误");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, respond.getAppId());
        if (!api.isWXAppInstalled()) {
            callBack.onFailure(-1, "您还没有安装微信");
            return;
        }
        api.registerApp(respond.getAppId());
        PayReq req = new PayReq();
        req.appId = respond.getAppId();
        req.partnerId = respond.getPartnerId();
        req.prepayId = respond.getPrepayId();
        req.nonceStr = respond.getNonceStr();
        req.timeStamp = respond.getTimeStamp();
        req.packageValue = respond.getPackageValue();
        req.sign = respond.getSign();
        this.callBack = callBack;
        if (!api.sendReq(req)) {
            this.callBack = null;
            callBack.onFailure(-1, "调起微信支付失败");
        }
    }

    /**
     * 微信返回的支付结果：0 成功，-2 用户取消，其他为失败
     */
    public void onResp(int errCode, String errStr) {
        IPayCallBack cb = callBack;
        callBack = null;
        if (cb == null) {
            return;
        }
        if (errCode == 0) {
            cb.onSuccess("支付成功");
        } else if (errCode == -2) {
            cb.onFailure(errCode, "支付已取消");
        } else {
            cb.onFailure(errCode, errStr == null ? "支付失败" : errStr);
        }
    }
}
