/*
 * Connects ServerCompanyPerformanceFragment to its layout. The constructor finds each of the
 * fragment's 26 view fields in source by id as a TextView and assigns it, and unbind sets them all
 * back to null. The target reference is the shared state: it is set in the constructor and cleared
 * in unbind, so a second unbind on the same object throws. The fragment receives an instance of
 * this through ButterKnife.bind and keeps it as its Unbinder.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerCompanyPerformanceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null means unbind has already run.
   */
  private ServerCompanyPerformanceFragment target;

  /**
   * Must be called on the main thread. source is the fragment's root view, and every id below must
   * be inside it.
   */
  @UiThread
  public ServerCompanyPerformanceFragment_ViewBinding(ServerCompanyPerformanceFragment target, View source) {
    this.target = target;

    // A missing id, or a view that isn't a TextView, makes findRequiredViewAsType fail, and the
    // quoted string names the field in that error. Lookups run in field order, so the first
    // missing view is the one reported.
    target.monthTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_exhibition_month, "field 'monthTView'", TextView.class);
    target.orderTodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_order_today, "field 'orderTodayTView'", TextView.class);
    target.orderYestodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_order_yestoday, "field 'orderYestodayTView'", TextView.class);
    target.orderWeekTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_order_this_week, "field 'orderWeekTView'", TextView.class);
    target.orderMonthTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_order_month, "field 'orderMonthTView'", TextView.class);
    target.orderAllTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_order_all, "field 'orderAllTView'", TextView.class);
    // The volume and visit views are bound like the rest, although the fragment only ever writes
    // dashes to them.
    target.volumeTodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_volume_today, "field 'volumeTodayTView'", TextView.class);
    target.volumeYestodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_volume_yestoday, "field 'volumeYestodayTView'", TextView.class);
    target.volumeWeekTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_volume_this_week, "field 'volumeWeekTView'", TextView.class);
    target.volumeMonthTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_volume_month, "field 'volumeMonthTView'", TextView.class);
    target.volumeAllTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_volume_all, "field 'volumeAllTView'", TextView.class);
    target.followTodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_follow_today, "field 'followTodayTView'", TextView.class);
    target.followYestodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_follow_yestoday, "field 'followYestodayTView'", TextView.class);
    target.followWeekTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_follow_this_week, "field 'followWeekTView'", TextView.class);
    target.followMonthTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_follow_month, "field 'followMonthTView'", TextView.class);
    target.followAllTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_follow_all, "field 'followAllTView'", TextView.class);
    target.visitTodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_visit_today, "field 'visitTodayTView'", TextView.class);
    target.visitYestodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_visit_yestoday, "field 'visitYestodayTView'", TextView.class);
    target.visitWeekTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_visit_this_week, "field 'visitWeekTView'", TextView.class);
    target.visitMonthTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_visit_month, "field 'visitMonthTView'", TextView.class);
    target.visitAllTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_visit_all, "field 'visitAllTView'", TextView.class);
    target.employeeTodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_employee_today, "field 'employeeTodayTView'", TextView.class);
    target.employeeYestodayTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_employee_yestoday, "field 'employeeYestodayTView'", TextView.class);
    target.employeeWeekTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_employee_this_week, "field 'employeeWeekTView'", TextView.class);
    target.employeeMonthTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_employee_month, "field 'employeeMonthTView'", TextView.class);
    target.employeeAllTView = Utils.findRequiredViewAsType(source, R.id.tv_company_statistics_employee_all, "field 'employeeAllTView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerCompanyPerformanceFragment target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this object no longer holds the fragment.
    this.target = null;

    // Nulling each field lets the fragment drop its old view tree; any use of these fields after
    // unbind finds null.
    target.monthTView = null;
    target.orderTodayTView = null;
    target.orderYestodayTView = null;
    target.orderWeekTView = null;
    target.orderMonthTView = null;
    target.orderAllTView = null;
    target.volumeTodayTView = null;
    target.volumeYestodayTView = null;
    target.volumeWeekTView = null;
    target.volumeMonthTView = null;
    target.volumeAllTView = null;
    target.followTodayTView = null;
    target.followYestodayTView = null;
    target.followWeekTView = null;
    target.followMonthTView = null;
    target.followAllTView = null;
    target.visitTodayTView = null;
    target.visitYestodayTView = null;
    target.visitWeekTView = null;
    target.visitMonthTView = null;
    target.visitAllTView = null;
    target.employeeTodayTView = null;
    target.employeeYestodayTView = null;
    target.employeeWeekTView = null;
    target.employeeMonthTView = null;
    target.employeeAllTView = null;
  }
}
