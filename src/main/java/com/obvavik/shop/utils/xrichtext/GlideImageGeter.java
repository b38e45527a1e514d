/*
 * Lets Html render remote images into a TextView. getDrawable returns a blank drawable at once;
 * when Glide finishes, it fills that drawable, sizes it and re-sets the text so the layout picks
 * up the new size. Every request is kept so that recycle can clear them all.
 */
package com.obvavik.shop.utils.xrichtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Image getter for RichText: each img gets an empty placeholder at once, Glide loads the picture,
 * which is then scaled to the text width and the text laid out again.
 */
public class GlideImageGeter implements Html.ImageGetter {
    private final Context mContext;
    private final TextView mTextView;
    private final List<Target<Drawable>> targets = new ArrayList<>();

    public GlideImageGeter(Context context, TextView textView) {
        // Requests use the application context, so they are not cleared along with an activity;
        // recycle does that.
        mContext = context.getApplicationContext();
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, new ColorDrawable(Color.TRANSPARENT));
        // Zero bounds mean the image takes no space until it loads.
        drawable.setBounds(0, 0, 0, 0);
        targets.add(Glide.with(mContext).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                int width = resource.getIntrinsicWidth(), height = resource.getIntrinsicHeight();
                // Only shrinks, never enlarges; if the view has no width yet (maxWidth ≤ 0) the
                // intrinsic size is kept. E.g. maxWidth 300 and a 600×400 image give 300×200.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.addLevel(1, 1, resource);
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Re-setting the same text makes the TextView lay out again with the new bounds.
                mTextView.setText(mTextView.getText());
            }
        }));
        return drawable;
    }

    /**
     * 释放当前文本占用的图片
     */
    public void recycle() {
        for (Target<Drawable> target : targets) {
            Glide.with(mContext).clear(target);
        }
        targets.clear();
    }
}
