/*
 * Binds MyNoticeListActivity's title and list fields with ButterKnife and routes the send row to
 * its onClick. unbind reverses this and works only once.
 */
package com.gardarex.enotice.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MyNoticeListActivity_ViewBinding implements Unbinder {
	private MyNoticeListActivity target;

	private View sendView;

	@UiThread
	public MyNoticeListActivity_ViewBinding(final MyNoticeListActivity target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException if the id is missing or has the wrong type.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		sendView = Utils.findRequiredView(source, R.id.ll_send, "method 'onClick'");
		// Rapid repeat taps are filtered before onClick runs.
		sendView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyNoticeListActivity target = this.target;
		// Guards against a second unbind, since target is nulled below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.recyclerView = null;

		// Removing the listener releases the anonymous class holding the activity.
		sendView.setOnClickListener(null);
		sendView = null;
	}
}
