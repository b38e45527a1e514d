/*
 * Search result item that also stands for a brand or a history entry, so each use fills its own
 * subset of fields. Only id, name and selected have setters.
 */
package com.obvavik.shop.bean;

/**
 * 搜索结果商品,也用作品牌和搜索历史
 */
public class SearchProductInfo {

    private String id;
    private String name;
    private String brandName;
    /**
     * Boxed, so getSelected returns null until a value is set; setSelected takes a primitive, so
     * after any call to it the field is never null.
     */
    private Boolean selected;
    private String pic;
    private String price;
    private String city;
    private String shopName;
    private String sale;
    private String productId;

    public SearchProductInfo() {
    }

    /**
     * Sets only the name and leaves every other field null.
     */
    public SearchProductInfo(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return brandName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getCity() {
        return city;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSale() {
        return sale;
    }

    public String getProductId() {
        return productId;
    }
}
