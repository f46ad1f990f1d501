/*
 * Binds the placeholder screen's click: the constructor finds the required root layout and routes
 * debounced clicks to onClick. unbind removes that listener and throws IllegalStateException on a
 * second call.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ConstructionActivity_ViewBinding implements Unbinder {
	private ConstructionActivity target;

	private View constructionView;

	@UiThread
	public ConstructionActivity_ViewBinding(ConstructionActivity target, View source) {
		this.target = target;

		View	view = Utils.findRequiredView(source, R.id.ll_activity_construction, "method 'onClick'");
		// The view is kept only so that unbind can detach its listener.
		constructionView = view;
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
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target marks the binding as cleared, so a second unbind fails the check above.
		target = null;

		constructionView.setOnClickListener(null);
		constructionView = null;
	}
}
