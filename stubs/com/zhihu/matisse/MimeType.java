// Stand-in for Matisse's MimeType (image types only, as the callers choose).
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    public final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * Returns one type by its string, ignoring case; Matisse's of builds a set from the types it
     * is given instead.
     */
    public static MimeType of(String type) {
        for (MimeType m : values()) {
            if (m.mimeType.equalsIgnoreCase(type)) return m;
        }
        return null;
    }
}
