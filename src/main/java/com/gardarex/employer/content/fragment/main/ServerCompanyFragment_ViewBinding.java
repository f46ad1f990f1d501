/*
 * Connects a ServerCompanyFragment to its inflated layout: eight views are looked up and written
 * into the fragment's fields, and four views, one of which is also a field, get click listeners
 * that forward to the fragment's onClick(View). unbind() undoes both steps once; calling it again
 * throws.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.app.view.ClearEditText;
import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServerCompanyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; nulled by unbind(), which is how a repeated unbind() is
   * caught.
   */
  private ServerCompanyFragment target;

  /**
   * Kept only so unbind() can detach this view's listener; the same head image is also stored on
   * the fragment as headImgView.
   */
  private View avatarView;

  private View jobberMsgAlertView;

  private View searchButtonView;

  private View addJobberView;

  /**
   * Must run on the UI thread with source already inflated; any id absent from source makes
   * Utils.findRequiredView throw, naming the description string.
   */
  @UiThread
  public ServerCompanyFragment_ViewBinding(final ServerCompanyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_head, "field 'headImgView' and method 'onClick'");
    target.headImgView = Utils.castView(view, R.id.imgv_head, "field 'headImgView'", ImageView.class);
    this.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_message_number, "field 'msgNumTextView'",
      TextView.class);
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_title, "field 'titleTView'", TextView.class);
    // The pager, indicator, banner, search box and search bar are all required, so a layout
    // without any of these ids makes ButterKnife.bind in the fragment throw before initViews can
    // use them.
    target.vpager_received_order_container = Utils.findRequiredViewAsType(source, R.id.vp_fragment_company_manager, "field 'vpager_received_order_container'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'clearEditText'", ClearEditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_jobber_msg_alert, "method 'onClick'");
    this.jobberMsgAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search button and the add-member view carry only listeners and have no fragment field;
    // the fragment's onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.et_search_button, "method 'onClick'");
    this.searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addJobber, "method 'onClick'");
    this.addJobberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor; target is nulled first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServerCompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImgView = null;
    target.msgNumTextView = null;
    target.titleTView = null;
    target.vpager_received_order_container = null;
    target.magicIndicator = null;
    target.banner = null;
    target.clearEditText = null;
    target.ll_search = null;

    // Clearing each listener drops the anonymous class that captures the fragment, so the views
    // stop referencing it.
    this.avatarView.setOnClickListener(null);
    this.avatarView = null;
    this.jobberMsgAlertView.setOnClickListener(null);
    this.jobberMsgAlertView = null;
    this.searchButtonView.setOnClickListener(null);
    this.searchButtonView = null;
    this.addJobberView.setOnClickListener(null);
    this.addJobberView = null;
  }
}
