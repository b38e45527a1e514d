/*
 * Holds one cart line: product and SKU ids, display names, picture and a price kept as a string.
 * Only buyCount and productSelected have setters, so they are the two fields the client can change
 * after parsing.
 */
package com.obvavik.shop.bean;

/**
 * 购物车商品
 */
public class CarItemList {

    private String productId;
    private String skuId;
    private String productName;
    private String skuName;
    private String pic;
    private String price;
    /**
     * Quantity as an int, the same kind of value AddOrderCar sends as quantity.
     */
    private int buyCount;
    private boolean productSelected;

    public String getProductId() {
        return productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public boolean getProductSelected() {
        return productSelected;
    }

    public void setProductSelected(boolean productSelected) {
        this.productSelected = productSelected;
    }
}
