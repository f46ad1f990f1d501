package com.gardarex.employer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ignores long presses, so holding a link in the text (with LinkMovementMethod)
 * neither selects text nor opens the copy menu; a normal tap still reaches the link.
 */
public class TextViewNotLongClick extends TextView {

    public TextViewNotLongClick(Context context) {
        super(context);
        setLongClickable(false);
    }

    public TextViewNotLongClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
    }

    @Override
    public boolean performLongClick() {
        return false;
    }
}
