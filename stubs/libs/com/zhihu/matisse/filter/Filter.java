// Stand-in for Matisse's Filter (only the members the app's GifSizeFilter overrides and calls).
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** Whether this filter applies to the item, by its mime type. */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            // Compares mime strings; Matisse checks types against the item's content Uri.
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
