/*
 * Serves as one tab title in a MagicIndicator common navigator, which calls onEnter and onLeave
 * with a fraction while pages scroll and onSelected or onDeselected once a page settles. Each
 * callback only sets the text colour from the two stored colours. setNormalColor also paints the
 * text at once, so that colour shows before any callback arrives.
 */
package com.gardarex.employer.content.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A MagicIndicator tab title whose text colour follows the pager: it blends from the normal colour
 * to the selected colour while its page scrolls in, and back while it scrolls out.
 */
public class ColorTitleView extends TextView implements IPagerTitleView {

    /**
     * One evaluator is shared by all titles; evaluate keeps no state between calls, it just blends
     * the two colours it is given.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    /**
     * Both colours are 0 until their setters run, so a title whose colours were never set blends
     * between two zero values.
     */
    private int normalColor;
    private int selectedColor;

    public ColorTitleView(Context context) {
        super(context);
        init();
    }

    public ColorTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // 10dp converted to pixels and truncated, e.g. 30 px of left and right padding at density
        // 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Unlike setNormalColor this leaves the current text colour alone; it shows on the next
        // onSelected or onEnter.
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 gives the selected colour and 1 the normal colour; 0.5 gives each ARGB
        // channel halfway between the two.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The reverse blend of onLeave: enterPercent 0 is the normal colour and 1 the selected
        // colour.
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, normalColor, selectedColor));
    }
}
