package com.gardarex.employer.content.utils;

import android.content.Context;
import android.graphics.Point;

import com.gardarex.employer.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.b.a;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Applies only to GIF items. Returning null from the check means the item is accepted.
 */
public class GifSizeFilter extends a {

    private int minWidth;
    private int minHeight;
    private int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> a() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.c a(Context context, Item item) {
        if (!b(context, item)) {
            return null;
        }

        Point size = com.zhihu.matisse.internal.a.c.a(context.getContentResolver(), item.a());
        // The comparisons are strict, so an item exactly at minWidth, minHeight or maxSize passes.
        if (size.x < minWidth || size.y < minHeight || item.d > maxSize) {
            return new com.zhihu.matisse.internal.entity.c(1,
                    context.getString(R.string.error_gif, minWidth,
                            String.valueOf(com.zhihu.matisse.internal.a.c.a(maxSize))));
        }
        return null;
    }
}
