/*
 * Wires the activity's three clickable views to its single onClick method through ButterKnife's
 * debouncing listener, so rapid repeat taps are collapsed. Each view is looked up once in the
 * constructor and kept in a field, so unbind can later detach its listener.
 */
package com.gardarex.employer.content.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class SelectClientOrServerActivity1_ViewBinding implements Unbinder{
    private SelectClientOrServerActivity1 target;

    private View viewInsurance;
    private View viewBottomBar;
    private View viewGobackLogin;

    @UiThread
    public SelectClientOrServerActivity1_ViewBinding(final SelectClientOrServerActivity1 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the string only names
        // the binding in that error.
        view = Utils.findRequiredView(source, R.id.ll_insurance, "method 'onClick'");
        viewInsurance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottomBar, "method 'onClick'");
        viewBottomBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goback_login, "method 'onClick'");
        viewGobackLogin = view;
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
        // A second unbind call throws, because target was already cleared by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        
        // Listeners are removed so the views no longer call back into the activity after
        // unbinding, and the view references are dropped.
        viewInsurance.setOnClickListener(null);
        viewInsurance = null;
        viewBottomBar.setOnClickListener(null);
        viewBottomBar = null;
        viewGobackLogin.setOnClickListener(null);
        viewGobackLogin = null;
    }
}
