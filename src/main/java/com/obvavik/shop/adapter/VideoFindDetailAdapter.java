/*
 * Lists videos as still cover images with a title. Tapping the cover opens a preview popup built
 * from the video url and cover. The dialog button opens the buy popup, and the detail button opens
 * the product detail screen by product id. Playback happens only inside the preview popup.
 */
package com.obvavik.shop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.views.VideoBuyPopup;
import com.obvavik.shop.views.VideoPriviewPopup;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class VideoFindDetailAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public VideoFindDetailAdapter(@Nullable List<VideoInfo> data) {
        super(R.layout.item_video_find_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoInfo item) {
        helper.setText(R.id.tv_find_detail_title, item.getVideoRemarks());
        // The view with id mp_video is used as a plain ImageView here, not as the player the other
        // video adapters bind.
        ImageView videoPic = helper.getView(R.id.mp_video);
        Glide.with(mContext).load(item.getVideoPic()).into(videoPic);
        helper.setOnClickListener(R.id.mp_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new preview popup is built on each tap from the video url and cover.
                VideoPriviewPopup videoPriviewPopup = new VideoPriviewPopup(mContext, item.getVideoUrl(), item.getVideoPic());
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(true)
                        .asCustom(videoPriviewPopup)
                        .show();
            }
        });
        helper.setOnClickListener(R.id.btn_video_find_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id is copied into the item's id field before the buy popup opens, so
                // the popup receives this row's video id in the id field. The change stays on the
                // list item after the popup closes.
                item.setId(item.getVideoId());
                new XPopup.Builder(mContext)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(new VideoBuyPopup(mContext, item))
                        .show();
            }
        });
        helper.setOnClickListener(R.id.btn_video_find_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ProduceDetailActivity.class);
                Bundle bundle = new Bundle();
                // The key "productId" matches the one used by the search providers when they open
                // the detail screen.
                bundle.putString("productId", item.getProductId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
