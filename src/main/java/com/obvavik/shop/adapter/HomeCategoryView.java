/*
 * Renders the category row, view type 1, as a five-column grid that does not scroll. Tapping a
 * category opens SearchProductActivity with the category's id under "id" and its name under
 * "searchName". The provider holds a single spacing decoration that is reused across every bind.
 */
package com.obvavik.shop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.SearchProductActivity;
import com.obvavik.shop.bean.PmsHome;
import com.obvavik.shop.bean.PmsProductCategory;
import com.obvavik.shop.views.GridSpaceItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeCategoryView extends BaseItemProvider<PmsHome, BaseViewHolder> {
    /**
     * This decoration is created once per provider and reused, so each bind can only ever attach
     * this one object. It is set for 5 columns with spacing values of 16dp and 2dp.
     */
    GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(5, SizeUtils.dp2px(16), SizeUtils.dp2px(2));

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_home_rv_list;
    }

    @Override
    public void convert(BaseViewHolder helper, PmsHome data, int position) {
        // On a null row or an empty category list nothing is rebound.
        if (data == null || data.getPmsProductCategoryList().isEmpty()) {
            return;
        }

        // A fresh inner adapter is built on each bind from this row's category list.
        HomeCategoryAdapter adapter = new HomeCategoryAdapter(data.getPmsProductCategoryList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, SearchProductActivity.class);

                Bundle bundle = new Bundle();
                // The listener reads from the captured adapter, so the position indexes this row's
                // category list.
                bundle.putString("id", adapter.getItem(position).getId());
                bundle.putString("searchName", adapter.getItem(position).getName());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        RecyclerView recyclerView = helper.getView(R.id.rv_home_category_list);
        // A five-column grid that never scrolls vertically by itself.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The decoration is added only to a RecyclerView that has none yet, so recycled rows do
        // not stack spacing.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(gridSpaceItemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }


    static class HomeCategoryAdapter extends BaseQuickAdapter<PmsProductCategory, BaseViewHolder> {

        public HomeCategoryAdapter(@Nullable List<PmsProductCategory> iconList) {
            super(R.layout.item_home_category_icon, iconList);
        }

        @Override
        protected void convert(BaseViewHolder holder, PmsProductCategory info) {
            // Loads the icon through the shared ImageLoader with bg_item_image_home_category, a
            // corner value of 16 and all corners rounded.
            ImageLoader.loadRoundImg(mContext, info.getIcon(), R.drawable.bg_item_image_home_category, 16,
                    RoundedCornersTransformation.CornerType.ALL, (ImageView) holder.getView(R.id.img_home_category_icon));
            holder.setText(R.id.tv_home_category_name, info.getName());
        }

    }
}
