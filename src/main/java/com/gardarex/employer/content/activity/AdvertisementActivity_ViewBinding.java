/*
 * Binds AdvertisementActivity's views from a source view by resource id, and routes clicks on the
 * back and advertisement images to target.onClick through DebouncingOnClickListener. The
 * constructor fills the activity's fields and keeps the two clickable views in its own fields.
 * unbind later detaches their listeners and nulls every bound field. The constructor must run
 * before unbind, and unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private AdvertisementActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back image.
   */
  private View backView;

  private View advertisementView;

  @UiThread
  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    target.actionBarRLayout = Utils.findRequiredViewAsType(source, R.id.include_action_bar, "field 'actionBarRLayout'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'backImgView' and method 'onClick'");
    target.backImgView = Utils.castView(view, R.id.imgv_back, "field 'backImgView'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive in the same frame as the one just handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgv_activity_advertisement, "field 'advertisementImgView' and method 'onClick'");
    target.advertisementImgView = Utils.castView(view, R.id.imgv_activity_advertisement, "field 'advertisementImgView'", ImageView.class);
    advertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementActivity target = this.target;
    // Checking target before it is cleared makes a repeated unbind fail loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRLayout = null;
    target.backImgView = null;
    target.titleTView = null;
    target.advertisementImgView = null;
    target.scrollView = null;

    // Listeners are removed as well as nulled, so the views stop holding inner classes that refer
    // to the activity.
    backView.setOnClickListener(null);
    backView = null;
    advertisementView.setOnClickListener(null);
    advertisementView = null;
  }
}
