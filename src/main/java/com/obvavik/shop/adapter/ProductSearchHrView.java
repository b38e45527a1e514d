/*
 * Binds one search result as a row-style item in a multi-type list. The owning adapter reads
 * layout and viewType to pick this provider, then calls convert on each bind and onClick on each
 * tap. convert fills an image with rounded top corners, the name, the price, an optional city and
 * a sales count. onClick opens the product detail screen for the tapped product's id.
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

public class ProductSearchHrView extends BaseItemProvider<SearchProductInfo, BaseViewHolder> {
    @Override
    public void convert(final BaseViewHolder helper, SearchProductInfo data, int position) {
        // Only the top corners are rounded, with radius 6, and the placeholder drawable is passed
        // for the loader to show.
        ImageLoader.loadRoundImg(mContext, data.getPic(), R.drawable.bg_item_image_qg,
                6, RoundedCornersTransformation.CornerType.TOP, (ImageView) helper.getView(R.id.img_search_product_icon));

        helper.setText(R.id.tv_search_product_name, data.getName());
        helper.setText(R.id.tv_search_product_price, data.getPrice());
        TextView tv_search_product_city = helper.getView(R.id.tv_search_product_city_h);
        // A null or empty city makes the holder INVISIBLE rather than GONE, so it keeps its space
        // and the neighbouring views do not shift.
        if (!TextUtils.isEmpty(data.getCity())) {
            tv_search_product_city.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_search_product_city, data.getCity());
        } else {
            tv_search_product_city.setVisibility(View.INVISIBLE);
        }
        // The sale value is joined to a fixed text suffix, so a null sale shows as the word "null"
        // followed by that suffix.
        helper.setText(R.id.tv_search_product_sale_h, data.getSale() + "人付款");
    }

    @Override
    public int viewType() {
        // This must differ from every other provider on the same adapter; the card variant uses 0.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_search_product_h;
    }

    @Override
    public void onClick(BaseViewHolder helper, SearchProductInfo data, int position) {
        super.onClick(helper, data, position);

        Intent intent = new Intent();
        intent.setClass(mContext, ProduceDetailActivity.class);
        Bundle bundle = new Bundle();
        // The key "productId" is the one every adapter here uses when it opens
        // ProduceDetailActivity.
        bundle.putString("productId", data.getProductId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
