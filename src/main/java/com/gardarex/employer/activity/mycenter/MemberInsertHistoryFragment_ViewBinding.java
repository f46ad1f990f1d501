/*
 * Finds the fragment's pull-to-refresh list by id and assigns it to the listView field; unbind()
 * sets that field back to null.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class MemberInsertHistoryFragment_ViewBinding implements Unbinder {
  private MemberInsertHistoryFragment target;

  @UiThread
  public MemberInsertHistoryFragment_ViewBinding(MemberInsertHistoryFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInsertHistoryFragment target = this.target;
    // A second unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
