/*
 * Connects AddJobberOrShopActivity's annotated fields and click handler to views inside a source
 * view. The constructor finds each id as a required view and casts it to the field's type. For ids
 * that also take clicks, it keeps the view and attaches a debounced listener that calls
 * target.onClick. unbind reverses this: it nulls the target's fields, detaches every listener it
 * attached, and throws if called a second time.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddJobberOrShopActivity_ViewBinding implements Unbinder {
  private AddJobberOrShopActivity target;

  /**
   * Kept only so unbind can remove the click listeners; they are never read otherwise.
   */
  private View edJobberView;
  private View tvShopView;
  private View tvBtnView;
  private View imgAllowView;
  private View imgvBackView;
  private View tvPhoneBookView;
  private View llAddjobberTitleView;
  private View llAddshopTitleView;

  @UiThread
  public AddJobberOrShopActivity_ViewBinding(AddJobberOrShopActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ed_jobber is both a field and a click source, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ed_jobber, "field 'ed_jobber' and method 'onClick'");
    target.ed_jobber = Utils.castView(view, R.id.ed_jobber, "field 'ed_jobber'", EditText.class);
    edJobberView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // submit does not start two server checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'onClick'");
    target.tv_shop = Utils.castView(view, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two images are fields only and get no listener; the activity only changes their
    // drawables.
    target.img_addjobber = Utils.findRequiredViewAsType(source, R.id.img_addjobber, "field 'img_addjobber'", ImageView.class);
    target.img_addshop = Utils.findRequiredViewAsType(source, R.id.img_addshop, "field 'img_addshop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_allow, "field 'img_allow' and method 'onClick'");
    target.img_allow = Utils.castView(view, R.id.img_allow, "field 'img_allow'", ImageView.class);
    imgAllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_add_shop = Utils.findRequiredViewAsType(source, R.id.rl_add_shop, "field 'rl_add_shop'", ConstraintLayout.class);
    // The back button, phone-book entry and both title rows have no field. They are found only to
    // attach onClick, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_book, "method 'onClick'");
    tvPhoneBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addjobber_title, "method 'onClick'");
    llAddjobberTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addshop_title, "method 'onClick'");
    llAddshopTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies to a local and nulls the field first, so a second unbind hits the null check and
    // throws instead of clearing twice.
    AddJobberOrShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ed_jobber = null;
    target.tv_shop = null;
    target.tv_btn = null;
    target.img_addjobber = null;
    target.img_addshop = null;
    target.img_allow = null;
    target.rl_add_shop = null;

    // Clears each listener before dropping its view, so the detached views no longer hold a
    // reference to the activity.
    edJobberView.setOnClickListener(null);
    edJobberView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    imgAllowView.setOnClickListener(null);
    imgAllowView = null;
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    tvPhoneBookView.setOnClickListener(null);
    tvPhoneBookView = null;
    llAddjobberTitleView.setOnClickListener(null);
    llAddjobberTitleView = null;
    llAddshopTitleView.setOnClickListener(null);
    llAddshopTitleView = null;
  }
}
