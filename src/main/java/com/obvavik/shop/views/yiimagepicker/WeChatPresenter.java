/*
 * Supplies the image picker with a Glide loader: displayImage loads an item's Uri, or its path
 * when it has no Uri, into the given view.
 */
package com.obvavik.shop.views.yiimagepicker;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvavik.shop.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 图片选择器的显示方式:用 Glide 加载选择器格子和预览里的图片
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fullScreen) {
        // 优先用 Uri(媒体库里的图片),没有时用文件路径;格子里按格子大小加载,预览按原图
        Object source = item.getUri() != null ? item.getUri() : item.getPath();
        // The placeholder shows until the load completes, or stays if the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_no_image_draw);
        if (!fullScreen) {
            // Grid cells request size×size pixels, so a size of 300 decodes a 300×300 image
            // instead of the full file. Full-screen preview keeps Glide's default sizing.
            options = options.override(size, size);
        }
        // The view must be an ImageView, or the cast throws.
        Glide.with(view.getContext()).load(source).apply(options).into((ImageView) view);
    }
}
