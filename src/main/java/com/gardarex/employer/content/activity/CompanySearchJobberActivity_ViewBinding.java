/*
 * Wires the search screen's views and clicks to the activity. The constructor looks up the
 * required views in source, assigns them to the activity's fields, and attaches debouncing click
 * listeners to three views, all of which call onBack. unbind clears those fields and listeners and
 * may run only once; a second call throws IllegalStateException.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class CompanySearchJobberActivity_ViewBinding implements Unbinder {
	private CompanySearchJobberActivity target;

	private View imgChangshiView;
	private View imgvBackView;
	private View tvChangshiView;

	@UiThread
	public CompanySearchJobberActivity_ViewBinding(CompanySearchJobberActivity target, View source) {
		this.target = target;

		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.lv_left = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lv_left'", ListView.class);
		target.lv_right = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lv_right'", PullToRefreshListView.class);
		// img_changshi is both a bound field and a click source, so a single lookup is cast for
		// the field and also kept for unbinding.
		View	view =Utils.findRequiredView(source, R.id.img_changshi, "field 'img_changshi' and method 'onBack'");
		target.img_changshi = Utils.castView(view,
				R.id.img_changshi, "field 'img_changshi'", ImageView.class);
		imgChangshiView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBack(v);
			}
		});
		// The back view and tv_changshi are click sources only; they are kept so that unbind can
		// remove their listeners.
		view =Utils.findRequiredView(source, R.id.imgv_back, "method 'onBack'");
		imgvBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBack(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_changshi, "method 'onBack'");
		tvChangshiView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBack(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// The local copy lets this.target be nulled first, which marks the binding as cleared
		// before the activity's fields are reset.
		CompanySearchJobberActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tv_title = null;
		target.lv_left = null;
		target.lv_right = null;
		target.img_changshi = null;

		imgChangshiView.setOnClickListener(null);
		imgChangshiView = null;
		imgvBackView.setOnClickListener(null);
		imgvBackView = null;
		tvChangshiView.setOnClickListener(null);
		tvChangshiView = null;
	}
}
