/*
 * Completes a new worker's profile. The user supplies a name and a picked location, which are sent
 * as a jobber record, then as two address records, and the flow ends by navigating on. The
 * location comes either from LocationUtil at startup or from the map picker's result; both write
 * the shared address object and the address text view. submitJobber always continues into
 * submitAddress, whether the jobber request succeeds or fails. Only the second address request's
 * callbacks dismiss the dialog and choose the next screen, using jobberLoginDirectly.
 */
package com.gardarex.employer.content.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.activity.BaiDuMapViewActivity;
import com.gardarex.employer.content.address.LoginPresenter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.handler.NavigationHandler;
import com.gardarex.employer.myinterface.AddressCallback;
import com.gardarex.employer.myinterface.MapResultCallback;
import com.gardarex.employer.util.LocationUtil;
import com.gardarex.employer.util.PhoneUtils;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.validate.ValidateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善信息
 * <p/>
 * 完善信息，并自动注册家服工作者
 */
public class PerfectInformationActivity extends ThemeActivity
        implements AddressCallback
        , MapResultCallback {
    public NavigationHandler presenter;

    @ViewInject(R.id.imgv_back) private ImageView imgvBack;
    @ViewInject(R.id.tv_title) private TextView titleView;
    @ViewInject(R.id.et_perfect_info_name) private EditText nameEdit;
    @ViewInject(R.id.tv_perfect_info_generalAddr) private TextView generalAddrView;
    @ViewInject(R.id.et_perfect_info_address_detail) private EditText detailAddrEdit;
    @ViewInject(R.id.btn_perfect_info_apply_business) private Button applyButton;
    @ViewInject(R.id.btn_perfect_info_ok) private Button okButton;

    private String userName;
    private String realName;
    /**
     * Kept as one instance whose fields are overwritten in place by both location sources, then
     * read when the address requests are built.
     */
    private Address address = new Address();
    /**
     * Chooses the ending in submitAddress: true opens ClientMainActivity, false runs the
     * LoginPresenter login. Both submit buttons set it to false before submitting.
     */
    private boolean jobberLoginDirectly = true;

    @Override public void onComplete() {

    }

    /**
     * Handles the ids of the four views registered in onCreate.
     */
    @Override public void onViewClick(int id) {
        switch (id) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_perfect_info_generalAddr:
                // Passes the current address so the picker opens there; request code 0 is the one
                // onActivityResult accepts.
                Intent intent = new Intent(this, BaiDuMapViewActivity.class);
                intent.putExtra("latitude", address.latitude);
                intent.putExtra("longitude", address.longitude);
                intent.putExtra("generalAddr", address.generalAddr);
                intent.putExtra("cityName", address.cityName);
                intent.putExtra("isShowAddressList", false);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_perfect_info_apply_business:
                // The business button is hidden in onCreate, so this branch only runs if it is
                // made visible. It also stores the flag before falling through.
                jobberLoginDirectly = false;
                SPUtil.put(this, "is_jobber_login_directly", false);
                // falls through to submit
            case R.id.btn_perfect_info_ok:
                jobberLoginDirectly = false;
                submitJobber();
                break;

        }
    }

    /**
     * Validates the name and location, then posts the jobber profile.
     */
    private void submitJobber() {
        // An empty name field falls back to the hint, which onCreate sets from userName. For
        // example, with a blank field and a non-empty hint, realName is the hint text, so the name
        // check below only fails when the hint is empty too.
        realName = TextUtils.isEmpty(nameEdit.getText().toString().trim()) ? nameEdit.getHint().toString() : nameEdit
                .getText()
                .toString()
                .trim();
        // Read from the view's text, which is filled only by the two location callbacks; it is
        // empty until one of them has run.
        String generalAddr = generalAddrView.getText().toString().trim();

        if (realName == null || "".equals(realName.trim())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("姓名"));
            return;
        }
        if (generalAddr == null || "".equals(generalAddr.trim())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("位置"));
            return;
        }


        // Apart from realName, every value in the jobber body is a fixed constant.
        Map<String, String> values = new HashMap<>();

        values.put("realName", realName);
        values.put("sex", "2");
        values.put("age", "30");
        values.put("specialty", "安心汇，家政“e”条街。");
        values.put("serviceTime", "全天候");
        values.put("summaryText", "我是安心汇上的一名伙计");
        values.put("receivingLevel", "1");

        // The same dialog is handed to ApiClient and dismissed in both callbacks.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);

        ApiClient.postWithTicketDialog("v1/jobber", this, values, true, new ApiCallback() {
            @Override // volley请求服务器失败数据解析方法。
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog.dismiss();
                // A failed jobber request still proceeds to the address step.
                submitAddress();
            }

            @Override // volley请求服务器成功数据解析方法。
            public void requestSuccess(BaseResultVo baseResultVo) {
                dialog.dismiss();
                // A non-200 result only shows the server message; the address step runs in every
                // case.
                if (baseResultVo.resultCode != 200) {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                }
                submitAddress();
            }
        }, dialog);
    }

    /**
     * Sends two address PUTs back to back without waiting between them. The first is tied to the
     * cached user's userId; the second carries the phone number, the contact name and fixed sex
     * and age values.
     */
    private void submitAddress() {
        String latitude = address.latitude;
        String longitude = address.longitude;
        String generalAddr = generalAddrView.getText().toString().trim();
        String detailAddr = detailAddrEdit.getText().toString().trim();
        String cityName = address.cityName;

        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(PerfectInformationActivity.this);

        Map<String, String> values = new HashMap<>();
        values.put("generalAddr", generalAddr);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("detailAddr", detailAddr);
        values.put("cityName", cityName);
        // Requires CacheApplication's user to be set; its userId links this address to the jobber.
        values.put("jobberUserId", CacheApplication.getInstance().user.userId);

        // This request has no dialog and no follow-up, so its result never affects navigation.
        ApiClient.putWithTicket("v1/address", this, values, true, new ApiCallback() {
            @Override // volley请求服务器失败数据解析方法。
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override // volley请求服务器成功数据解析方法。
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode != 200) {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                }
            }
        }, null);


        Map<String, String> values2 = new HashMap<>();
        values2.put("phoneNumber", userName);
        values2.put("contactPerson", realName);
        values2.put("generalAddr", generalAddr);
        values2.put("latitude", latitude);
        values2.put("longitude", longitude);
        values2.put("detailAddr", detailAddr);
        values2.put("cityName", cityName);
        values2.put("sex", "2");
        values2.put("age", "30");

        ApiClient.putWithTicket("v1/address", this, values2, true, new ApiCallback() {
            @Override // volley请求服务器失败数据解析方法。
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog.dismiss();
                // Error and success lead to the same navigation, so the flow moves on even when
                // this request fails.
                if (jobberLoginDirectly) {
                    startActivity(new Intent(PerfectInformationActivity.this, ClientMainActivity.class));
                } else {
                    new LoginPresenter(PerfectInformationActivity.this)
                            .login("2", "2", "");
                }
            }

            @Override // volley请求服务器成功数据解析方法。
            public void requestSuccess(BaseResultVo baseResultVo) {
                dialog.dismiss();
                if (jobberLoginDirectly) {
                    startActivity(new Intent(PerfectInformationActivity.this, ClientMainActivity.class));
                } else {
                    new LoginPresenter(PerfectInformationActivity.this)
                            .login("2", "2", "");
                }
            }
        }, dialog);
    }

    @Override public void onResult(BaseResultVo baseResultVo) {
        ToastUtil.getInstance().show(baseResultVo.resultMessage);
    }

    /**
     * Copies the four fields into the existing address instead of replacing the reference.
     */
    @Override public void onAddressReceived(Address addr) {
        this.address.generalAddr = addr.generalAddr;
        this.address.latitude = addr.latitude;
        this.address.longitude = addr.longitude;
        this.address.cityName = addr.cityName;

        generalAddrView.setText(address.generalAddr);
    }

    /**
     * Ignores the map and route arguments and opens SelectClientOrServerActivity1 with the
     * isLoginActivityInto flag set.
     */
    @Override public void onMapResult(Map<String, String> map, String route) {
        Intent intent = new Intent();
        intent.setClass(this, SelectClientOrServerActivity1.class);
        intent.putExtra("isLoginActivityInto", true);
        startActivity(intent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the map picker's request code and an OK result. It expects data to hold a
        // Bundle under "address" whose "address" entry is a serialized Address.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle addressBundle = data.getBundleExtra("address");
            Address serializableExtra = (Address) addressBundle.getSerializable("address");
            address.generalAddr = serializableExtra.generalAddr;
            address.latitude = serializableExtra.latitude;
            address.longitude = serializableExtra.longitude;
            address.cityName = serializableExtra.cityName;

            generalAddrView.setText(address.generalAddr);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        // Injection must come before any use of the annotated view fields below.
        ViewUtils.inject(this);

        titleView.setText("完善信息");

        applyButton.setVisibility(View.GONE);

        setOnClickListeners(imgvBack, generalAddrView, applyButton, okButton);

        presenter = new NavigationHandler(this);

        // The launching intent must carry extras with "userName"; that value becomes both the name
        // hint and the phoneNumber sent in submitAddress.
        userName = getIntent()
                .getExtras()
                .getString("userName");
        nameEdit.setHint(PhoneUtils.getMosaicPhone(userName));

        // Starts last, after the views are injected, so the location result can fill
        // generalAddrView. This activity is passed as the callback for that result.
        new LocationUtil(this, this).getLocation();

    }


}
