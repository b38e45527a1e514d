/*
 * Shows posts as item_qg cards with a rounded top image, the author's nickname and avatar from the
 * nested member info, the content, the like total and a heart icon for the user's own like state.
 * Tapping the heart sends the post id through ApiModule.FunnyThumbs. On success the returned like
 * fields are written into the bound item and the list is redrawn; on failure the server message is
 * toasted. This adapter has no selection mode.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ImageLoader;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.FunnyBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyQGAdapter extends BaseQuickAdapter<FunnyBean, BaseViewHolder> {


    public MyQGAdapter(@Nullable List<FunnyBean> data) {
        super(R.layout.item_qg, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final FunnyBean item) {

        ImageLoader.loadRoundImg(mContext, item.getPicUrl(),
                R.drawable.bg_item_image_qg, 6,
                RoundedCornersTransformation.CornerType.TOP, (ImageView) helper.getView(R.id.iv_qg_image));
        // Without member info the name is cleared and the avatar shows the default, so a recycled
        // view does not keep the previous row's name and avatar.
        if (item.getMemberInfoDTO() != null) {
            helper.setText(R.id.tv_qg_username, item.getMemberInfoDTO() != null ? item.getMemberInfoDTO().getNickname() : "");
            ImageLoader.loadImg(mContext, item.getMemberInfoDTO().getIcon(), R.mipmap.ic_no_image, (ImageView) helper.getView(R.id.iv_qg_head));
        } else {
            helper.setText(R.id.tv_qg_username, "");
            ImageLoader.loadImg(mContext, "", R.mipmap.ic_no_image, (ImageView) helper.getView(R.id.iv_qg_head));
        }

        helper.setText(R.id.tv_qg_title, item.getFunnyContent());

        // An empty or null total is shown as "0".
        helper.setText(R.id.tv_qg_star_num, TextUtils.isEmpty(item.getThumbsUpTimesTotal()) ? "0" : item.getThumbsUpTimesTotal());

        // An empty or "0" personal like count gives the unfilled heart, while a value such as "2"
        // gives the filled heart.
        if (TextUtils.isEmpty(item.getThumbsUpTimes()) || item.getThumbsUpTimes().equals("0")) {
            Glide.with(mContext).load(R.mipmap.ic_hongxin_n).into((ImageView) helper.getView(R.id.iv_qg_hongxin));
        } else {
            Glide.with(mContext).load(R.mipmap.ic_hongxin_p).into((ImageView) helper.getView(R.id.iv_qg_hongxin));
        }
        //点赞
        helper.setOnClickListener(R.id.iv_qg_hongxin, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The response data supplies both the user's like count and the new total. Both
                // are copied before notifyDataSetChanged so the heart and the number change in the
                // same redraw.
                ApiModule.getInstance().FunnyThumbs(item.getId(),new BaseHttpObserver<BaseResBean<FunnyBean>>(){

                    @Override
                    public void onSuccess(BaseResBean<FunnyBean> result) {
                        item.setThumbsUpTimes(result.getData().getThumbsUpTimes());
                        item.setThumbsUpTimesTotal(result.getData().getThumbsUpTimesTotal());
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The item is left untouched here, so the heart and count keep their
                        // previous values.
                        ToastUtils.showShort(msg);
                    }
                });
            }
        });


    }


}
