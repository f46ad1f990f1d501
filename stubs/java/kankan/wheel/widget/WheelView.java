// Stand-in for kankan android-wheel's WheelView (the modified fork with a public showItem field): a vertical
// column of visibleItems rows with the current item on row showItem, shown fully opaque and selected while the
// other rows are dimmed. Dragging up or down moves one item per row height, a tap selects the tapped row's
// item, and every change of the current item is reported to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    /** Row (0-based, within the visible rows) that shows the current item; out of range means the middle row. */
    public int showItem = -1;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY;
    private int dragStartItem;
    private boolean dragged;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        rebuildRows();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildRows();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to item index (clamped to the items); listeners hear of it when the item really changes. */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int newItem = Math.max(0, Math.min(index, count - 1));
        if (newItem == currentItem) {
            return;
        }
        int oldItem = currentItem;
        currentItem = newItem;
        rebuildRows();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldItem, newItem);
        }
    }

    private int centerRow() {
        return showItem >= 0 && showItem < visibleItems ? showItem : visibleItems / 2;
    }

    private void rebuildRows() {
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
        if (viewAdapter == null) {
            removeAllViews();
            return;
        }
        int count = viewAdapter.getItemsCount();
        int center = centerRow();
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem + row - center;
            View old = row < getChildCount() ? getChildAt(row) : null;
            View view = viewAdapter.getItem(index, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(row);
                }
                addView(view, row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            boolean inRange = index >= 0 && index < count;
            view.setVisibility(inRange ? VISIBLE : INVISIBLE);
            view.setSelected(row == center);
            view.setAlpha(row == center ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || getHeight() == 0) {
            return false;
        }
        float rowHeight = getHeight() / (float) visibleItems;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragStartItem = currentItem;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = Math.round((downY - event.getY()) / rowHeight);
                if (steps != 0) {
                    dragged = true;
                }
                setCurrentItem(dragStartItem + steps);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int row = (int) (event.getY() / rowHeight);
                    setCurrentItem(currentItem + row - centerRow());
                }
                return true;
            default:
                return true;
        }
    }
}
