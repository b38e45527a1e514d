/*
 * Shows collected posts as item_qg cards with a rounded top image, author, content, like count and
 * heart icon, and supports liking and multi-select. A heart tap sends the post id to the server;
 * on success the returned like fields are copied into the bound item and the whole list is
 * redrawn. Selection runs in order: showSelect reveals the check icon on every item, taps flip
 * each item's flag, and getSelectedIds collects the flagged ids.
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyFunnyCollectAdapter extends BaseQuickAdapter<FunnyBean, BaseViewHolder> {


    public MyFunnyCollectAdapter(@Nullable List<FunnyBean> data) {
        super(R.layout.item_qg, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final FunnyBean item) {
        ImageLoader.loadRoundImg(mContext, item.getPicUrl(),
                R.drawable.bg_item_image_qg, 6,
                RoundedCornersTransformation.CornerType.TOP, (ImageView) helper.getView(R.id.iv_qg_image));

        helper.setText(R.id.tv_qg_username, item.getMemberNickName());

        ImageLoader.loadImg(mContext, item.getMemberIcon(),
                R.mipmap.ic_no_image, (ImageView) helper.getView(R.id.iv_qg_head));

        helper.setText(R.id.tv_qg_title, item.getFunnyContent());

        // An empty or null total is shown as "0" instead of a blank label.
        helper.setText(R.id.tv_qg_star_num, TextUtils.isEmpty(item.getThumbsUpTimesTotal()) ? "0" : item.getThumbsUpTimesTotal());

        // The heart stays unfilled when the user's own like count is empty or "0". Any other
        // string, such as "1", selects the filled heart.
        if (TextUtils.isEmpty(item.getThumbsUpTimes()) || item.getThumbsUpTimes().equals("0")) {
            Glide.with(mContext).load(R.mipmap.ic_hongxin_n).into((ImageView) helper.getView(R.id.iv_qg_hongxin));
        } else {
            Glide.with(mContext).load(R.mipmap.ic_hongxin_p).into((ImageView) helper.getView(R.id.iv_qg_hongxin));
        }
        //点赞
        helper.setOnClickListener(R.id.iv_qg_hongxin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback updates the captured item object rather than a position, so the
                // result lands on the post that was tapped. notifyDataSetChanged then rebinds
                // every row to show the new values.
                ApiModule.getInstance().FunnyThumbs(item.getId(),new BaseHttpObserver<BaseResBean<FunnyBean>>(){

                    @Override
                    public void onSuccess(BaseResBean<FunnyBean> result) {
                        item.setThumbsUpTimes(result.getData().getThumbsUpTimes());
                        item.setThumbsUpTimesTotal(result.getData().getThumbsUpTimesTotal());
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only the server message is shown, and the item keeps its
                        // previous like state.
                        ToastUtils.showShort(msg);
                    }
                });

            }
        });
        // Both visibility and icon are set on every bind so that a reused row shows only this
        // item's flags.
        ImageView imgSelect = helper.getView(R.id.iv_qg_image_select);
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
        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only this item's flag. The full refresh redraws the icon through the
                // branch above.
                item.setSelected(!item.getSelected());
                notifyDataSetChanged();
            }
        });

    }

    public void showSelect(){
        List<FunnyBean> mDatas = getData();
        for (FunnyBean info: mDatas) {
            info.setShowSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks getData() in order, so ids come back in list order. If nothing is flagged, the result
     * is an empty list rather than null.
     */
    public List<String> getSelectedIds(){
        List<String> ids = new ArrayList<>();
        List<FunnyBean> mDatas = getData();
        for (FunnyBean info: mDatas) {
            if (info.getSelected()){
                ids.add(info.getId());
            }
        }
        return ids;
    }



}
