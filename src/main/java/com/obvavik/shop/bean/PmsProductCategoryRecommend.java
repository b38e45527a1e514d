/*
 * Read-only product card with two image and price pairs, pic/price and productPic/productPrice,
 * which nothing here links, so a reader must use whichever pair is set. The prices and the sale
 * count are Strings.
 */
package com.obvavik.shop.bean;

/**
 * 推荐商品,也用于店铺商品
 */
public class PmsProductCategoryRecommend {

    private String productId;
    private String productName;
    private String pic;
    private String price;
    private String sale;
    private String productPic;
    private String productPrice;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getSale() {
        return sale;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
