/*
 * Binds MainTabActivity's views with ButterKnife. The constructor looks up each required view by
 * id, stores it in the activity's fields, and routes both item rows to the activity's onClick.
 * unbind clears those fields and listeners, and can run only once.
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

import com.github.clans.fab.FloatingActionMenu;
import com.gardarex.employer.R;

public class MainTabActivity_ViewBinding implements Unbinder {
	private MainTabActivity target;

	private View llItem2View;
	private View llItem3View;

	@UiThread
	public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException if the layout lacks the id or the
		// view has another type.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.menu_red = Utils.findRequiredViewAsType(source, R.id.menu_red, "field 'menu_red'",
				FloatingActionMenu.class);
		llItem2View = Utils.findRequiredView(source, R.id.ll_item2, "method 'onClick'");
		// The debouncing listener drops rapid repeat clicks before they reach onClick.
		llItem2View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		llItem3View = Utils.findRequiredView(source, R.id.ll_item3, "method 'onClick'");
		llItem3View.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MainTabActivity target = this.target;
		// A second unbind throws, because target was nulled by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.recyclerView = null;
		target.menu_red = null;

		// Removing the listeners drops the anonymous classes that hold the activity.
		llItem2View.setOnClickListener(null);
		llItem2View = null;
		llItem3View.setOnClickListener(null);
		llItem3View = null;
	}
}
