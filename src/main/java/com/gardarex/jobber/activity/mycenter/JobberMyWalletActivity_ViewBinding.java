/*
 * Connects JobberMyWalletActivity to its layout for ButterKnife. The constructor looks up three
 * text views into the activity's fields and gives six views a debouncing click listener that
 * passes each click to the activity's onClick. Each clicked view is kept in a field so unbind can
 * remove its listener later. unbind clears the activity fields, removes the listeners and drops
 * every reference; a second call throws IllegalStateException.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class JobberMyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a sign it was
   * already called.
   */
  private JobberMyWalletActivity target;

  private View backView;

  private View walletYueView;

  private View walletJiabiView;

  private View walletHuiyuanbiView;

  private View walletFapiaoView;

  private View walletDuihuanView;

  @UiThread
  public JobberMyWalletActivity_ViewBinding(final JobberMyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field, and is used in the error raised when a required view is
    // missing or has the wrong type.
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    target.jineWalletTView = Utils.findRequiredViewAsType(source, R.id.tv_wallet_jine, "field 'jineWalletTView'", TextView.class);
    target.jiabiWalletTView = Utils.findRequiredViewAsType(source, R.id.tv_wallet_jiabi, "field 'jiabiWalletTView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that come right after one another, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener calls the same onClick, and the activity tells the six views apart by getId.
    view = Utils.findRequiredView(source, R.id.rl_wallet_yue, "method 'onClick'");
    walletYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallet_jiabi, "method 'onClick'");
    walletJiabiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_huiyuanbi, "method 'onClick'");
    walletHuiyuanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_fapiao, "method 'onClick'");
    walletFapiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_duihuan, "method 'onClick'");
    walletDuihuanView = view;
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
    JobberMyWalletActivity target = this.target;
    // target also works as the bound flag: it is copied to a local, checked and set to null before
    // any cleanup, so a repeated call throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTView = null;
    target.jineWalletTView = null;
    target.jiabiWalletTView = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    backView.setOnClickListener(null);
    backView = null;
    walletYueView.setOnClickListener(null);
    walletYueView = null;
    walletJiabiView.setOnClickListener(null);
    walletJiabiView = null;
    walletHuiyuanbiView.setOnClickListener(null);
    walletHuiyuanbiView = null;
    walletFapiaoView.setOnClickListener(null);
    walletFapiaoView = null;
    walletDuihuanView.setOnClickListener(null);
    walletDuihuanView = null;
  }
}
