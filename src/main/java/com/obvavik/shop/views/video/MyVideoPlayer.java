/*
 * A JzvdStd player that replaces each URL with the proxy URL from App.getProxy before the standard
 * setup, so playback goes through the app's video cache.
 */
package com.obvavik.shop.views.video;

import android.content.Context;
import android.util.AttributeSet;

import com.obvavik.shop.App;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器：JzvdStd 的标准界面，播放地址经 App 的视频缓存，看过的视频从缓存播放
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, String title, int screen) {
        // Only the URL is rewritten; the title and screen mode pass through unchanged.
        super.setUp(App.getProxy(getContext()).getProxyUrl(url), title, screen);
    }
}
