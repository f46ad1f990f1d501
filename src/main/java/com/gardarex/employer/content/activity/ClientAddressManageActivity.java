/*
 * Lets the user choose an address and returns it as a Serializable Address inside a Bundle under
 * the "address" extra with RESULT_OK, also notifying the application watcher with SELECT_ADDRESS.
 * The address can come from the saved list requested on each resume, from the device location held
 * in currentAddress, or from Baidu suggestion search. The last two first ask "v1/city/byCityName"
 * for a cityId before returning. pendingAddress carries the working search state: it is seeded
 * from intent extras, partly cleared when CityActivity returns another city, and filled from the
 * tapped suggestion. Suggestion searches use the shown city name, results are filtered by
 * pendingAddress.cityName, and an empty filtered result triggers up to two retries. With a
 * non-empty "startType" extra, saved-address taps open AddressUpdateActivity instead of returning.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.AddressEditActivity;
import com.gardarex.employer.activity.mycenter.AddressUpdateActivity;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.adapter.address.AddressAdapter;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.DrawableEditText;
import com.gardarex.employer.myinterface.AddressCallback;
import com.gardarex.employer.myinterface.AddressListCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.util.LocationUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择管理
 */
public class ClientAddressManageActivity extends BaseConfigActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetSuggestionResultListener, AddressCallback, AddressListCallback {

    @ViewInject(R.id.ll_addressLayout)
    private LinearLayout addressLayout;
    @ViewInject(R.id.imgv_back)
    private ImageView backImage;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.tv_address_baidu_city)
    private TextView baiduCityView;
    @ViewInject(R.id.tv_addressmanager_currentlocation)
    private TextView currentLocationView;
    @ViewInject(R.id.tv_addressmanager_current)
    private TextView currentAddressView;
    @ViewInject(R.id.et_search)
    private DrawableEditText searchEdit;
    @ViewInject(R.id.ll_changyong_address)
    private LinearLayout commonAddressLayout;
    @ViewInject(R.id.add_address)
    private TextView addAddressView;
    @ViewInject(R.id.lVi_mycenter_address)
    private ListView addressListView;
    @ViewInject(R.id.lv_suggestion_address)
    private ListView suggestionListView;
    @ViewInject(R.id.include_action_bar)
    private RelativeLayout actionBarLayout;


    /**
     * Shows addressList; the row click handler indexes addressList by position, so the adapter
     * must hold that same list.
     */
    private AddressAdapter addressAdapter;

    private LocationClient locationClient;


    private InputMethodManager inputMethodManager;

    private String searchKeyword; // 搜索的关键字

    /**
     * Empty until the saved addresses arrive in onAddressList.
     */
    private List<Address> addressList = Collections.emptyList();
    private SuggestionSearch suggestionSearch = null; // 建议搜索服务
    /**
     * Parallel to the rows of the suggestion adapter: each entry is added in the same loop step as
     * its row, so a row position indexes it directly.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfos = new ArrayList<SuggestionResult.SuggestionInfo>();

    /**
     * Reset to 0 when a new search starts and when a search yields results inside the selected city.
     */
    private int retryCount = 0; //最多重试两次搜索,避免无限递归

    /**
     * Filled field by field from the location result; cityId is added only when the user picks the
     * current location.
     */
    private Address currentAddress = new Address(); //当前地址信息
    /**
     * Working address for suggestion search: seeded from intent extras in onCreate, partly cleared
     * by a city change and filled from a tapped suggestion.
     */
    private Address pendingAddress = new Address(); //地址信息
    /**
     * Null until a suggestion is accepted, then the same object as pendingAddress, not a copy, so
     * later changes to one show in the other.
     */
    public Address selectedAddress; //已选择地址信息

    /**
     * A non-empty value switches saved-address taps from returning the address to opening
     * AddressUpdateActivity.
     */
    private String startType; // 跳转入口

    @Override
    public void onComplete() {

    }

    @Override
    public void onAddressReceived(Address address) {
        // Fields are copied into the existing object rather than replacing it, so a cityId already
        // stored on currentAddress survives a new fix.
        currentAddress.generalAddr = address.generalAddr;
        currentAddress.latitude = address.latitude;
        currentAddress.longitude = address.longitude;
        currentAddress.cityName = address.cityName;
        currentLocationView.setText(currentAddress.generalAddr);
    }


    /**
     * Looks up the cityId for cityName, stores it on selectedAddress and returns selectedAddress
     * to the caller; selectedAddress must be set before this runs. A result code other than 200
     * does nothing and leaves the screen open.
     */
    public void returnAddressForCity(String cityName) {
        Map<String, String> param = new HashMap<>();
        param.put("cityName", cityName);
        String url = null;
        try {
            String city = "v1/city/byCityName";
            url = URLDecoder.decode(city, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getQueryDialog(url, MyApplication.getAppContext(), param, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo data) {
                if (data.resultCode == 200) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    Gson gson = new Gson();
                    tempMap = gson.fromJson(data.resultData, new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                    }.getType());
                    // Only "cityId" is read; a null or empty map leaves selectedAddress.cityId as
                    // it was, but the address is still returned.
                    if (tempMap != null && tempMap.size() > 0) {
                        selectedAddress.cityId = tempMap.get("cityId");
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The Address goes inside a Bundle under "address", the same shape used by
                    // every return path and by the AddressUpdateActivity launch.
                    bundle.putSerializable("address", selectedAddress);
                    intent.putExtra("address", bundle);
                    setResult(RESULT_OK, intent);
                    CacheApplication.getInstance().watcher.notifyWatchers(NotifyType.SELECT_ADDRESS, selectedAddress);
                    removeFromStack();
                }
            }


        }, null);

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onAddressList(List<Address> data) {
        this.addressList.clear();
        // The adapter receives the new list so its rows and addressList, which the row click
        // handler reads, stay in step.
        this.addressList = data;
        addressAdapter.setAddresses(addressList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the CityActivity launch in onClick; its result carries the name in
        // "selectCityName".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("selectCityName");
            baiduCityView.setText(cityName);
            // Clearing the field drops a keyword typed for the previous city.
            searchEdit.setText(""); // 清空搜索内容
            // A city other than the located one clears the pending coordinates and address, so no
            // point from the old city is kept. Suggestions are then filtered by the new city name.
            // Picking the located city keeps the pending point and address but still sets the city name.
            if (!baiduCityView.getText().toString().trim().equals(currentAddress.cityName)) {
                pendingAddress.latitude = null;
                pendingAddress.longitude = null;
                pendingAddress.generalAddr = null;
            }
            pendingAddress.cityName = baiduCityView.getText().toString();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                removeFromStack();
                break;
            case R.id.tv_address_baidu_city:
                Intent cityIntent = new Intent(ClientAddressManageActivity.this, CityActivity.class);
                // Passes the shown city under "cityName", the extra CityActivity reads as its
                // initial city.
                cityIntent.putExtra("cityName", baiduCityView.getText().toString());
                startActivityForResult(cityIntent, 1);
                break;
            case R.id.tv_addressmanager_current:
                Map<String, String> param = new HashMap<>();
                // Looks up the located city, not the one shown in baiduCityView.
                param.put("cityName", currentAddress.cityName);
                String url = null;
                try {
                    String city = "v1/city/byCityName";
                    url = URLDecoder.decode(city, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ApiClient.getQueryDialog(url, MyApplication.getAppContext(), param, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo data) {
                        if (data.resultCode == 200) {
                            Map<String, String> tempMap = new HashMap<String, String>();
                            Gson gson = new Gson();
                            tempMap = gson.fromJson(data.resultData, new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                            }.getType());
                            // As in returnAddressForCity, a missing "cityId" keeps the old value
                            // and currentAddress is still returned.
                            if (tempMap != null && tempMap.size() > 0) {
                                currentAddress.cityId = tempMap.get("cityId");
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("address", currentAddress);
                            intent.putExtra("address", bundle);
                            setResult(RESULT_OK, intent);
                            CacheApplication.getInstance().watcher.notifyWatchers(NotifyType.SELECT_ADDRESS, currentAddress);
                            removeFromStack();
                        }
                    }

                }, null);


                break;
            case R.id.add_address:
                // The editor is opened without waiting for a result; the saved list is requested
                // again in onResume when this screen returns.
                startActivity(new Intent(ClientAddressManageActivity.this, AddressEditActivity.class));
                break;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ViewUtils.inject(this);
        titleView.setText("地址选择");
        Intent intent = getIntent();
        // Only the presence of "flag" is checked; its value is never read.
        if (intent.hasExtra("flag")) {
            actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));
            addressLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));
        }
        /** 设置监听器 */
        backImage.setOnClickListener(this);
        baiduCityView.setOnClickListener(this);
        currentAddressView.setOnClickListener(this);
        addAddressView.setOnClickListener(this);

        /** 搜索建议列表  */
        suggestionListView.setOnItemClickListener(this);

        /** 初始化输入法管理 */
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        /** 初始化自定义的定位类 */
        LocationUtil locationUtil = new LocationUtil(ClientAddressManageActivity.this, ClientAddressManageActivity.this);
        // The activity is passed both as the context and as the callback object.
        locationUtil.getLocation();

        startType = intent.getStringExtra("startType");

        // The extras preload a point and address; a missing or empty "cityName" falls back to 北京市,
        // which then decides which suggestions pass the city filter.
        pendingAddress.latitude = intent.getStringExtra("latitude");
        pendingAddress.longitude = intent.getStringExtra("longitude");
        pendingAddress.cityName = !TextUtils.isEmpty(intent.getStringExtra("cityName")) ? intent.getStringExtra("cityName") : "北京市";
        pendingAddress.generalAddr = intent.getStringExtra("generalAddr");

        addressAdapter = new AddressAdapter(ClientAddressManageActivity.this, addressList);
        addressListView.setAdapter(addressAdapter);

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入地址更新界面
                if (!TextUtils.isEmpty(startType)) {
                    Intent intent = new Intent(ClientAddressManageActivity.this, AddressUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", addressList.get(position));
                    intent.putExtra("address", bundle);
                    startActivity(intent);
                } else {
                    //选择地址
                    Address address = addressList.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", address);
                    intent.putExtra("address", bundle);
                    setResult(RESULT_OK, intent);
                    // Saved addresses are returned as they are, with no cityId lookup.
                    CacheApplication.getInstance().watcher.notifyWatchers(NotifyType.SELECT_ADDRESS, address);
                    removeFromStack();
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or an Enter key event; returning true
                // consumes every editor action, including ones that start no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchKeyword = searchEdit.getText().toString().trim();
                    // Each new search starts with a fresh retry budget of two.
                    retryCount = 0;
                    // An empty keyword hides the suggestion list and shows the saved addresses
                    // again instead of searching.
                    if (searchKeyword.length() > 0) {
                        commonAddressLayout.setVisibility(View.GONE);
                        suggestionListView.setVisibility(View.VISIBLE);
                        // suggestionSearch is created at the end of onCreate, before any user
                        // action can reach this listener. The search is scoped to the shown city
                        // text, while results are filtered by pendingAddress.cityName; the two
                        // agree after a CityActivity pick.
                        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(searchKeyword).city(baiduCityView.getText().toString()));
                    } else {
                        commonAddressLayout.setVisibility(View.VISIBLE);
                        suggestionListView.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });


        // Tapping the field's right drawable runs the same search as the keyboard action.
        searchEdit.setDrawableRightClickListener(new DrawableEditText.DrawableClickListener() {
            @Override
            public void onDrawableRightClick(View target) {
                searchKeyword = searchEdit.getText().toString().trim();
                retryCount = 0;
                if (searchKeyword.length() > 0) {
                    commonAddressLayout.setVisibility(View.GONE);
                    suggestionListView.setVisibility(View.VISIBLE);
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(searchKeyword).city(baiduCityView.getText().toString()));
                } else {
                    commonAddressLayout.setVisibility(View.VISIBLE);
                    suggestionListView.setVisibility(View.GONE);
                }
            }
        });

        // 初始化建议搜索服务
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this); // 设置建议搜索的结果监听
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 销毁搜索服务 */
        suggestionSearch.destroy();

        /** 停止定位 */
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 搜索建议结果回调
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result returns before anything is cleared, so the previous suggestions stay on
        // screen.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        suggestionInfos.clear();
        // Detaching the adapter first means an empty result leaves a blank list rather than old
        // rows whose positions no longer match suggestionInfos.
        suggestionListView.setAdapter(null);
        List<Map<String, String>> suggestions = new ArrayList<Map<String, String>>();
        String cityName = "";
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {

            // cityName records the first non-empty city the service reported, even if that
            // suggestion is filtered out below; a retry happens only when it is set.
            if (!TextUtils.isEmpty(info.city) && TextUtils.isEmpty(cityName)) {
                cityName = info.city;
            }
            // 只保留所选城市内的结果
            if (info.key != null && info.pt != null) {
                // Containment check on either field: with pendingAddress.cityName "上海市", a
                // suggestion whose city is "上海市" passes, while one whose city is "上海" and whose
                // district does not contain "上海市" is dropped.
                if ((info.city != null && info.city.contains(pendingAddress.cityName)) || (info.district != null && info.district.contains(pendingAddress.cityName))) {
                    Map<String, String> suggestion = new HashMap<String, String>();
                    suggestion.put("key", info.key);
                    // The second column joins city and district into one string for the secondary
                    // text view.
                    suggestion.put("district", info.city + info.district);
                    suggestions.add(suggestion);
                    suggestionInfos.add(info);
                }
            }
        }

        // When nothing matched but the service reported a city, the search is retried at most
        // twice (retryCount 0→1→2). The retry prefixes the shown city name to the keyword and
        // restricts it to the reported city. Example: "上海市" + "人民广场" gives "上海市人民广场". Once retries
        // run out, the list stays empty.
        if (suggestionInfos.size() <= 0) {
            if (!TextUtils.isEmpty(cityName)) {
                if (retryCount < 2) {
                    retryCount++;
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(baiduCityView.getText().toString() + searchKeyword).city(cityName));
                }
                // Returning here skips the adapter setup, so the list stays blank while a retry is
                // pending.
                return;
            }
        }

        if (suggestionInfos.size() > 0) {
            retryCount = 0;
            SimpleAdapter simpleAdapter = new SimpleAdapter(ClientAddressManageActivity.this, suggestions, R.layout.item_list_suggestion_address, new String[]{"key", "district"}, new int[]{R.id.tv_address_detail, R.id.tv_address_general});
            suggestionListView.setAdapter(simpleAdapter);
            simpleAdapter.notifyDataSetChanged();
        }
    }

    // 建议搜索的列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles taps on the suggestion list only; the saved-address list has its own listener
        // set in onCreate.
        pendingAddress.latitude = null;
        pendingAddress.longitude = null;
        pendingAddress.generalAddr = null;
        // position indexes suggestionInfos directly because it was built row for row with the
        // adapter's data.
        pendingAddress.latitude = String.valueOf(suggestionInfos.get(position).pt.latitude);
        pendingAddress.longitude = String.valueOf(suggestionInfos.get(position).pt.longitude);
        pendingAddress.generalAddr = suggestionInfos.get(position).key;
        // The city now comes from the suggestion, so the cityId lookup uses the service's city
        // name.
        pendingAddress.cityName = suggestionInfos.get(position).city;
        // 设置搜索框的文字
        searchEdit.setText(suggestionInfos.get(position).key);
        // The address is accepted only if the field reads back exactly the suggestion key after
        // setText; otherwise a toast asks for a valid address and nothing is returned.
        if (!searchEdit.getText().toString().equals(pendingAddress.generalAddr)) {
            ToastUtil.getInstance().show("请选择一个有效的地址");
        } else {
            // Assigns the same object, so selectedAddress and pendingAddress share every later
            // field change, including the cityId set by the lookup.
            selectedAddress = pendingAddress;
            returnAddressForCity(selectedAddress.cityName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the saved addresses again on every resume, including returns from
        // AddressEditActivity or AddressUpdateActivity, with this activity passed as the callback.
        AddressUtil.getAddressList(ClientAddressManageActivity.this, ClientAddressManageActivity.this);
    }
}
