/*
 * Binds the notices fragment's listView field by id when constructed and sets it to null on
 * unbind; a second unbind throws IllegalStateException because the target was already cleared.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class ClientCompanyNoticesFragment1_ViewBinding implements Unbinder {
  private ClientCompanyNoticesFragment1 target;

  @UiThread
  public ClientCompanyNoticesFragment1_ViewBinding(ClientCompanyNoticesFragment1 target,
      View source) {
    this.target = target;

    // Fails if the layout lacks R.id.listView or if that view is not a PullToRefreshListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientCompanyNoticesFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
