/*
 * Wires InsurancePerviewActiviy to its layout: the constructor looks up each required view in
 * source and assigns it to the activity's fields, then routes clicks on close, back and buy to
 * target.onClick. unbind reverses this: it clears the fields and the listeners, and it may run
 * only once per binding.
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

public class InsurancePerviewActiviy_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also uses a null value to detect that bindings were already cleared.
     */
    private InsurancePerviewActiviy target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View viewClose;
    private View viewBack;
    private View viewBuy;

    @UiThread
    public InsurancePerviewActiviy_ViewBinding(final InsurancePerviewActiviy target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or the view is not of
        // the requested type, naming the field in the error.
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
        target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
        target.ll_edit_layout1 = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout1, "field 'll_edit_layout1'", LinearLayout.class);
        target.ll_edit_layout2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout2, "field 'll_edit_layout2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        viewClose = view;
        // DebouncingOnClickListener ignores further taps until the current click has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy, "method 'onClick'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        InsurancePerviewActiviy target = this.target;
        // A second call to unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTView = null;
        target.fee = null;
        target.duration = null;
        target.address = null;
        target.money = null;
        target.data = null;
        target.layout_content = null;
        target.ll_edit_layout1 = null;
        target.ll_edit_layout2 = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the inner classes.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
    }
}
