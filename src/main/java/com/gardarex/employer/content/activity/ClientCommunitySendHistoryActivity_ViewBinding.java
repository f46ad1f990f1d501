/*
 * ButterKnife binding that assigns the title bar, source switch and title fields of
 * ClientCommunitySendHistoryActivity and sends back-button clicks to viewClick. unbind clears
 * these once and throws if it is called again.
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

public class ClientCommunitySendHistoryActivity_ViewBinding implements Unbinder {
  private ClientCommunitySendHistoryActivity target;

  private View imgvBackView;

  @UiThread
  public ClientCommunitySendHistoryActivity_ViewBinding(
      final ClientCommunitySendHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.include_titlebar = Utils.findRequiredViewAsType(source, R.id.include_titlebar, "field 'include_titlebar'", RelativeLayout.class);
    target.switch_source = Utils.findRequiredViewAsType(source, R.id.switch_source, "field 'switch_source'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Only the back button is wired to viewClick.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'viewClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ClientCommunitySendHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_titlebar = null;
    target.switch_source = null;
    target.title = null;

    // The listener is removed so the view no longer calls back into the unbound activity.
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
  }
}
