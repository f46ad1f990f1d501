/*
 * Binds AddShopActivity's five annotated view fields and three click methods to views in the
 * layout, and clears them again on unbind. tv_job_content is both a field and the trigger for
 * onOtherClick. imgv_back and tv_btn are bound only for clicks, to goBack and addPhoto. Each click
 * goes through ButterKnife's debouncing listener, and the three clicked views are kept so unbind
 * can detach their listeners.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddShopActivity_ViewBinding implements Unbinder {
  private AddShopActivity target;

  private View viewJobContent;

  private View viewBack;

  private View viewBtn;

  @UiThread
  public AddShopActivity_ViewBinding(final AddShopActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_intro = Utils.findRequiredViewAsType(source, R.id.ed_intro, "field 'ed_intro'", EditText.class);
    // The description string names both the field and the method, for the error raised if the view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_job_content, "field 'tv_job_content' and method 'onOtherClick'");
    target.tv_job_content = Utils.castView(view, R.id.tv_job_content, "field 'tv_job_content'", TextView.class);
    viewJobContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick();
      }
    });
    // ed_remark is only a field; its text is read when submit builds the request.
    target.ed_remark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'ed_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // tv_btn calls addPhoto, which validates the form and then submits it.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'addPhoto'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShopActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ed_name = null;
    target.ed_intro = null;
    target.tv_job_content = null;
    target.ed_remark = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // callbacks into the activity.
    viewJobContent.setOnClickListener(null);
    viewJobContent = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
