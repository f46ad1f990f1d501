/*
 * Binds PayWayActivity2: the constructor looks up each bound view in source, fills the activity's
 * fields and routes clicks on seven views to viewClick through DebouncingOnClickListener. Those
 * seven views are also kept here so unbind can detach their listeners. unbind clears the
 * activity's fields and these references. It may run only once, and a second call throws
 * IllegalStateException.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class PayWayActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  private PayWayActivity2 target;

  /**
   * Each View field below holds a view with a click listener and is kept only so unbind can remove
   * that listener.
   */
  private View viewPayWayCmb;

  private View viewPayWayOffline;

  private View viewChongzhi;

  private View viewPayWayWechat;

  private View viewPayWayAlipay;

  private View viewPayWayCancel;

  private View viewPayWayOk;

  @UiThread
  public PayWayActivity2_ViewBinding(final PayWayActivity2 target, View source) {
    this.target = target;

    View view;
    target.weChatIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_wechat_icon, "field 'weChatIconImgView'", ImageView.class);
    target.cmbIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_cmb_icon, "field 'cmbIconImgView'", ImageView.class);
    target.alipayIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_alipay_icon, "field 'alipayIconImgView'", ImageView.class);
    target.offlineIConImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_offline_icon, "field 'offlineIConImgView'", ImageView.class);
    // For a view that is both a field and a click target, one lookup is cast to the field type,
    // given the listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_cmb, "field 'll_pay_way_cmb' and method 'viewClick'");
    target.ll_pay_way_cmb = Utils.castView(view, R.id.ll_pay_way_cmb, "field 'll_pay_way_cmb'", LinearLayout.class);
    viewPayWayCmb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way_offline, "field 'll_pay_way_offline' and method 'viewClick'");
    target.ll_pay_way_offline = Utils.castView(view, R.id.ll_pay_way_offline, "field 'll_pay_way_offline'", LinearLayout.class);
    viewPayWayOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // Plain View fields, so no cast and no listener are needed.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.btn_chongzhi, "field 'btn_chongzhi' and method 'viewClick'");
    target.btn_chongzhi = Utils.castView(view, R.id.btn_chongzhi, "field 'btn_chongzhi'", TextView.class);
    viewChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // These four views are click targets only and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_wechat, "method 'viewClick'");
    viewPayWayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way_alipay, "method 'viewClick'");
    viewPayWayAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_way_cancel, "method 'viewClick'");
    viewPayWayCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_way_ok, "method 'viewClick'");
    viewPayWayOk = view;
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
    // The field is copied to a local and nulled before the work below, so a repeated call fails
    // the check above.
    PayWayActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be collected even if the activity object
    // lives on.
    target.weChatIconImgView = null;
    target.cmbIconImgView = null;
    target.alipayIconImgView = null;
    target.offlineIConImgView = null;
    target.ll_pay_way_cmb = null;
    target.ll_pay_way_offline = null;
    target.view2 = null;
    target.view3 = null;
    target.btn_chongzhi = null;

    // Each saved view is non-null here because the constructor assigned all seven. Listeners are
    // detached before the references are dropped.
    viewPayWayCmb.setOnClickListener(null);
    viewPayWayCmb = null;
    viewPayWayOffline.setOnClickListener(null);
    viewPayWayOffline = null;
    viewChongzhi.setOnClickListener(null);
    viewChongzhi = null;
    viewPayWayWechat.setOnClickListener(null);
    viewPayWayWechat = null;
    viewPayWayAlipay.setOnClickListener(null);
    viewPayWayAlipay = null;
    viewPayWayCancel.setOnClickListener(null);
    viewPayWayCancel = null;
    viewPayWayOk.setOnClickListener(null);
    viewPayWayOk = null;
  }
}
