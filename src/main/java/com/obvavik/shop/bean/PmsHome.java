/*
 * One home-page floor, holding an int type code and four independent lists: banners, categories,
 * advertisements and recommended products. Nothing in the class ties a list to a type code or
 * fills the lists, and every field has a getter but no setter.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 首页楼层,itemType 0轮播 1分类 2广告 3推荐商品
 */
public class PmsHome {

    private int itemType;
    private List<PmsBanner> pmsBannerList;
    private List<PmsProductCategory> pmsProductCategoryList;
    private List<SmsHomeAdvertise> smsHomeAdvertiseList;
    private List<PmsProductCategoryRecommend> pmsProductCategoryRecommendList;

    public int getItemType() {
        return itemType;
    }

    public List<PmsBanner> getPmsBannerList() {
        return pmsBannerList;
    }

    public List<PmsProductCategory> getPmsProductCategoryList() {
        return pmsProductCategoryList;
    }

    public List<SmsHomeAdvertise> getSmsHomeAdvertiseList() {
        return smsHomeAdvertiseList;
    }

    public List<PmsProductCategoryRecommend> getPmsProductCategoryRecommendList() {
        return pmsProductCategoryRecommendList;
    }
}
