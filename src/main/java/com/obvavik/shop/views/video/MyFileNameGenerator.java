/*
 * Names each cached video file by the lowercase MD5 hex of its URL, plus the URL's extension when
 * MimeTypeMap finds one, so a given URL always maps to the same file. For example, a URL ending in
 * .mp4 gives "<md5>.mp4".
 */
package com.obvavik.shop.views.video;

import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.EncryptUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * 视频缓存文件名：同一个地址总是得到同一个文件名（地址的MD5，保留扩展名），缓存一样的文件
 */
public class MyFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        // Is empty when the URL has no recognisable extension; the bare hash is then used.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String name = EncryptUtils.encryptMD5ToString(url).toLowerCase();
        return extension.isEmpty() ? name : name + "." + extension;
    }
}
