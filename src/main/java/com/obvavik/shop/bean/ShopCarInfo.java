/*
 * One merchant group in the cart: merchant name, logo, its items and a settable shop-level
 * selected flag.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 购物车里一个商家的商品
 */
public class ShopCarInfo {

    private String merchantName;
    private String logo;
    /**
     * Kept apart from the items: nothing in this class updates it when carItemList changes, or the
     * other way round.
     */
    private boolean shopSelected;
    private List<CarItemList> carItemList;

    public String getMerchantName() {
        return merchantName;
    }

    public String getLogo() {
        return logo;
    }

    public boolean getShopSelected() {
        return shopSelected;
    }

    public void setShopSelected(boolean shopSelected) {
        this.shopSelected = shopSelected;
    }

    public List<CarItemList> getCarItemList() {
        return carItemList;
    }
}
