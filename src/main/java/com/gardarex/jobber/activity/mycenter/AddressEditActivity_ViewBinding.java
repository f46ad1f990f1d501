/*
 * Binds the views of an address-edit screen to fields of the given activity and sends clicks on
 * five of them to its single onClick handler. It keeps those five views so that unbind can detach
 * their listeners. The constructor runs on the UI thread once the activity's layout holds every
 * required id. unbind clears the target's fields and listeners and can run only once.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private AddressEditActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, including the back and
   * finish views, which have no field on the target.
   */
  private View viewGeneralAddr;

  private View viewDelete;

  private View viewDefaultAddress;

  private View viewBack;

  private View viewFinish;

  /**
   * Each findRequiredView call throws if its id is absent from source, so a layout missing any of
   * these views fails here rather than later with a null field. The description strings only feed
   * that error message.
   */
  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.tv_mycenter_address_edit_title = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_address_edit_title, "field 'tv_mycenter_address_edit_title'", TextView.class);
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // then cast to its type.
    view = Utils.findRequiredView(source, R.id.tv_mycenter_address_edit_generalAddr, "field 'tv_mycenter_address_edit_generalAddr' and method 'onClick'");
    target.tv_mycenter_address_edit_generalAddr = Utils.castView(view, R.id.tv_mycenter_address_edit_generalAddr, "field 'tv_mycenter_address_edit_generalAddr'", TextView.class);
    viewGeneralAddr = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtTxt_mycenter_address_edit_detailAddr = Utils.findRequiredViewAsType(source, R.id.edtTxt_mycenter_address_edit_detailAddr, "field 'edtTxt_mycenter_address_edit_detailAddr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_mycenter_address_edit_delete, "field 'btn_mycenter_address_edit_delete' and method 'onClick'");
    target.btn_mycenter_address_edit_delete = Utils.castView(view, R.id.btn_mycenter_address_edit_delete, "field 'btn_mycenter_address_edit_delete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mycenter_address_edit_default_address, "field 'btn_mycenter_address_edit_default_address' and method 'onClick'");
    target.btn_mycenter_address_edit_default_address = Utils.castView(view, R.id.btn_mycenter_address_edit_default_address, "field 'btn_mycenter_address_edit_default_address'", Button.class);
    viewDefaultAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back and finish get only a click binding and no target field, so this class alone holds
    // their references for unbind.
    view = Utils.findRequiredView(source, R.id.imgBtn_mycenter_address_edit_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mycenter_address_edit_finish, "method 'onClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and then nulling the field makes a second unbind throw instead of
    // touching the views again.
    AddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mycenter_address_edit_title = null;
    target.tv_mycenter_address_edit_generalAddr = null;
    target.edtTxt_mycenter_address_edit_detailAddr = null;
    target.btn_mycenter_address_edit_delete = null;
    target.btn_mycenter_address_edit_default_address = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    viewGeneralAddr.setOnClickListener(null);
    viewGeneralAddr = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDefaultAddress.setOnClickListener(null);
    viewDefaultAddress = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
