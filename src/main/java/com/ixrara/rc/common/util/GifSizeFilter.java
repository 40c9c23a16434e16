/*
 * A Matisse picker filter that applies only to GIFs and rejects those outside the configured
 * bounds with a dialog message. filter reads the pixel bounds through the content resolver and the
 * byte size from the item, and returns null to accept.
 */
package com.ixrara.rc.common.util;

import android.content.Context;
import android.graphics.Point;

import com.ixrara.rc.R;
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
    /**
     * Byte limit; the rejection message shows it converted to megabytes.
     */
    private int maxSize;
    public GifSizeFilter(int maxWidthIn, int maxHeightIn, int maxSizeInBytes) {
        maxWidth = maxWidthIn;
        maxHeight = maxHeightIn;
        maxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {
            {
                add(MimeType.GIF);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Accepted only when width is at least maxWidth, height at least maxHeight and size at
        // most maxSize; with maxSize set to 5 MB, a 6 MB GIF is rejected whatever its dimensions.
        if (size.x >= maxWidth && size.y >= maxHeight && item.size <= maxSize) {
            return null;
        }
        return new IncapableCause(IncapableCause.DIALOG,
                context.getString(R.string.error_gif, maxWidth,
                        String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
    }
}
