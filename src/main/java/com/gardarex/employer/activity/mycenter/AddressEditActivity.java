/*
 * Collects an address plus contact and household details and sends them through
 * ApiClient.putWithTicket to "v1/address". On create it checks male and married, fills the phone
 * from cached prefs, fetches the profile from "v1/jobber/my" to prefill name, age and sex, and
 * asks LocationUtil for the current location, which arrives through onAddressReceived. The map
 * picker, returning through onActivityResult with request code 0, can replace that location. The
 * Address field carries coordinates, city, sex and marital status into saveAddress; the text
 * fields supply the rest.
 */
package com.gardarex.employer.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.activity.BaiDuMapViewActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.myinterface.AddressCallback;
import com.gardarex.employer.util.LocationUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.regex.RegexUtil;
import com.gardarex.employer.util.validate.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑地址页面
 */
public class AddressEditActivity extends BaseConfigActivity implements AddressCallback{
	@BindView(R.id.tv_mycenter_address_edit_generalAddr) TextView tv_mycenter_address_edit_generalAddr;//简要地址
	@BindView(R.id.edtTxt_mycenter_address_edit_detailAddr) EditText edtTxt_mycenter_address_edit_detailAddr;//详细地址
	@BindView(R.id.edtTxt_main_add_address_user_name) EditText edtTxt_main_add_address_user_name;//用户姓名
	@BindView(R.id.edtTxt_main_add_address_user_number) EditText edtTxt_main_add_address_user_number;//手机号
	@BindView(R.id.edtTxt_main_add_address_user_age) EditText edtTxt_main_add_address_user_age;//年龄
	@BindView(R.id.rdoGrop_main_add_address_user_sex) RadioGroup rdoGrop_main_add_address_user_sex;//性别
	@BindView(R.id.rdo_male) RadioButton rdo_male;//男
	@BindView(R.id.rdo_female) RadioButton rdo_female;//女
	@BindView(R.id.rdoGrop_center_user_info_marry) RadioGroup rdoGrop_center_user_info_marry;//婚否
	@BindView(R.id.rdo_unmarried) RadioButton rdo_unmarried;//未婚
	@BindView(R.id.rdo_married) RadioButton rdo_married;//已婚
	@BindView(R.id.txt_center_user_info_family_number) EditText txt_center_user_info_family_number;//家庭成员数量
	@BindView(R.id.txt_center_user_info_family_area) EditText txt_center_user_info_family_area;//居住面积
	@BindView(R.id.edtTxt_mycenter_address_edit_addrTag) EditText edtTxt_mycenter_address_edit_addrTag;//居住地标签

	/**
	 * Holds only what the widgets don't: coordinates and city from location or the map picker, and
	 * the sex and marital codes set by the radio listeners; saveAddress reads these values from
	 * here, not from the views.
	 */
	private Address address = new Address();

    /**
     * 保存地址
     */
    private void saveAddress(){
        // Every text input is trimmed first, so whitespace-only input counts as empty in the
        // checks below.
        String name = edtTxt_main_add_address_user_name.getText().toString().trim();//姓名
        String telNumber = edtTxt_main_add_address_user_number.getText().toString().trim();//联系电话
        String latitude = address.latitude;//纬度
        String longitude = address.longitude;//经度
        String generalAddr = tv_mycenter_address_edit_generalAddr.getText().toString().trim();//简要地址
        String detailAddr = edtTxt_mycenter_address_edit_detailAddr.getText().toString().trim();//详细地址
        String cityName = address.cityName;//城市名

        String age = edtTxt_main_add_address_user_age.getText().toString().trim();//年龄
        String familyNumber = txt_center_user_info_family_number.getText().toString().trim();//家庭成员数
        String familyArea = txt_center_user_info_family_area.getText().toString().trim();//居住面积
        String addrTag = edtTxt_mycenter_address_edit_addrTag.getText().toString().trim();//居住地标签


        //判断有效性
        if (name == null || "".equals(name.trim())) {
            //提示用户输入联系人姓名
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("姓名"));
            return;
        }
        if (telNumber == null || "".equals(telNumber.trim())) {
            //提示用户输入手机号
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("手机号"));
            return;
        }
        //验证手机号
        if (!RegexUtil.isRightPhone(telNumber)){
            ToastUtil.getInstance().show("手机号码格式不正确");
            return;
        }
        // A location counts as missing when latitude or longitude is null, blank or exactly "0".
        if (latitude == null || latitude.trim().equals("") || latitude.trim().equals("0")) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
            return;
        }
        if (longitude == null || longitude.trim().equals("") || longitude.trim().equals("0")) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
            return;
        }
        // Coordinates alone are not enough; the visible short address must also be set, and all
        // three failures show the same location prompt.
        if (generalAddr == null || "".equals(generalAddr.trim())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
            return;
        }
        // Optional fields get defaults instead of blocking the save: an empty or "0" age is sent
        // as "30", and an empty detail address as "家".
        if (age == null || "".equals(age.trim()) || age.equals("0")) {
            age = "30";
        }

        if (detailAddr == null || "".equals(detailAddr.trim())) {
            detailAddr = "家";
        }

        // Family number, area and tag are sent as typed, possibly empty; sex and marriageStatus
        // come from the Address field that the radio listeners keep current.
        Map<String, String> params = new HashMap<>();
        params.put("generalAddr", generalAddr);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("detailAddr", detailAddr);
        params.put("contactPerson", name);
        params.put("phoneNumber", telNumber);
        params.put("cityName", cityName);
        params.put("sex", address.sex);
        params.put("age", age);
        params.put("marriageStatus", address.marriageStatus);
        params.put("familyNumber", familyNumber);
        params.put("familyArea", familyArea);
        params.put("addrTag", addrTag);
        // The same dialog is passed to ApiClient as well, and is dismissed here when a reply
        // arrives.
        final Dialog  loadingDialog =  LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.putWithTicket("v1/address", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                loadingDialog.dismiss();
                // 401 shows the login dialog and keeps the form open; 200 finishes with RESULT_OK;
                // any other code shows the server's message.
                if (baseResultVo.resultCode==401){
                    LoginDialog.showLoginDialog(AddressEditActivity.this);
                }else if(baseResultVo.resultCode==200){
                    setResult(RESULT_OK);
                    removeFromStack();
                }else {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);

                }
            }
        }, loadingDialog);

    }

	@Override
	public void onAddressReceived(Address currentAddress) {
		// Copies only the four location fields, so sex and marital values already held in address
		// are kept; onActivityResult copies the same four.
		address.generalAddr = currentAddress.generalAddr;
		address.latitude = currentAddress.latitude;
		address.longitude = currentAddress.longitude;
		address.cityName = currentAddress.cityName;
		tv_mycenter_address_edit_generalAddr.setText(address.generalAddr);
	}

	@Override
    public void onComplete() {

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the map picker started from onClick; any other result code leaves the
		// current location unchanged. The reply carries a Bundle extra "address" holding a
		// serialized Address under the same key.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getBundleExtra("address");
			Address add = (Address)bundle.getSerializable("address");
			//当选择地址时，赋值
			address.generalAddr = add.generalAddr;
			address.latitude = add.latitude;
			address.longitude = add.longitude;
			address.cityName = add.cityName;
			tv_mycenter_address_edit_generalAddr.setText(add.generalAddr);
		}
	}

    @Override
    public void onBackPressed() {
        // Result code 10 marks leaving without saving, both here and on the return button.
        setResult(10);
        removeFromStack();
    }

    /**
    * 控件点击相应的监听事件
    *
    */
    @OnClick({R.id.imgBtn_address_edit_return,R.id.tv_addressadd_conserve,R.id.tv_mycenter_address_edit_generalAddr})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_address_edit_return:
                setResult(10);
                removeFromStack();
                break;
            case R.id.tv_addressadd_conserve:
                //保存地址的处理
                saveAddress();
                break;
            case R.id.tv_mycenter_address_edit_generalAddr://选择地址
                // The map screen receives the current coordinates, short address and city, with
                // isShowAddressList set to false.
                Intent addressChoose = new Intent(this, BaiDuMapViewActivity.class);
                addressChoose.putExtra("latitude", address.latitude);
                addressChoose.putExtra("longitude", address.longitude);
                addressChoose.putExtra("generalAddr", address.generalAddr);
                addressChoose.putExtra("cityName", address.cityName);
                addressChoose.putExtra("isShowAddressList", false);
                startActivityForResult(addressChoose, 0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);

        ButterKnife.bind(this);

        // Any checked id other than the male button maps to "2", including the female button; male
        // maps to "1".
        rdoGrop_main_add_address_user_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 当选择的是男
				if (rdo_male.getId() == checkedId) {
					address.sex = "1";
				}
				else {
					address.sex = "2";
				}
			}
		});


        rdoGrop_center_user_info_marry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Married is "2", unmarried "1"; any other id, such as -1 after a cleared check,
                // leaves the previous value.
                if (rdo_married.getId() == i) {
                    address.marriageStatus = "2";
                } else if (rdo_unmarried.getId() == i) {
                    address.marriageStatus = "1";
                } else {
                    return;
                }

            }
        });


        // check() fires the listeners registered above, so these defaults also set address.sex to
        // "1"; the listeners must be registered before these calls for that to happen.
        rdoGrop_main_add_address_user_sex.check(rdo_male.getId());
        rdoGrop_center_user_info_marry.check(rdo_married.getId());
        address.marriageStatus = "2";

        //默认手机号码
        edtTxt_main_add_address_user_number.setText((String)SPUtil.get(MyApplication.getAppContext(),"username",""));

        //用户姓名，性别，年龄
        Map<String,String> userparams = new HashMap<>();
        userparams.put("containJob","0");

        // The reply overwrites name and age even if the user has already typed; a 401 is ignored
        // and no dialog is passed. An age of "0" is shown as "30", matching the saveAddress
        // default, and sexInt "1" checks male, any other value female, which also updates
        // address.sex through the listener.
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, userparams, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode==401){

                }else if (baseResultVo.resultCode==200){
                    Gson gson=new Gson();
                    PersonalInfoModel personalInfoModel= gson.fromJson(baseResultVo.resultData,PersonalInfoModel.class);
                    edtTxt_main_add_address_user_name.setText(personalInfoModel.realName);//真实姓名
                    edtTxt_main_add_address_user_age.setText(personalInfoModel.age.equals("0")?"30":personalInfoModel.age);//年龄
                    if (personalInfoModel.sexInt.equals("1")){
                        rdo_male.setChecked(true);
                        rdo_female.setChecked(false);

                    }else{
                        rdo_male.setChecked(false);
                        rdo_female.setChecked(true);
                    }
                }else {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                }

            }
        }, null);

        //监听全局布局变化
        View decorView = getWindow().getDecorView();
        // The decor view and the scroll container are both handed to
        // createKeyboardPaddingListener, whose listener runs on every global layout change of the
        // decor view.
        View contentView = findViewById(R.id.ll_scroll_decor);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardPaddingListener(decorView, contentView));

        //获取当前位置
        new LocationUtil(this,this).getLocation();

    }
}
