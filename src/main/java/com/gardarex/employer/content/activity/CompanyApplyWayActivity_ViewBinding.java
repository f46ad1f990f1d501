/*
 * Binds the title, banner and apply button to the activity's fields and sends clicks on the apply,
 * back and "someone" buttons to the activity's single onClick method through
 * DebouncingOnClickListener. It keeps each clickable view so that unbind can remove its listener.
 * Every view is required, so a missing id fails during construction.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class CompanyApplyWayActivity_ViewBinding implements Unbinder {
	private CompanyApplyWayActivity target;

	private View someoneView;
	private View applyMyView;
	private View backView;

	@UiThread
	public CompanyApplyWayActivity_ViewBinding(CompanyApplyWayActivity target, View source) {
		this.target = target;

		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.adImgView = Utils.findRequiredViewAsType(source, R.id.imgv_company_apply_way_ad, "field 'adImgView'", ImageView.class);
		View view;
		// The apply button is both a field and a click target, so it is found once as a View and
		// then cast to Button.
		view = Utils.findRequiredView(source, R.id.btn_company_apply_my, "field 'applyMyButton' and method 'onClick'");
		target.applyMyButton = Utils.castView(view, R.id.btn_company_apply_my, "field 'applyMyButton'", Button.class);
		applyMyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The back view is only a click target, so it is kept here but not stored on the activity.
		view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The "someone" button is also only a click target, with its view held here for unbind.
		view = Utils.findRequiredView(source, R.id.btn_company_apply_someone, "method 'onClick'");
		someoneView = view;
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
		CompanyApplyWayActivity target = this.target;
		// A second call throws, because target is set to null on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.adImgView = null;
		target.applyMyButton = null;

		// Removing each listener drops the callback that calls target.onClick, so these views no
		// longer reach the activity.
		applyMyView.setOnClickListener(null);
		applyMyView = null;
		backView.setOnClickListener(null);
		backView = null;
		someoneView.setOnClickListener(null);
		someoneView = null;
	}
}
