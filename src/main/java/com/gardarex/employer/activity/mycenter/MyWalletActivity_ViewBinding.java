/*
 * Binds three TextView fields of a MyWalletActivity and wires six clickable views to the
 * activity's single onClick, following ButterKnife's Unbinder contract. The constructor looks up
 * each view by id in the given source view, assigns the text views straight into the target's
 * fields, and keeps each clickable view in a field of its own. That stored reference is what lets
 * unbind detach every listener and clear the target's fields. unbind may run only once per
 * binding; a second call throws.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Each clickable view is stored only so that unbind can remove its listener afterwards.
   */
  private View viewBack;

  private View viewWalletJiabi;

  private View viewWalletDuihuan;

  private View viewWalletYue;

  private View viewWalletHuiyuanbi;

  private View viewWalletFapiao;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups throw if the id is missing from the source layout, and the quoted
    // field name appears in that error.
    target.titleTView = Utils.findRequiredViewAsType(source, 
        R.id.tv_title, "field 'titleTView'", TextView.class);
    target.jineWalletTView = Utils.findRequiredViewAsType(source, 
        R.id.tv_wallet_jine, "field 'jineWalletTView'", TextView.class);
    target.jiabiWalletTView = Utils.findRequiredViewAsType(source, 
        R.id.tv_wallet_jiabi, "field 'jiabiWalletTView'", TextView.class);
    view = Utils.findRequiredView(source, 
        R.id.imgv_back, "method 'onClick'");
    viewBack = view;
    // ButterKnife's debouncing listener ignores a tap that arrives in quick succession after one
    // it has just handled, then passes the view on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views call the same target.onClick with the tapped view, so the activity must
        // tell them apart by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 
        R.id.rl_wallet_yue, "method 'onClick'");
    viewWalletYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 
        R.id.rl_wallet_jiabi, "method 'onClick'");
    viewWalletJiabi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 
        R.id.tv_wallet_huiyuanbi, "method 'onClick'");
    viewWalletHuiyuanbi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 
        R.id.tv_wallet_fapiao, "method 'onClick'");
    viewWalletFapiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 
        R.id.tv_wallet_duihuan, "method 'onClick'");
    viewWalletDuihuan = view;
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
    // Copying target into a local and nulling the field first means a repeated unbind finds null
    // and throws instead of clearing twice.
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTView = null;
    target.jineWalletTView = null;
    target.jiabiWalletTView = null;

    // Detaching the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWalletYue.setOnClickListener(null);
    viewWalletYue = null;
    viewWalletJiabi.setOnClickListener(null);
    viewWalletJiabi = null;
    viewWalletHuiyuanbi.setOnClickListener(null);
    viewWalletHuiyuanbi = null;
    viewWalletFapiao.setOnClickListener(null);
    viewWalletFapiao = null;
    viewWalletDuihuan.setOnClickListener(null);
    viewWalletDuihuan = null;
  }
}
