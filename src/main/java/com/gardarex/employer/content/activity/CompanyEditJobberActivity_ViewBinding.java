/*
 * Connects CompanyEditJobberActivity to its inflated layout. The constructor finds the title,
 * content container and save button, writes them into the activity's fields, and routes clicks on
 * the save button and the back arrow to the activity's onClick. Both use ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. unbind undoes all of this and
 * may be called only once.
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

public class CompanyEditJobberActivity_ViewBinding implements Unbinder {
    private CompanyEditJobberActivity target;

    private View tvBtnView;
    private View imgvBackView;

    @UiThread
    public CompanyEditJobberActivity_ViewBinding(CompanyEditJobberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        View view;
        // One lookup serves both the tv_btn field and its click handler. The back arrow is bound
        // only for its click, so it has no field.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        // The raw view is kept so that unbind can remove its listener.
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        imgvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyEditJobberActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_content = null;
        target.tv_btn = null;

        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        imgvBackView.setOnClickListener(null);
        imgvBackView = null;
    }
}
