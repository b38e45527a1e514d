/*
 * One home-page advertisement: a picture and the product id paired with it, both read-only.
 */
package com.obvavik.shop.bean;

/**
 * 首页广告
 */
public class SmsHomeAdvertise {

    private String pic;
    private String productId;

    public String getPic() {
        return pic;
    }

    public String getProductId() {
        return productId;
    }
}
