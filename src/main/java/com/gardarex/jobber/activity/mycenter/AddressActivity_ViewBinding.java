/*
 * Binds AddressActivity's title, list, step image and two layouts to its fields and sends clicks
 * on four views to its single onClick, which switches on the view id. tv_ok is both a field and a
 * click target, so it is looked up once, cast and also kept for unbind. Each clicked view is kept
 * in its own field so that unbind can clear its listener.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    private View backView;
    private View addAddressView;
    private View addButtonView;
    private View okButtonView;

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
        // The lookup and the type check are split into findRequiredView and castView, so one view
        // can fill the addAddressTView field and also take a click listener.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'addAddressTView' and method 'onClick'");
        target.addAddressTView = Utils.castView(view, R.id.tv_ok, "field 'addAddressTView'", TextView.class);
        addAddressView = view;
        // Each listener forwards the clicked view to onClick, whose switch on getId picks the
        // action, so all four views share that one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.step3ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_mycenter_personalInfo_step3, "field 'step3ImgView'", ImageView.class);
        target.lVi_mycenter_address = Utils.findRequiredViewAsType(source, R.id.lVi_mycenter_address, "field 'lVi_mycenter_address'", ListView.class);
        target.ll_mycenter_address_action = Utils.findRequiredViewAsType(source, R.id.ll_mycenter_address_action, "field 'll_mycenter_address_action'", LinearLayout.class);
        target.ll_mycenter_personalInfo_reminder = Utils.findRequiredViewAsType(source, R.id.ll_mycenter_personalInfo_reminder, "field 'll_mycenter_personalInfo_reminder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mycenter_address_add, "method 'onClick'");
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mycenter_address_ok, "method 'onClick'");
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind nulls the activity's bound fields and detaches the four listeners. A second call
        // throws because target is already null.
        AddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTView = null;
        target.addAddressTView = null;
        target.step3ImgView = null;
        target.lVi_mycenter_address = null;
        target.ll_mycenter_address_action = null;
        target.ll_mycenter_personalInfo_reminder = null;

        // The anonymous listeners hold target. Clearing them means the views no longer reach the
        // activity through these listeners.
        addAddressView.setOnClickListener(null);
        addAddressView = null;
        backView.setOnClickListener(null);
        backView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
