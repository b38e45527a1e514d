/*
 * Order line of product, quantity and SKU, set once in the constructor and never changed; quantity
 * is a string here, unlike the int AddOrderCar sends.
 */
package com.obvavik.shop.bean;

/**
 * 下单商品
 */
public class ItemDTOList {

    private String productId;
    private String quantity;
    private String skuId;

    /**
     * Arguments run productId, quantity, skuId, so quantity sits between the two ids.
     */
    public ItemDTOList(String productId, String quantity, String skuId) {
        this.productId = productId;
        this.quantity = quantity;
        this.skuId = skuId;
    }

    public String getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSkuId() {
        return skuId;
    }
}
