/*
 * Shows collected videos as cards with an embedded player and the product name, price and city,
 * plus the same select mode as the other collect lists. Each bind sets up the player with the
 * item's video url and loads that same url into the player's thumbnail view through Glide.
 * showSelect reveals the check icons, each tap flips one item's flag, and getSelectedIds gathers
 * the flagged ids.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.views.video.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MyVideoCollectAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public MyVideoCollectAdapter( @Nullable List<VideoInfo> data) {
        super(R.layout.item_collect_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final VideoInfo item) {

        MyVideoPlayer videoPlayer = holder.getView(R.id.mp_video);
        // The same fixed title string is passed for every row, so rows differ only by url.
        videoPlayer.setUp(item.getVideoUrl(), "第个视频", 0);

        Glide.with(mContext)
                .load(item.getVideoUrl())
                .into(videoPlayer.thumbImageView);
        // Centre-crop makes the thumbnail fill the player area, trimming edges instead of leaving
        // bars.
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.setText(R.id.tv_qg_title, item.getProductName());
        // As in the product list, the username and price view ids hold the price and the city
        // name.
        holder.setText(R.id.tv_qg_username, item.getPrice());
        holder.setText(R.id.tv_price, item.getCityName());

        ImageView imgSelect = holder.getView(R.id.iv_qg_image_select);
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
                // The captured item is toggled, so the tap affects this video regardless of
                // position. The full refresh redraws its icon.
                item.setSelected(!item.getSelected());
                notifyDataSetChanged();
            }
        });

    }

    public void showSelect(){
        List<VideoInfo> mDatas = getData();
        for (VideoInfo info: mDatas) {
            info.setShowSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Ids come back in list order, and the list is empty when nothing is flagged.
     */
    public List<String> getSelectedIds(){
        List<String> ids = new ArrayList<>();
        List<VideoInfo> mDatas = getData();
        for (VideoInfo info: mDatas) {
            if (info.getSelected()){
                ids.add(info.getId());
            }
        }
        return ids;
    }


}
