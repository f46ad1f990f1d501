/*
 * Connects the fragment's lVi_received_order_unfinished field to its list view, and clears that
 * field again on unbind.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class ClientUnFinishedOrderFragment_ViewBinding implements Unbinder {
    private ClientUnFinishedOrderFragment target;

    @UiThread
    public ClientUnFinishedOrderFragment_ViewBinding(ClientUnFinishedOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a
        // PullToRefreshListView, naming the field in the message.
        target.lVi_received_order_unfinished = Utils.findRequiredViewAsType(source, R.id.lVi_received_order_unfinished, "field 'lVi_received_order_unfinished'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientUnFinishedOrderFragment target = this.target;
        // Target is cleared right after this check, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lVi_received_order_unfinished = null;
    }
}
