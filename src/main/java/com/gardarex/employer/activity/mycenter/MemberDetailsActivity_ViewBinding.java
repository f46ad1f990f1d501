/*
 * Binds the member-details screen's views to fields of MemberDetailsActivity and sends clicks on
 * four of them to the activity's single onClick(View). The constructor finds each view by id in
 * source and casts it to the field's type. Each required lookup fails if its id is missing or the
 * view has the wrong type. The four clickable views are also kept in this object, so unbind() can
 * detach their listeners after the activity's fields are nulled. unbind() may run only once.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MemberDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the bindings as already released.
   */
  private MemberDetailsActivity target;

  /**
   * This field and the next three keep the clicked views themselves, because unbind() nulls the
   * activity's fields before it removes the listeners.
   */
  private View viewImgvBack;

  private View viewInsertMoney;

  private View viewInsertHistory;

  private View viewDealHistory;

  @UiThread
  public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate steps here because the same view both fills a
    // field and receives a listener; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'onClick'");
    target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    viewImgvBack = view;
    // The debouncing listener drops a repeated tap that comes before the previous click's reset is
    // posted, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same target.onClick, so the activity must tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_out_circle_left = Utils.findRequiredViewAsType(source, R.id.tv_out_circle_left, "field 'tv_out_circle_left'", TextView.class);
    target.tv_out_circle_right = Utils.findRequiredViewAsType(source, R.id.tv_out_circle_right, "field 'tv_out_circle_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_insert_money, "field 'tv_insert_money' and method 'onClick'");
    target.tv_insert_money = Utils.castView(view, R.id.tv_insert_money, "field 'tv_insert_money'", TextView.class);
    viewInsertMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insert_history, "field 'tv_insert_history' and method 'onClick'");
    target.tv_insert_history = Utils.castView(view, R.id.tv_insert_history, "field 'tv_insert_history'", TextView.class);
    viewInsertHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal_history, "field 'tv_deal_history' and method 'onClick'");
    target.tv_deal_history = Utils.castView(view, R.id.tv_deal_history, "field 'tv_deal_history'", TextView.class);
    viewDealHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager gets no listener, so it is only looked up and cast.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the marker field be cleared first while the activity's fields are still
    // reachable.
    MemberDetailsActivity target = this.target;
    // A second unbind() fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.tv_out_circle_left = null;
    target.tv_out_circle_right = null;
    target.tv_insert_money = null;
    target.tv_insert_history = null;
    target.tv_deal_history = null;
    target.viewpager = null;

    // The stored references are used because the activity's own fields were nulled above.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewInsertMoney.setOnClickListener(null);
    viewInsertMoney = null;
    viewInsertHistory.setOnClickListener(null);
    viewInsertHistory = null;
    viewDealHistory.setOnClickListener(null);
    viewDealHistory = null;
  }
}
