/*
 * Builds Glide RequestOptions that apply GlideRoundTransform with the given context and margin.
 */
package com.norlario.qd.core.utils;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static RequestOptions getRoundRe(Context context, int margin) {
        return new RequestOptions().transform(new GlideRoundTransform(context, margin));
    }

}
