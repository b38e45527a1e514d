/*
 * Wraps Glide image loading for ImageViews and ViewGroup backgrounds. Loads can add a placeholder
 * and error image, rounded corners or a circle crop. Each public loader checks its arguments,
 * builds RequestOptions and passes them to one of two loadImgInternal overloads, one for String
 * sources and one for int resource ids. A default image id of 0 or less means no placeholder or
 * error image is set. The file also sets up a Banner with fixed style, indicator, animation and
 * timing.
 */
package com.norlario.qd.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.norlario.qd.core.bean.MenuTab;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Glide cannot load straight into a ViewGroup's background. A CustomViewTarget receives the
     * drawable and sets it as the background, and loadImgInternal gets a null ImageView with this
     * target.
     */
    public static void loadBGImg(final Context context, String img, final int defaultImg, final ViewGroup viewGroup) {
        if (context == null || viewGroup == null) {
            return;
        }

        CustomViewTarget<ViewGroup, Drawable> target = new CustomViewTarget<ViewGroup, Drawable>(viewGroup) {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide passes the error drawable set by error(defaultImg) when defaultImg is
                // positive. This branch covers the case where none was given.
                if (errorDrawable == null) {
                    if (defaultImg > 0) {
                        getView().setBackgroundResource(defaultImg);
                    }
                } else {
                    getView().setBackground(errorDrawable);
                }
            }

            // Left empty, so the last background stays on the view after the request is cleared.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // resource is declared @NonNull, so in practice the else branch sets the loaded
                // drawable.
                if (resource == null) {
                    if (defaultImg > 0) {
                        getView().setBackgroundResource(defaultImg);
                    }
                } else {
                    getView().setBackground(resource);
                }
            }
        };

        RequestOptions options = new RequestOptions();
        if (defaultImg > 0) {
            options.placeholder(defaultImg).error(defaultImg);
        }
        loadImgInternal(context, img, options, null, target);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param img     资源路径
     * @param radius  圆角的半径
     * @param imgView 展示图片用的ImageView
     */
    public static void loadRoundImg(Context context, String img, int radius, ImageView imgView) {
        // A defImgId of 0 means no placeholder or error image.
        loadRoundImg(context, img, 0, radius, imgView);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param img      资源路径
     * @param defImgId 默认图片
     * @param radius   圆角的半径
     * @param imgView  展示图片用的ImageView
     */
    public static void loadRoundImg(Context context, String img, int defImgId, int radius, ImageView imgView) {
        loadRoundImg(context, img, defImgId, radius, RoundedCornersTransformation.CornerType.ALL, imgView);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param img        资源路径
     * @param defImgId   默认图片
     * @param radius     圆角的半径
     * @param cornerType 圆角类型
     * @param imgView    展示图片用的ImageView
     */
    public static void loadRoundImg(Context context, String img, int defImgId, int radius, RoundedCornersTransformation.CornerType cornerType, ImageView imgView) {
        if (imgView == null || context == null || cornerType == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // radius is given in dp and converted to pixels. The margin passed to
        // RoundedCornersTransformation is 0.
        options.transform(new RoundedCornersTransformation(CommonUtils.dp2px(context, radius), 0, cornerType));
        if (defImgId > 0) {
            options.placeholder(defImgId).error(defImgId);
        }
        loadImgInternal(context, img, options, imgView, null);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param img        资源路径
     * @param defImgId   默认图片
     * @param radius     圆角的半径
     * @param cornerType 圆角类型
     * @param imgView    展示图片用的ImageView
     */
    public static void loadRoundImg(Context context, int img, int defImgId, int radius, RoundedCornersTransformation.CornerType cornerType, ImageView imgView) {
        if (imgView == null || context == null || cornerType == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.transform(new RoundedCornersTransformation(CommonUtils.dp2px(context, radius), 0, cornerType));
        if (defImgId > 0) {
            options.placeholder(defImgId).error(defImgId);
        }
        loadImgInternal(context, img, options, imgView, null);
    }


    public static void loadCircleImg(Context context, String img, ImageView imgView) {
        loadCircleImg(context, img, 0, imgView);
    }

    public static void loadCircleImg(Context context, String img, int defImgId, ImageView imgView) {
        if (imgView == null || context == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // circleCrop crops the image to a circle.
        options.circleCrop();
        if (defImgId > 0) {
            options.placeholder(defImgId).error(defImgId);
        }
        loadImgInternal(context, img, options, imgView, null);
    }

    public static void loadImg(Context context, String img, ImageView imgView) {
        loadImg(context, img, 0, imgView);
    }

    public static void loadImg(Context context, String img, int defImgId, ImageView imgView) {
        if (imgView == null || context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (defImgId > 0) {
            options.placeholder(defImgId).error(defImgId);
        }
        loadImgInternal(context, img, options, imgView, null);
    }

    /**
     * Needs a context and at least one of imgView or target. If both are given, imgView is used.
     * Every shown caller passes non-null options, so the branches without options are reached only
     * by other callers.
     */
    private static void loadImgInternal(Context context, String img, RequestOptions options, ImageView imgView, Target<Drawable> target) {
        if (context == null || (imgView == null && target == null)) {
            return;
        }

        if (imgView != null) {
            if (options != null) {
                Glide.with(context).load(img).apply(options).into(imgView);
            } else {
                Glide.with(context).load(img).into(imgView);
            }
        } else {
            if (options != null) {
                Glide.with(context).load(img).apply(options).into(target);
            } else {
                Glide.with(context).load(img).into(target);
            }
        }
    }


    /**
     * Duplicate of the String version for resource ids. Glide resolves the int through
     * load(Integer).
     */
    private static void loadImgInternal(Context context, int img, RequestOptions options, ImageView imgView, Target<Drawable> target) {
        if (context == null || (imgView == null && target == null)) {
            return;
        }

        if (imgView != null) {
            if (options != null) {
                Glide.with(context).load(img).apply(options).into(imgView);
            } else {
                Glide.with(context).load(img).into(imgView);
            }
        } else {
            if (options != null) {
                Glide.with(context).load(img).apply(options).into(target);
            } else {
                Glide.with(context).load(img).into(target);
            }
        }
    }

    /**
     * Banner 通用初始化
     */
    public static void setupNormalBanner(Banner banner, List<? extends MenuTab> menuBannerBeans, com.youth.banner.loader.ImageLoader imageLoader) {
        // Making the banner visible and releasing its previous state first lets this run again on
        // a banner that is already set up. The method only configures the banner and does not call
        // start itself.
        banner.setVisibility(View.VISIBLE);
        banner.releaseBanner();
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片加载器
        banner.setImageLoader(imageLoader);
        //设置banner数据
        banner.setImages(menuBannerBeans);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
    }

}
