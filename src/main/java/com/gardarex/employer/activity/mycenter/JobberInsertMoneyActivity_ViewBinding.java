/*
 * Connects JobberInsertMoneyActivity's spinner field and its three clickable views to a given root
 * view, and undoes that in unbind. img_back, tv_back and tv_ok each get a debouncing listener that
 * calls target.onClick, which tells them apart by view id. The views are kept in fields only so
 * that unbind can remove their listeners. unbind clears the spinner field and all three listeners,
 * and throws if called a second time.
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

public class JobberInsertMoneyActivity_ViewBinding implements Unbinder {
  private JobberInsertMoneyActivity target;

  private View imgBackView;

  private View tvBackView;

  private View tvOkView;

  @UiThread
  public JobberInsertMoneyActivity_ViewBinding(final JobberInsertMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field sp_money when the view is
    // missing from the layout.
    target.sp_money = Utils.findRequiredViewAsType(source, R.id.sp_money, "field 'sp_money'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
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
    JobberInsertMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_money = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
