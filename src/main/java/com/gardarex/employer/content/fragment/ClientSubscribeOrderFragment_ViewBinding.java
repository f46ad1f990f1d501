/*
 * Connects ClientSubscribeOrderFragment's list field to the view with id lv_cart_sent_order_list,
 * and clears it again on unbind.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class ClientSubscribeOrderFragment_ViewBinding implements Unbinder {
    private ClientSubscribeOrderFragment fragment;

    @UiThread
    public ClientSubscribeOrderFragment_ViewBinding(ClientSubscribeOrderFragment fragment, View view) {
        this.fragment = fragment;
        // Throws if the view is missing or is not a PullToRefreshListView.
        fragment.lv_cart_sent_order_list = Utils.findRequiredViewAsType(view,
                R.id.lv_cart_sent_order_list, "field 'lv_cart_sent_order_list'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientSubscribeOrderFragment fragment = this.fragment;
        // unbind works once; a second call throws because the fragment reference is already
        // cleared.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.lv_cart_sent_order_list = null;
    }
}
