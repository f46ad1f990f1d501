/*
 * Binds the activity's views and bottom-bar clicks in ButterKnife's generated style. The
 * constructor looks up each required view by id in the given root and assigns it to the matching
 * activity field. It then attaches a debouncing click listener to each of the five bar containers,
 * forwarding to bottomBarClick. unbind clears those fields and listeners. A second unbind call
 * throws IllegalStateException, because target is already null.
 */
package com.gardarex.employer.content.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.app.view.AppNoScrollViewpager;
import com.gardarex.employer.R;

public class ClientMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are
   * already cleared.
   */
  private ClientMainActivity target;

  /**
   * The five tab containers are kept only so that unbind can detach their click listeners.
   */
  private View viewOrderTab;

  private View viewFabuTab;

  private View viewCompanyTab;

  private View viewShopTab;

  private View viewMyTab;

  @UiThread
  public ClientMainActivity_ViewBinding(final ClientMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // string argument names the field in that error message.
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tv_fabu'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
    target.img_3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img_3'", ImageView.class);
    target.img_4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img_4'", ImageView.class);
    target.img_5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img_5'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", AppNoScrollViewpager.class);
    target.tv_unread_my = Utils.findRequiredViewAsType(source, R.id.tv_unread_my, "field 'tv_unread_my'", TextView.class);
    target.tv_unread_order = Utils.findRequiredViewAsType(source, R.id.tv_unread_order, "field 'tv_unread_order'", TextView.class);
    // Each container forwards clicks to target.bottomBarClick through a DebouncingOnClickListener,
    // which drops a click that arrives right after another one.
    view = Utils.findRequiredView(source, R.id.rl_l, "method 'bottomBarClick'");
    viewOrderTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomBarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'bottomBarClick'");
    viewFabuTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomBarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'bottomBarClick'");
    viewCompanyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomBarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'bottomBarClick'");
    viewShopTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomBarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_5, "method 'bottomBarClick'");
    viewMyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomBarClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Nulling the fields drops the activity's view references. Any bound field read after
        // unbind is null.
        target.tv_order = null;
        target.tv_fabu = null;
        target.tv_company = null;
        target.tv_shop = null;
        target.tv_my = null;
        target.img_1 = null;
        target.img_2 = null;
        target.img_3 = null;
        target.img_4 = null;
        target.img_5 = null;
        target.viewpager = null;
        target.tv_unread_my = null;
        target.tv_unread_order = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    viewOrderTab.setOnClickListener(null);
    viewOrderTab = null;
    viewFabuTab.setOnClickListener(null);
    viewFabuTab = null;
    viewCompanyTab.setOnClickListener(null);
    viewCompanyTab = null;
    viewShopTab.setOnClickListener(null);
    viewShopTab = null;
    viewMyTab.setOnClickListener(null);
    viewMyTab = null;
  }
}
