/*
 * Binds one search result as the card item, view type 0, of the same multi-type list as the row
 * provider. convert fills a fully rounded image, the name, the price, an optional city, an
 * optional shop name and a sales count. The city and the shop name follow one rule: shown when
 * non-empty, made invisible otherwise. onClick opens the product detail screen with the product
 * id, as the row variant does.
 */
package com.obvavik.shop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.bean.SearchProductInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProductSearchVhView extends BaseItemProvider<SearchProductInfo, BaseViewHolder> {
    @Override
    public void convert(final BaseViewHolder helper, SearchProductInfo data, int position) {
        // All four corners are rounded with radius 8, where the row variant rounds only the top
        // corners with 6.
        ImageLoader.loadRoundImg(mContext, data.getPic(), R.drawable.bg_item_image_home_category,
                8, RoundedCornersTransformation.CornerType.ALL, (ImageView) helper.getView(R.id.img_home_product_icon));

        helper.setText(R.id.tv_home_product_name, data.getName());
        helper.setText(R.id.tv_home_product_price, data.getPrice());
        TextView tv_search_product_city = helper.getView(R.id.tv_search_product_city);
        // A null or empty city leaves the view INVISIBLE, which keeps its space so the card layout
        // stays the same height.
        if (!TextUtils.isEmpty(data.getCity())) {
            tv_search_product_city.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_search_product_city, data.getCity());
        } else {
            tv_search_product_city.setVisibility(View.INVISIBLE);
        }

        TextView tv_shop_name = helper.getView(R.id.tv_search_shop_name);
        // The shop name follows the same rule: null or "" hides the view, and any other text is
        // shown.
        if (!TextUtils.isEmpty(data.getShopName())) {
            tv_shop_name.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_search_shop_name, data.getShopName());
        } else {
            tv_shop_name.setVisibility(View.INVISIBLE);
        }

        // The sale value is joined to the same fixed suffix as in the row variant.
        helper.setText(R.id.tv_search_product_sale, data.getSale() + "人付款");
    }

    @Override
    public int viewType() {
        // The owning adapter uses this value to pair this provider with the
        // item_search_product_verhicle layout.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_search_product_verhicle;
    }

    @Override
    public void onClick(BaseViewHolder helper, SearchProductInfo data, int position) {
        super.onClick(helper, data, position);

        Intent intent = new Intent();
        intent.setClass(mContext, ProduceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productId", data.getProductId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
