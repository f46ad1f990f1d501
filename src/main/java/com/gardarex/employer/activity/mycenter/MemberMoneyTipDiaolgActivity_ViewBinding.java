/*
 * Finds the balance-tip dialog's four layout and text views by id and assigns them to its fields;
 * no listeners are set here, because its buttons are created in code. unbind() nulls the fields
 * again.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MemberMoneyTipDiaolgActivity_ViewBinding implements Unbinder {
  private MemberMoneyTipDiaolgActivity target;

  @UiThread
  public MemberMoneyTipDiaolgActivity_ViewBinding(MemberMoneyTipDiaolgActivity target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'layout'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentLayout'", RelativeLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberMoneyTipDiaolgActivity target = this.target;
    // The cleared target marks the bindings as released, so calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.contentLayout = null;
    target.tv_tip = null;
    target.ll_btn = null;
  }
}
