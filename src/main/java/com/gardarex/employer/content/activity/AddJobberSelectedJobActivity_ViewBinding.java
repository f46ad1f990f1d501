/*
 * Wires AddJobberSelectedJobActivity's annotated fields and its click handler to views in the
 * layout, and undoes that wiring on unbind. The constructor looks up each required view by id. It
 * routes clicks on tv_secter_job, tv_save and imgv_back through ButterKnife's debouncing listener
 * to the single onClick, which tells them apart by view id. The three clickable views are kept in
 * fields so unbind can detach their listeners after nulling the activity's fields.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddJobberSelectedJobActivity_ViewBinding implements Unbinder {
  private AddJobberSelectedJobActivity target;

  private View viewSecterJob;

  private View viewSave;

  private View viewBack;

  @UiThread
  public AddJobberSelectedJobActivity_ViewBinding(final AddJobberSelectedJobActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, so each lookup is saved into its own field before the
    // variable is overwritten.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The description string names both the field and the method, for the error raised if the view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_secter_job, "field 'tv_secter_job' and method 'onClick'");
    target.tv_secter_job = Utils.castView(view, R.id.tv_secter_job, "field 'tv_secter_job'", TextView.class);
    viewSecterJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddJobberSelectedJobActivity target = this.target;
    // A second unbind fails at once, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_content = null;
    target.tv_secter_job = null;
    target.tv_save = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // into the activity.
    viewSecterJob.setOnClickListener(null);
    viewSecterJob = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
