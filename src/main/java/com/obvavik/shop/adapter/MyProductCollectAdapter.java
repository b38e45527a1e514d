/*
 * Shows collected products as cards with a rounded top image, name, price and city, and supports
 * multi-select for batch actions. showSelect turns on the check icon for every item. Tapping an
 * icon flips that item's selected flag and redraws the list. getSelectedIds then returns the
 * flagged ids in list order.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyProductCollectAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public MyProductCollectAdapter(@Nullable List<ProductInfo> data) {
        super(R.layout.item_collect_product, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductInfo item) {
        ImageLoader.loadRoundImg(mContext, item.getPicUrl(),
                R.drawable.bg_item_image_qg,
                6, RoundedCornersTransformation.CornerType.TOP, (ImageView) holder.getView(R.id.iv_qg_image));


        holder.setText(R.id.tv_qg_title, item.getProductName());
        // The view ids follow the post-card layout names: the username view holds the price and
        // the price view holds the city name.
        holder.setText(R.id.tv_qg_username, item.getPrice());
        holder.setText(R.id.tv_price, item.getCityName());

        // Visibility and icon are both set on every bind so a reused row reflects only the current
        // item's flags.
        ImageView imgSelect = holder.getView(R.id.iv_qg_image_select);
        if (item.getShowSelect()){
            imgSelect.setVisibility(View.VISIBLE);
        }else {
            imgSelect.setVisibility(View.GONE);
        }

        if (item.getSelected()){
            imgSelect.setImageResource(R.mipmap.ic_order_select_p);

        }else {
            imgSelect.setImageResource(R.mipmap.ic_order_select_n);
        }
        // The listener captures the item, so a tap toggles that product wherever it sits in the
        // list. notifyDataSetChanged then rebinds every row.
        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.getSelected());
                notifyDataSetChanged();
            }
        });


    }

    public void showSelect(){
        List<ProductInfo> mDatas = getData();
        for (ProductInfo info: mDatas) {
            info.setShowSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns an empty list, not null, when nothing is selected.
     */
    public List<String> getSelectedIds(){
        List<String> ids = new ArrayList<>();
        List<ProductInfo> mDatas = getData();
        for (ProductInfo info: mDatas) {
            if (info.getSelected()){
                ids.add(info.getId());
            }
        }
        return ids;
    }

}
