/*
 * Connects the history activity's four views and routes clicks on both the back image and the
 * switch text to its backClick method, which branches on the view id. The constructor must receive
 * a view hierarchy that already holds every required id. unbind clears the fields and detaches the
 * listeners, and it can run only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ClientCommunityCantactHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private ClientCommunityCantactHistoryActivity target;

  /**
   * Kept so unbind can detach the listener it installed on this view.
   */
  private View viewImgvBack;

  private View viewSwitchSource;

  @UiThread
  public ClientCommunityCantactHistoryActivity_ViewBinding(final ClientCommunityCantactHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'backClick'");
    target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same handler, so the handler distinguishes them by id.
        target.backClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.include_titlebar = Utils.findRequiredViewAsType(source, R.id.include_titlebar, "field 'include_titlebar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_source, "field 'switch_source' and method 'backClick'");
    target.switch_source = Utils.castView(view, R.id.switch_source, "field 'switch_source'", TextView.class);
    viewSwitchSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientCommunityCantactHistoryActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.include_titlebar = null;
    target.switch_source = null;

    // Removing the listeners drops the last references that these views hold back to the activity.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewSwitchSource.setOnClickListener(null);
    viewSwitchSource = null;
  }
}
