/*
 * Renders the home-page ad row, view type 2, as a banner of SmsHomeAdvertise images with no
 * indicator and no auto-play. Tapping an ad opens ProduceDetailActivity with that ad's product id.
 * The nested GlideImageLoader turns each banner item back into an advertisement and loads its
 * picture.
 */
package com.obvavik.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.norlario.qd.core.utils.StringUtil;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.bean.PmsHome;
import com.obvavik.shop.bean.SmsHomeAdvertise;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class HomeAdView extends BaseItemProvider<PmsHome, BaseViewHolder> {

    @Override
    public int viewType() {
        // This value must match the getItemType of ad rows, since HomeAdapter picks the provider
        // by that number.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_home_ad;
    }

    @Override
    public void convert(BaseViewHolder helper, PmsHome data, int position) {
        Banner banner = helper.getView(R.id.banner_my_home_ad);
        // On a null row or an empty ad list the banner is not configured and keeps whatever it
        // showed before.
        if (data == null || data.getSmsHomeAdvertiseList().isEmpty()){
            return;
        }
        List<SmsHomeAdvertise> ads = data.getSmsHomeAdvertiseList();
        // Resets the banner before it is reconfigured, because the same view is rebound when rows
        // are recycled.
        banner.releaseBanner();
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(ads);
        banner.isAutoPlay(false);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, ProduceDetailActivity.class);

                Bundle bundle = new Bundle();
                // The click position indexes the same ad list that was passed to setImages.
                bundle.putString("productId", data.getSmsHomeAdvertiseList().get(position).getProductId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        banner.start();
    }

    static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // setImages received the ad objects themselves, so each path is an SmsHomeAdvertise
            // and not a URL. The ic_no_image placeholder shows while the picture loads.
            SmsHomeAdvertise advertise = (SmsHomeAdvertise) path;

            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_no_image);

            Glide.with(context).load(StringUtil.getString(advertise.getPic())).apply(requestOptions).into(imageView);
        }
    }
}
