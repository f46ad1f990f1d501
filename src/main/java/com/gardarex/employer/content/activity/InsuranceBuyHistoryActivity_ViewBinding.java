/*
 * Connects an InsuranceBuyHistoryActivity to its layout. The constructor looks up each required
 * view by id, stores it in the matching activity field, and routes clicks on the back view to
 * goBack. unbind undoes this by clearing the fields and the click listener. It may run only once:
 * target is nulled on the first call, so a second call throws.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class InsuranceBuyHistoryActivity_ViewBinding implements Unbinder {
  private InsuranceBuyHistoryActivity target;

  private View viewBack;

  @UiThread
  public InsuranceBuyHistoryActivity_ViewBinding(final InsuranceBuyHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_order_num_title = Utils.findRequiredViewAsType(source, R.id.tv_order_num_title, "field 'tv_order_num_title'", TextView.class);
    target.tv_money_num_title = Utils.findRequiredViewAsType(source, R.id.tv_money_num_title, "field 'tv_money_num_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
    // The back view is kept here so that unbind can remove its listener later.
    viewBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so goBack is not fired twice in one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceBuyHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tv_title = null;
    target.tv_order_num_title = null;
    target.tv_money_num_title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
