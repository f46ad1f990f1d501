/*
 * Binds a ServerOrderFragment's fields to views in an inflated layout and routes taps on two of
 * those views to the fragment's onClick, following the ButterKnife generated-binder pattern. The
 * constructor looks up each required view by id, casts it, and stores it on the target. It keeps
 * the two clickable views locally so that unbind can detach their listeners later. unbind clears
 * every field it set and may run only once per binding; a second call throws.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.qiniu.banner.Banner;

public class ServerOrderFragment_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: unbind sets it to null, and a null value means the bindings are
   * already cleared.
   */
  private ServerOrderFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View headImgClickView;
  private View msgAlertView;

  @UiThread
  public ServerOrderFragment_ViewBinding(final ServerOrderFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent; the description string names the field and the
    // method for that error message.
    View headImgClick = Utils.findRequiredView(source, R.id.imgv_head, "field 'headImgView' and method 'onClick'");
    target.headImgView = Utils.castView(headImgClick, R.id.imgv_head, "field 'headImgView'", ImageView.class);
    headImgClickView = headImgClick;
    // The debouncing listener filters rapid repeated taps before forwarding the view to the
    // fragment's single onClick handler.
    headImgClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_message_number, "field 'msgNumTextView'", TextView.class);
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_title, "field 'titleTView'", TextView.class);
    target.vpager_received_order_container = Utils.findRequiredViewAsType(source, R.id.vpager_received_order_container, "field 'vpager_received_order_container'", UnslidingViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // This view gets a click handler only and is not stored on any field of the target.
    View msgAlert = Utils.findRequiredView(source, R.id.ll_jobber_msg_alert, "method 'onClick'");
    msgAlertView = msgAlert;
    msgAlert.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because the field is nulled before the target's views are cleared.
    ServerOrderFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the field first makes any later unbind call hit the exception above.
    this.target = null;

    target.headImgView = null;
    target.msgNumTextView = null;
    target.titleTView = null;
    target.vpager_received_order_container = null;
    target.tabLayout = null;
    target.banner = null;

    // Detaching the listeners drops the anonymous handlers, which hold a reference to the target.
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
    msgAlertView.setOnClickListener(null);
    msgAlertView = null;
  }
}
