/*
 * ButterKnife binding that wires ClientCommunitySendActivity's views. The constructor looks up
 * each required view by id in source, casts it and assigns it to the activity's field, and sends
 * six click targets to viewClick. unbind works once: it clears the fields and click listeners and
 * drops the activity reference.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ClientCommunitySendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ClientCommunitySendActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View tvOkView;

  private View rlMoneyView;

  private View imgvBackView;

  private View tvBackView;

  private View tvSendView;

  private View rlServiceJobView;

  @UiThread
  public ClientCommunitySendActivity_ViewBinding(final ClientCommunitySendActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing, and the text names the field in the error
    // message.
    target.rl_title_bat = Utils.findRequiredViewAsType(source, R.id.include_titlebar, "field 'rl_title_bat'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_ok is both a field and a click target, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'viewClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    // The debouncing listener drops rapid repeat taps before calling viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.edit_conent = Utils.findRequiredViewAsType(source, R.id.edit_conent, "field 'edit_conent'", EditText.class);
    target.tv_send_type = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tv_send_type'", TextView.class);
    target.switch_type = Utils.findRequiredViewAsType(source, R.id.switch_type, "field 'switch_type'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'rl_money' and method 'viewClick'");
    target.rl_money = Utils.castView(view, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", EditText.class);
    target.tv_service_job = Utils.findRequiredViewAsType(source, R.id.tv_service_job, "field 'tv_service_job'", TextView.class);
    // The back, send and service-job views are only click targets, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'viewClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'viewClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'viewClick'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_job, "method 'viewClick'");
    rlServiceJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ClientCommunitySendActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the view hierarchy alive after
    // unbinding.
    target.rl_title_bat = null;
    target.tv_title = null;
    target.tv_ok = null;
    target.edit_conent = null;
    target.tv_send_type = null;
    target.switch_type = null;
    target.rl_money = null;
    target.ed_money = null;
    target.tv_service_job = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    rlMoneyView.setOnClickListener(null);
    rlMoneyView = null;
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    rlServiceJobView.setOnClickListener(null);
    rlServiceJobView = null;
  }
}
