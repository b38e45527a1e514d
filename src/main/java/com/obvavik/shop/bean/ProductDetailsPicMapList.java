/*
 * One detail image of a product, held as a read-only URL string.
 */
package com.obvavik.shop.bean;

/**
 * 商品详情图
 */
public class ProductDetailsPicMapList {

    private String detailPicUrl;

    public String getDetailPicUrl() {
        return detailPicUrl;
    }
}
