/*
 * Connects CompanyLookImageActivity to its inflated layout. The constructor stores the title, the
 * content container and the scroll view in the activity's fields, and routes back-arrow clicks to
 * the activity's parameterless onClick through DebouncingOnClickListener, which suppresses rapid
 * repeated clicks. unbind clears those fields and the listener, and may be called only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class CompanyLookImageActivity_ViewBinding implements Unbinder {
    private CompanyLookImageActivity target;

    private View imgvBackView;

    @UiThread
    public CompanyLookImageActivity_ViewBinding(CompanyLookImageActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", ScrollView.class);
        View view;
        // The back arrow has no field. It is looked up only so its click can be bound, and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        imgvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onClick takes no view argument, so the clicked view is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyLookImageActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of acting on
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_content = null;
        target.listview1 = null;

        imgvBackView.setOnClickListener(null);
        imgvBackView = null;
    }
}
