/*
 * Lists top-level categories by name, showing a row's text view as selected when the item's
 * selected flag is set.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.ParentLevelCategorys;

import java.util.List;

public class CategroyLeftAdapter extends BaseQuickAdapter<ParentLevelCategorys, BaseViewHolder> {
    public CategroyLeftAdapter(@Nullable List<ParentLevelCategorys> data) {
        super(R.layout.item_categroy_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentLevelCategorys item) {
        TextView tvCategroyLeft = helper.getView(R.id.tv_categroy_left);
        tvCategroyLeft.setText(item.getName());
        // Both branches set the state because recycled rows keep the previous item's selection,
        // and setting only true would leave stale highlights.
        if (item.getSelected()) {
            tvCategroyLeft.setSelected(true);
        }else{
            tvCategroyLeft.setSelected(false);
        }
    }

}
