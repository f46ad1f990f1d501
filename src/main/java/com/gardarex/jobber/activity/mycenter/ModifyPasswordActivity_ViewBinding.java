/*
 * Wires ModifyPasswordActivity to its layout. The constructor finds the three required password
 * fields and assigns them to the activity, then attaches debouncing click listeners to the back
 * and finish buttons. Both listeners forward to onClick, which tells the buttons apart by view id.
 * The two button views are kept so unbind can detach their listeners, and unbind nulls every
 * reference the constructor set.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View backView;

  private View finishView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.center_modifyPWD_old_password = Utils.findRequiredViewAsType(source, R.id.center_modifyPWD_old_password, "field 'center_modifyPWD_old_password'", EditText.class);
    target.center_modifyPWD_new_password = Utils.findRequiredViewAsType(source, R.id.center_modifyPWD_new_password, "field 'center_modifyPWD_new_password'", EditText.class);
    target.center_modifyPWD_reinput_new_password = Utils.findRequiredViewAsType(source, R.id.center_modifyPWD_reinput_new_password, "field 'center_modifyPWD_reinput_new_password'", EditText.class);
    // The view variable is reused for each button, so backView and finishView keep the references
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.imgBtn_mycenter_modifypassword_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_modifyPassword_finish, "method 'onClick'");
    finishView = view;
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
    ModifyPasswordActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_modifyPWD_old_password = null;
    target.center_modifyPWD_new_password = null;
    target.center_modifyPWD_reinput_new_password = null;

    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
