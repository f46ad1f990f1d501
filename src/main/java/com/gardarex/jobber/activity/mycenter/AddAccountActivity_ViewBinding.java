/*
 * Wires the views of AddAccountActivity's layout into its fields and routes clicks on the back and
 * confirm views to its single onClick; unbind undoes all of this. The constructor assigns the
 * three field views and keeps the two clicked views in fields so unbind can detach their
 * listeners.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
    private AddAccountActivity target;

    private View backView;
    private View addAccountOkView;

    @UiThread
    public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type. A layout without any of these views therefore fails at bind time rather than
        // later.
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
        target.nameEdtTxt = Utils.findRequiredViewAsType(source, R.id.et_add_account_name, "field 'nameEdtTxt'", EditText.class);
        target.accountEdtTxt = Utils.findRequiredViewAsType(source, R.id.et_add_account_account, "field 'accountEdtTxt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_account_ok, "method 'onClick'");
        addAccountOkView = view;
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
        AddAccountActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTView = null;
        target.nameEdtTxt = null;
        target.accountEdtTxt = null;

        backView.setOnClickListener(null);
        backView = null;
        addAccountOkView.setOnClickListener(null);
        addAccountOkView = null;
    }
}
