/*
 * Shows browsing history grouped by date. Each outer row sets its date label and fills a nested
 * three-column grid with that date's products. Tapping a product in the inner grid opens
 * ProduceDetailActivity with the product's id under "productId".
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
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.bean.HistoryListInfo;
import com.obvavik.shop.bean.HistoryProductInfo;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.GridSpaceItemDecoration;

import java.util.List;

/**
 * 浏览记录适配器
 */
public class HistoryProductAdapter extends BaseQuickAdapter<HistoryListInfo, BaseViewHolder> {

    public HistoryProductAdapter(@Nullable List<HistoryListInfo> data) {
        super(R.layout.item_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryListInfo item) {

        helper.setText(R.id.tv_history_date, item.getDateStr());

        // A new inner adapter is built on every bind, so a recycled row always shows the product
        // list of the item now bound to it.
        HistoryProductItemAdapter historyProductAdapter = new HistoryProductItemAdapter(item.getDateList());

        RecyclerView rlHistory = helper.getView(R.id.rl_history);
        // canScrollVertically returns false, so the nested grid never scrolls vertically by
        // itself.
        rlHistory.setLayoutManager(new GridLayoutManager(mContext, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Row views are recycled, so without the count check each rebind would add another 4dp
        // decoration and the gaps would grow.
        if (rlHistory.getItemDecorationCount() <= 0) {
            rlHistory.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtils.dp2px(4), SizeUtils.dp2px(4)));
        }
        rlHistory.setAdapter(historyProductAdapter);

        historyProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ProduceDetailActivity.class);

                Bundle bundle = new Bundle();
                // The position indexes the data of this row's own inner adapter, so the id belongs
                // to the tapped product of this date group.
                bundle.putString("productId", historyProductAdapter.getData().get(position).getProductId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }


    public static class HistoryProductItemAdapter extends BaseQuickAdapter<HistoryProductInfo, BaseViewHolder> {

        public HistoryProductItemAdapter(@Nullable List<HistoryProductInfo> data) {
            super(R.layout.item_my_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryProductInfo item) {
            // The price gets a yuan sign with no space; for example, a price of 12.5 shows as
            // "¥12.5".
            helper.setText(R.id.tv_history_product_price, "¥"+item.getProductPrice());
            ImageView HistoryProductIcon = helper.getView(R.id.img_history_product_icon);
            GlideUtils.loadImg(mContext, item.getProductPic(), HistoryProductIcon);
        }
    }

}
