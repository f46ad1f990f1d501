/*
 * Binds the back image, the title and the pull-to-refresh list of ServerBuyComboListActivity, and
 * sends back-image clicks through a debounced listener to onClick. unbind clears these fields and
 * removes the listener, and it can be called only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class ServerBuyComboListActivity_ViewBinding implements Unbinder {
  private ServerBuyComboListActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewImgvBack;

  @UiThread
  public ServerBuyComboListActivity_ViewBinding(final ServerBuyComboListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'onClick'");
    target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredViewAsType both finds and casts, so a view that is missing or of the wrong type
    // fails here at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerBuyComboListActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.listView = null;

    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
  }
}
