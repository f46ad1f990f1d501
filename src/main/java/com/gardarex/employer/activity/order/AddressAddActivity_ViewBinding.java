/*
 * Connects AddressAddActivity's annotated fields to views in a root layout and routes clicks to
 * the activity's onClick. The constructor looks up each view by id and casts it, failing when a
 * view is missing or has the wrong type. It wraps five click targets in debouncing listeners and
 * keeps those views so that unbind can detach them. unbind clears every field and listener and is
 * allowed to run once.
 */
package com.gardarex.employer.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there makes a second call fail.
   */
  private AddressAddActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View commonAddressView;

  private View backView;

  private View nextView;

  private View otherCommonAddressView;

  private View commonAddressRowView;

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edtTxt_addressperfect_user_name = Utils.findRequiredViewAsType(source, R.id.edtTxt_addressperfect_user_name, "field 'edtTxt_addressperfect_user_name'", EditText.class);
    target.edtTxt_addressperfect_user_age = Utils.findRequiredViewAsType(source, R.id.edtTxt_addressperfect_user_age, "field 'edtTxt_addressperfect_user_age'", EditText.class);
    target.rdoGrop_addressperfect_user_sex = Utils.findRequiredViewAsType(source, R.id.rdoGrop_addressperfect_user_sex, "field 'rdoGrop_addressperfect_user_sex'", RadioGroup.class);
    target.rdo_addressperfect_male = Utils.findRequiredViewAsType(source, R.id.rdo_addressperfect_male, "field 'rdo_addressperfect_male'", RadioButton.class);
    target.rdo_addressperfect_female = Utils.findRequiredViewAsType(source, R.id.rdo_addressperfect_female, "field 'rdo_addressperfect_female'", RadioButton.class);
    target.edtTxt_addressperfect_user_number = Utils.findRequiredViewAsType(source, R.id.edtTxt_addressperfect_user_number, "field 'edtTxt_addressperfect_user_number'", EditText.class);
    target.tv_addressperfect_generalAddr = Utils.findRequiredViewAsType(source, R.id.tv_addressperfect_generalAddr, "field 'tv_addressperfect_generalAddr'", TextView.class);
    target.edtTxt_addressperfect_detailAddr = Utils.findRequiredViewAsType(source, R.id.edtTxt_addressperfect_detailAddr, "field 'edtTxt_addressperfect_detailAddr'", EditText.class);
    // The saved-address checkbox is both a bound field and a click target, so it is found once as
    // a plain View and then cast, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.cb_addressAdd_commonAddress, "field 'cb_addressAdd_commonAddress' and method 'onClick'");
    target.cb_addressAdd_commonAddress = Utils.castView(view, R.id.cb_addressAdd_commonAddress, "field 'cb_addressAdd_commonAddress'", CheckBox.class);
    commonAddressView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_addressAdd_commonDistance = Utils.findRequiredViewAsType(source, R.id.tv_addressAdd_commonDistance, "field 'tv_addressAdd_commonDistance'", TextView.class);
    target.cb_addressAdd_temporaryAddress = Utils.findRequiredViewAsType(source, R.id.cb_addressAdd_temporaryAddress, "field 'cb_addressAdd_temporaryAddress'", CheckBox.class);
    target.tv_addressAdd_temporaryAddressDistance = Utils.findRequiredViewAsType(source, R.id.tv_addressAdd_temporaryAddressDistance, "field 'tv_addressAdd_temporaryAddressDistance'", TextView.class);
    target.lv_addressAdd_temporaryAddress_data = Utils.findRequiredViewAsType(source, R.id.lv_addressAdd_temporaryAddress_data, "field 'lv_addressAdd_temporaryAddress_data'", LinearLayout.class);
    // The back, next, other-address and row views are needed only for clicks, so they are stored
    // here and not on the activity.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addressperfect_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_addressAdd_otherCommonAddress, "method 'onClick'");
    otherCommonAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_addressAdd_commonAddress, "method 'onClick'");
    commonAddressRowView = view;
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
    AddressAddActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on; the
    // activity must not use them after this.
    target.tv_title = null;
    target.edtTxt_addressperfect_user_name = null;
    target.edtTxt_addressperfect_user_age = null;
    target.rdoGrop_addressperfect_user_sex = null;
    target.rdo_addressperfect_male = null;
    target.rdo_addressperfect_female = null;
    target.edtTxt_addressperfect_user_number = null;
    target.tv_addressperfect_generalAddr = null;
    target.edtTxt_addressperfect_detailAddr = null;
    target.cb_addressAdd_commonAddress = null;
    target.tv_addressAdd_commonDistance = null;
    target.cb_addressAdd_temporaryAddress = null;
    target.tv_addressAdd_temporaryAddressDistance = null;
    target.lv_addressAdd_temporaryAddress_data = null;

    // Each listener still refers to the activity, so it is removed before the view reference is
    // dropped.
    commonAddressView.setOnClickListener(null);
    commonAddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    otherCommonAddressView.setOnClickListener(null);
    otherCommonAddressView = null;
    commonAddressRowView.setOnClickListener(null);
    commonAddressRowView = null;
  }
}
