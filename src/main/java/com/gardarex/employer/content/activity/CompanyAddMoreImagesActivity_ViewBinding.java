/*
 * Looks up the title, grid and tip views by id in source and stores them in the activity's fields,
 * failing if any is missing. unbind clears those fields and drops the activity reference.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.MyGridView;

public class CompanyAddMoreImagesActivity_ViewBinding implements Unbinder {
	private CompanyAddMoreImagesActivity target;

	@UiThread
	public CompanyAddMoreImagesActivity_ViewBinding(CompanyAddMoreImagesActivity target, View source) {
		this.target = target;

		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
		target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CompanyAddMoreImagesActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.gridView = null;
		target.tv_tip = null;
	}
}
