/*
 * Connects AddressUpdateActivity to its layout. The constructor looks up each view by id in source
 * and stores it in the activity's matching field. It also routes clicks on five views to
 * target.onClick through DebouncingOnClickListener. unbind reverses this: it clears the fields and
 * listeners and drops the activity reference, and it can run only once per binding.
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

public class AddressUpdateActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind treats null as "already cleared".
	 */
	private AddressUpdateActivity target;
	/**
	 * The general address view, kept here as well as in the activity so unbind can remove its
	 * click listener.
	 */
	private View views;
	private View backView;
	private View conserveView;
	private View deleteView;
	private View defaultAddressView;

	@UiThread
	public AddressUpdateActivity_ViewBinding( AddressUpdateActivity target, View source ) {
		this.target = target;
		target.edtTxt_main_update_address_user_name =
				Utils.findRequiredViewAsType( source, R.id.edtTxt_main_update_address_user_name, "field 'edtTxt_main_update_address_user_name'", EditText.class );
		target.edtTxt_main_update_address_user_number =
				Utils.findRequiredViewAsType( source, R.id.edtTxt_main_update_address_user_number, "field 'edtTxt_main_update_address_user_number'", EditText.class );
		// Looked up untyped first because this view needs both a click listener and a typed
		// TextView field; castView then checks the type. The description string is used in the
		// error raised when the view is missing or of another type.
		views =
				Utils.findRequiredView( source, R.id.tv_mycenter_address_update_edit_generalAddr, "field 'tv_mycenter_address_update_edit_generalAddr' and method 'onClick'" );
		target.tv_mycenter_address_update_edit_generalAddr =
				Utils.castView( views, R.id.tv_mycenter_address_update_edit_generalAddr, "field 'tv_mycenter_address_update_edit_generalAddr'", TextView.class );
		// DebouncingOnClickListener ignores further clicks until the main thread has processed the
		// current one, so a quick double tap reaches target.onClick once.
		views.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View src ) {
				target.onClick( src );
			}
		} );
		target.edtTxt_mycenter_address_update_edit_detailAddr =
				Utils.findRequiredViewAsType( source, R.id.edtTxt_mycenter_address_update_edit_detailAddr, "field 'edtTxt_mycenter_address_update_edit_detailAddr'", EditText.class );
		target.edtTxt_main_add_address_user_age =
				Utils.findRequiredViewAsType( source, R.id.edtTxt_main_add_address_user_age, "field 'edtTxt_main_add_address_user_age'", EditText.class );
		target.rdoGrop_updateAddress_user_sex =
				Utils.findRequiredViewAsType( source, R.id.rdoGrop_updateAddress_user_sex, "field 'rdoGrop_updateAddress_user_sex'", RadioGroup.class );
		target.rdo_updateAddress_male =
				Utils.findRequiredViewAsType( source, R.id.rdo_updateAddress_male, "field 'rdo_updateAddress_male'", RadioButton.class );
		target.rdo_updateAddress_female =
				Utils.findRequiredViewAsType( source, R.id.rdo_updateAddress_female, "field 'rdo_updateAddress_female'", RadioButton.class );
		target.rdoGrop_updateAddress_marry =
				Utils.findRequiredViewAsType( source, R.id.rdoGrop_updateAddress_marry, "field 'rdoGrop_updateAddress_marry'", RadioGroup.class );
		target.rdo_updateAddress_unmarried =
				Utils.findRequiredViewAsType( source, R.id.rdo_updateAddress_unmarried, "field 'rdo_updateAddress_unmarried'", RadioButton.class );
		target.rdo_updateAddress_married =
				Utils.findRequiredViewAsType( source, R.id.rdo_updateAddress_married, "field 'rdo_updateAddress_married'", RadioButton.class );
		target.edt_center_user_info_family_number =
				Utils.findRequiredViewAsType( source, R.id.edt_center_user_info_family_number, "field 'edt_center_user_info_family_number'", EditText.class );
		target.edt_center_user_info_family_area =
				Utils.findRequiredViewAsType( source, R.id.edt_center_user_info_family_area, "field 'edt_center_user_info_family_area'", EditText.class );
		target.edtTxt_mycenter_address_update_edit_addrTag =
				Utils.findRequiredViewAsType( source, R.id.edtTxt_mycenter_address_update_edit_addrTag, "field 'edtTxt_mycenter_address_update_edit_addrTag'", EditText.class );
		// These four views only take clicks and have no field in the activity, so they are kept
		// here solely for unbind.
		backView = Utils.findRequiredView( source, R.id.img_address_edit_back, "method 'onClick'" );
		backView.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View src ) {
				target.onClick( src );
			}
		} );
		conserveView = Utils.findRequiredView( source, R.id.tv_addressupdate_conserve, "method 'onClick'" );
		conserveView.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View src ) {
				target.onClick( src );
			}
		} );
		deleteView = Utils.findRequiredView( source, R.id.btn_mycenter_address_update_edit_delete, "method 'onClick'" );
		deleteView.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View src ) {
				target.onClick( src );
			}
		} );
		defaultAddressView = Utils.findRequiredView( source, R.id.btn_mycenter_address_update_edit_defaultaddress, "method 'onClick'" );
		defaultAddressView.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick( View src ) {
				target.onClick( src );
			}
		} );
	}

	/**
	 * A second call throws IllegalStateException, because the first call sets target to null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		AddressUpdateActivity target = this.target;
		if (target == null)
			throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;
		target.edtTxt_main_update_address_user_name = null;
		target.edtTxt_main_update_address_user_number = null;
		target.tv_mycenter_address_update_edit_generalAddr = null;
		target.edtTxt_mycenter_address_update_edit_detailAddr = null;
		target.edtTxt_main_add_address_user_age = null;
		target.rdoGrop_updateAddress_user_sex = null;
		target.rdo_updateAddress_male = null;
		target.rdo_updateAddress_female = null;
		target.rdoGrop_updateAddress_marry = null;
		target.rdo_updateAddress_unmarried = null;
		target.rdo_updateAddress_married = null;
		target.edt_center_user_info_family_number = null;
		target.edt_center_user_info_family_area = null;
		target.edtTxt_mycenter_address_update_edit_addrTag = null;
		// Click listeners are removed before the view references are dropped, so the views no
		// longer hold listeners that call into the activity.
		views.setOnClickListener( null );
		views = null;
		backView.setOnClickListener( null );
		backView = null;
		conserveView.setOnClickListener( null );
		conserveView = null;
		deleteView.setOnClickListener( null );
		deleteView = null;
		defaultAddressView.setOnClickListener( null );
		defaultAddressView = null;
	}
}
