/*
 * Renders the recommended-products row, view type 3, as a vertical list that does not scroll. Each
 * entry shows an image, a name, a price if present, a fixed "限时特价" badge and a paid-count if
 * non-zero. Tapping an entry opens ProduceDetailActivity with its product id.
 */
package com.obvavik.shop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.bean.PmsHome;
import com.obvavik.shop.bean.PmsProductCategoryRecommend;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeProductView extends BaseItemProvider<PmsHome, BaseViewHolder> {

    @Override
    public int viewType() {
        // This value must equal the getItemType of product rows, since HomeAdapter routes by that
        // number.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.item_home_product_list;
    }

    @Override
    public void convert(BaseViewHolder helper, PmsHome data, int position) {
        // On a null row or an empty recommend list nothing is rebound.
        if (data == null || data.getPmsProductCategoryRecommendList().isEmpty()) {
            return;
        }

        // A new adapter per bind ties the inner list to the row's current data.
        HomeProductAdapter adapter = new HomeProductAdapter(data.getPmsProductCategoryRecommendList());
        RecyclerView recyclerView = helper.getView(R.id.rv_home_product_list);
        // A linear list whose vertical scrolling is turned off.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // The listener is attached after setAdapter, which still works because it is read only
        // when a tap happens.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ProduceDetailActivity.class);

                Bundle bundle = new Bundle();
                // The position indexes this row's recommend list held by the captured adapter.
                bundle.putString("productId", adapter.getData().get(position).getProductId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    static class HomeProductAdapter extends BaseQuickAdapter<PmsProductCategoryRecommend, BaseViewHolder> {

        public HomeProductAdapter(@Nullable List<PmsProductCategoryRecommend> iconList) {
            super(R.layout.item_home_product, iconList);
        }

        @Override
        protected void convert(final BaseViewHolder holder, PmsProductCategoryRecommend item) {
            // Same loader as the categories, but with a corner value of 8.
            ImageLoader.loadRoundImg(mContext, item.getPic(), R.drawable.bg_item_image_home_category, 8,
                    RoundedCornersTransformation.CornerType.ALL, (ImageView) holder.getView(R.id.img_home_product));

            holder.setText(R.id.tv_home_product_name, item.getProductName());
            final TextView price = holder.getView(R.id.tv_home_product_price);
            final TextView badge = holder.getView(R.id.tv_home_product_bandge);
            final TextView sale = holder.getView(R.id.tv_home_product_sale);

            // Both branches set the visibility because holders are recycled; a price hidden for
            // one item would otherwise stay hidden for the next. A price of "99" shows as "¥ 99",
            // with a space.
            if (TextUtils.isEmpty(item.getPrice())) {
                price.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.VISIBLE);
                price.setText("¥ " + item.getPrice());
            }
            // Every entry shows the badge with the same fixed text, whatever the item's data.
            badge.setVisibility(View.VISIBLE);
            badge.setText("限时特价");
            // The paid-count is hidden only for an empty value or the exact string "0", so values
            // such as "00" still show. For example, "25" shows as "25人付款".
            if (TextUtils.isEmpty(item.getSale()) || "0".equals(item.getSale())) {
                sale.setVisibility(View.GONE);
            } else {
                sale.setVisibility(View.VISIBLE);
                sale.setText(item.getSale() + "人付款");
            }
        }
    }
}
