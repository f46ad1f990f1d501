/*
 * Binds the fragment's pull-to-refresh list from the inflated view when constructed, and clears
 * that field again on unbind.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class ClientFinishedOrderFragment_ViewBinding implements Unbinder
{

	private ClientFinishedOrderFragment target;

	@UiThread
	public ClientFinishedOrderFragment_ViewBinding(ClientFinishedOrderFragment target, View source)
	{
		this.target = target;

		// Throws an exception naming the field if the layout has no view with this id or the view
		// is not a PullToRefreshListView.
		target.lVi_received_order = Utils.findRequiredViewAsType(source, R.id.lVi_received_order_finished,
				"field 'lVi_received_order'", PullToRefreshListView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ClientFinishedOrderFragment target = this.target;
		// A second unbind throws, since target is nulled on the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;


		target.lVi_received_order = null;

	}

}
