/*
 * Shows search results through one of two registered row providers, chosen by a single view type
 * that applies to all items. getViewType ignores the item and returns the type field, so setType
 * switches the layout for every row as rows are next bound.
 */
package com.obvavik.shop.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.obvavik.shop.bean.SearchProductInfo;

import java.util.List;

public class ProductSearchAdapter extends MultipleItemRvAdapter<SearchProductInfo, BaseViewHolder> {

    /**
     * Starts at 0, and every item reports this same value.
     */
    private int type = 0;

    public ProductSearchAdapter(List<SearchProductInfo> data) {
        super(data);
        // finishInitialize runs after super(data) so that registerItemProvider has registered both
        // providers before any row is bound.
        finishInitialize();
    }


    @Override
    protected int getViewType(SearchProductInfo t) {
        return type;
    }

    @Override
    public void registerItemProvider() {

        mProviderDelegate.registerProvider(new ProductSearchVhView());
        mProviderDelegate.registerProvider(new ProductSearchHrView());
    }


    public void setType(int type) {
        this.type = type;
    }

}
