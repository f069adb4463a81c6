/*
 * Matisse picker filter for GIF items only. It reads the image bounds and byte size, then returns
 * null to accept the item or an IncapableCause with a formatted error message to reject it.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;

import com.velvarix.xianyang.jfapplication.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    public GifSizeFilter(int maxWidth, int maxHeight, int maxSizeRect) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // maxSizeRect is compared against item.size, and is shown to the user as megabytes.
        this.maxSize = maxSizeRect;
    }



    @Override
    public Set<MimeType> constraintTypes() {
        // Anonymous HashSet whose initializer block adds GIF as the only constrained type.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    /**
     * Items not matching constraintTypes return null at once and are never measured.
     */
    @Override

    @SuppressLint("StringFormatInvalid")
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Accepts only when both sides reach the limits and the byte size stays within maxSize.
        // With limits 320x320 and 5242880 bytes, a 400x300 GIF is rejected because its height 300
        // is below 320.
        if (size.x >= maxWidth && size.y >= maxHeight && item.size <= maxSize) {
            return null;
        }
        // The message shows maxWidth and maxSize converted to megabytes.
        return new IncapableCause(1,context.
                getString(R.string.error_gif, maxWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
    }
}
