/*
 * Binds MyIncomeActivity's annotated view fields and sends clicks on its five clickable views to
 * the activity's onClick, in the form ButterKnife generates. The constructor looks up every view
 * in source, and each lookup is a required one that fails when the id is absent from the layout.
 * unbind nulls the activity's fields, removes the click listeners and may run only once.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  /**
   * References to the clickable views are kept only so unbind can remove their listeners later.
   */
  private View backView;

  private View commonProblemView;

  private View rechargeView;

  private View bankCardView;

  private View withdrawView;

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.totalBalanceTView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_amount_total, "field 'totalBalanceTView'", TextView.class);
    target.incomeOnlineTView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_amount_online, "field 'incomeOnlineTView'", TextView.class);
    target.incomeOfflineTView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_amount_offline, "field 'incomeOfflineTView'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_my_income_detail, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to doClick, so one tap
    // cannot start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share the activity's single onClick, which branches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_common_problem, "method 'onClick'");
    commonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_chongzhi, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_yinhangka, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_tixian, "method 'onClick'");
    withdrawView = view;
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
    MyIncomeActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what arms the guard above for any later call.
    this.target = null;

    target.titleTextView = null;
    target.totalBalanceTView = null;
    target.incomeOnlineTView = null;
    target.incomeOfflineTView = null;
    target.pullToRefreshListView = null;

    // Removing each listener drops the anonymous listener's reference to the activity, then the
    // view reference itself is dropped.
    backView.setOnClickListener(null);
    backView = null;
    commonProblemView.setOnClickListener(null);
    commonProblemView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
