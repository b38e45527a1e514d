/*
 * Shows each second-level category as one text row holding only its name; no click handling or
 * selection state lives here.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.SecondLevelCategorys;

import java.util.List;

public class VideoFilterAdapter extends BaseQuickAdapter<SecondLevelCategorys, BaseViewHolder> {

    public VideoFilterAdapter(@Nullable List<SecondLevelCategorys> data) {
        super(R.layout.item_video_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondLevelCategorys item) {
        helper.setText(R.id.tv_video_filter, item.getName());
    }
}
