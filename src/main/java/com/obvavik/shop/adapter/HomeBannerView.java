/*
 * Renders the top carousel, view type 0, from the row's PmsBanner list. The carousel has a
 * centered circle indicator, a depth-page transition and auto-play. Tapping a slide opens
 * ProduceDetailActivity with that banner's product id. The nested GlideImageLoader loads each
 * banner's image URL into the slide.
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
import com.obvavik.shop.bean.PmsBanner;
import com.obvavik.shop.bean.PmsHome;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class HomeBannerView extends BaseItemProvider<PmsHome, BaseViewHolder> {

    @Override
    public int viewType() {
        // This value must equal the getItemType of banner rows for HomeAdapter to route them here.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_home_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, PmsHome data, int position) {
        Banner banner = helper.getView(R.id.banner_my_home);
        // On a null row or an empty banner list the method returns before touching the banner,
        // which then keeps its earlier content.
        if (data == null || data.getPmsBannerList().isEmpty() ){
            return;
        }
        List<PmsBanner> images = data.getPmsBannerList();
            // Resets the recycled banner before the new image list and settings are applied.
            banner.releaseBanner();
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(images);
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.isAutoPlay(true);
            // Because auto-play is on, pages advance every 3000 ms, which is 3 seconds.
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ProduceDetailActivity.class);

                    Bundle bundle = new Bundle();
                    // The click position indexes the PmsBanner list that was given to setImages.
                    bundle.putString("productId", data.getPmsBannerList().get(position).getProductId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            banner.start();
    }

    static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner item is the PmsBanner object itself. getBannerUrl is passed through
            // StringUtil.getString before Glide loads it, with ic_no_image as the placeholder.
            PmsBanner pmsBanner = (PmsBanner) path;

            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_no_image);

            Glide.with(context).load(StringUtil.getString(pmsBanner.getBannerUrl())).apply(requestOptions).into(imageView);
        }
    }
}
