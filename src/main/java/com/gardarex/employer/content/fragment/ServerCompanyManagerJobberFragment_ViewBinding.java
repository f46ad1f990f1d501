/*
 * Binds the four views the jobber list fragment needs (refresh layout, list, letter side bar and
 * its letter popup) into its fields, throwing if source lacks an id or holds the wrong view type.
 * unbind nulls those fields again. Each binding can be unbound only once, and a second call throws
 * IllegalStateException.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.SideBar;

public class ServerCompanyManagerJobberFragment_ViewBinding implements Unbinder {
    private ServerCompanyManagerJobberFragment target;

    @UiThread
    public ServerCompanyManagerJobberFragment_ViewBinding(ServerCompanyManagerJobberFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerCompanyManagerJobberFragment target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.sidrbar = null;
        target.dialog = null;
    }
}
