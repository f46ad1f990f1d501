/*
 * Connects InsutancePayHtmlActivity's view fields to the views in its layout and sends back-button
 * clicks to its onClick. The constructor looks up each required view and casts it to its field
 * type. It keeps the back view so unbind can detach its listener. unbind nulls every field and
 * throws if called twice.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class InsutancePayHtmlActivity_ViewBinding implements Unbinder {
  private InsutancePayHtmlActivity target;

  /**
   * The only clickable view, kept so unbind can remove its listener.
   */
  private View backView;

  @UiThread
  public InsutancePayHtmlActivity_ViewBinding(final InsutancePayHtmlActivity target, View source) {
    this.target = target;

    View view;
    // The bind fails here if the layout lacks this id; the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.imgv_back, "field 'img_back'", ImageView.class);
    backView = view;
    // Repeat taps that arrive while a click is being handled are dropped, so a quick double tap
    // does not call paySuccess twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.webVi_mycenter_aboutus = Utils.findRequiredViewAsType(source, R.id.webVi_mycenter_aboutus, "field 'webVi_mycenter_aboutus'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsutancePayHtmlActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.webVi_mycenter_aboutus = null;
    target.tv_title = null;
    target.pb_load = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
