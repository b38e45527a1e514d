/*
 * Lists comments with the commenter's nickname, text and creation time, and loads each avatar into
 * the row's head image.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.FunnyDiscuss;

import java.util.List;

public class FunnyDiscussAdapter extends BaseQuickAdapter<FunnyDiscuss, BaseViewHolder> {
    public FunnyDiscussAdapter(@Nullable List<FunnyDiscuss> data) {
        super(R.layout.item_funny_detail_discuss, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunnyDiscuss item) {
        helper.setText(R.id.tv_discuss_user,item.getNickname());
        helper.setText(R.id.tv_discuss_content,item.getDiscuss());
        helper.setText(R.id.tv_discuss_time,item.getCreateDate());
        ImageView iv_funny_discuss_head = helper.getView(R.id.iv_funny_discuss_head);
        // The shared image loader receives the avatar URL together with a built-in no-image
        // resource, and every bind requests the current row's avatar again.
        ImageLoader.loadImg(mContext,item.getAvatarUrl(),R.mipmap.ic_no_image,iv_funny_discuss_head);
    }
}
