/*
 * Binds the income screen: it stores the title, three amount texts and the pull-to-refresh list on
 * the activity, then sends five clickable views to its onClick. unbind nulls those fields and
 * detaches the listeners. Each lookup is required, so a layout missing any id fails at bind time
 * with the field or method named in the message. The target reference gates unbind so it runs only
 * once.
 */
package com.gardarex.employer.activity.mycenter;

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

  private View viewImgvBack;

  private View viewCommonProblem;

  private View viewChongzhi;

  private View viewTixian;

  private View viewYinhangka;

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // The activity names its fields differently from the view ids, so each lookup pairs the id
    // with the field it fills, e.g. tv_title fills titleTextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.totalBalanceTView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_amount_total, "field 'totalBalanceTView'", TextView.class);
    target.incomeOnlineTView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_amount_online, "field 'incomeOnlineTView'", TextView.class);
    target.incomeOfflineTView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_amount_offline, "field 'incomeOfflineTView'", TextView.class);
    // Typed as PullToRefreshListView; the activity takes the inner ListView from it via
    // getRefreshableView.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_my_income_detail, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    // Click-only views are held in this binding's fields, not on the activity, purely so unbind
    // can reach them.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_common_problem, "method 'onClick'");
    viewCommonProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_chongzhi, "method 'onClick'");
    viewChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the other four, this listener forwards to onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_my_income_tixian, "method 'onClick'");
    viewTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_income_yinhangka, "method 'onClick'");
    viewYinhangka = view;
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
    MyIncomeActivity target = this.target;
    // A null target means bindings were already cleared; throwing here avoids dereferencing the
    // nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.totalBalanceTView = null;
    target.incomeOnlineTView = null;
    target.incomeOfflineTView = null;
    target.pullToRefreshListView = null;

    // Each listener is cleared before its reference is dropped so no view keeps the activity
    // reachable.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewCommonProblem.setOnClickListener(null);
    viewCommonProblem = null;
    viewChongzhi.setOnClickListener(null);
    viewChongzhi = null;
    viewTixian.setOnClickListener(null);
    viewTixian = null;
    viewYinhangka.setOnClickListener(null);
    viewYinhangka = null;
  }
}
