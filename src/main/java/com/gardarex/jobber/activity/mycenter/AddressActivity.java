/*
 * Lists a user's addresses and opens AddressEditActivity to add one or change one. Two intent
 * flags set the mode. isManager takes a Jobber from the intent. isAddJobber shows extra step views
 * and takes a jobberUserId. Each mode forwards its id when the list is loaded and passes its flags
 * and data on to the edit screen. The list reloads in onStart, so it is fetched again each time
 * the activity starts, including when the user returns to it. The addressList field backs both the
 * adapter and item clicks, so a clicked position maps into the most recently loaded list.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.address.LocationHelper;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.address.AddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName: AddressActivity<br/>
 *
 */
public class AddressActivity extends BaseConfigActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView titleTView;
    private AddressAdapter adapter;
    //地址列表
    private List<Address> addressList = new ArrayList<>();
    //ListView 地址列表
    @BindView(R.id.lVi_mycenter_address)
    ListView lVi_mycenter_address;
    //是否是管家
    private boolean isManager = false;
    private Jobber jobber;
    @BindView(R.id.tv_ok)
    TextView addAddressTView;

    //是否是雇佣
    private boolean isAddJobber = false;
    /**
     * Read from the intent only in isAddJobber mode and null otherwise.
     */
    private String jobberUserId;

    @BindView(R.id.imgv_mycenter_personalInfo_step3)
    ImageView step3ImgView;//阶段三图片
    @BindView(R.id.ll_mycenter_address_action)
    LinearLayout ll_mycenter_address_action;
    @BindView(R.id.ll_mycenter_personalInfo_reminder)
    LinearLayout ll_mycenter_personalInfo_reminder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_address);
        ButterKnife.bind(this);
        // Missing extras default to false, so a plain launch sends no jobberUserId and leaves the
        // step views as the layout sets them.
        isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
        isManager = getIntent().getBooleanExtra("isManager", false);
        if (isManager) {//管家
            jobber = (Jobber) getIntent().getSerializableExtra("jobber");
        }
        if (isAddJobber) {//雇佣
            step3ImgView.setVisibility(View.VISIBLE);
            ll_mycenter_address_action.setVisibility(View.VISIBLE);
            ll_mycenter_personalInfo_reminder.setVisibility(View.VISIBLE);
            jobberUserId = getIntent().getStringExtra("jobberUserId");
        }
        titleTView.setText("我的地址");
        addAddressTView.setText("新增");
        lVi_mycenter_address.setOnItemClickListener(this);
        // The adapter starts on the empty list. Rows appear only after loadAddresses hands it a
        // parsed list.
        adapter = new AddressAdapter(this, addressList);
        lVi_mycenter_address.setAdapter(adapter);
    }

    /**
     * 加载所有地址
     */
    private void loadAddresses() {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);// 加载框
        Map<String, String> params = new HashMap<>();
        // If both flags are set, the isAddJobber id is put second and replaces the manager one,
        // because both use the key jobberUserId.
        if (isManager) {
            params.put("jobberUserId", jobber.jobberUserId);
        }
        if (isAddJobber) {
            params.put("jobberUserId", jobberUserId);
        }
        ApiClient.getQueryWithTicketDialog("v1/address", AddressActivity.this, params, true, new ApiCallback() {

            @Override
            public void requestSuccess(final BaseResultVo resultVo) {
                // The dialog is dismissed before the result code is checked, so it also closes on
                // a failure result.
                dialog.dismiss();
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    // clear empties the old list object. The parsed list then replaces the field
                    // and is handed to the adapter, and onItemClick reads this new list.
                    addressList.clear();
                    addressList = gson.fromJson(resultVo.resultData,
                            new TypeToken<List<Address>>() {
                            }.getType());
                    adapter.setAddresses(addressList);
                    // Only an empty result makes a LocationHelper call loadDefaultAddress. A
                    // non-empty list just refreshes the adapter.
                    if (addressList.size() <= 0) {//该用户没有地址
                        LocationHelper locationHelper = new LocationHelper(AddressActivity.this);
                        locationHelper.loadDefaultAddress(null);
                    }
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, dialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes addressList, which lines up with the rows only while the adapter and
        // the field hold the same loaded list.
        Address address = addressList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        // update=true makes the edit screen take this address and fill its fields from it, instead
        // of starting a location lookup for a new one.
        bundle.putBoolean("update", true);
        if (isManager) {
            bundle.putBoolean("isManager", true);
            bundle.putSerializable("jobber", jobber);
        }
        if (isAddJobber) {
            bundle.putBoolean("isAddJobber", isAddJobber);
            bundle.putString("jobberUserId", jobberUserId);
        }
        Intent intent = new Intent(AddressActivity.this, AddressEditActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refetches the list each time the activity starts.
        // For example, after an address is saved in the edit screen and the user comes back, the
        // new entry appears.
        loadAddresses();
    }

    @OnClick({R.id.imgv_back, R.id.tv_ok, R.id.btn_mycenter_address_add, R.id.btn_mycenter_address_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                removeFromStack();
                break;
            case R.id.tv_ok:
            // The title-bar text and the add button share one path to a blank edit screen. No
            // update extra is set, so the edit screen treats it as a new address.
            case R.id.btn_mycenter_address_add:
                Intent intent = new Intent(AddressActivity.this, AddressEditActivity.class);
                if (isManager) {
                    intent.putExtra("isManager", true).putExtra("jobber", jobber);
                }
                if (isAddJobber) {
                    intent.putExtra("isAddJobber", isAddJobber).putExtra("jobberUserId", jobberUserId);
                }
                startActivity(intent);
                break;
            case R.id.btn_mycenter_address_ok:
                // Result code 513 goes to the caller before the screen is removed from the stack.
                setResult(513);//完成雇佣
                removeFromStack();
                break;
        }
    }
}
