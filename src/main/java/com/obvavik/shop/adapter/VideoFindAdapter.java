/*
 * Binds each video of a discovery list to an inline player with its title, merchant name,
 * distance, price and merchant avatar. convert only prepares the player and its thumbnail; it
 * never starts playback.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.video.MyVideoPlayer;

import java.util.List;

public class VideoFindAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public VideoFindAdapter(@Nullable List<VideoInfo> data) {
        super(R.layout.item_video_find, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoInfo item) {
        MyVideoPlayer mpVideo = helper.getView(R.id.mp_video);
        // The player title uses the video id, not the list position that the full-screen feed
        // uses.
        mpVideo.setUp(item.getVideoUrl(), "第" + item.getId() + "个视频", 0);
        mpVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(item.getVideoPic()).into(mpVideo.thumbImageView);
        helper.setText(R.id.tv_video_find_title, item.getVideoRemarks());
        helper.setText(R.id.tv_qg_username, item.getMerchantName());
        helper.setText(R.id.tv_video_find_location, item.getMerchantDistance());
        helper.setText(R.id.tv_qg_price, item.getPrice());

        // The avatar comes from the merchant picture, not the video icon that the feed uses.
        GlideUtils.loadImg(mContext, item.getMerchantPic(), (ImageView) helper.getView(R.id.iv_qg_head));

    }
}
