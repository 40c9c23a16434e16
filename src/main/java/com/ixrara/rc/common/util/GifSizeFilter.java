package com.ixrara.rc.common.util;

import android.content.Context;
import android.graphics.Point;

import com.ixrara.rc.R;
import com.zhihu.matisse.b_2;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends com.zhihu.matisse.b.a {
    private int maxWidth;
    private int maxHeight;
    private int maxSize;
    public GifSizeFilter(int maxWidthIn, int maxHeightIn, int maxSizeInBytes) {
        maxWidth = maxWidthIn;
        maxHeight = maxHeightIn;
        maxSize = maxSizeInBytes;
    }

    @Override
    public Set<b_2> a() {
        return new HashSet<b_2>() {
            {
                add(b_2.GIF);
            }
        };
    }

    @Override
    public com.zhihu.matisse.internal.entity.b a(Context context, Item item) {
        if (!b(context, item)) {
            return null;
        }
        Point size = com.zhihu.matisse.internal.a.d.a(context.getContentResolver(), item.a());
        if (size.x >= maxWidth && size.y >= maxHeight && item.d <= maxSize) {
            return null;
        }
        return new com.zhihu.matisse.internal.entity.b(1,
                context.getString(R.string.error_gif, maxWidth,
                        String.valueOf(com.zhihu.matisse.internal.a.d.a(maxSize))));
    }
}
