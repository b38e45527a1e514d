/*
 * One selectable SKU of a product: read-only id, name, price and picture, plus a settable selected
 * flag.
 */
package com.obvavik.shop.bean;

/**
 * 商品规格
 */
public class SkuDTOList {

    private String skuId;
    private String skuName;
    private String skuPrice;
    private String pic;
    /**
     * Boxed, so it is null until set or filled; setSelected takes a primitive, so any call leaves
     * it non-null.
     */
    private Boolean selected;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public String getPic() {
        return pic;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
