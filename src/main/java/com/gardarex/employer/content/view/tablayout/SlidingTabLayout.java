/*
 * Two fields drive the strip: currentTab and currentPositionOffset, both set from the pager's
 * callbacks. onPageScrolled updates them on every scroll frame, scrolls the row to keep the tab in
 * view and triggers a redraw in which onDraw slides the underline between the current tab and the
 * next by the offset. onPageSelected changes only currentTab and recolours the titles, so title
 * colours switch at selection while the line moves continuously. The tabs are built only by
 * setViewPager, through notifyDataSetChanged, one TextView per adapter page.
 */
package com.gardarex.employer.content.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs bound to a ViewPager, one tab per page titled with the adapter's
 * getPageTitle. Tapping a tab selects its page; swiping moves a line under the tabs and recolours
 * the titles. When the tabs fit, they share the width equally; otherwise the row scrolls and keeps
 * the current tab in view. The selected title and the line use the text select colour.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line thickness is 2 dp rounded to whole pixels and tabPadding 10 dp likewise; at density 3.0
     * that gives 6 px and 30 px.
     */
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager viewPager;
    private int currentTab;
    private float currentPositionOffset;
    private int textSelectColor = Color.parseColor("#333333");
    private int textUnselectColor = Color.parseColor("#999999");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches the tab row to the view's width, which the weighted tabs then
        // share; setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and
        // the underline is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (10 * density + 0.5f);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the tabs to the pager, which must already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Fails at once on a missing pager or adapter, since notifyDataSetChanged reads the
        // adapter without a null check.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Detaching from a previously bound pager keeps its page events from moving this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts on the pager's current page with no offset, so the line sits under that tab until
        // the first scroll event.
        currentTab = viewPager.getCurrentItem();
        currentPositionOffset = 0;
        notifyDataSetChanged();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
        invalidate();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already shown does nothing.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1.0 gives each tab an equal share of the row's width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the page on the left of the movement and positionOffset the
        // fraction from 0 to 1 toward the next page; both the scroll and the underline use them.
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (currentPositionOffset * tab.getWidth());
        // Keeps the current tab roughly centred.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // With a tab at left 300 that is 100 wide, offset 0.5 and a 400 px wide strip, the target
        // is 300 + 50 − 150 = 200; negative targets at the start of the row are clamped to 0.
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Moves both edges toward the next tab: with the current tab at 0..100, the next at
            // 100..250 and offset 0.4, the line spans 40..160 before the padding inset.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        indicatorPaint.setColor(textSelectColor);
        int height = getHeight();
        // The line is inset by tabPadding on each side, so it spans the tab minus its side
        // padding, and fills the bottom indicatorHeight pixels of the view.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
    }
}
