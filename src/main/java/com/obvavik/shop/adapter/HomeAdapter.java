/*
 * Drives the home page list, which mixes four row kinds. Each PmsHome's getItemType selects the
 * registered provider with the same viewType: 0 is the banner, 1 the categories, 2 the ad and 3
 * the products.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obvavik.shop.bean.PmsHome;

import java.util.List;

public class HomeAdapter extends MultipleItemRvAdapter<PmsHome, BaseViewHolder> {

    public HomeAdapter(@Nullable List<PmsHome> data) {
        super(data);
        // In this library, finishInitialize sets up the provider delegate and calls
        // registerItemProvider, so it must run after super(data).
        finishInitialize();
    }

    @Override
    protected int getViewType(PmsHome pmsHome) {
        return pmsHome.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new HomeBannerView());
        mProviderDelegate.registerProvider(new HomeCategoryView());
        mProviderDelegate.registerProvider(new HomeAdView());
        mProviderDelegate.registerProvider(new HomeProductView());
    }
}
