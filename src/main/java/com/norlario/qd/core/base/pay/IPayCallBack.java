/*
 * Receives the outcome of a payment started by AlipayUtil or WXPayUtil.
 */
package com.norlario.qd.core.base.pay;

/**
 * 支付结果回调
 */
public interface IPayCallBack {

    void onSuccess(String result);

    void onFailure(int errorCode, String errorMsg);
}
