/*
 * One product line inside a MyOrderInfo, with picture, names, price and quantity all kept as
 * strings, so any arithmetic needs parsing first.
 */
package com.obvavik.shop.bean;

/**
 * 订单商品
 */
public class MineOrderItems {

    private String pic;
    private String productName;
    private String skuName;
    private String price;
    private String quantity;

    public String getPic() {
        return pic;
    }

    public String getProductName() {
        return productName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
