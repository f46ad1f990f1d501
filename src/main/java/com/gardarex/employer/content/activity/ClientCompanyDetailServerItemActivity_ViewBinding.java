/*
 * Binds ClientCompanyDetailServerItemActivity's views with ButterKnife. Three views go into
 * activity fields; clicks on the search label go to onSearch and clicks on the back image go to
 * onBack. The two clickable views are also kept here so unbind can detach their listeners. unbind
 * then clears the three activity fields, and calling it a second time throws.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ClientCompanyDetailServerItemActivity_ViewBinding implements Unbinder {
    private ClientCompanyDetailServerItemActivity target;

    private View searchView;
    private View backView;

    /**
     * Requires the inflated layout under source. A missing id or a wrong view class raises an
     * exception whose message includes the quoted description.
     */
    @UiThread
    public ClientCompanyDetailServerItemActivity_ViewBinding(final ClientCompanyDetailServerItemActivity target, View source) {
        this.target = target;

        View view;
        // tv_search is both a field and the onSearch click target. It is found once, and the same
        // view is cast for the field and kept in searchView.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onSearch'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearch();
            }
        });
        target.tv_search_key = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tv_search_key'", EditText.class);
        target.businessServiceItemGridView = Utils.findRequiredViewAsType(source, R.id.gv_business_service_item, "field 'businessServiceItemGridView'", GridView.class);
        // img_back has no activity field, so backView is its only reference here. It is held so
        // unbind can remove the listener that captures the activity.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a second call throw instead of running again.
        ClientCompanyDetailServerItemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_search = null;
        target.tv_search_key = null;
        target.businessServiceItemGridView = null;

        searchView.setOnClickListener(null);
        searchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
