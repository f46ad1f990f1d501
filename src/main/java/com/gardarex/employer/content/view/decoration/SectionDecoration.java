package com.gardarex.employer.content.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView decoration for a vertical list grouped by SectionCallback.getGroupName. The first
 * item of each group gets room above it for the group header (groupHeight tall), and the header
 * view from getGroupView is drawn there. The header of the group at the top of the list stays
 * pinned at the top and is pushed up by the next group's header when that reaches it.
 * <p>
 * Built with {@code SectionDecoration.Builder.init(callback).setGroupHeight(height).build()}.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private final SectionCallback callback;
    private final int groupHeight;

    private SectionDecoration(SectionCallback callback, int groupHeight) {
        this.callback = callback;
        this.groupHeight = groupHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        String previousName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = callback.getGroupName(position);
            if (name == null || name.equals(previousName)) {
                continue;
            }
            previousName = name;
            // The header sits above its first item, but never above the top of the list; when the
            // group ends on this child, the header moves up with the child's bottom.
            int bottom = Math.max(groupHeight, child.getTop());
            if (position + 1 < itemCount) {
                String nextName = callback.getGroupName(position + 1);
                if (nextName != null && !nextName.equals(name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            }
            View header = callback.getGroupView(position);
            if (header != null) {
                drawHeader(c, header, left, right, bottom - groupHeight);
            }
        }
    }

    private void drawHeader(Canvas c, View header, int left, int right, int top) {
        header.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, right - left, groupHeight);
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }

    private boolean isFirstInGroup(int position) {
        String name = callback.getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(callback.getGroupName(position - 1));
    }

    /**
     * Collects the callback and the header height for a SectionDecoration.
     */
    public static class Builder {

        private final SectionCallback callback;
        private int groupHeight;

        private Builder(SectionCallback callback) {
            this.callback = callback;
        }

        public static Builder init(SectionCallback callback) {
            return new Builder(callback);
        }

        /**
         * The height in pixels reserved above the first item of each group.
         */
        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(callback, groupHeight);
        }
    }
}
