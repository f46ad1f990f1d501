/*
 * Connects InsuranceTypeDeailsActivity's annotated fields to views found under the source view and
 * routes clicks on tv_buy, ll_checkBox, imgv_back and tv_back to the activity's onClick. The
 * constructor looks up each required view by id, casts it to the field's type, and keeps the four
 * clickable views so unbind can detach their listeners. unbind clears the fields and listeners and
 * may run only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.view.TextViewNotLongClick;
import com.qiniu.banner.Banner;

public class InsuranceTypeDeailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private InsuranceTypeDeailsActivity target;

    /**
     * Held so unbind can remove this view's click listener.
     */
    private View tvBuyView;
    private View llCheckBoxView;
    /**
     * imgv_back and tv_back have no field on the activity, so these references are the only
     * handles used to detach their listeners.
     */
    private View imgvBackView;
    private View tvBackView;

    @UiThread
    public InsuranceTypeDeailsActivity_ViewBinding(InsuranceTypeDeailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // tv_buy serves both as a bound field and as a click source, so it is looked up once and
        // its description names both uses.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
        target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        tvBuyView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click has not yet
        // been re-enabled on the main thread, which limits rapid double taps on buy.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        target.cb_is_agree = Utils.findRequiredViewAsType(source, R.id.cb_is_agree, "field 'cb_is_agree'", CheckBox.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.is_agree = Utils.findRequiredViewAsType(source, R.id.is_agree, "field 'is_agree'", TextViewNotLongClick.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.ll_checkBox, "field 'll_checkBox' and method 'onClick'");
        target.ll_checkBox = Utils.castView(view, R.id.ll_checkBox, "field 'll_checkBox'", RelativeLayout.class);
        llCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        imgvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InsuranceTypeDeailsActivity target = this.target;
        // A second unbind fails here instead of running against a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so it no longer references the bound views.
        target.titleTView = null;
        target.scrollView = null;
        target.tv_buy = null;
        target.period = null;
        target.layout_content = null;
        target.ll_layout = null;
        target.cb_is_agree = null;
        target.tv_price = null;
        target.is_agree = null;
        target.banner = null;
        target.ll_checkBox = null;

        // Detaching each listener removes the view's link back to the target activity.
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
        llCheckBoxView.setOnClickListener(null);
        llCheckBoxView = null;
        imgvBackView.setOnClickListener(null);
        imgvBackView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
