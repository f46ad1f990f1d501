/*
 * Connects AddressActivity's layout to its fields and click handler. The constructor looks up each
 * required view in source, casts it where a field needs a specific type, and routes clicks on the
 * current-location, return and add views to target.onClick through debouncing listeners. Those
 * three clickable views are kept so unbind can detach their listeners; unbind throws on a second
 * call because target is already null.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Held only so unbind can clear its listener; returnView and addView serve the same purpose for
   * the other two buttons.
   */
  private View currentLocationView;

  private View returnView;

  private View addView;

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.actionBarRLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_address_manager, "field 'actionBarRLayout'", RelativeLayout.class);
    target.lVi_myaddress_address = Utils.findRequiredViewAsType(source, R.id.lVi_mycenter_address, "field 'lVi_myaddress_address'", ListView.class);
    // This view both fills a field and receives clicks, so it is found once, cast for the field,
    // and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_addressmanager_currentlocation, "field 'mTvAddressManagerCurrentLocation' and method 'onClick'");
    target.mTvAddressManagerCurrentLocation = Utils.castView(view, R.id.tv_addressmanager_currentlocation, "field 'mTvAddressManagerCurrentLocation'", TextView.class);
    currentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The return and add views back no field, only the click handler, so they are found without a
    // cast.
    view = Utils.findRequiredView(source, R.id.img_addressmanager_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_address_add, "method 'onClick'");
    addView = view;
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
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call throws instead of repeating the work.
    this.target = null;

    target.actionBarRLayout = null;
    target.lVi_myaddress_address = null;
    target.mTvAddressManagerCurrentLocation = null;

    // Listeners are removed so the views no longer route clicks into the activity.
    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
