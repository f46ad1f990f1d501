/*
 * Binds NoticeMySendActivity's title view with ButterKnife. unbind clears it and may run only
 * once.
 */
package com.gardarex.enotice.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class NoticeMySendActivity_ViewBinding implements Unbinder {
	private NoticeMySendActivity target;

	@UiThread
	public NoticeMySendActivity_ViewBinding(NoticeMySendActivity target, View source) {
		this.target = target;

		// Throws IllegalStateException if the layout lacks tv_title or it is not a TextView.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NoticeMySendActivity target = this.target;
		// A repeated unbind throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
	}
}
