/*
 * Shows the user's saved addresses and lets the caller either pick one or, when opened with a
 * non-empty "startType" extra, edit one. The list is fetched again in every onResume through
 * AddressUtil, which reports back through onAddressList or onEmpty, so entries added in
 * AddressEditActivity appear on return. Picking an entry, or tapping current location and
 * receiving a Baidu location fix, finishes the screen with RESULT_OK. The result Intent's
 * "address" extra is a Bundle holding the Address under the key "address". The single
 * LocationClient is kept in a field so a repeat tap and onDestroy can stop it.
 */
package com.gardarex.employer.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.adapter.address.AddressAdapter;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.myinterface.AddressListCallback;

import java.util.Collections;
import java.util.List;

/**
 * 地址列表页面
 */
public class AddressActivity extends BaseConfigActivity implements AddressListCallback{
	@BindView(R.id.lVi_mycenter_address) ListView lVi_myaddress_address;//用户地址列表
	@BindView(R.id.rl_title_address_manager) RelativeLayout actionBarRLayout;

    @BindView(R.id.tv_addressmanager_currentlocation) TextView mTvAddressManagerCurrentLocation;//当前位置

    private String startType;
	/**
	 * Starts as an empty list handed to the adapter, then is replaced wholesale by each list
	 * delivered to onAddressList; item clicks index into it by position.
	 */
	private List<Address> addresses = Collections.emptyList();
	private AddressAdapter addressAdapter;
	/**
	 * Created on each current-location tap and null until the first tap, which is why both
	 * startLocation and onDestroy check it.
	 */
	LocationClient locationClient;
    /**
     * 开启定位
     */
    private void startLocation(){
        // A client from an earlier tap is stopped before the new one is created, so only the
        // newest client delivers fixes to this screen.
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        this.locationClient = new LocationClient(this);
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setProdName("通过GPS定位我当前的位置");
        option.setOpenGps(true);//是否打开GPS
        option.setCoorType("bd09ll");//设置返回值的坐标类型。
        locationClient.setLocOption(option);
        //注册定位监听
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // For a null fix no result is set and the screen stays open.
                if (location == null) return;

                Intent intent=new Intent();
                Address address=new Address();
                // Fields the fix lacks keep the Address defaults; coordinates are copied only when
                // not Double.MIN_VALUE and are stored as decimal strings, so 39.9 becomes "39.9".
                if (!TextUtils.isEmpty(location.getAddrStr())){
                    address.generalAddr=location.getAddrStr();
                }
                if (!TextUtils.isEmpty(location.getCity())){
                    address.cityName=location.getCity();
                }
                if (location.getLatitude()!=Double.MIN_VALUE){
                    address.latitude=String.valueOf(location.getLatitude());
                }
                if (location.getLongitude()!=Double.MIN_VALUE){
                    address.longitude=String.valueOf(location.getLongitude());
                }
                // Same Bundle-in-Intent layout as the list selection path, so the caller reads
                // both results the same way.
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("address", address);
                intent.putExtra("address", mbundle);
                AddressActivity.this.setResult(RESULT_OK, intent);
                // The client is not stopped here; that happens in onDestroy.
                removeFromStack();
            }
        });
        //启动定位
        locationClient.start();
    }

	@Override
	public void onAddressList(List<Address> addressList) {
        //如果经度或纬度为空，设置用户使用的地址
        if (TextUtils.isEmpty(CacheApplication.getInstance().address.latitude) || TextUtils.isEmpty(CacheApplication.getInstance().address.longitude)){
            // Only when the app-wide cached address lacks latitude or longitude is it replaced by
            // the first entry; indexing at 0 expects a non-empty list, with the empty case
            // arriving through onEmpty instead.
            CacheApplication.getInstance().address=addressList.get(0);
        }

		this.addresses.clear();
		// The field now refers to the caller's list itself, and item clicks read from it.
		this.addresses = addressList;
		addressAdapter.setAddresses(this.addresses);
	}

	@Override
	public void onEmpty() {
		//获取地址列表，当地址为空，保持原来的地址
	}


    /**
     * 控件点击相应的监听事件
     *
     */
    @OnClick({R.id.img_addressmanager_return, R.id.tv_addressmanager_currentlocation,R.id.tv_mycenter_address_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_addressmanager_return://后退
               onBackPressed();
                break;
            case R.id.tv_mycenter_address_add://添加地址
                // Adding needs a logged-in session; otherwise only the login dialog is shown.
                if (SessionManager.isLoggedIn()){
                    startActivity(new Intent(this, AddressEditActivity.class));
                }else {
                    LoginDialog.showLoginDialog(this);
                }
                break;
            case R.id.tv_addressmanager_currentlocation:
                startLocation();
                break;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.activity_address_manager);
		ButterKnife.bind(this);

        //显示导航条
		actionBarRLayout.setVisibility(View.VISIBLE);
        
		//读取进入方式
	    startType = getIntent().getStringExtra("startType");
	    //指定了进入方式时隐藏当前位置
	    if (!TextUtils.isEmpty(startType)) {
	    	// The list then fills the parent with zero margins, replacing the layout params it had
	    	// from the XML.
	    	mTvAddressManagerCurrentLocation.setVisibility(View.GONE);
	    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, 0);
			lVi_myaddress_address.setLayoutParams(params);
		}
        
        addressAdapter = new AddressAdapter(this, addresses);
        lVi_myaddress_address.setAdapter(addressAdapter);
        lVi_myaddress_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Edit mode opens AddressUpdateActivity without waiting for a result; the list
				// refreshes through onResume when that screen closes.
				if (!TextUtils.isEmpty(startType)) {
					//修改地址
					Intent intent = new Intent(AddressActivity.this,AddressUpdateActivity.class);
					Bundle ledt_mbundle = new Bundle();
					ledt_mbundle.putSerializable("address", addresses.get(position));
					
					intent.putExtra("address", ledt_mbundle);
					startActivity(intent);
				}
				else {
					//选择地址
					Address main_address = addresses.get(position);
					Intent mIntent = new Intent();
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("address", main_address);
					mIntent.putExtra("address", mbundle);
					AddressActivity.this.setResult(RESULT_OK, mIntent);
					removeFromStack();
				}
			}
		});
	}

    @Override
    protected void onDestroy() {
        // Stops the location client only if a tap ever created one, before the base teardown.
        if (locationClient!=null){
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Reloading here rather than in onCreate refreshes the list every time an add or edit screen
     * closes.
     */
    @Override
    public void onResume() {
        super.onResume();

        //获取地址列表
        AddressUtil.getAddressList(this,this);
    }
}
