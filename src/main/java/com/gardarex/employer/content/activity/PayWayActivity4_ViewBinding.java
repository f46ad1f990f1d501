/*
 * Fills PayWayActivity4's ButterKnife fields from its layout and forwards clicks on the four
 * option rows, the recharge button, and the cancel and OK buttons to PayWayActivity4.viewClick.
 * Each lookup writes straight into the activity's package-private fields. Every clickable view is
 * also kept here so unbind can later detach its listener. unbind clears fields and listeners and
 * throws if called again.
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

public class PayWayActivity4_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind to mark the binding as spent.
   */
  private PayWayActivity4 target;

  /**
   * Kept only for unbind, which removes each view's listener; the activity itself holds no field
   * for the WeChat, Alipay, cancel and OK views.
   */
  private View viewPayWayCmb;

  private View viewPayWayOffline;

  private View viewChongzhi;

  private View viewPayWayWechat;

  private View viewPayWayAlipay;

  private View viewPayWayCancel;

  private View viewPayWayOk;

  /**
   * Needs views that already belong to the activity's content; findRequiredView throws
   * IllegalStateException for any id not found under source.
   */
  @UiThread
  public PayWayActivity4_ViewBinding(PayWayActivity4 target, View source) {
    this.target = target;

    View view;
    target.weChatIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_wechat_icon, "field 'weChatIconImgView'", ImageView.class);
    target.cmbIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_cmb_icon, "field 'cmbIconImgView'", ImageView.class);
    target.alipayIconImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_alipay_icon, "field 'alipayIconImgView'", ImageView.class);
    target.offlineIConImgView = Utils.findRequiredViewAsType(source, R.id.imgv_pay_way_offline_icon, "field 'offlineIConImgView'", ImageView.class);
    // The message string covers both uses of this view, the field and the viewClick handler, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.ll_pay_way_cmb, "field 'll_pay_way_cmb' and method 'viewClick'");
    target.ll_pay_way_cmb = Utils.castView(view, R.id.ll_pay_way_cmb, "field 'll_pay_way_cmb'", LinearLayout.class);
    viewPayWayCmb = view;
    // All seven listeners forward to the same viewClick, which tells the views apart by id;
    // debouncing drops extra clicks until a posted task re-enables clicking.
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
    // view2 and view3 are plain View fields with no listener; PayWayActivity4 only hides them.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.btn_chongzhi, "field 'btn_chongzhi' and method 'viewClick'");
    // Cast to TextView, matching the field type declared in PayWayActivity4.
    target.btn_chongzhi = Utils.castView(view, R.id.btn_chongzhi, "field 'btn_chongzhi'", TextView.class);
    viewChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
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
    PayWayActivity4 target = this.target;
    // Throws on a second call, since the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weChatIconImgView = null;
    target.cmbIconImgView = null;
    target.alipayIconImgView = null;
    target.offlineIConImgView = null;
    target.ll_pay_way_cmb = null;
    target.ll_pay_way_offline = null;
    target.view2 = null;
    target.view3 = null;
    target.btn_chongzhi = null;

    // Listeners are removed after the fields are cleared, so these seven views no longer refer
    // back to the activity.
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
