/*
 * Lets the user edit a stored address and save it to the server. onCreate reads a serialized
 * Address from the launching intent and keeps it as originalAddress, while all edits go into a
 * copy, currentAddress. Tapping the general address opens a map screen, and onActivityResult
 * writes the chosen location back into the copy. The finish button runs submitAddress, which
 * checks the location and sends the update; on result code 200 it returns the edited copy to the
 * caller. Back compares the two addresses and asks whether to save before leaving if anything
 * changed.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.validate.ValidateUtil;
import com.gardarex.jobber.activity.mycenter.BaiDuMapViewActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网店地址编辑Activity
 *
 */
public class CompanyAddressEditActivity extends ThemeActivity{
	
	@ViewInject(R.id.include_jobber_actionbar)
	private RelativeLayout actionBarLayout;
	@ViewInject(R.id.imgv_back)
	private ImageView backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleText;

	@ViewInject(R.id.tv_mycenter_address_edit_generalAddr)
	private TextView generalAddrText;
	@ViewInject(R.id.edtTxt_mycenter_address_edit_detailAddr)
	private EditText detailAddrEdit;
	
	@ViewInject(R.id.btn_mycenter_address_edit_finish)
	private Button finishButton;
	
	/**
	 * Replaced in onCreate by the address from the intent; onBackPressed calls equals on its
	 * generalAddr, latitude, longitude, cityName and detailAddr.
	 */
	private Address originalAddress = new Address();
	/**
	 * Built with copy() so edits do not touch originalAddress; its detailAddr is only updated when
	 * submitting.
	 */
	private Address currentAddress = new Address();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jobber_activity_company_address_edit);
		
		ViewUtils.inject(this);
		
		// Below API 19 the action bar is padded by actionBarPadding on all four sides.
		if(Build.VERSION.SDK_INT < 19){
			actionBarLayout.setPadding(actionBarPadding, actionBarPadding, actionBarPadding, actionBarPadding);
		}
		
		titleText.setText("编辑网店地址");
		setOnClickListeners(backButton, generalAddrText, finishButton);
		
		// The launching intent must carry an Address under the key "address".
		originalAddress = (Address) getIntent().getExtras().getSerializable("address");
		currentAddress = originalAddress.copy();
		generalAddrText.setText(originalAddress.generalAddr);
		detailAddrEdit.setText(originalAddress.detailAddr);
	}
	
	@Override
	public void onViewClick(int id) {
		switch(id){
		case R.id.tv_mycenter_address_edit_generalAddr://位置
			Intent intent = new Intent(this, BaiDuMapViewActivity.class);
			// Sends the current, possibly already edited, location so the map opens on it rather
			// than on the stored one.
			intent.putExtra("latitude", currentAddress.latitude);
			intent.putExtra("longitude", currentAddress.longitude);
			intent.putExtra("generalAddr", currentAddress.generalAddr);
			intent.putExtra("cityName", currentAddress.cityName);
			intent.putExtra("isShowAddressList", false);
			// Request code 0 is the only one onActivityResult handles.
			startActivityForResult(intent, 0);
			break;
			
		case R.id.btn_mycenter_address_edit_finish://完成
			this.submitAddress();
			break;
			
		case R.id.imgv_back://返回按钮
			onBackPressed();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves currentAddress unchanged; the picked Address arrives inside a
		// Bundle that is itself stored under "address".
		if(requestCode == 0 && resultCode == RESULT_OK){
			Bundle bundle = data.getBundleExtra("address");
			Address address = (Address) bundle.getSerializable("address");
			
			// Only location fields are taken from the map; detailAddr keeps its own value.
			currentAddress.generalAddr = address.generalAddr;
			currentAddress.latitude = address.latitude;
			currentAddress.longitude = address.longitude;
			currentAddress.cityName = address.cityName;
			
			generalAddrText.setText(currentAddress.generalAddr);
		}
	}
	
	/**
	 * 提交
	 */
	private void submitAddress(){
		String latitude = currentAddress.latitude;
		String longitude = currentAddress.longitude;
		String generalAddr = generalAddrText.getText().toString().trim();
		// Also writes the trimmed detail text into currentAddress, so the address returned to the
		// caller includes it.
		String detailAddr = currentAddress.detailAddr = detailAddrEdit.getText().toString().trim();
		
		// A blank latitude or one equal to "0" counts as no location picked; for example " 0 "
		// trims to "0" and is rejected. All three checks show the same location prompt and stop
		// before any request is sent.
		if(latitude == null || "".equals(latitude.trim()) || "0".equals(latitude.trim())){
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
			return;
		}
		if(longitude == null || "".equals(longitude.trim()) || "0".equals(longitude.trim())){
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
			return;
		}
		if(generalAddr == null || "".equals(generalAddr.trim())){
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
			return;
		}

		// The loading dialog is also passed to ApiClient, and both callbacks dismiss it.
		final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityName", currentAddress.cityName);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("generalAddr", generalAddr);
		params.put("detailAddr", detailAddr);
		
		ApiClient.putWithTicket("v1/company/updateCompanyAddress", this, params, true, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				loadingDialog.dismiss();
				// Any code other than 200 shows the server message and keeps the screen open for
				// another try.
				if(baseResultVo.resultCode == 200){
					// Hands currentAddress back under "address" with RESULT_OK, then closes the
					// screen.
					CompanyAddressEditActivity.this.setResult(RESULT_OK, new Intent().putExtra("address", CompanyAddressEditActivity.this.currentAddress));
					removeFromStack();
				}else{
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}
			
			@Override
			public void requestError(VolleyError error) {
				loadingDialog.dismiss();
				super.requestError(error);
			}
		}, loadingDialog);
	}
	
	@Override
	public void onBackPressed() {
		// The detail address is compared against the live text field, since
		// currentAddress.detailAddr is only updated on submit.
		boolean isEqual = originalAddress.generalAddr.equals(currentAddress.generalAddr)
		&&	originalAddress.latitude.equals(currentAddress.latitude)
		&& originalAddress.longitude.equals(currentAddress.longitude)
		&& originalAddress.cityName.equals(currentAddress.cityName)
		&& originalAddress.detailAddr.equals(detailAddrEdit.getText().toString().trim());
		
		if(isEqual){
			super.onBackPressed();
		}else{
			// Choosing save runs submitAddress, which closes the screen only on success; a
			// validation failure or server error leaves the user here.
			DialogUtil.simpleMsgCancelConfirmDialog(this, "提示", "信息已更改,是否保存?",
					"保存", "取消", new View.OnClickListener() {
						@Override
						public void onClick(View confirmDialogV) {
							((Dialog) confirmDialogV.getTag()).cancel();
							//保存并退出
							submitAddress();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View cancelDialogV) {
							((Dialog) cancelDialogV.getTag()).cancel();
							// Discards the edits and closes without setting a result.
							removeFromStack();
						}
					});
		}
	}
}
