/*
 * Binds the views of a user-center layout to a ServerCenterFragment and routes taps on twelve
 * views to that fragment's single onClick(View) method. The constructor looks up each view in the
 * source hierarchy, stores five of them in the fragment's fields, and attaches a
 * DebouncingOnClickListener to twelve. A private reference to each clickable view is kept so that
 * unbind() can detach its listener later. unbind() may run once after construction: it clears the
 * fragment's fields and the listeners, and a second call throws.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind() sets it to null, and a null value here is how a
   * second unbind() is detected.
   */
  private ServerCenterFragment target;

  /**
   * Clickable views are held here even when the fragment also has a field for them, because most
   * are bound only for clicks and have no fragment field, yet unbind() still needs each one to
   * remove its listener.
   */
  private View avatarView;

  private View mycenterMessageView;

  private View jobberMsgAlertView;

  private View personalInfoView;

  private View addressView;

  private View jobView;

  private View evaluateView;

  private View walletView;

  private View moreSettingView;

  private View logoutView;

  private View serverGuideView;

  private View loginView;

  /**
   * Must run on the UI thread with source already inflated. Utils.findRequiredView throws an
   * exception that names the description string when an id is absent from source, so a layout
   * lacking any of these ids stops binding at that view.
   */
  @UiThread
  public ServerCenterFragment_ViewBinding(final ServerCenterFragment target, View source) {
    this.target = target;

    View view;
    // The head image is both a field and a click target: it is found once, cast to ImageView for
    // the field, and the same View then gets the listener.
    view = Utils.findRequiredView(source, R.id.imgv_head, "field 'headImgView' and method 'onClick'");
    target.headImgView = Utils.castView(view, R.id.imgv_head, "field 'headImgView'", ImageView.class);
    this.avatarView = view;
    // Every listener forwards to the same target.onClick, which must tell views apart by id; the
    // debouncing listener drops further taps on any debounced view until the main thread has
    // processed the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are assigned to the fragment with a type check but get no listener, so
    // unbind() only nulls them.
    target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_message_number, "field 'msgNumTextView'",
      TextView.class);
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_title, "field 'titleTView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mycenter_message, "field 'tv_mycenter_message' and method 'onClick'");
    target.tv_mycenter_message = Utils.castView(view, R.id.tv_mycenter_message, "field 'tv_mycenter_message'", TextView.class);
    this.mycenterMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_center_messagesize = Utils.findRequiredViewAsType(source, R.id.tv_center_messagesize, "field 'tv_center_messagesize'", TextView.class);
    // From here on, views are bound only for clicks; none is stored on the fragment, only in this
    // object's private fields.
    view = Utils.findRequiredView(source, R.id.ll_jobber_msg_alert, "method 'onClick'");
    this.jobberMsgAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_personalInfo, "method 'onClick'");
    this.personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_address, "method 'onClick'");
    this.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_job, "method 'onClick'");
    this.jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_evaluate, "method 'onClick'");
    this.evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_wallet, "method 'onClick'");
    this.walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_moresetting, "method 'onClick'");
    this.moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mycenter_logout, "method 'onClick'");
    this.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_server_guide, "method 'onClick'");
    this.serverGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mycenter_login, "method 'onClick'");
    this.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor; a second call throws IllegalStateException because target was
   * already nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServerCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.headImgView = null;
    target.msgNumTextView = null;
    target.titleTView = null;
    target.tv_mycenter_message = null;
    target.tv_center_messagesize = null;

    // Removing each listener drops the anonymous class that captures the fragment, so the views no
    // longer reference it; the private field is then nulled.
    this.avatarView.setOnClickListener(null);
    this.avatarView = null;
    this.mycenterMessageView.setOnClickListener(null);
    this.mycenterMessageView = null;
    this.jobberMsgAlertView.setOnClickListener(null);
    this.jobberMsgAlertView = null;
    this.personalInfoView.setOnClickListener(null);
    this.personalInfoView = null;
    this.addressView.setOnClickListener(null);
    this.addressView = null;
    this.jobView.setOnClickListener(null);
    this.jobView = null;
    this.evaluateView.setOnClickListener(null);
    this.evaluateView = null;
    this.walletView.setOnClickListener(null);
    this.walletView = null;
    this.moreSettingView.setOnClickListener(null);
    this.moreSettingView = null;
    this.logoutView.setOnClickListener(null);
    this.logoutView = null;
    this.serverGuideView.setOnClickListener(null);
    this.serverGuideView = null;
    this.loginView.setOnClickListener(null);
    this.loginView = null;
  }
}
