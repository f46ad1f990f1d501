/*
 * Binds the views of SendOrderShopActivity's layout into its fields and routes clicks from eleven
 * views to the activity's onClick, then tears all of it down again. The constructor looks up each
 * id under source and casts it to the field's type. For clickable ids it also attaches a debounced
 * listener and keeps that view in a private field. unbind may run once after construction: it
 * clears the activity's view fields and detaches every listener through those saved references.
 */
package com.gardarex.employer.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.util.CircleImageView;

public class SendOrderShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is how a second unbind is
   * detected.
   */
  private SendOrderShopActivity target;

  /**
   * Kept only so unbind can remove this view's click listener later; the other ten View fields
   * serve the same purpose.
   */
  private View realNameView;
  private View jobNameView;
  private View xiadanLayoutView;
  private View serviceTimeView;
  private View homeServiceAddrView;
  private View showShopOrHomeView;
  private View serverInfoHeadView;
  private View backView;
  private View shangjiangLayoutView;
  private View phoneLayoutView;
  private View imLayoutView;

  /**
   * Runs on the main thread, since it reads views and sets listeners. Any id missing under source
   * makes the Utils lookups throw instead of leaving a field null.
   */
  @UiThread
  public SendOrderShopActivity_ViewBinding(SendOrderShopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does lookup and cast in one step; it is used for fields that have no
    // click handler.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The description string is used only in the error message when the id is missing; it names
    // both the field and the handler this view serves.
    view = Utils.findRequiredView(source, R.id.tv_sendorder_realName, "field 'tv_sendorder_realName' and method 'onClick'");
    // castView checks the found view against TextView and fails with the field name if the layout
    // declares another type.
    target.tv_sendorder_realName = Utils.castView(view, R.id.tv_sendorder_realName, "field 'tv_sendorder_realName'", TextView.class);
    realNameView = view;
    // DebouncingOnClickListener drops clicks that come in while an earlier one is still pending,
    // so a rapid double tap reaches onClick once. Each listener forwards the tapped view, and
    // target.onClick has to branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendorder_jobName, "field 'tv_sendorder_jobName' and method 'onClick'");
    target.tv_sendorder_jobName = Utils.castView(view, R.id.tv_sendorder_jobName, "field 'tv_sendorder_jobName'", TextView.class);
    jobNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler get no saved View; unbind only nulls them.
    target.ll_sendorder_xieshangjia = Utils.findRequiredViewAsType(source, R.id.ll_sendorder_xieshangjia, "field 'll_sendorder_xieshangjia'", LinearLayout.class);
    target.edtTxt_sendorder_range_realPrice = Utils.findRequiredViewAsType(source, R.id.edtTxt_sendorder_range_realPrice, "field 'edtTxt_sendorder_range_realPrice'", TextView.class);
    // xiadan_layout is cast to LinearLayout, so the layout must declare it as one.
    view = Utils.findRequiredView(source, R.id.xiadan_layout, "field 'xiadan_layout' and method 'onClick'");
    target.xiadan_layout = Utils.castView(view, R.id.xiadan_layout, "field 'xiadan_layout'", LinearLayout.class);
    xiadanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendorder_serviceTime, "field 'tv_sendorder_serviceTime' and method 'onClick'");
    target.tv_sendorder_serviceTime = Utils.castView(view, R.id.tv_sendorder_serviceTime, "field 'tv_sendorder_serviceTime'", TextView.class);
    serviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_sendorder_serviceAddr = Utils.findRequiredViewAsType(source, R.id.rv_sendorder_serviceAddr, "field 'rv_sendorder_serviceAddr'", RelativeLayout.class);
    target.tv_sendorder_serviceAddr = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_serviceAddr, "field 'tv_sendorder_serviceAddr'", TextView.class);
    target.tv_sendorder_distance = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_distance, "field 'tv_sendorder_distance'", TextView.class);
    target.edtTxt_sendorder_orderNote = Utils.findRequiredViewAsType(source, R.id.edtTxt_sendorder_orderNote, "field 'edtTxt_sendorder_orderNote'", EditText.class);
    target.tv_sendorder_home_serviceAddr = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_home_serviceAddr, "field 'tv_sendorder_home_serviceAddr'", TextView.class);
    target.tv_sendorder_servicetime_hint = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_servicetime_hint, "field 'tv_sendorder_servicetime_hint'", TextView.class);
    target.tv_sendorder_unitprice = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_unitprice, "field 'tv_sendorder_unitprice'", TextView.class);
    target.tv_sendorder_total = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_total, "field 'tv_sendorder_total'", TextView.class);
    // Here the RelativeLayout row takes the clicks, while its text at
    // tv_sendorder_home_serviceAddr is bound above without a listener.
    view = Utils.findRequiredView(source, R.id.rv_sendorder_home_serviceAddr, "field 'rv_sendorder_home_serviceAddr' and method 'onClick'");
    target.rv_sendorder_home_serviceAddr = Utils.castView(view, R.id.rv_sendorder_home_serviceAddr, "field 'rv_sendorder_home_serviceAddr'", RelativeLayout.class);
    homeServiceAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sendorder_commonDistance = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_commonDistance, "field 'tv_sendorder_commonDistance'", TextView.class);
    target.touView = Utils.findRequiredViewAsType(source, R.id.touView, "field 'touView'", RelativeLayout.class);
    target.tv_sendorder_businesscompanyname = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_businesscompanyname, "field 'tv_sendorder_businesscompanyname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sendorder_showshoporhome, "field 'tv_sendorder_showshoporhome' and method 'onClick'");
    target.tv_sendorder_showshoporhome = Utils.castView(view, R.id.tv_sendorder_showshoporhome, "field 'tv_sendorder_showshoporhome'", TextView.class);
    showShopOrHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head image binds as the app's CircleImageView and is also clickable.
    view = Utils.findRequiredView(source, R.id.iv_server_info_head, "field 'iv_server_info_head' and method 'onClick'");
    target.iv_server_info_head = Utils.castView(view, R.id.iv_server_info_head, "field 'iv_server_info_head'", CircleImageView.class);
    serverInfoHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sendorder_sexage = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_sexage, "field 'tv_sendorder_sexage'", TextView.class);
    // These two divider views keep the plain View type, so no cast is done.
    target.rv_sendorder_serviceAddr_line = Utils.findRequiredView(source, R.id.rv_sendorder_serviceAddr_line, "field 'rv_sendorder_serviceAddr_line'");
    target.tv_sendorder_home_serviceAddr_line = Utils.findRequiredView(source, R.id.tv_sendorder_home_serviceAddr_line, "field 'tv_sendorder_home_serviceAddr_line'");
    target.tv_sendorder_range_totalPrice_label = Utils.findRequiredViewAsType(source, R.id.tv_sendorder_range_totalPrice_label, "field 'tv_sendorder_range_totalPrice_label'", TextView.class);
    // From here on, ids bind only a click handler and no activity field, so the saved View is the
    // only reference to them.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // shangjiang_layout, phone_layout and im_layout follow the same pattern as imgv_back and share
    // the one onClick.
    view = Utils.findRequiredView(source, R.id.shangjiang_layout, "method 'onClick'");
    shangjiangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onClick'");
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_layout, "method 'onClick'");
    imLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a second call
    // fails the check and throws.
    SendOrderShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set by the constructor is nulled, so the activity holds no view
    // reference after unbind.
    target.tv_title = null;
    target.tv_sendorder_realName = null;
    target.tv_sendorder_jobName = null;
    target.ll_sendorder_xieshangjia = null;
    target.edtTxt_sendorder_range_realPrice = null;
    target.xiadan_layout = null;
    target.tv_sendorder_serviceTime = null;
    target.rv_sendorder_serviceAddr = null;
    target.tv_sendorder_serviceAddr = null;
    target.tv_sendorder_distance = null;
    target.edtTxt_sendorder_orderNote = null;
    target.tv_sendorder_home_serviceAddr = null;
    target.tv_sendorder_servicetime_hint = null;
    target.tv_sendorder_unitprice = null;
    target.tv_sendorder_total = null;
    target.rv_sendorder_home_serviceAddr = null;
    target.tv_sendorder_commonDistance = null;
    target.touView = null;
    target.tv_sendorder_businesscompanyname = null;
    target.tv_sendorder_showshoporhome = null;
    target.iv_server_info_head = null;
    target.tv_sendorder_sexage = null;
    target.rv_sendorder_serviceAddr_line = null;
    target.tv_sendorder_home_serviceAddr_line = null;
    target.tv_sendorder_range_totalPrice_label = null;

    // Listeners are removed through the saved views, because four of them have no activity field.
    // Each reference is nulled once its listener is gone.
    realNameView.setOnClickListener(null);
    realNameView = null;
    jobNameView.setOnClickListener(null);
    jobNameView = null;
    xiadanLayoutView.setOnClickListener(null);
    xiadanLayoutView = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    homeServiceAddrView.setOnClickListener(null);
    homeServiceAddrView = null;
    showShopOrHomeView.setOnClickListener(null);
    showShopOrHomeView = null;
    serverInfoHeadView.setOnClickListener(null);
    serverInfoHeadView = null;
    backView.setOnClickListener(null);
    backView = null;
    shangjiangLayoutView.setOnClickListener(null);
    shangjiangLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    imLayoutView.setOnClickListener(null);
    imLayoutView = null;
  }
}
