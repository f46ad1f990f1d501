/*
 * Binds the job-selection screen's views and its back button to the activity passed in. The
 * constructor looks up each required view in source and writes it into the activity's fields, and
 * it fails if a view is missing or has the wrong type. unbind reverses this and can run only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.Flow2Layout;

public class ClientCommunitySendSelectJobActivity_ViewBinding implements Unbinder {
  private ClientCommunitySendSelectJobActivity target;

  private View backView;

  @UiThread
  public ClientCommunitySendSelectJobActivity_ViewBinding(final ClientCommunitySendSelectJobActivity target,
      View source) {
    this.target = target;

    View view;
    target.rl_title_bat = Utils.findRequiredViewAsType(source, R.id.include_titlebar, "field 'rl_title_bat'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.flow2Layout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flow2Layout'", Flow2Layout.class);
    // The back view is kept in backView so that unbind can remove its listener later; its clicks
    // go through a debouncing listener to viewClick.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'viewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientCommunitySendSelectJobActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bat = null;
    target.tv_title = null;
    target.flow2Layout = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
