/*
 * Wraps one page of videos as BaseListInfo<VideoInfo>, read only through getPageData.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 视频列表
 */
public class VideoList {

    private BaseListInfo<VideoInfo> pageData;

    public BaseListInfo<VideoInfo> getPageData() {
        return pageData;
    }
}
