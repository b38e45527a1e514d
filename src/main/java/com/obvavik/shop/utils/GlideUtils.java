/*
 * Wraps image loading in two ways. The first is a plain load through the core ImageLoader with a
 * shared fallback drawable. The second is a Glide load that, once the image is ready, switches the
 * view to FIT_XY and sets its height from its current content width at a fixed 1.78 ratio. The
 * resize runs in the request listener before Glide hands the drawable to the view, so the image is
 * stretched to fill a box of that ratio whatever its own proportions.
 */
package com.obvavik.shop.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;

public class GlideUtils {

    /**
     * Always uses bg_no_image_draw as the placeholder or fallback image, so callers cannot choose
     * their own.
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        ImageLoader.loadImg(context, url, R.drawable.bg_no_image_draw, imageView);
    }

    /**
     * 这是用 Glide 显示固定宽高比的图片，按水平填
     * @param context
     * @param img
     * @param defaultRes 有默认图片时填
     * @param imageView
     */
    public static void loadIntoUseFitWidth(final Context context, String img,  int defaultRes, final ImageView imageView) {
        // The listener resizes the view's height, then Glide sets the drawable on imageView, with
        // defaultRes while loading and on failure.
        Glide.with(context).load(img).placeholder(defaultRes).error(defaultRes)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // The width is read when the callback runs. For example, a 720 px view
                        // with no padding gives 720 / 1.78 = 404.49, cast to 404 px tall. A view
                        // not yet laid out reports width 0 and ends up only as tall as its
                        // padding.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = vw / 1.78f;
                        int vh = (int) scale + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        params.height = vh;
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide deliver the resource to the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false on failure lets Glide show the error drawable,
                        // defaultRes, itself.
                        return false;
                    }
                })
                .into(imageView);
    }


}
