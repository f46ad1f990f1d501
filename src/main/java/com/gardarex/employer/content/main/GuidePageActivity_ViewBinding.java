/*
 * Connects GuidePageActivity to its layout: the constructor looks up the pager and the three text
 * buttons in the source view, assigns them to the activity's fields and routes each button's
 * clicks to the activity's onClick. unbind reverses this, clearing the fields and listeners. A
 * second unbind call throws.
 */
package com.gardarex.employer.content.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
    private GuidePageActivity target;

    /**
     * References to the clickable views are kept so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View skipView;
    private View nextView;
    private View intoView;

    @UiThread public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
        this.target = target;

        // The lookup fails if the id is missing or the view has the wrong type; the quoted text
        // names the field in that failure.
        target.viewpager_guidepage_guide = Utils.findRequiredViewAsType(source, R.id.viewpager_guidepage_guide, "field 'viewpager_guidepage_guide'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClick'");
        target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        skipView = view;
        // The debouncing listener drops rapid repeated taps before doClick runs, so a double tap
        // on Next does not skip two pages at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_into, "field 'tv_into' and method 'onClick'");
        target.tv_into = Utils.castView(view, R.id.tv_into, "field 'tv_into'", TextView.class);
        intoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override @CallSuper public void unbind() {
        // Reads target into a local first so this.target can be nulled before the fields are
        // cleared; the null check makes a repeated unbind fail loudly.
        GuidePageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewpager_guidepage_guide = null;
        target.tv_skip = null;
        target.tv_next = null;
        target.tv_into = null;

        // Removing the listeners drops their references to the activity. Each view field is then
        // nulled.
        skipView.setOnClickListener(null);
        skipView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        intoView.setOnClickListener(null);
        intoView = null;
    }
}
