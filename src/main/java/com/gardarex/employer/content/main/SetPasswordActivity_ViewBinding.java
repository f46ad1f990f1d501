/*
 * Connects SetPasswordActivity's annotated view fields and its single onClick handler to views
 * looked up under the given root view, and unbind reverses every assignment. Each of the four
 * clickable views is routed to the same target.onClick, which then switches on the view id.
 */
package com.gardarex.employer.content.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the activity
   * fields are nulled.
   */
  private View viewBack;

  private View viewGetVerificationCode;

  private View viewFinish;

  private View viewAgreement;

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type, so
    // a layout change surfaces immediately when the screen is opened.
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    target.et_login_userName = Utils.findRequiredViewAsType(source, R.id.et_set_password_userName, "field 'et_login_userName'", EditText.class);
    // This view is both a bound field and a click source, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_set_password_get_verification_code, "field 'getAuthCode' and method 'onClick'");
    target.getAuthCode = Utils.castView(view, R.id.tv_set_password_get_verification_code, "field 'getAuthCode'", TextView.class);
    viewGetVerificationCode = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, which limits double submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.verficationCodeEText = Utils.findRequiredViewAsType(source, R.id.et_set_password_verfication_code, "field 'verficationCodeEText'", EditText.class);
    target.passwordEText = Utils.findRequiredViewAsType(source, R.id.et_set_password_password, "field 'passwordEText'", EditText.class);
    target.passwordAgainEText = Utils.findRequiredViewAsType(source, R.id.et_set_password_password_again, "field 'passwordAgainEText'", EditText.class);
    // The back, finish and agreement views have no field in the activity; they are looked up only
    // to attach the click handler.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_password_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_password_agreement, "method 'onClick'");
    viewAgreement = view;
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
    SetPasswordActivity target = this.target;
    // Nulling target right after this check makes a second unbind call throw instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTView = null;
    target.et_login_userName = null;
    target.getAuthCode = null;
    target.verficationCodeEText = null;
    target.passwordEText = null;
    target.passwordAgainEText = null;

    // Listeners are cleared before the references are dropped so that the views stop holding the
    // activity.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
