package com.gardarex.employer.content.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText whose right compound drawable (for example a search icon) is clickable. A tap that
 * ends on the drawable goes to the DrawableClickListener instead of moving the cursor.
 */
public class DrawableEditText extends EditText {

    private DrawableClickListener drawableRightClickListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightClickListener(DrawableClickListener listener) {
        this.drawableRightClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && drawableRightClickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableRightClickListener.onDrawableRightClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called when the right drawable is tapped; the argument is the DrawableEditText itself.
     */
    public interface DrawableClickListener {
        void onDrawableRightClick(View view);
    }
}
