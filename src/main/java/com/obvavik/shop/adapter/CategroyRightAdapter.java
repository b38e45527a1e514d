/*
 * Lists second-level categories, filling each row with the category's name and loading its icon
 * into the row's image view through GlideUtils with the adapter's context.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.SecondLevelCategorys;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;

public class CategroyRightAdapter extends BaseQuickAdapter<SecondLevelCategorys, BaseViewHolder> {
    public CategroyRightAdapter(@Nullable List<SecondLevelCategorys> data) {
        super(R.layout.item_categroy_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SecondLevelCategorys item) {
        helper.setText(R.id.tv_categroy_name, item.getName());
        ImageView imageView = helper.getView(R.id.img_categroy_icon);
        // This runs on every bind, so a recycled row requests the new item's icon instead of
        // keeping the old one.
        GlideUtils.loadImg(mContext, item.getIcon(), imageView);
    }
}
