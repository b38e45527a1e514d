/*
 * One home banner: an image URL and a product id, both read-only Strings.
 */
package com.obvavik.shop.bean;

/**
 * 首页轮播
 */
public class PmsBanner {

    private String bannerUrl;
    private String productId;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getProductId() {
        return productId;
    }
}
