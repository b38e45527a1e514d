/* Stand-in for the unserved YImagePicker library: one picked picture. */
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    public String path;
    private Uri uri;
    private String cropUrl;

    public ImageItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
