/*
 * Binds four selection icons of PayWayActivity's layout to its fields and forwards clicks on six
 * views, the four option rows plus cancel and OK, to its viewClick method. Unlike the other
 * bindings here, the rows are attached by listener only and get no typed fields, so no
 * LinearLayout casts occur. unbind clears the icon fields and the six listeners, and works only
 * once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

/**
 * 支付方式选择
 */
public class PayWayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private PayWayActivity target;

  /**
   * Each of these six references serves unbind only, to remove the listener set on that view.
   */
  private View viewPayWayWechat;

  private View viewPayWayCmb;

  private View viewPayWayAlipay;

  private View viewPayWayOffline;

  private View viewPayWayCancel;

  private View viewPayWayOk;

  /**
   * Main-thread only. If any of the ten ids is absent from source, findRequiredView throws
   * IllegalStateException with the quoted description.
   */
  @UiThread
  public PayWayActivity_ViewBinding(PayWayActivity target, View source) {
    this.target = target;

    View view;
    // Icons are cast to ImageView on lookup; a view of another type fails here rather than later
    // in the activity.
    target.weChatIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_wechat_icon, "field 'weChatIconImgView'", ImageView.class);
    target.cmbIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_cmb_icon, "field 'cmbIconImgView'", ImageView.class);
    target.alipayIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_alipay_icon, "field 'alipayIconImgView'", ImageView.class);
    target.offlineIConImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_offline_icon, "field 'offlineIConImgView'", ImageView.class);
    // Every listener calls the same viewClick with the clicked view, and the debouncing base class
    // ignores further clicks until it re-enables them.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_wechat, "method 'viewClick'");
    viewPayWayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way_cmb, "method 'viewClick'");
    viewPayWayCmb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way_alipay, "method 'viewClick'");
    viewPayWayAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way_offline, "method 'viewClick'");
    viewPayWayOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_way_cancel, "method 'viewClick'");
    viewPayWayCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_way_ok, "method 'viewClick'");
    viewPayWayOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.weChatIconImgView = null;
    target.cmbIconImgView = null;
    target.alipayIconImgView = null;
    target.offlineIConImgView = null;

    // Removing listeners stops the views from keeping the activity reachable through them.
    viewPayWayWechat.setOnClickListener(null);
    viewPayWayWechat = null;
    viewPayWayCmb.setOnClickListener(null);
    viewPayWayCmb = null;
    viewPayWayAlipay.setOnClickListener(null);
    viewPayWayAlipay = null;
    viewPayWayOffline.setOnClickListener(null);
    viewPayWayOffline = null;
    viewPayWayCancel.setOnClickListener(null);
    viewPayWayCancel = null;
    viewPayWayOk.setOnClickListener(null);
    viewPayWayOk = null;
  }
}
