/*
 * Product record shared by the detail, video, favourite and order screens, so any one use may
 * leave many fields null. Only the product id, name, price and picture, the chosen SKU, the
 * coupon, the shop, the quantity and the two boolean flags have setters. The ids, image URLs,
 * city, merchant and the SKU, comment and detail-picture lists have getters only. All prices are
 * Strings, so nothing here parses or adds them.
 */
package com.obvavik.shop.bean;

import java.util.List;
import java.util.Map;

/**
 * 商品详情,也用于视频商品、收藏商品和下单商品
 */
public class ProductInfo {

    /**
     * Separate from productId and tableId; the class keeps all three ids apart and never derives
     * one from another.
     */
    private String id;
    private String tableId; // 收藏列表里的商品id
    private String productId;
    private String productName;
    private String productPrice;
    private String pic;
    /**
     * One String, not a list; the class does not split it.
     */
    private String picUrls;
    private String bannerUrl;
    private String picUrl;
    /**
     * Read-only price beside the settable productPrice and skuPrice; nothing here picks between
     * them.
     */
    private String price;
    private String cityName;
    /**
     * Settable along with couponPrice; the class does not check that both are set together.
     */
    private String couponId;
    private String couponPrice;
    private String shopLogo;
    private String shopName;
    /**
     * The sku fields hold one chosen SKU, set through setters and kept separate from the
     * skuDTOList options; changing the list does not change them.
     */
    private String skuPic;
    private String skuId;
    private String skuName;
    private String skuPrice;
    /**
     * Has a setter but no getter in this class; as a primitive it is 0 until set.
     */
    private int buyNum;
    private MerchantDTO pdMerchantDTO;
    /**
     * Each list is null if never filled, so check for null before iterating.
     */
    private List<SkuDTOList> skuDTOList;
    private List<CommentDataList> commentDataList;
    private List<ProductDetailsPicMapList> productDetailsPicMapList;
    /**
     * Two independent primitives, both false until set; setting one never changes the other.
     */
    private boolean showSelect;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTableId() {
        return tableId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSkuPic() {
        return skuPic;
    }

    public void setSkuPic(String skuPic) {
        this.skuPic = skuPic;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public MerchantDTO getPdMerchantDTO() {
        return pdMerchantDTO;
    }

    public List<SkuDTOList> getSkuDTOList() {
        return skuDTOList;
    }

    public List<CommentDataList> getCommentDataList() {
        return commentDataList;
    }

    public List<ProductDetailsPicMapList> getProductDetailsPicMapList() {
        return productDetailsPicMapList;
    }

    public boolean getShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
