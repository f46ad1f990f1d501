/*
 * Binds MemberDealHistoryFragment's listView field to the R.id.listView view under a given root,
 * failing if that view is missing. It clears the field in unbind, which throws if run twice.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class MemberDealHistoryFragment_ViewBinding implements Unbinder {
  private MemberDealHistoryFragment target;

  @UiThread
  public MemberDealHistoryFragment_ViewBinding(MemberDealHistoryFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDealHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
