/*
 * Connects a CompanyEditActivity to its title text, its widget container and its back button. The
 * constructor fills the two activity fields and sends debounced back-button clicks to goBack.
 * unbind clears those fields and the listener, and it may run only once; a second call throws.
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

public class CompanyEditActivity_ViewBinding implements Unbinder {
    private CompanyEditActivity target;

    /**
     * Kept only so unbind can remove the click listener installed by the constructor.
     */
    private View backView;

    @UiThread
    public CompanyEditActivity_ViewBinding(final CompanyEditActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        // The back view is looked up without a cast because only its click is bound, not a field.
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyEditActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.linearLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
