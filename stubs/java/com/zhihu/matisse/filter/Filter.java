// Stand-in for Matisse's Filter: decides whether a picked item of one of its mime types is acceptable.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** The mime types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null when the item is acceptable, otherwise the reason it is not. */
    public abstract IncapableCause filter(Context context, Item item);

    /** True when the item's mime type is one of constraintTypes(). */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.getMimeTypeName().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
