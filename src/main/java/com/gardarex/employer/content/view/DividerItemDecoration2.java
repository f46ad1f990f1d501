/*
 * Draws plain dividers between the items of a RecyclerView with a linear layout, either below each
 * item or to its right. The constructors pick the orientation and take the theme's listDivider
 * drawable. The five-argument form also sets the divider thickness, an inset at both ends, and a
 * fill colour. getItemOffsets reserves mDividerSize pixels after each item, and onDraw paints a
 * rectangle of the same thickness into that gap.
 */
package com.gardarex.employer.content.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider薄分隔条
 */

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;


    /**
     * 间隔条的方向：水平 或 垂直
     */
    private int mOrientation;
    /**
     * 内边距
     */
    private int padding = 0;
    /**
     * 分隔条大小
     */
    private int mDividerSize = 2;
    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * @param orientation 方向， LinearLayoutManager.HORIZONTAL 或 LinearLayoutManager.VERTICAL
     */
    public DividerItemDecoration2(Context context, int orientation) {
        // Reads the theme's listDivider drawable; it can be null, and drawing then relies on the
        // paint alone.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * @param orientation 方向， LinearLayoutManager.HORIZONTAL 或 LinearLayoutManager.VERTICAL
     * @param dividerSize 间隔条大小
     * @param padding     内边距
     * @param color       间隔条颜色
     */
    public DividerItemDecoration2(Context context, int orientation, int dividerSize, int padding, int color) {
        // When both the theme drawable and this paint exist, both are drawn into the same
        // rectangle, and the colour is painted on top.
        this(context, orientation);
        this.mDividerSize = dividerSize;
        this.padding = padding;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(color));
        mPaint.setStyle(Paint.Style.FILL);

    }

    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.mOrientation = orientation;
    }


    /**
     * For a 1080 px wide list with no padding and padding = 16, each divider spans x 16 to 1064. A
     * child whose bottom is at 200 with no bottom margin gets a divider from y 200 to 202 when the
     * size is 2.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + padding;
        final int right = parent.getWidth() - parent.getPaddingRight() - padding;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerSize;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if(mPaint != null)
                c.drawRect(left,top,right,bottom,mPaint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop() + padding;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - padding;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider starts after the child's right margin and runs mDividerSize pixels to
            // the right, inset top and bottom by the parent's padding plus padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerSize;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if(mPaint != null)
                c.drawRect(left,top,right,bottom,mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, including the last, gets a gap of mDividerSize pixels at its bottom
        // (vertical) or right (horizontal), matching the rectangles that the draw methods fill.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * The base implementation forwards to the two-argument onDraw above, so the dividers are still
     * drawn through this path.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
