/*
 * Edits one address or creates a new one, then saves it through the address API. An update launch
 * takes the passed address as originalAddress and works on a copy in editAddress. A new launch
 * asks LocationUtil for a position instead. Position changes arrive through onAddressReceived or
 * through the picker result in onActivityResult, and both write only generalAddr, the coordinates
 * and the city into editAddress. saveAddress reads the coordinates from editAddress and the
 * address texts from the views. onBackPressed compares editAddress and the detail field with
 * originalAddress to choose between closing and asking to save.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.address.LocationHelper;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.AddressCallback;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.LocationUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.employer.util.validate.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName: AddressEditActivity<br/>
 *
 */
public class AddressEditActivity extends BaseConfigActivity implements AddressCallback {
    @BindView(R.id.btn_mycenter_address_edit_delete)
    Button btn_mycenter_address_edit_delete;
    @BindView(R.id.btn_mycenter_address_edit_default_address)
    Button btn_mycenter_address_edit_default_address;

    /**
     * 服务地址
     */
    private Address originalAddress = new Address();

    @BindView(R.id.tv_mycenter_address_edit_generalAddr)// 概略地址
            TextView tv_mycenter_address_edit_generalAddr;
    @BindView(R.id.edtTxt_mycenter_address_edit_detailAddr)// 详细地址
            EditText edtTxt_mycenter_address_edit_detailAddr;
    /**
     * Working copy that location results and the picker write into. Its id decides in saveAddress
     * whether the request inserts or updates.
     */
    private Address editAddress = new Address();
    //是否是修改地址，默认是新增
    private boolean isUpdate = false;
    @BindView(R.id.tv_mycenter_address_edit_title)// title
            TextView tv_mycenter_address_edit_title;

    /**
     * Created at the end of onCreate. It is used only after a successful save, to call
     * loadDefaultAddress before the screen closes.
     */
    private LocationHelper cache;

    //是否是管家
    private boolean isManager = false;
    private Jobber jobber;

    //是否是雇佣
    private boolean isAddJobber = false;
    /**
     * Read from the intent only when isAddJobber is true.
     */
    private String jobberUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_address_edit);
        ButterKnife.bind(this);
        //管家
        isManager = getIntent().getBooleanExtra("isManager", false);
        if (isManager) {
            jobber = (Jobber) getIntent().getSerializableExtra("jobber");
        }
        //雇佣
        isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
        if (isAddJobber) {
            jobberUserId = getIntent().getStringExtra("jobberUserId");
        }
        // getExtras is null when the intent carries no extras. In that case isUpdate stays false
        // and the screen starts as a new address.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isUpdate = bundle.getBoolean("update", false);
        }
        if (isUpdate) {// 修改用户地址
            tv_mycenter_address_edit_title.setText("修改服务地址");
            originalAddress = (Address) bundle.getSerializable("address");
            //复制地址用于对比是否需要保存
            editAddress = originalAddress.copy();

            // Both text views are filled from originalAddress, so the detail field starts equal to
            // originalAddress.detailAddr. The back-press check therefore passes until the user
            // changes something.
            tv_mycenter_address_edit_generalAddr.setText(originalAddress.generalAddr);
            edtTxt_mycenter_address_edit_detailAddr.setText(originalAddress.detailAddr);
            btn_mycenter_address_edit_delete.setVisibility(View.VISIBLE);
            btn_mycenter_address_edit_default_address.setVisibility(View.VISIBLE);
        } else {//新增用户地址
            LocationUtil locationUtil = new LocationUtil(this, this);
            locationUtil.getLocation();
        }
        cache = new LocationHelper(this);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onAddressReceived(Address address) {
        // Only generalAddr, the coordinates and the city are overwritten. id and detailAddr in
        // editAddress keep their values, so an update keeps its id after a new position arrives.
        editAddress.generalAddr = address.generalAddr;
        editAddress.latitude = address.latitude;
        editAddress.longitude = address.longitude;
        editAddress.cityName = address.cityName;

        tv_mycenter_address_edit_generalAddr.setText(editAddress.generalAddr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the picker started from the generalAddr view. Any result other
        // than RESULT_OK leaves editAddress unchanged. The returned Intent holds a Bundle under
        // "address", which in turn holds the Address under the same key.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("address");
                Address address = (Address) bundle.getSerializable("address");
                editAddress.generalAddr = address.generalAddr;
                editAddress.latitude = address.latitude;
                editAddress.longitude = address.longitude;
                editAddress.cityName = address.cityName;

                tv_mycenter_address_edit_generalAddr.setText(editAddress.generalAddr);
            }
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // The coordinates come from editAddress, but generalAddr and detailAddr are read from the
        // views. The detail text the user typed is what gets sent, not editAddress.detailAddr.
        final String latitude = editAddress.latitude;
        final String longitude = editAddress.longitude;
        String generalAddr = tv_mycenter_address_edit_generalAddr.getText().toString()
                .trim();
        String detailAddr = edtTxt_mycenter_address_edit_detailAddr.getText().toString()
                .trim();

        // A null, blank or "0" latitude or longitude, or a blank general address, stops the save
        // with a prompt. For example, latitude "0" with longitude "116.4" still fails, because one
        // bad coordinate is enough. An empty detailAddr is allowed.
        if (latitude == null || "".equals(latitude.trim())
                || "0".equals(latitude.trim()) || longitude == null
                || "".equals(longitude.trim()) || "0".equals(longitude.trim())
                || generalAddr == null || "".equals(generalAddr.trim())) {

            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));

        } else {

            Map<String, String> params = new HashMap<>();
            params.put("generalAddr", generalAddr);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("detailAddr", detailAddr);
            params.put("cityName", editAddress.cityName);
            if (isManager) {
                params.put("jobberUserId", jobber.jobberUserId);
            }
            if (isAddJobber) {
                params.put("jobberUserId", jobberUserId);
            }
            // Without a network connection the method returns before any dialog is shown, and no
            // message is given here.
            if (!DeviceInfoUtil.isNetworkConnected(AddressEditActivity.this)) {
                return;
            }
            final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);// 加载框
            // The id picks the call. A null, blank or "0" id means a new address sent through
            // putWithTicket. Otherwise the id is added to params and sent through
            // postWithTicketDialog.
            if (editAddress.id == null || "".equals(editAddress.id.trim()) || "0".equals(editAddress.id.trim())) {
                // 新增地址
                ApiClient.putWithTicket("v1/address", AddressEditActivity.this, params, true, new ApiCallback() {

                    @Override
                    public void requestSuccess(final BaseResultVo resultVo) {
                        dialog.dismiss();
                        // On success the default address is reloaded through cache and the screen
                        // is removed. On failure the screen stays open and shows the server
                        // message, so the user can retry.
                        if (resultVo.resultCode == 200) {// 成功
                            cache.loadDefaultAddress(null);
                            removeFromStack();
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                }, dialog);
            } else {//更新地址
                params.put("id", editAddress.id);
                ApiClient.postWithTicketDialog("v1/address", AddressEditActivity.this, params, true, new ApiCallback() {

                    @Override
                    public void requestSuccess(final BaseResultVo resultVo) {
                        dialog.dismiss();
                        if (resultVo.resultCode == 200) {// 成功
                            cache.loadDefaultAddress(null);
                            removeFromStack();
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                }, dialog);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A difference in generalAddr, either coordinate or the city between originalAddress and
        // editAddress, or a change in the trimmed detail text, opens the save prompt. When all of
        // them match, the screen closes normally. Example: moving the position changes latitude,
        // so the prompt appears even if both texts are unchanged.
        if (originalAddress.generalAddr.equals(editAddress.generalAddr) &&
                originalAddress.latitude.equals(editAddress.latitude) &&
                originalAddress.longitude.equals(editAddress.longitude)
                && originalAddress.cityName.equals(editAddress.cityName) &&
                originalAddress.detailAddr.equals(edtTxt_mycenter_address_edit_detailAddr.getText().toString()
                        .trim())) {
            super.onBackPressed();
        } else {//保存数据
            DialogUtil.simpleMsgCancelConfirmDialog(AddressEditActivity.this,
                    "提示", "信息已更改,是否保存?", "保存", "取消",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The clicked view's tag is cast to the Dialog, which is cancelled
                            // before the save starts.
                            Dialog dialog = (Dialog) view.getTag();
                            dialog.cancel();
                            // saveAddress returns as soon as validation fails or the request has
                            // been started. The screen closes only when the request succeeds.
                            saveAddress();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The same tag lookup is used for discard. Calling finish() directly
                            // skips the comparison in onBackPressed, so the prompt does not
                            // reopen.
                            Dialog dialog = (Dialog) v.getTag();
                            dialog.cancel();
                            finish();
                        }
                    });
        }
    }

    @OnClick({R.id.imgBtn_mycenter_address_edit_back, R.id.btn_mycenter_address_edit_finish, R.id.btn_mycenter_address_edit_delete, R.id.btn_mycenter_address_edit_default_address, R.id.tv_mycenter_address_edit_generalAddr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_mycenter_address_edit_back:// 返回
                // The on-screen back button goes through onBackPressed, so unsaved changes prompt
                // here too.
                onBackPressed();
                break;
            case R.id.btn_mycenter_address_edit_finish:// 完成
                saveAddress();
                break;
            case R.id.btn_mycenter_address_edit_delete:// 删除
                // Delete needs a network connection and returns silently without one, before any
                // dialog is shown.
                if (!DeviceInfoUtil.isNetworkConnected(AddressEditActivity.this)) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // The address id is part of the request path and comes from originalAddress. A
                // manager launch also adds the jobber's id as a parameter.
                if (isManager) {
                    params.put("jobberUserId", jobber.jobberUserId);
                }
                final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);// 加载框
                ApiClient.getQueryWithTicket("v1/address/" + originalAddress.id, AddressEditActivity.this, params, true, new ApiCallback() {

                    @Override
                    public void requestSuccess(final BaseResultVo resultVo) {
                        dialog.dismiss();
                        if (resultVo.resultCode == 200) {// 成功
                            // A successful delete finishes the screen straight away, without the
                            // loadDefaultAddress call that follows a save.
                            finish();
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                });
                break;
            case R.id.btn_mycenter_address_edit_default_address://设置默认地址
                // The delete and default buttons are made visible only in update mode, so
                // originalAddress.id here comes from the address passed in, not from unsaved
                // edits.
                AddressHelper.setDefaultAddress(this, originalAddress.id);
                break;
            case R.id.tv_mycenter_address_edit_generalAddr://选择位置
                // Opens an activity for a result with request code 0, passing editAddress's
                // coordinates, general address and city. isShowAddressList is set to false. The
                // result is read in onActivityResult.
                Intent intent = new Intent(AddressEditActivity.this, BaiDuMapViewActivity.class);
                intent.putExtra("latitude", editAddress.latitude);
                intent.putExtra("longitude", editAddress.longitude);
                intent.putExtra("generalAddr", editAddress.generalAddr);
                intent.putExtra("cityName", editAddress.cityName);
                intent.putExtra("isShowAddressList", false);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
