/*
 * One product in a history group; productId is a string like the one GetProductDetail takes, and
 * the price is kept as a string.
 */
package com.obvavik.shop.bean;

/**
 * 浏览过的商品
 */
public class HistoryProductInfo {

    private String productId;
    private String productPic;
    private String productPrice;

    public String getProductId() {
        return productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
