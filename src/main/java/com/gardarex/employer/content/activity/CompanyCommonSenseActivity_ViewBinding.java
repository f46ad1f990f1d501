/*
 * Connects CompanyCommonSenseActivity's four view fields to required views under source. Clicks on
 * the back image go through a debouncing listener to target.onClick(). unbind clears those fields
 * and the listener. Calling it a second time throws IllegalStateException, because target is
 * nulled on the first call.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class CompanyCommonSenseActivity_ViewBinding implements Unbinder {
    private CompanyCommonSenseActivity target;
    /**
     * Kept so unbind can detach the click listener from the back image.
     */
    private View backView;

    @UiThread
    public CompanyCommonSenseActivity_ViewBinding(final CompanyCommonSenseActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails here, and the message
        // names the field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_content1 = Utils.findRequiredViewAsType(source, R.id.ll_content1, "field 'll_content1'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LinearLayout.class);
        backView = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyCommonSenseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above detects a repeated unbind.
        this.target = null;

        target.tv_title = null;
        target.ll_content = null;
        target.ll_content1 = null;
        target.listView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
