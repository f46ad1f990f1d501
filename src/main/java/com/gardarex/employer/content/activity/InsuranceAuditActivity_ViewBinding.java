/*
 * Wires InsuranceAuditActivity to its layout. The constructor looks up each id in source, stores
 * typed views into the activity's fields, and attaches a forwarding listener to each clickable
 * view. The lookups are required ones, so source must contain every listed id, or construction
 * fails with the quoted field or method text. unbind() undoes this in one call and refuses a
 * second call.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

/**
 * Binds the activity's fields to views in source and routes clicks on six views to target.onClick.
 * unbind() releases all of it.
 */
public class InsuranceAuditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, which is how a repeated unbind is
   * detected.
   */
  private InsuranceAuditActivity target;

  /**
   * One reference per view with a listener, so unbind can detach each of them, even though only
   * perview and buy are also activity fields.
   */
  private View perviewView;
  private View buyView;
  private View imgvBackView;
  private View backBtnView;
  private View dataLayoutView;
  private View tvIsAgreeView;

  @UiThread
  public InsuranceAuditActivity_ViewBinding(final InsuranceAuditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    target.tv_policy_title = Utils.findRequiredViewAsType(source, R.id.tv_policy_title, "field 'tv_policy_title'", TextView.class);
    target.tv_applicant_title = Utils.findRequiredViewAsType(source, R.id.tv_applicant_title, "field 'tv_applicant_title'", TextView.class);
    // perview and buy are both a field and a click target, so each is found once, cast to TextView
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.perview, "field 'perview' and method 'onClick'");
    target.perview = Utils.castView(view, R.id.perview, "field 'perview'", TextView.class);
    perviewView = view;
    // Every forwarding listener calls the one onClick, which tells the views apart by id. The
    // debouncing base class ignores further clicks until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onClick'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.data1 = Utils.findRequiredViewAsType(source, R.id.data1, "field 'data1'", TextView.class);
    target.data2 = Utils.findRequiredViewAsType(source, R.id.data2, "field 'data2'", TextView.class);
    target.insuranceAddSubtractView = Utils.findRequiredViewAsType(source, R.id.addView, "field 'insuranceAddSubtractView'", InsuranceAddSubtractView.class);
    target.cb_is_agree = Utils.findRequiredViewAsType(source, R.id.cb_is_agree, "field 'cb_is_agree'", CheckBox.class);
    target.ll_edit_layout1 = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout1, "field 'll_edit_layout1'", LinearLayout.class);
    target.ll_edit_layout2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout2, "field 'll_edit_layout2'", LinearLayout.class);
    target.ll_checkbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'll_checkbox'", LinearLayout.class);
    // The back, date and agreement views have no field; the reference is kept only so unbind() can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_layout, "method 'onClick'");
    dataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_agree, "method 'onClick'");
    tvIsAgreeView = view;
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
    InsuranceAuditActivity target = this.target;
    // A second call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding views after unbind.
    target.titleTView = null;
    target.tv_policy_title = null;
    target.tv_applicant_title = null;
    target.perview = null;
    target.buy = null;
    target.duration = null;
    target.money = null;
    target.data1 = null;
    target.data2 = null;
    target.insuranceAddSubtractView = null;
    target.cb_is_agree = null;
    target.ll_edit_layout1 = null;
    target.ll_edit_layout2 = null;
    target.ll_checkbox = null;

    // Removing the listeners breaks the link from the views back to the activity.
    perviewView.setOnClickListener(null);
    perviewView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    dataLayoutView.setOnClickListener(null);
    dataLayoutView = null;
    tvIsAgreeView.setOnClickListener(null);
    tvIsAgreeView = null;
  }
}
