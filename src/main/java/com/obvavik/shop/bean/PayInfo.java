/*
 * Read-only payment payload: a String body and a String-to-String map of app pay parameters, each
 * exposed by a getter only.
 */
package com.obvavik.shop.bean;

import java.util.Map;

/**
 * 支付信息:支付宝订单串或微信支付参数
 */
public class PayInfo {

    private String body;
    private Map<String,String> appPayParam;

    public String getBody() {
        return body;
    }

    public Map<String,String> getAppPayParam() {
        return appPayParam;
    }
}
