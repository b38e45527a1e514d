/*
 * Drives a video feed in which each row holds a player, merchant texts and action buttons.
 * onBindViewHolder is overridden to pass the data position into a three-argument convert, because
 * the two-argument convert the base class calls gets no position. Whether a row plays comes from
 * the bean's play flag, so the owner switches videos by changing flags and rebinding. Buttons open
 * the uploader page, post a chat event, open a buy popup, send a message through the chat helper,
 * or open a share popup whose collect action calls the server.
 */
package com.obvavik.shop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.VideoFindDetailActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.FunnySharePopup;
import com.obvavik.shop.views.VideoBuyPopup;
import com.obvavik.shop.views.video.MyVideoPlayer;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * Full-screen video feed. The fragment is kept only as a field; nothing here uses it.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    Fragment mFragment;

    public VideoAdapter(@Nullable List<VideoInfo> data, Fragment fragment) {
        super(R.layout.item_video, data);
        mFragment = fragment;
    }

    /**
     * The base class declares this method abstract. Data rows never reach it, because
     * onBindViewHolder below sends them to the three-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header, loading, footer and empty rows come from the base class and get no binding here.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case LOADING_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                //do nothing    
                break;
            default:
                // Turns the adapter position into a data index. With one header, adapter position
                // 3 becomes index 2, and that is also the number shown in the player title.
                position -= getHeaderLayoutCount();
                //调用重载后的convert，增加position，子类重写  
                convert(holder, getItem(position), position);
        }
    }

    protected void convert(final BaseViewHolder helper, final VideoInfo item, final int position) {
        MyVideoPlayer mpVideo = helper.getView(R.id.mp_video);
        mpVideo.setUp(item.getVideoUrl(), "第" + position + "个视频", 0);
        // Binding decides the play state. After the owner flips play flags, a rebind starts the
        // marked row and pauses any rebound row whose player is the current one.
        if (item.getPlay()) {
            mpVideo.startVideo();
        } else if (MyVideoPlayer.CURRENT_JZVD == mpVideo) {
            // A row that is not marked for playing pauses the player through a static call, only
            // when its own player is the one playing.
            MyVideoPlayer.goOnPlayOnPause();
        }
        Glide.with(mContext).load(item.getVideoPic()).into(mpVideo.thumbImageView);
        // The cover is cropped to fill the player's thumbnail frame.
        mpVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        helper.setText(R.id.tv_video_shop_name, item.getMerchantName());
        helper.setText(R.id.tv_video_shop_detail, item.getVideoRemarks());
        // The shop image and the uploader head both load the same icon url.
        GlideUtils.loadImg(mContext, item.getIcon(), (ImageView) helper.getView(R.id.img_video_shop));
        GlideUtils.loadImg(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_video_user_head));
        helper.setOnClickListener(R.id.iv_video_user_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, VideoFindDetailActivity.class);
                Bundle bundle = new Bundle();
                // The uploader page receives the id under the key "umsId".
                bundle.putString("umsId", item.getUmsId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.btn_video_chat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the event code 2001 goes on the bus; no video data travels with it.
                EventBusUtils.sendEvent(new Event<>(2001));
            }
        });

        helper.setOnClickListener(R.id.btn_video_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(new VideoBuyPopup(mContext, item))
                        .show();
            }
        });

        helper.setOnClickListener(R.id.btn_video_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the video's id, remarks, cover and icon through the chat helper. The share
                // popup below receives the same six arguments.
                DemoHelper.getInstance().autoSendNewMsg("", 1, item.getId(), item.getVideoRemarks(), item.getVideoPic(), item.getIcon());
            }
        });
        helper.setOnClickListener(R.id.btn_video_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FunnySharePopup funnySharePopup = new FunnySharePopup(mContext);
                new XPopup.Builder(mContext)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(funnySharePopup)
                        .show();
                // The message values and the collect listener are set after show(), on the same
                // popup instance.
                funnySharePopup.setSendNewMsg("", 1, item.getId(), item.getVideoRemarks(), item.getVideoPic(), item.getIcon());
                funnySharePopup.setOnCollectListener(new FunnySharePopup.onCollectListener() {
                    @Override
                    public void onCollect() {
                        // The popup is passed along so collect can close it when the request ends.
                        collect(item.getId(), funnySharePopup);
                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog, then asks the server to collect the video by id. On success it shows
     * a fixed toast and closes the share popup. On failure it always shows the server message, and
     * closes the popup too only when the code is 200.
     */
    private void collect(String id, final FunnySharePopup sharePopup) {
        LoadingDiaLogUtils.showLoadingDialog(mContext);
        ApiModule.getInstance().VideoCollect(id, new BaseHttpObserver<BaseResBean<FunnyBean>>() {
            @Override
            public void onSuccess(BaseResBean<FunnyBean> baseResBean) {
                ToastUtils.showShort("收藏成功");
                sharePopup.dismiss();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (code == 200) {
                    sharePopup.dismiss();
                }
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
