/*
 * Draws the 26 letters in equal horizontal bands and maps the touch Y into the same bands, so the
 * letter drawn in a band is the one reported for touches there. The choose field links touch and
 * drawing: dispatchTouchEvent sets it to the touched index and onDraw paints that letter bold and
 * darker. Overriding dispatchTouchEvent and always returning true makes the view consume every
 * touch event itself.
 */
package com.gardarex.employer.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z letter bar beside the city list. Touching or dragging over it reports the letter
 * under the finger, once per change, and tints the bar while it is touched.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int CHOSEN_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int TOUCH_BACKGROUND = 0x40000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;
    /**
     * Index into LETTERS of the highlighted letter, or -1 when no finger is down; it is reset on
     * UP and CANCEL so the next touch reports its letter even if it is the same one as before.
     */
    private int choose = -1;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float cell = (float) getHeight() / LETTERS.length;
        // Text size is 80% of the smaller of band height and view width; a bar 520 px tall and 40
        // px wide has 20 px bands, so the size is min(16, 32) = 16.
        paint.setTextSize(Math.min(cell * 0.8f, width * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == choose;
            paint.setColor(chosen ? CHOSEN_COLOR : NORMAL_COLOR);
            paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = (width - paint.measureText(LETTERS[i])) / 2f;
            // Centres each glyph in band i: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down from the band's middle by about half the glyph
            // height.
            float y = cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Band index from the touch Y, truncated toward zero; with a height of 520, y = 130 gives
        // 130 / 520 * 26 = 6.5, cast to 6, which is "G".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(TOUCH_BACKGROUND);
                // Reports only when the band changes, so dragging within one letter fires once;
                // indexes below 0 or from 26 upward are not reported or highlighted.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Receives the letter now under the finger, "A" to "Z".
     */
    public interface OnLetterTouchListener {
        void onTouchingLetterChanged(String s);
    }
}
