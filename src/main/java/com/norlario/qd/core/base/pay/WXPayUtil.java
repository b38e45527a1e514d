/*
 * Launches WeChat Pay from a JSON string of WXRespond fields. It parses the JSON, checks that
 * WeChat is installed, registers the app id, then sends a PayReq built from the parsed fields.
 * Each step that fails calls onFailure with -1 and stops; a successful send calls no callback
 * here.
 */
package com.norlario.qd.core.base.pay;

import android.app.Activity;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：调起微信；调起失败时交给回调
 */
public class WXPayUtil {

    private static WXPayUtil instance;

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
            // Malformed JSON and a null parse result both end in the same parameter-error failure
            // below.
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
        // The app is registered with the same app id that created the API object, before the
        // request is sent.
        api.registerApp(respond.getAppId());
        // Each PayReq field is copied one-to-one from the parsed WXRespond, with no checks.
        PayReq req = new PayReq();
        req.appId = respond.getAppId();
        req.partnerId = respond.getPartnerId();
        req.prepayId = respond.getPrepayId();
        req.nonceStr = respond.getNonceStr();
        req.timeStamp = respond.getTimeStamp();
        req.packageValue = respond.getPackageValue();
        req.sign = respond.getSign();
        if (!api.sendReq(req)) {
            callBack.onFailure(-1, "调起微信支付失败");
        }
    }
}
