/*
 * Connects ServerBuyComboDetailsSelectMoneyActivity to its layout. The constructor looks up each
 * view in the source view, stores it in the matching activity field, and attaches debounced click
 * listeners that call the activity's handlers. It also keeps the clickable views, so unbind can
 * detach their listeners and drop every reference, after which the binding cannot be used again.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerBuyComboDetailsSelectMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the binding has already been released.
   */
  private ServerBuyComboDetailsSelectMoneyActivity target;

  /**
   * This view and the four below are kept only so unbind can remove their click listeners.
   */
  private View viewImgvBack;

  private View viewTvBack;

  private View viewTvNext;

  private View viewTvBeginTime;

  private View viewRlMonth;

  @UiThread
  public ServerBuyComboDetailsSelectMoneyActivity_ViewBinding(final ServerBuyComboDetailsSelectMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a missing view
    // shows up at bind time and not on first use.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'onClick'");
    target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    viewImgvBack = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a fast double tap
    // reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back text and the back image both call the same onClick handler.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // tv_next calls onNext; tv_begin_time and rl_month below are wired the same way to selectTime
    // and editMonth.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onNext'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'selectTime'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    viewTvBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTime();
      }
    });
    target.et_month = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'et_month'", EditText.class);
    target.tv_only_money = Utils.findRequiredViewAsType(source, R.id.tv_only_money, "field 'tv_only_money'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_month, "field 'rl_month' and method 'editMonth'");
    target.rl_month = Utils.castView(view, R.id.rl_month, "field 'rl_month'", RelativeLayout.class);
    viewRlMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editMonth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerBuyComboDetailsSelectMoneyActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.tv_back = null;
    target.tv_next = null;
    target.tv_title1 = null;
    target.tv_content = null;
    target.tv_begin_time = null;
    target.et_month = null;
    target.tv_only_money = null;
    target.tv_all_money = null;
    target.rl_month = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvBeginTime.setOnClickListener(null);
    viewTvBeginTime = null;
    viewRlMonth.setOnClickListener(null);
    viewRlMonth = null;
  }
}
