/*
 * Assigns SplashWebActivity's progress bar, WebView and title fields from a source view and routes
 * clicks on the back image to its onClick(). unbind clears the fields and the listener.
 */
package com.gardarex.employer.content.main.splash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class SplashWebActivity_ViewBinding implements Unbinder {
  private SplashWebActivity target;

  private View backView;

  @UiThread
  public SplashWebActivity_ViewBinding(final SplashWebActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webVi_mycenter_aboutus, "field 'webView'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    // Kept only so unbind can detach its listener later.
    backView = view;
    // The debouncing listener ignores a further click until the previous one has been handled, so
    // a quick double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashWebActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.tv_title = null;

    // The listener is detached before the reference is dropped, so a late click cannot call
    // onClick() on an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
