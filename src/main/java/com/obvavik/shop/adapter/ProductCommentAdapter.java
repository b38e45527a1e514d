/*
 * Fills each item_product_comment row with the commenter's avatar, nickname and comment text, all
 * taken from one entry of the product's comment data. The rows are display only, as no listeners
 * are set.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.CommentDataList;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;

public class ProductCommentAdapter extends BaseQuickAdapter<CommentDataList.PmsCommentList, BaseViewHolder> {

    public ProductCommentAdapter(@Nullable List<CommentDataList.PmsCommentList> data) {
        super(R.layout.item_product_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDataList.PmsCommentList item) {

        // The avatar loads asynchronously through GlideUtils, while the text fields are set
        // directly during the bind.
        GlideUtils.loadImg(mContext,item.getMemberIcon(),(ImageView) helper.getView(R.id.iv_product_comment_user));
        helper.setText(R.id.tv_product_comment_username,item.getMemberNickName());
        helper.setText(R.id.tv_product_comment_content,item.getContent());
    }
}
