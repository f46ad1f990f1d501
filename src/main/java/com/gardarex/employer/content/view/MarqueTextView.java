package com.gardarex.employer.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A single-line TextView whose text runs from right to left without end, like a news ticker. Call
 * init(WindowManager) after setting the text (it measures the text and takes the view width, or the
 * screen width before the view is laid out), then startScroll(). Until then the text is drawn as a
 * normal TextView. The view also counts as focused, so a platform marquee set in the layout runs as
 * well.
 */
public class MarqueTextView extends TextView {

    /** Pixels moved per frame. */
    private static final float STEP = 1.5f;

    private Paint paint;
    private String text = "";
    private float textLength;
    private float viewWidth;
    private float offset;
    private boolean scrolling;

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Measures the current text. The view width falls back to the screen width while the view has
     * not been laid out yet.
     */
    public void init(WindowManager windowManager) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText() == null ? "" : getText().toString();
        textLength = paint.measureText(text);
        viewWidth = getWidth();
        if (viewWidth == 0 && windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            viewWidth = metrics.widthPixels;
        }
        offset = 0;
    }

    public void startScroll() {
        if (paint == null) {
            init(null);
        }
        scrolling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrolling) {
            super.onDraw(canvas);
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        // The text enters at the right edge and leaves completely at the left before starting over.
        canvas.drawText(text, viewWidth - offset, baseline, paint);
        offset += STEP;
        if (offset > viewWidth + textLength) {
            offset = 0;
        }
        invalidate();
    }
}
