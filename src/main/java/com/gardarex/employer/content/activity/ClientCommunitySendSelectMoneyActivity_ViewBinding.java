/*
 * Binds the amount-selection screen's five view fields and sends clicks on the back view and the
 * OK view to the activity's viewClick. The constructor finds each required view in source and
 * assigns it, and it fails on a missing or wrongly typed view. Both click views are kept so unbind
 * can remove their listeners. unbind clears the fields and the listeners and may be called only
 * once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.Flow2Layout;

public class ClientCommunitySendSelectMoneyActivity_ViewBinding implements Unbinder {
  private ClientCommunitySendSelectMoneyActivity target;

  private View backView;

  private View okView;

  @UiThread
  public ClientCommunitySendSelectMoneyActivity_ViewBinding(
      final ClientCommunitySendSelectMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.rl_title_bat = Utils.findRequiredViewAsType(source, R.id.include_titlebar, "field 'rl_title_bat'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.flow2Layout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flow2Layout'", Flow2Layout.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    // Both click targets share viewClick, which tells them apart by view id. The debouncing
    // listener drops repeated taps that arrive before it re-enables.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'viewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The OK view is kept in okView so that unbind can clear its listener, just as it does for
    // backView.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'viewClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientCommunitySendSelectMoneyActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bat = null;
    target.tv_title = null;
    target.flow2Layout = null;
    target.rl_edit = null;
    target.edit_money = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
