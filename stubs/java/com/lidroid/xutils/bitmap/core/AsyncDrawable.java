// Stand-in for xUtils 2 bitmap.core.AsyncDrawable: the placeholder BitmapUtils puts on a view while its image loads.
package com.lidroid.xutils.bitmap.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class AsyncDrawable extends Drawable {

    private final Drawable baseDrawable;
    private final Object loadTask;

    /** baseDrawable (may be null) is drawn while loading; loadTask identifies the load that owns the view. */
    public AsyncDrawable(Drawable baseDrawable, Object loadTask) {
        this.baseDrawable = baseDrawable;
        this.loadTask = loadTask;
    }

    public Object getLoadTask() {
        return loadTask;
    }

    @Override
    public void draw(Canvas canvas) {
        if (baseDrawable != null) {
            baseDrawable.setBounds(getBounds());
            baseDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (baseDrawable != null) {
            baseDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (baseDrawable != null) {
            baseDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return baseDrawable == null ? PixelFormat.TRANSPARENT : baseDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return baseDrawable == null ? -1 : baseDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return baseDrawable == null ? -1 : baseDrawable.getIntrinsicHeight();
    }
}
