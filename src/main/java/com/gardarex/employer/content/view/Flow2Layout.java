package com.gardarex.employer.content.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout without extra spacing: the gaps between the wrapped labels come only from the
 * children's own margins.
 */
public class Flow2Layout extends FlowLayout {

    public Flow2Layout(Context context) {
        super(context);
        horizontalSpacing = 0;
        verticalSpacing = 0;
    }

    public Flow2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = 0;
        verticalSpacing = 0;
    }
}
