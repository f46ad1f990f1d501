/*
 * Connects the views of PayWayActivity3's layout to that activity's fields and sends clicks on
 * seven views to its viewClick method. The constructor finds each view by id inside source and
 * writes typed references straight into the target's fields. It also keeps its own reference to
 * each clickable view. unbind undoes both steps and works only once per binding.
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

/**
 * 支付方式选择
 */
public class PayWayActivity3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private PayWayActivity3 target;

  /**
   * These seven references are kept only so unbind can remove the listener from each clickable
   * view.
   */
  private View viewPayWayCmb;

  private View viewPayWayOffline;

  private View viewChongzhi;

  private View viewPayWayWechat;

  private View viewPayWayAlipay;

  private View viewPayWayCancel;

  private View viewPayWayOk;

  /**
   * Runs on the main thread. A missing id makes findRequiredView throw IllegalStateException, and
   * the quoted string names the field or method in that message.
   */
  @UiThread
  public PayWayActivity3_ViewBinding(PayWayActivity3 target, View source) {
    this.target = target;

    View view;
    target.weChatIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_wechat_icon, "field 'weChatIconImgView'", ImageView.class);
    target.cmbIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_cmb_icon, "field 'cmbIconImgView'", ImageView.class);
    target.alipayIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_alipay_icon, "field 'alipayIconImgView'", ImageView.class);
    target.offlineIConImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_offline_icon, "field 'offlineIConImgView'", ImageView.class);
    // Found once and used twice: cast to LinearLayout for the field, and kept untyped for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_cmb, "field 'll_pay_way_cmb' and method 'viewClick'");
    target.ll_pay_way_cmb = Utils.castView(view, R.id.ll_pay_way_cmb, "field 'll_pay_way_cmb'", LinearLayout.class);
    viewPayWayCmb = view;
    // The debouncing listener ignores clicks on any bound view until a posted task re-enables
    // them, so a fast double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way_offline, "field 'll_pay_way_offline' and method 'viewClick'");
    target.ll_pay_way_offline = Utils.castView(view, R.id.ll_pay_way_offline, "field 'll_pay_way_offline'", LinearLayout.class);
    viewPayWayOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // Bound as fields only, with no listener, so unbind just nulls them.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.btn_chongzhi, "field 'btn_chongzhi' and method 'viewClick'");
    target.btn_chongzhi = Utils.castView(view, R.id.btn_chongzhi, "field 'btn_chongzhi'", TextView.class);
    viewChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // From here on, views get a listener but no target field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_wechat, "method 'viewClick'");
    viewPayWayWechat = view;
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
    PayWayActivity3 target = this.target;
    // Because target is nulled just below, a second call throws here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views; code in the activity that
    // uses them afterwards finds null.
    target.weChatIconImgView = null;
    target.cmbIconImgView = null;
    target.alipayIconImgView = null;
    target.offlineIConImgView = null;
    target.ll_pay_way_cmb = null;
    target.ll_pay_way_offline = null;
    target.view2 = null;
    target.view3 = null;
    target.btn_chongzhi = null;

    // Removing each listener cuts the link from the view back through the listener to the target
    // activity.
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
