/*
 * Lets the user edit one saved address, which arrives as a serialized Address in the launching
 * intent's "address" bundle. onCreate fills the form from originalAddress and keeps editedAddress,
 * a copy that the radio listeners and the map picker result update. The text fields are read only
 * when saving or leaving the screen. saveAddress validates the form, fills in defaults and posts
 * it to v1/address; on success it refreshes the cached current address if it is the same one, then
 * closes the screen. onBackPressed compares the form with originalAddress and either leaves
 * directly or asks whether to save.
 */
package com.gardarex.employer.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.address.AddressHelper;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.activity.BaiDuMapViewActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.regex.RegexUtil;
import com.gardarex.employer.util.validate.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressUpdateActivity extends BaseConfigActivity {
	@BindView(R.id.edtTxt_main_update_address_user_name)
	EditText edtTxt_main_update_address_user_name;
	@BindView(R.id.edtTxt_main_update_address_user_number)
	EditText edtTxt_main_update_address_user_number;
	@BindView(R.id.tv_mycenter_address_update_edit_generalAddr)
	TextView tv_mycenter_address_update_edit_generalAddr;
	@BindView(R.id.edtTxt_mycenter_address_update_edit_detailAddr)
	EditText edtTxt_mycenter_address_update_edit_detailAddr;
	@BindView(R.id.edtTxt_main_add_address_user_age)
	EditText edtTxt_main_add_address_user_age;
	@BindView(R.id.rdoGrop_updateAddress_user_sex)
	RadioGroup rdoGrop_updateAddress_user_sex;
	@BindView(R.id.rdo_updateAddress_male)
	RadioButton rdo_updateAddress_male;
	@BindView(R.id.rdo_updateAddress_female)
	RadioButton rdo_updateAddress_female;
	@BindView(R.id.rdoGrop_updateAddress_marry)
	RadioGroup rdoGrop_updateAddress_marry;
	@BindView(R.id.rdo_updateAddress_unmarried)
	RadioButton rdo_updateAddress_unmarried;
	@BindView(R.id.rdo_updateAddress_married)
	RadioButton rdo_updateAddress_married;
	@BindView(R.id.edt_center_user_info_family_number)
	EditText edt_center_user_info_family_number;
	@BindView(R.id.edt_center_user_info_family_area)
	EditText edt_center_user_info_family_area;
	@BindView(R.id.edtTxt_mycenter_address_update_edit_addrTag)
	EditText edtTxt_mycenter_address_update_edit_addrTag;
	/**
	 * Stays as received after onCreate; onBackPressed compares the form against it to detect
	 * unsaved changes, and the default and delete buttons use its id.
	 */
	private Address originalAddress = new Address();
	/**
	 * Holds sex, marriage status and the location fields (coordinates, generalAddr, cityId,
	 * cityName) as the user changes them; saveAddress reads these from here rather than from the
	 * views.
	 */
	private Address editedAddress = new Address();
	/**
	 * A field rather than a local because saveAddress may reassign it to a default, so it cannot
	 * be captured by the anonymous success callback, which reads it later.
	 */
	private String   detailAddress;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_update_address );
		ButterKnife.bind( this );
		Intent intent = getIntent();
		// The launching intent must carry a bundle extra "address" holding an Address under the
		// same key, or this line fails.
		originalAddress =
				(Address) intent.getBundleExtra( "address" ).getSerializable( "address" );
		// From here on only editedAddress is changed, so originalAddress stays available as the
		// baseline for the change check in onBackPressed.
		editedAddress = originalAddress.copy();

		// Code "1" checks male and "2" female; any other value leaves both unchecked. The
		// listeners are attached only further down, so this pre-selection does not write to
		// editedAddress, which already holds the copied codes.
		if (originalAddress.sex.equals( "1" )) {
			rdo_updateAddress_male.setChecked( true );
		} else if (originalAddress.sex.equals( "2" )) {
			rdo_updateAddress_female.setChecked( true );
		}

		// Marriage codes are the reverse order of the buttons' names in the sex group: "1" is
		// unmarried, "2" is married.
		if (originalAddress.marriageStatus.equals( "1" )) {
			rdo_updateAddress_unmarried.setChecked( true );
		} else if (originalAddress.marriageStatus.equals( "2" )) {
			rdo_updateAddress_married.setChecked( true );
		}

		edtTxt_mycenter_address_update_edit_addrTag.setText( originalAddress.addrTag );
		edtTxt_main_update_address_user_name.setText( originalAddress.contactPerson );
		edtTxt_main_update_address_user_number.setText( originalAddress.phoneNumber );
		tv_mycenter_address_update_edit_generalAddr.setText( originalAddress.generalAddr );
		edtTxt_mycenter_address_update_edit_detailAddr.setText( originalAddress.detailAddr );
		// A stored "0" is shown as an empty field; onBackPressed maps an empty field back to "0",
		// so an untouched field still compares equal. familyArea and familyNumber below must be
		// non-null, since equals is called on them.
		edtTxt_main_add_address_user_age.setText(
				"0".equals( originalAddress.age ) ? "" : originalAddress.age );
		edt_center_user_info_family_area.setText(
				originalAddress.familyArea.equals( "0" ) ? "" : originalAddress.familyArea );
		edt_center_user_info_family_number.setText(
				originalAddress.familyNumber.equals( "0" ) ? "" : originalAddress.familyNumber );

		// Records the chosen button as a code in editedAddress; a checkedId matching neither
		// button leaves the previous code in place.
		rdoGrop_updateAddress_user_sex.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				if (rdo_updateAddress_male.getId() == checkedId) {
					editedAddress.sex = "1";
				} else if (rdo_updateAddress_female.getId() == checkedId) {
					editedAddress.sex = "2";
				}
			}
		} );

		rdoGrop_updateAddress_marry.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				if (rdo_updateAddress_married.getId() == checkedId) {
					editedAddress.marriageStatus = "2";
				} else if (rdo_updateAddress_unmarried.getId() == checkedId) {
					editedAddress.marriageStatus = "1";
				}
			}
		} );

		// Registers the listener built by createKeyboardPaddingListener, given the window's decor
		// view and the ll_scroll_decor container; it runs on every global layout pass of the
		// window.
		View root = getWindow().getDecorView();
		View scrollContent = findViewById( R.id.ll_scroll_decor );
		ViewTreeObserver observer = root.getViewTreeObserver();
		observer.addOnGlobalLayoutListener( createKeyboardPaddingListener( root , scrollContent ) );
	}

	@OnClick({R.id.tv_mycenter_address_update_edit_generalAddr, R.id.img_address_edit_back,
			R.id.tv_addressupdate_conserve, R.id.btn_mycenter_address_update_edit_delete,
			R.id.btn_mycenter_address_update_edit_defaultaddress})
	public void onClick( View view ) {
		switch (view.getId()) {
			case R.id.tv_mycenter_address_update_edit_generalAddr:
				// Opens the map picker at the currently edited location. Request code 0 is the
				// value onActivityResult checks for.
				Intent addressintent = new Intent( AddressUpdateActivity.this, BaiDuMapViewActivity.class );
				addressintent.putExtra( "latitude", editedAddress.latitude );
				addressintent.putExtra( "longitude", editedAddress.longitude );
				addressintent.putExtra( "generalAddr", editedAddress.generalAddr );
				addressintent.putExtra( "cityName", editedAddress.cityName );
				addressintent.putExtra( "isShowAddressList", false );
				startActivityForResult( addressintent, 0 );
				break;
			case R.id.img_address_edit_back:
				onBackPressed();
				break;
			case R.id.btn_mycenter_address_update_edit_defaultaddress:
				// Both buttons act on the id of the address as received and hand it to
				// AddressHelper.
				AddressHelper.setDefaultAddress( this, originalAddress.id );
				break;
			case R.id.btn_mycenter_address_update_edit_delete:
				AddressHelper.updateAddress( this, originalAddress.id );
				break;
			case R.id.tv_addressupdate_conserve:
				saveAddress();
				break;
		}
	}

	/**
	 * Checks run in a fixed order: name, phone present, phone format, location, then sex. The
	 * first failure shows a toast and returns without any request. Empty age and detail fields are
	 * replaced by defaults before the sex check rather than rejected.
	 */
	private void saveAddress() {
		String contactPerson = edtTxt_main_update_address_user_name.getText().toString().trim();
		String phoneNumber = edtTxt_main_update_address_user_number.getText().toString().trim();
		// Location values come from editedAddress, which the map picker updates, not from any text
		// field.
		String latitude = editedAddress.latitude;
		String longitude = editedAddress.longitude;
		String generalAddr = tv_mycenter_address_update_edit_generalAddr.getText().toString().trim();
		detailAddress = edtTxt_mycenter_address_update_edit_detailAddr.getText().toString().trim();
		String cityId = editedAddress.cityId;
		String cityName = editedAddress.cityName;
		String age = edtTxt_main_add_address_user_age.getText().toString().trim();
		String familyArea = edt_center_user_info_family_area.getText().toString().trim();
		String familyNumber = edt_center_user_info_family_number.getText().toString().trim();
		String addrTag = edtTxt_mycenter_address_update_edit_addrTag.getText().toString().trim();
		if (contactPerson == null || "".equals( contactPerson.trim() )) {
			ToastUtil.getInstance().show( ValidateUtil.emptyPrompt( "姓名" ) );
			return;
		}
		if (phoneNumber == null || "".equals( phoneNumber.trim() )) {
			ToastUtil.getInstance().show( ValidateUtil.emptyPrompt( "手机号" ) );
			return;
		}
		if (!RegexUtil.isRightPhone( phoneNumber )) {
			ToastUtil.getInstance().show( "手机号码格式不正确" );
			return;
		}
		// Latitude or longitude that is empty or exactly "0" counts as no location picked, and so
		// does an empty general address.
		if (latitude == null || "".equals( latitude.trim() ) || "0".equals( latitude.trim() )
		    || longitude == null || "".equals( longitude.trim() ) || "0".equals( longitude.trim() )
		    || generalAddr == null || "".equals( generalAddr.trim() )) {
			ToastUtil.getInstance().show( ValidateUtil.emptyPrompt( "位置" ) );
			return;
		}
		// An empty age or "0" is sent as "30"; for example, leaving the age field blank submits
		// age "30".
		if (age == null || "".equals( age.trim() ) || age .equals("0")) {
			age = "30";
		}
		if (detailAddress == null || "".equals( detailAddress.trim() )) {
			detailAddress = "家";
		}
		// Sex comes only from the radio group via editedAddress; an empty value or "0" means no
		// button was chosen.
		if ( editedAddress.sex == null || "".equals( editedAddress.sex ) || editedAddress.sex.equals( "0" )) {
			ToastUtil.getInstance().show( ValidateUtil.emptyPrompt( "性别" ) );
			return;
		}
		Map< String, String > paramMap = new HashMap<>();
		paramMap.put( "generalAddr", generalAddr );
		paramMap.put( "latitude", latitude );
		paramMap.put( "longitude", longitude );
		paramMap.put( "detailAddr", detailAddress );
		paramMap.put( "contactPerson", contactPerson );
		paramMap.put( "phoneNumber", phoneNumber );
		paramMap.put( "cityID", cityId );
		paramMap.put( "cityName", cityName );
		paramMap.put( "sex", editedAddress.sex );
		paramMap.put( "age", age );
		paramMap.put( "marriageStatus", editedAddress.marriageStatus );
		// familyNumber and familyArea are sent as typed, so an empty field goes out as an empty
		// string.
		paramMap.put( "familyNumber", familyNumber );
		paramMap.put( "familyArea", familyArea );
		paramMap.put( "addrTag", addrTag );
		// Only an address that already has an id is sent for update
		if (TextUtils.isEmpty( editedAddress.id ) || "0".equals( editedAddress.id )) return;
		// The loading dialog is created only after the id check, so that early return leaves no
		// dialog on screen; the same dialog is passed to the client and dismissed in the callback.
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog( AddressUpdateActivity.this );
		paramMap.put( "id", editedAddress.id );
		ApiClient.postWithTicketDialog( "v1/address", this, paramMap, true, new ApiCallback() {
			@Override
			public void requestSuccess( BaseResultVo resultVo ) {
				dialog.dismiss();
				// Only result code 200 counts as success: the cache is refreshed and the screen
				// closes. Any other code shows the server's message and keeps the form open for
				// another try.
				if (resultVo.resultCode == 200) {
					updateCachedAddress( editedAddress.id ,
							cityId , cityName , generalAddr , detailAddress , latitude , longitude , addrTag );
					removeFromStack();
				} else {
					ToastUtil.getInstance().show( resultVo.resultMessage );
				}
			}
		}, dialog );
	}

	/**
	 * Writes the saved location fields to SPUtil only when addressId equals the cached
	 * "addressId", where an absent key reads as "". It also sets the "address_isUpdate" flag to
	 * "1"; otherwise it does nothing.
	 */
	private void updateCachedAddress( String addressId, String cityId, String cityName,
	                                  String generalAddr, String detailAddress, String latitude, String longitude,
	                                  String addrTag ) {
		if (addressId.equals(SPUtil.get(this, "addressId", ""))){
			SPUtil.put(this, "address_isUpdate", "1");
			SPUtil.put(this, "generalAddr", generalAddr);
			SPUtil.put(this,"detailAddr",detailAddress);
			SPUtil.put(this,"latitude",latitude);
			SPUtil.put(this,"longitude",longitude);
			SPUtil.put(this, "cityID", cityId);
			SPUtil.put(this,"cityName",cityName);
			SPUtil.put(this,"addrTag",addrTag);
   		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Only generalAddr, latitude, longitude and cityName are taken from the picked address. The
		// picker's cityId replaces the old one only when the city itself changed.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// The picker's result intent must carry the picked Address under the bundle key
			// "address".
			Bundle bundle = data.getBundleExtra( "address" );
			Address address = (Address) bundle.getSerializable( "address" );
			editedAddress.generalAddr = address.generalAddr;
			editedAddress.latitude = address.latitude;
			editedAddress.longitude = address.longitude;
			// TextUtils.equals also treats two nulls as equal. For example, picking a point in the
			// same city keeps the existing cityId, while a different cityName takes the picker's
			// cityId.
			if (!TextUtils.equals(editedAddress.cityName, address.cityName)) {
				editedAddress.cityId = address.cityId;
			}
			editedAddress.cityName = address.cityName;

			// Only the general address label is refreshed; the detail address field is left as the
			// user typed it.
			tv_mycenter_address_update_edit_generalAddr.setText( editedAddress.generalAddr );
		}
	}

	/**
	 * Leaves without asking only when every field still matches originalAddress. Empty age, family
	 * number and family area count as "0", and the marriage code is "1", "2" or "0" from the radio
	 * buttons. For example, stored age "0" with an empty age field is unchanged.
	 */
	@Override
	public void onBackPressed() {
		String age = TextUtils.isEmpty( edtTxt_main_add_address_user_age.getText().toString().trim() ) ? "0"
		             : edtTxt_main_add_address_user_age.getText().toString().trim();
		String marry = rdo_updateAddress_unmarried.isChecked() ? "1"
		               : (rdo_updateAddress_married.isChecked() ? "2" : "0");
		String familyNumber =
				TextUtils.isEmpty( edt_center_user_info_family_number.getText().toString().trim() ) ? "0" :
				edt_center_user_info_family_number.getText().toString().trim();
		String familyArea =
				TextUtils.isEmpty( edt_center_user_info_family_area.getText().toString().trim() ) ? "0" :
				edt_center_user_info_family_area.getText().toString().trim();
		// Sex and location come from editedAddress and the rest from the views. Every original
		// field must be non-null, since equals is called on each.
		if (originalAddress.generalAddr.equals( editedAddress.generalAddr )
		    && originalAddress.latitude.equals( editedAddress.latitude )
		    && originalAddress.longitude.equals( editedAddress.longitude )
		    && originalAddress.cityName.equals( editedAddress.cityName )
		    && originalAddress.detailAddr.equals( edtTxt_mycenter_address_update_edit_detailAddr
				    .getText().toString().trim() )
		    && originalAddress.contactPerson.equals( edtTxt_main_update_address_user_name
				    .getText().toString().trim() )
		    && originalAddress.age.equals( age )
		    && originalAddress.sex.equals( editedAddress.sex )
		    && originalAddress.phoneNumber.equals( edtTxt_main_update_address_user_number
				    .getText().toString().trim() )
		    && originalAddress.addrTag.equals( edtTxt_mycenter_address_update_edit_addrTag
				    .getText().toString().trim() )
		    && originalAddress.marriageStatus.equals( marry )
		    && originalAddress.familyNumber.equals( familyNumber )
		    && originalAddress.familyArea.equals( familyArea )) {
			super.onBackPressed();
		} else {
			// Each button receives the dialog through the clicked view's tag and cancels it before
			// acting.
			DialogUtil.simpleMsgCancelConfirmDialog( this, "提示", "信息已更改,是否保存?", "保存", "取消", new View
					.OnClickListener() {
				@Override
				public void onClick( View v ) {
					Dialog dialog = (Dialog) v.getTag();
					dialog.cancel();
					// saveAddress returns as soon as validation fails or the request has been
					// started. The screen closes only when the request succeeds.
					saveAddress();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					Dialog dialog = (Dialog) v.getTag();
					dialog.cancel();
					// Discards the edits and closes the screen without any request.
					removeFromStack();
				}
			} );
		}
	}
}
