/*
 * Shows posts as cards with a picture and the post text, loading each picture with rounded
 * corners.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.FunnyBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FunnyUserAdapter extends BaseQuickAdapter<FunnyBean, BaseViewHolder> {
    public FunnyUserAdapter(@Nullable List<FunnyBean> data) {
        super(R.layout.item_funny_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunnyBean item) {
        ImageView ivQgImage = helper.getView(R.id.iv_qg_image);
        // The loader gets a placeholder drawable and a corner radius value of 6, applied to the
        // top corners only (CornerType.TOP), so the bottom corners of the image stay square.
        ImageLoader.loadRoundImg(
                mContext,
                item.getPicUrl(),
                R.drawable.bg_item_image_qg,
                6,
                RoundedCornersTransformation.CornerType.TOP,
                ivQgImage
        );
        helper.setText(R.id.tv_qg_title,item.getFunnyContent());
    }
}
