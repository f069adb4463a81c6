// Stand-in for Matisse's Filter: filter(...) returns null to accept the item; needFiltering(...) tells whether the item's type is one this filter checks.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /**
     * Checks the stored type string, where Matisse probes the uri.
     */
    protected boolean needFiltering(Context context, Item item) {
        MimeType type = MimeType.of(item.mimeType);
        return type != null && constraintTypes().contains(type);
    }
}
