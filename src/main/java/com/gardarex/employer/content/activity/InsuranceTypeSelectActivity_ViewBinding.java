/*
 * Connects InsuranceTypeSelectActivity's view fields to the views in its layout and sends clicks
 * on the back, is_look and is_no views to its onClick. The constructor looks up each required view
 * and casts it to the field's type. It keeps the three clickable views so that unbind can remove
 * their listeners. unbind clears every field and listener, and a second call fails.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

public class InsuranceTypeSelectActivity_ViewBinding implements Unbinder {
  private InsuranceTypeSelectActivity target;

  /**
   * Kept only so unbind can detach the back view's listener; lookView and noView play the same
   * role.
   */
  private View backView;

  private View lookView;

  private View noView;

  @UiThread
  public InsuranceTypeSelectActivity_ViewBinding(final InsuranceTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'backImgView' and method 'onClick'");
    target.backImgView = Utils.castView(view, R.id.imgv_back, "field 'backImgView'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a repeat click while one is still being handled, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    target.listView_right = Utils.findRequiredViewAsType(source, R.id.listview_right, "field 'listView_right'", ListView.class);

    view = Utils.findRequiredView(source, R.id.is_look, "field 'is_ok' and method 'onClick'");
    target.is_ok = Utils.castView(view, R.id.is_look, "field 'is_ok'", TextView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);

    // is_no has no field in the activity, so only its listener is wired and kept.
    view = Utils.findRequiredView(source, R.id.is_no, "method 'onClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceTypeSelectActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgView = null;
    target.titleTView = null;
    target.listView_right = null;
    target.is_ok = null;
    target.banner = null;

    backView.setOnClickListener(null);
    backView = null;
    lookView.setOnClickListener(null);
    lookView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
