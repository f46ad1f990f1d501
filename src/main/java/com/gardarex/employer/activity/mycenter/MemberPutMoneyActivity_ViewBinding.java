/*
 * Binds the member put-money screen's views to its activity: the constructor finds the spinner and
 * stores it on the activity, then hooks the back image, back text and OK text to the activity's
 * single onClick. unbind reverses this. The views are looked up by id inside the given source
 * view, and unbind can run only once.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MemberPutMoneyActivity_ViewBinding implements Unbinder {
  private MemberPutMoneyActivity target;

  private View viewImgBack;

  private View viewTvBack;

  private View viewTvOk;

  @UiThread
  public MemberPutMoneyActivity_ViewBinding(final MemberPutMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id or it is not a Spinner, so a
    // layout mismatch fails immediately rather than at first use.
    target.sp_money = Utils.findRequiredViewAsType(source, R.id.sp_money, "field 'sp_money'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewTvOk = view;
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
    MemberPutMoneyActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail with this exception
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_money = null;

    // Listeners are removed before the view references are dropped so the views no longer hold the
    // activity through their anonymous listeners.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
