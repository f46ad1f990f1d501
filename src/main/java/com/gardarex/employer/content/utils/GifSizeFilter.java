/*
 * Filter for the Matisse image picker that rejects GIF items narrower than minWidth, shorter than
 * minHeight or larger than maxSize bytes. Matisse calls filter for each item; needFiltering passes
 * through items whose type is not in constraintTypes, and a returned IncapableCause carries a
 * localized message naming the limits.
 */
package com.gardarex.employer.content.utils;

import android.content.Context;
import android.graphics.Point;

import com.gardarex.employer.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {

    private int minWidth;
    private int minHeight;
    private int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        // needFiltering compares the item's MIME type against this set, so only GIFs are checked.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Any one failed limit rejects the item; for example, with limits 320x320 and 5 MB, a
        // 300x400 GIF is rejected for its width alone.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            // The message is formatted with minWidth and maxSize converted to megabytes; minHeight
            // is not part of the text.
            return new com.zhihu.matisse.internal.entity.IncapableCause(1,
                    context.getString(R.string.error_gif, minWidth,
                            String.valueOf(com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
