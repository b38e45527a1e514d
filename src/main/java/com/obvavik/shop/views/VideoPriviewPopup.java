/*
 * Centered popup that plays one video. The URL and thumbnail come from the constructor, onCreate
 * sets up the player and starts it at once, and onDismiss releases playback.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvavik.shop.R;
import com.obvavik.shop.views.video.MyVideoPlayer;
import com.lxj.xpopup.core.CenterPopupView;

import cn.jzvd.Jzvd;

/**
 * 商家视频预览：居中的播放器，打开即播放，点外面关闭并停止播放
 */
public class VideoPriviewPopup extends CenterPopupView {
    MyVideoPlayer mpVideo;
    private String videoUrl;
    private String videoPic;

    public VideoPriviewPopup(@NonNull Context context, String videoUrl, String videoPic) {
        super(context);
        this.videoUrl = videoUrl;
        this.videoPic = videoPic;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_video_priview;
    }

    @Override
    protected void onCreate() {
        mpVideo = findViewById(R.id.mp_video);
        // Empty title, normal (not fullscreen) mode.
        mpVideo.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
        mpVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(videoPic).into(mpVideo.thumbImageView);
        mpVideo.startVideo();
    }

    @Override
    protected void onDismiss() {
        // A static call with no instance, so it is not tied to mpVideo alone.
        MyVideoPlayer.releaseAllVideos();
    }
}
