/*
 * Binds LoginActivity's views with ButterKnife. The constructor looks up six views into the
 * activity's fields and gives five of them debouncing click listeners, each of which calls the
 * activity's onClick. It keeps its own references to the clickable views so that unbind can later
 * clear the activity fields and detach each listener.
 */
package com.gardarex.employer.content.main.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View viewGetAuthCode;

  private View viewSwitchLoginWay;

  private View viewLogin;

  private View viewAgreement;

  private View viewSetPassword;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or has a different type.
    target.imgv_login_head = Utils.findRequiredViewAsType(source, R.id.imgv_login_head, "field 'imgv_login_head'", ImageView.class);
    target.et_login_userName = Utils.findRequiredViewAsType(source, R.id.et_login_userName, "field 'et_login_userName'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    // This view is both stored in a field and bound to onClick. The message names both uses for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_login_get_verification_code, "field 'getAuthCode' and method 'onClick'");
    target.getAuthCode = Utils.castView(view, R.id.tv_login_get_verification_code, "field 'getAuthCode'", TextView.class);
    viewGetAuthCode = view;
    // The debouncing listener ignores a rapid repeat tap before calling onClick, which lowers the
    // chance of sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_switch_login_way, "field 'switchLoginWay' and method 'onClick'");
    target.switchLoginWay = Utils.castView(view, R.id.tv_login_switch_login_way, "field 'switchLoginWay'", TextView.class);
    viewSwitchLoginWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'loginTView' and method 'onClick'");
    target.loginTView = Utils.castView(view, R.id.tv_login_login, "field 'loginTView'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The agreement and set-password views get click handling only; the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'onClick'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_set_password, "method 'onClick'");
    viewSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the guard instead of clearing
    // again.
    this.target = null;

    // Nulling the fields means later view access in the activity fails instead of reaching
    // detached views.
    target.imgv_login_head = null;
    target.et_login_userName = null;
    target.et_login_password = null;
    target.getAuthCode = null;
    target.switchLoginWay = null;
    target.loginTView = null;

    // Removing each listener drops the views' reference back to the activity.
    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewSwitchLoginWay.setOnClickListener(null);
    viewSwitchLoginWay = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewSetPassword.setOnClickListener(null);
    viewSetPassword = null;
  }
}
