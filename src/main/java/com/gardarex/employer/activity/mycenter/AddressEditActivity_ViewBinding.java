/*
 * Connects AddressEditActivity's form views to its fields and click handler. The constructor looks
 * up each required view in source, casting it to the field's type, and routes clicks on the
 * short-address text, the return button and the save button through debouncing listeners to
 * target.onClick. Those three views are kept so unbind can detach the listeners after nulling
 * every bound field; unbind throws if called a second time.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private AddressEditActivity target;

  /**
   * Kept only so unbind can remove its listener; returnView and saveView play the same role for
   * the other two clickable views.
   */
  private View generalAddrView;

  private View returnView;

  private View saveView;

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // The short-address view is both a field and a click source, so it is found once, cast to
    // TextView for the field, and the same reference gets the listener that leads to the map
    // picker.
    view = Utils.findRequiredView(source, R.id.tv_mycenter_address_edit_generalAddr, "field 'tv_mycenter_address_edit_generalAddr' and method 'onClick'");
    target.tv_mycenter_address_edit_generalAddr = Utils.castView(view, R.id.tv_mycenter_address_edit_generalAddr, "field 'tv_mycenter_address_edit_generalAddr'", TextView.class);
    generalAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining form views only fill fields; findRequiredViewAsType does lookup and cast
    // together, with a description naming the field for its error message.
    target.edtTxt_mycenter_address_edit_detailAddr = Utils.findRequiredViewAsType(source, R.id.edtTxt_mycenter_address_edit_detailAddr, "field 'edtTxt_mycenter_address_edit_detailAddr'", EditText.class);
    target.edtTxt_main_add_address_user_name = Utils.findRequiredViewAsType(source, R.id.edtTxt_main_add_address_user_name, "field 'edtTxt_main_add_address_user_name'", EditText.class);
    target.edtTxt_main_add_address_user_number = Utils.findRequiredViewAsType(source, R.id.edtTxt_main_add_address_user_number, "field 'edtTxt_main_add_address_user_number'", EditText.class);
    target.edtTxt_main_add_address_user_age = Utils.findRequiredViewAsType(source, R.id.edtTxt_main_add_address_user_age, "field 'edtTxt_main_add_address_user_age'", EditText.class);
    target.rdoGrop_main_add_address_user_sex = Utils.findRequiredViewAsType(source, R.id.rdoGrop_main_add_address_user_sex, "field 'rdoGrop_main_add_address_user_sex'", RadioGroup.class);
    target.rdo_male = Utils.findRequiredViewAsType(source, R.id.rdo_male, "field 'rdo_male'", RadioButton.class);
    target.rdo_female = Utils.findRequiredViewAsType(source, R.id.rdo_female, "field 'rdo_female'", RadioButton.class);
    target.rdoGrop_center_user_info_marry = Utils.findRequiredViewAsType(source, R.id.rdoGrop_center_user_info_marry, "field 'rdoGrop_center_user_info_marry'", RadioGroup.class);
    target.rdo_unmarried = Utils.findRequiredViewAsType(source, R.id.rdo_unmarried, "field 'rdo_unmarried'", RadioButton.class);
    target.rdo_married = Utils.findRequiredViewAsType(source, R.id.rdo_married, "field 'rdo_married'", RadioButton.class);
    target.txt_center_user_info_family_number = Utils.findRequiredViewAsType(source, R.id.txt_center_user_info_family_number, "field 'txt_center_user_info_family_number'", EditText.class);
    target.txt_center_user_info_family_area = Utils.findRequiredViewAsType(source, R.id.txt_center_user_info_family_area, "field 'txt_center_user_info_family_area'", EditText.class);
    target.edtTxt_mycenter_address_edit_addrTag = Utils.findRequiredViewAsType(source, R.id.edtTxt_mycenter_address_edit_addrTag, "field 'edtTxt_mycenter_address_edit_addrTag'", EditText.class);
    // The return and save views back no field, only onClick, so they are found without a cast.
    view = Utils.findRequiredView(source, R.id.imgBtn_address_edit_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addressadd_conserve, "method 'onClick'");
    saveView = view;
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
    AddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws instead of repeating the work.
    this.target = null;

    // Every field the constructor set is reset to null, releasing the activity's references to
    // these views.
    target.tv_mycenter_address_edit_generalAddr = null;
    target.edtTxt_mycenter_address_edit_detailAddr = null;
    target.edtTxt_main_add_address_user_name = null;
    target.edtTxt_main_add_address_user_number = null;
    target.edtTxt_main_add_address_user_age = null;
    target.rdoGrop_main_add_address_user_sex = null;
    target.rdo_male = null;
    target.rdo_female = null;
    target.rdoGrop_center_user_info_marry = null;
    target.rdo_unmarried = null;
    target.rdo_married = null;
    target.txt_center_user_info_family_number = null;
    target.txt_center_user_info_family_area = null;
    target.edtTxt_mycenter_address_edit_addrTag = null;

    // Listeners are detached before the view fields are dropped, so the views stop routing clicks
    // to the activity.
    generalAddrView.setOnClickListener(null);
    generalAddrView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
