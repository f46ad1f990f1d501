package com.gardarex.employer.content.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Narrows the tabs of a design TabLayout to their titles, so the selected-tab indicator, which
 * spans the tab view, is only as wide as the title. Call after the TabLayout has been laid out
 * (the callers post it), because the free space is taken from the measured width of the tab strip.
 */
public class TabLayoutUtils {

    /**
     * Every tab keeps an equal share of the width, and its title-wide tab view is centred in that
     * share.
     */
    public static void adjustTabLayout(TabLayout tabLayout) {
        ViewGroup strip = getTabStrip(tabLayout);
        if (strip == null || strip.getChildCount() == 0) {
            return;
        }
        int slot = strip.getWidth() / strip.getChildCount();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            int content = Math.min(getContentWidth(tabView), slot);
            setTabMargin(tabView, (slot - content) / 2);
        }
        strip.requestLayout();
    }

    /**
     * The title-wide tab views are spread with the same gap on both sides of every tab.
     */
    public static void adjustIndicator(TabLayout tabLayout) {
        ViewGroup strip = getTabStrip(tabLayout);
        if (strip == null || strip.getChildCount() == 0) {
            return;
        }
        int contentSum = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            contentSum += getContentWidth(strip.getChildAt(i));
        }
        int margin = Math.max(0, (strip.getWidth() - contentSum) / (2 * strip.getChildCount()));
        for (int i = 0; i < strip.getChildCount(); i++) {
            setTabMargin(strip.getChildAt(i), margin);
        }
        strip.requestLayout();
    }

    /**
     * The strip holding the tab views is the TabLayout's only child.
     */
    private static ViewGroup getTabStrip(TabLayout tabLayout) {
        if (tabLayout == null || tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) tabLayout.getChildAt(0);
    }

    private static void setTabMargin(View tabView, int margin) {
        tabView.setPadding(0, 0, 0, 0);
        tabView.setMinimumWidth(0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.weight = 0;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        tabView.setLayoutParams(lp);
    }

    /**
     * The width of the tab's title text (the first visible TextView with text, built-in or inside a
     * custom view), or the tab view's own width when it has no title.
     */
    private static int getContentWidth(View tabView) {
        TextView title = findTitle(tabView);
        if (title == null) {
            return tabView.getWidth();
        }
        return (int) title.getPaint().measureText(title.getText().toString())
                + title.getPaddingLeft() + title.getPaddingRight();
    }

    private static TextView findTitle(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView title = findTitle(group.getChildAt(i));
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }
}
