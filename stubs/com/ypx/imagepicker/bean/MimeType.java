/* Stand-in for the unserved YImagePicker library: the picture types the picker offers. */
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    /**
     * Image types only here; YImagePicker's MimeType also has video types.
     */
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }

    public static MimeType of(String mimeTypeName) {
        for (MimeType type : values()) if (type.mimeTypeName.equalsIgnoreCase(mimeTypeName)) return type;
        return null;
    }
}
