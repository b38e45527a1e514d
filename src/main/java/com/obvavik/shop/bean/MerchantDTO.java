/*
 * Shop profile returned by GetShopInfo for a given umsId, the same kind of id that GetShopProduct
 * and GetVideoDetail take. Location is split into province, city and district names, and
 * saleProductTotal is the only numeric field.
 */
package com.obvavik.shop.bean;

/**
 * 商家信息
 */
public class MerchantDTO {

    private String umsId;
    private String merchantName;
    private String logo;
    private String merchantTel;
    private String proviceName;
    private String cityName;
    private String districtName;
    private int saleProductTotal;

    public String getUmsId() {
        return umsId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public String getProviceName() {
        return proviceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getSaleProductTotal() {
        return saleProductTotal;
    }
}
