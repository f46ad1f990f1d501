/*
 * Wires EditInputActivity to its layout. It stores five views in the activity's fields, and the
 * back and OK views both call okClick with the clicked view. The constructor binds everything at
 * once; unbind clears the fields and both listeners and may be called only once.
 */
package com.gardarex.employer.content.activity;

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

public class EditInputActivity_ViewBinding implements Unbinder {
  private EditInputActivity target;

  /**
   * These two keep the clickable views so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View imgBackClickView;
  private View tvOkClickView;

  @UiThread
  public EditInputActivity_ViewBinding(final EditInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgBack' and method 'okClick'");
    target.imgBack = Utils.castView(view, R.id.imgv_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // Both listeners call the same okClick, which switches on the view's id to pick back or OK.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'okClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick(v);
      }
    });
    // The editor and counter have no listeners here. The activity adds its own text watcher after
    // binding.
    target.editText = Utils.findRequiredViewAsType(source, R.id.input, "field 'editText'", EditText.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInputActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.editText = null;
    target.mNum = null;

    // Detaching releases the anonymous listeners that capture the activity.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
  }
}
