// Stand-in for PullToRefresh PullToRefreshBase: a vertical LinearLayout holding a loading header, the
// refreshable view and a loading footer. A pull past the list's start or end (as the Mode permits), or a
// call to setRefreshing(), starts a refresh and calls the listener for the current mode; onRefreshComplete()
// ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls may start a refresh. */
    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3);

        private final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.intValue == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for every refresh, whatever the mode. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the refresh: from the start (down) or from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when scrolling stops with the last item of the list visible. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final String PULL_LABEL = "Pull to refresh\u2026";
    private static final String RELEASE_LABEL = "Release to refresh\u2026";
    private static final String REFRESHING_LABEL = "Loading\u2026";

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode;
    private Mode mCurrentMode;
    private boolean mRefreshing;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    private int mPullThreshold;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;
    private Mode mPullMode;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);

        Mode mode = Mode.PULL_FROM_START;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    mode = Mode.mapIntToValue(attrs.getAttributeIntValue(i, Mode.PULL_FROM_START.intValue));
                }
            }
        }

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        super.addView(mHeaderLayout, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMode(mode);
    }

    /** Creates the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is scrolled to its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view is scrolled to its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** The frame holding the refreshable view (and an empty view, if any). */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    /** Sets the permitted pulls; the current mode becomes this mode, or PULL_FROM_START for BOTH. */
    public final void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    /** The direction of the latest (or next programmatic) refresh. */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    /** Chooses which listener method the next setRefreshing() calls. */
    public final void setCurrentMode(Mode mode) {
        mCurrentMode = mode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as if the user had pulled in the current mode's direction. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh (when none is running) and calls the listener for the current mode. */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            startRefreshing();
        }
    }

    /** Ends the running refresh and hides the loading view. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            mRefreshing = false;
            mHeaderLayout.reset();
            mFooterLayout.reset();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Sets the labels of both the header and the footer loading view. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }
        };
    }

    private void startRefreshing() {
        mRefreshing = true;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mFooterLayout.refreshing();
        } else if (mCurrentMode == Mode.PULL_FROM_START) {
            mHeaderLayout.refreshing();
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    // ---- pull gesture

    private boolean detectDrag(MotionEvent event) {
        if (!mIsBeingDragged) {
            float dy = event.getY() - mInitialMotionY;
            if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mIsBeingDragged = true;
                mPullMode = Mode.PULL_FROM_START;
            } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mIsBeingDragged = true;
                mPullMode = Mode.PULL_FROM_END;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            mIsBeingDragged = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        if (!mIsBeingDragged) {
            // Reached when no child took the touch (for example over an empty view that ignores it).
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mInitialMotionY = event.getY();
                return true;
            }
            return event.getActionMasked() == MotionEvent.ACTION_MOVE && detectDrag(event);
        }
        LoadingLayout layout = mPullMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        float distance = Math.abs(event.getY() - mInitialMotionY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.pulling(distance >= mPullThreshold);
                return true;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                layout.reset();
                if (distance >= mPullThreshold && !isRefreshing()) {
                    mCurrentMode = mPullMode;
                    startRefreshing();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                layout.reset();
                return true;
            default:
                return true;
        }
    }

    /** The header or footer shown while pulling and refreshing: a spinner, a label and an optional "last updated" line. */
    private static final class LoadingLayout extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final TextView lastUpdated;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            lastUpdated = new TextView(context);
            lastUpdated.setGravity(Gravity.CENTER);
            lastUpdated.setVisibility(View.GONE);
            addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(lastUpdated, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setVisibility(View.GONE);
        }

        void pulling(boolean releasable) {
            progress.setVisibility(View.GONE);
            label.setText(releasable ? RELEASE_LABEL : PULL_LABEL);
            setVisibility(View.VISIBLE);
        }

        void refreshing() {
            progress.setVisibility(View.VISIBLE);
            label.setText(REFRESHING_LABEL);
            setVisibility(View.VISIBLE);
        }

        void reset() {
            setVisibility(View.GONE);
        }

        void setLastUpdatedLabel(CharSequence text) {
            lastUpdated.setText(text);
            lastUpdated.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
