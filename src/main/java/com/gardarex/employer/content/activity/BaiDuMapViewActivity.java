/*
 * Lets the user pick an address on a Baidu map and returns it to the caller as a serializable
 * Address in a Bundle under the extra "address". onCreate either places a marker from the
 * latitude, longitude and generalAddr extras, or starts locationClient, whose first fix through
 * MapLocationListener fills the shared address field and the search box. Text typed in the search
 * box asks SuggestionSearch for hits, which onGetSuggestionResult filters by address.cityName,
 * retries under a fallback city and shows as a dropdown. After a new city is picked,
 * pendingCitySearch makes the first hit become the selection instead. Selections leave through
 * setResult(RESULT_OK) followed by removeFromStack.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.AddressActivity;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own click, item click, geocoder and suggestion listener, so all four
 * callbacks read and write the same address, suggestions and flag fields on the main thread.
 */
public class BaiDuMapViewActivity extends ThemeActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,
        OnGetSuggestionResultListener {

    @ViewInject(R.id.bmapView)
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * 声明locationClient类实例并配置定位参数
     */
    private LocationClient locationClient;
    /**
     * A second client, separate from locationClient. It is used only by locateCurrent to fill the
     * current location label or to return a fresh fix, and onDestroy stops it together with
     * locationClient.
     */
    private LocationClient locateClient;
    /**
     * The last fix from locateClient. Its city is compared with cityView's text to decide whether
     * the current location row means the device position or the selected address.
     */
    private BDLocation currentLocation;
    /**
     * Request code for AddressActivity. Request code 1 is used for CityActivity, so the two
     * results are told apart in onActivityResult.
     */
    private int addressRequestCode = 2;
    /**
     * When false, the next non-empty text change is skipped once and the flag goes back to true.
     * Set false just before a setText whose text is already a chosen address, so it does not fire
     * a new suggestion request.
     */
    private boolean suppressSuggestion = true;
    /**
     * The latest search text. The fallback retry in onGetSuggestionResult uses it to build a
     * city-prefixed keyword.
     */
    private String searchKey;

    /**
     * Registered on each locationClient that is created, in onCreate and after a city change.
     */
    public MapLocationListener locationListener = new MapLocationListener();// 实现地图定位监听

    /**
     * Lets only the first fix after locationClient starts move the map and the address. Reset to
     * true before locationClient is restarted after a city change.
     */
    boolean isFirstLocation = true;

    // 地址编码
    private GeoCoder geoCoder = null;
    // inputkey
    private SuggestionSearch suggestionSearch = null;
    /**
     * Action passed to locateCurrent when the fix should only update the label.
     */
    private final String showAddrAction = "showAddr";
    /**
     * Action passed to locateCurrent when the fix should be returned to the caller at once.
     */
    private final String mainFragmentAction = "intentActionMainFagment";

    /**
     * 选择的地址信息
     */
    private Address address = new Address();

    @ViewInject(R.id.autoTxt_address_searchkey)
    private AutoCompleteTextView searchKeyView;

    @ViewInject(R.id.tv_address_baidu_city)
    private TextView cityView;

    @ViewInject(R.id.tv_baidumap_currentlocation)
    private TextView currentLocationView;

    @ViewInject(R.id.iv_address_close)
    private ImageView closeImgView;

    @ViewInject(R.id.btn_baidu_finish)
    private Button finishButton;

    @ViewInject(R.id.tv_baidumap_selectOtherAddress)
    private TextView selectOtherView;

    private ImageView backImgView;
    private TextView titleTView;

    /**
     * 地址列表
     */
    private List<Address> addressList = Collections.emptyList();
    /**
     * Kept in the same order as the tipData rows given to the dropdown adapter, so the position in
     * onItemClick indexes this list directly.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();

    /**
     * Returns the address field exactly as it stands, including any null fields left by a failed
     * geocode.
     */
    private void returnSelectedAddress() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        intent.putExtra("address", bundle);
        setResult(RESULT_OK, intent);
        removeFromStack();
    }

    /**
     * Builds a fresh Address from the fix rather than reusing the field. Each value is copied only
     * when present, so an unknown city or coordinate stays null.
     */
    private void returnLocation(BDLocation currentLocation) {
        Intent intent = new Intent();
        Address address = new Address();
        if (!TextUtils.isEmpty(currentLocation.getAddrStr())) {
            address.generalAddr = currentLocation.getAddrStr();
        }
        if (!TextUtils.isEmpty(currentLocation.getCity())) {
            address.cityName = currentLocation.getCity();
        }
        // Double.MIN_VALUE is treated as "no coordinate", so such a latitude or longitude is not
        // written.
        if (currentLocation.getLatitude() != Double.MIN_VALUE) {
            address.latitude = String.valueOf(currentLocation.getLatitude());
        }
        if (currentLocation.getLongitude() != Double.MIN_VALUE) {
            address.longitude = String.valueOf(currentLocation.getLongitude());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        intent.putExtra("address", bundle);
        setResult(RESULT_OK, intent);
        removeFromStack();
    }

    /**
     * Caps fallback suggestion requests at 2. It is reset when a new keyword is searched and when a
     * result yields at least one suggestion.
     */
    private int suggestionRetryCount = 0;

    /**
     * Each call stops and replaces locateClient. With mainFragmentAction the first fix is returned as the
     * result at once. With showAddrAction the fix only updates the "current location" label.
     */
    private void locateCurrent(final String action) {
        // Stopping the old client first keeps only one locateClient running, so an earlier
        // listener with a different action cannot deliver a late fix.
        if (locateClient != null) {
            locateClient.stop();
        }
        locateClient = new LocationClient(this);
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        // 设置定位信息的产品名称，用于识别产品
        option.setProdName("通过GPS定位我当前的位置");
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置返回经纬度坐标类型
        locateClient.setLocOption(option);// 将上述配置信息设置到LocationClient中
        locateClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }

                // Stored before the action check, so the current location click in onViewClick can
                // compare cities even after a showAddrAction fix.
                currentLocation = location;

                // 点击返回的当前位置
                if (action.equals(mainFragmentAction)) {
                    returnLocation(location);
                    return;
                }

                // With showAddrAction, a fix without an address string leaves the label unchanged.
                if (action.equals(showAddrAction)) {
                    if (TextUtils.isEmpty(location.getAddrStr())) {
                        return;
                    }

                    // If cityView shows 上海市 while the fix's city is 北京市, the label offers the
                    // selected address (使用位置-) rather than the device address (使用当前位置-).
                    if (!TextUtils.equals(cityView.getText().toString().trim(),
                            currentLocation.getCity())) {
                        currentLocationView.setText("使用位置-" + address.generalAddr);
                    } else {
                        currentLocationView.setText("使用当前位置-" + location.getAddrStr());
                    }
                }
            }
        });
        // The listener runs on each fix delivered after this call, until the client is stopped in
        // a later call or in onDestroy.
        locateClient.start();
    }

    /**
     * Handles the views passed to setOnClickListeners in onCreate. Each case either edits the
     * search box, opens another screen for a result, or ends with a result.
     */
    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.iv_address_close:
                // Clearing the text skips the suggestion request, because onTextChanged returns
                // early on an empty string.
                searchKeyView.setText("");
                closeImgView.setVisibility(View.GONE);
                break;

            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.tv_address_baidu_city:
                Intent intent = new Intent(this, CityActivity.class);
                intent.putExtra("cityName", cityView.getText().toString());
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_baidumap_selectOtherAddress:
                Intent addr = new Intent(this, AddressActivity.class);
                startActivityForResult(addr, addressRequestCode);
                break;
            case R.id.btn_baidu_finish:
                // Accepts only when the search text still equals the picked generalAddr. After a
                // failed geocode, generalAddr is null, String.equals(null) is false, and the toast
                // is shown.
                if (!searchKeyView.getText().toString().equals(address.generalAddr)) {
                    ToastUtil.getInstance().show("请选择一个有效的地址");
                    return;
                }

                // Reuses the launching intent as the result carrier and adds the address bundle to
                // it.
                Intent finishIntent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", address);
                finishIntent.putExtra("address", bundle);
                setResult(RESULT_OK, finishIntent);
                removeFromStack();
                break;

            case R.id.tv_baidumap_currentlocation:
                // When the city shown is the device's own city, a fresh fix is taken and returned
                // through mainFragmentAction. Otherwise, or before any fix, the current address
                // field is returned.
                if (currentLocation != null && TextUtils.equals(cityView.getText().toString().trim(),
                        currentLocation.getCity())) {
                    locateCurrent(mainFragmentAction);
                } else {
                    // 当前位置点击
                    returnSelectedAddress();
                }
                break;
        }
    }

    /**
     * 自动补全搜索关键字
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recorded before the empty check, so the retry keyword always uses the newest text,
            // even when it is empty.
            searchKey = s.toString();

            if (s.length() <= 0) {
                return;
            }

            // A skipped change still updates searchKey, but no request is made and the retry count
            // is not reset.
            if (!suppressSuggestion) {
                suppressSuggestion = true;
                return;
            }

            // A new keyword gets a fresh budget of two fallback retries.
            suggestionRetryCount = 0;
            suggestionSearch
                    .requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(
                            cityView.getText().toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while there is text to clear.
            closeImgView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String cityName = data.getStringExtra("selectCityName");
                cityView.setText(cityName);
                currentLocationView.setText("");
                searchKeyView.setText("");

                // For a city other than the device's city, the city name is geocoded. Setting
                // 城市+政府 as the search text with suppressSuggestion true fires a suggestion
                // request, and because pendingCitySearch is set, its first hit is selected.
                if (currentLocation == null || !TextUtils.equals(cityView.getText().toString().trim(),
                        currentLocation.getCity())) {
                    geoCoder.geocode(new GeoCodeOption().address(cityName).city(cityName));
                    pendingCitySearch = true;
                    suppressSuggestion = true;
                    searchKeyView.setText(cityName + "政府");
                } else {
                    // For the device's own city, locationClient is restarted with isFirstLocation
                    // reset, so its next fix recentres the map and refills the address.
                    // locateCurrent refreshes the label.
                    pendingCitySearch = false;
                    baiduMap.setMyLocationEnabled(true);
                    if (locationClient != null) {
                        locationClient.stop();
                    }
                    isFirstLocation = true;
                    locationClient = new LocationClient(this);// 声明locationClient类实例并配置定位参数
                    locationClient.registerLocationListener(locationListener);// 注册监听函数
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(false);
                    option.setCoorType("bd09ll");
                    // 300 * 1000 is 300000, the same scan span as the 1000 * 60 * 5 used in
                    // onCreate.
                    option.setScanSpan(300 * 1000);
                    option.setAddrType("all");
                    locationClient.setLocOption(option);
                    locationClient.start();
                    locateCurrent(showAddrAction);
                }
            }
        }

        if (requestCode == addressRequestCode) {
            if (resultCode == RESULT_OK) {
                // The address picked in AddressActivity is passed straight through as this
                // screen's result.
                setResult(RESULT_OK, data);
                removeFromStack();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map_view);
        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.rv_baidumap_title);
        // On releases below KitKat, the title bar gets the inherited titlePadding on all four
        // sides.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            actionBar.setPadding(titlePadding,titlePadding,titlePadding,titlePadding);
        }
        actionBar.setVisibility(View.VISIBLE);

        // ViewUtils.inject fills the @ViewInject fields. The findViewById calls below fill the
        // fields that carry no annotation.
        ViewUtils.inject(this);
        searchKeyView = (AutoCompleteTextView) findViewById(R.id.autoTxt_address_searchkey);
        backImgView = (ImageView) findViewById(R.id.imgv_back);
        titleTView = (TextView) findViewById(R.id.tv_title);

        setOnClickListeners(backImgView, cityView, currentLocationView, closeImgView, finishButton,
                selectOtherView);

        titleTView.setText("我的位置");

        // The other-address entry stays visible unless the caller passes false.
        boolean isShowAddrList = getIntent().getBooleanExtra("isShowAddressList", true);
        if (!isShowAddrList) {
            selectOtherView.setVisibility(View.GONE);
        }

        // Runs before the map and search objects are set up. Its listener touches only views and
        // fields that already exist at this point.
        locateCurrent(showAddrAction);

        searchKeyView.setOnItemClickListener(this);
        searchKeyView.addTextChangedListener(new SearchTextWatcher());
        searchKeyView.setDropDownWidth(screenWidth);
        // The dropdown spans the screen width and the screen height minus 300 pixels.
        searchKeyView.setDropDownHeight(screenHeight - 300);

        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.bmapView);
        // 获取地图
        baiduMap = mapView.getMap();
        // 普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 设置缩放级别
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(14).build());

        baiduMap.setMapStatus(update);

        // The watcher added above calls suggestionSearch. No text is set between adding it and
        // this line, and the setText calls further down come after it.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        // The initial 政府 query runs with pendingCitySearch false, so its hits go to the dropdown.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword("政府").city(
                cityView.getText().toString()));

        // Created before locationClient starts, because MapLocationListener may call
        // geoCoder.geocode.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        Intent intent = getIntent();
        address.latitude = intent.getStringExtra("latitude");
        address.longitude = intent.getStringExtra("longitude");
        // An absent or empty cityName extra falls back to 北京市.
        address.cityName = TextUtils.isEmpty(intent.getStringExtra("cityName"))
                ? "北京市"
                : intent.getStringExtra("cityName");
        address.generalAddr = intent.getStringExtra("generalAddr");

        // If any one of latitude, longitude or generalAddr is missing, the device is located. Only
        // when all three are given is the passed address shown.
        if (TextUtils.isEmpty(address.latitude)
                || TextUtils.isEmpty(address.longitude)
                || TextUtils.isEmpty(address.generalAddr)) {

            baiduMap.setMyLocationEnabled(true);
            locationClient = new LocationClient(this);// 声明locationClient类实例并配置定位参数
            locationClient.registerLocationListener(locationListener);// 注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(false);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000 * 60 * 5);
            option.setAddrType("all");
            locationClient.setLocOption(option);
            locationClient.start();
        } else {
            // The text set on the next line is already the chosen address, so no suggestion
            // request is sent for it.
            suppressSuggestion = false;
            searchKeyView.setText(address.generalAddr);
            cityView.setText(
                    TextUtils.isEmpty(address.cityName) ? "北京市" : address.cityName);

            LatLng ll = new LatLng(Double.parseDouble(address.latitude),
                    Double.parseDouble(address.longitude));
            baiduMap.clear();
            baiduMap.addOverlay(
                    new MarkerOptions().position(ll).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        }

    }

    /**
     * True from a city change until the next suggestion result that keeps at least one hit. That
     * result then selects its first hit instead of filling the dropdown.
     */
    private boolean pendingCitySearch;

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        if (locateClient != null) {
            locateClient.stop();
        }
        // Both clients are stopped before the map is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        suggestionSearch.destroy();
        geoCoder.destroy();
        // Nulling mapView makes MapLocationListener ignore any fix that arrives after destruction.
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Cleared first, so a failed lookup leaves no coordinates. cityName is kept, and the
        // finish button then rejects the selection.
        address.latitude = null;
        address.longitude = null;
        address.generalAddr = null;
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.getInstance().show("抱歉，未能找到结果");
            return;
        }

        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.img_icon_marka)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));

        address.latitude = String.valueOf(result.getLocation().latitude);
        address.longitude = String.valueOf(result.getLocation().longitude);
        address.generalAddr = result.getAddress();
        // The city is taken from the label, not from the geocode result.
        address.cityName = cityView.getText().toString();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    /**
     * A null-safe substring test. With text 北京市 and city 北京市 it is true; with text 北京 and city 北京市
     * it is false.
     */
    private static boolean containsCity(String text, String city) {
        return text != null && city != null && text.contains(city);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res != null) {
            if (res.getAllSuggestions() == null) {
                return;
            }
            suggestions.clear();
            // The old adapter is removed before the lists are rebuilt, so stale rows cannot map
            // into the new suggestions list.
            searchKeyView.setAdapter((ArrayAdapter<String>) null);
            List<String> tipData = new ArrayList<>();
            // The first non-empty city among all hits, including hits skipped below. It is used
            // only as the city for a retry.
            String backupCity = "";
            for (int i = 0; i < res.getAllSuggestions().size(); i++) {
                if (!TextUtils.isEmpty(
                        res.getAllSuggestions().get(i).city) && TextUtils.isEmpty(backupCity)) {
                    backupCity = res.getAllSuggestions().get(i).city;
                }
                // Hits without a key or a point cannot be shown or placed on the map, so they are
                // dropped.
                if (res.getAllSuggestions().get(i).key == null ||
                        res.getAllSuggestions().get(i).pt == null) {
                    continue;
                }
                // Only hits whose city or district contains address.cityName are kept. Each kept
                // hit adds one row and one suggestion, so both lists stay the same length and
                // order.
                if (containsCity(res.getAllSuggestions().get(i).city, address.cityName)
                        || containsCity(res.getAllSuggestions().get(i).district, address.cityName)) {
                    tipData.add(res.getAllSuggestions().get(i).key + " - " +
                            res.getAllSuggestions().get(i).district);
                    suggestions.add(res.getAllSuggestions().get(i));
                }
            }

            // retry to search keyword
            if (suggestions.size() <= 0 &&
                    !TextUtils.isEmpty(backupCity) &&
                    suggestionRetryCount < 2) {
                // At most two retries are made per keyword. For example, with searchKey 人民路 and
                // cityView 上海市, the retry searches 上海市人民路 in backupCity; the counter goes 0 to 1
                // to 2, and a third empty result ends the attempts.
                suggestionRetryCount++;
                suggestionSearch.requestSuggestion(
                        new SuggestionSearchOption().keyword(
                                cityView.getText().toString() + searchKey).city(backupCity));
                return;
            }

            if (suggestions.size() > 0) {
                suggestionRetryCount = 0;
            } else {
                // An empty result after the retries leaves the dropdown empty and pendingCitySearch
                // unchanged.
                return;
            }

            // After a city change, the first kept hit becomes the selection. The map, the address
            // fields and the label are set from it.
            if (pendingCitySearch) {
                address.latitude = null;
                address.longitude = null;
                address.generalAddr = null;

                baiduMap.clear();
                baiduMap.addOverlay(
                        new MarkerOptions().position(suggestions.get(0).pt)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.img_icon_marka)));
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(suggestions.get(0).pt));

                address.latitude = String.valueOf(suggestions.get(0).pt.latitude);
                address.longitude = String.valueOf(suggestions.get(0).pt.longitude);
                address.generalAddr = suggestions.get(0).key;
                address.cityName = suggestions.get(0).city;
                currentLocationView.setText("使用位置-" + suggestions.get(0).key);
                // suppressSuggestion is not cleared here, so this text change issues one more
                // request. pendingCitySearch is reset below, so that later result fills the
                // dropdown.
                searchKeyView.setText(address.generalAddr);
            } else {
                // Each dropdown row is the key joined with its district, in the same order as the
                // suggestions list.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                        R.layout.tv_baidumap_autotext_item, tipData);
                searchKeyView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // Reached only when at least one hit was kept, so a city change waits through empty
            // results until a non-empty one arrives.
            pendingCitySearch = false;
        }
    }

    //定位监听
    public class MapLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Later periodic fixes are ignored until isFirstLocation is reset.
            if (location == null || mapView == null || !isFirstLocation)
                return;

            isFirstLocation = false;

            LatLng latLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            baiduMap.clear();
            baiduMap.addOverlay(
                    new MarkerOptions().position(latLng).icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(latLng).zoom(14)
                            .build());
            baiduMap.setMapStatus(update);

            // The fix's coordinates and address become the selection and the search text. With
            // suppressSuggestion true, that text change also sends a suggestion request.
            address.latitude = Double.valueOf(latLng.latitude).toString();
            address.longitude = Double.valueOf(latLng.longitude)
                    .toString();
            address.generalAddr = location.getAddrStr();
            searchKeyView.setText(location.getAddrStr());
            address.cityId = location.getCityCode();
            address.cityName = location.getCity();
            cityView.setText(address.cityName);

            // A fix without a city falls back to 北京市 and geocodes it. The search text is cleared,
            // and because the text is empty, no suggestion request is sent.
            if (!TextUtils.isEmpty(address.cityName)) {
                cityView.setText(address.cityName);
            } else {
                suppressSuggestion = true;
                cityView.setText("北京市");
                searchKeyView.setText("");
                geoCoder.geocode(new GeoCodeOption().city(cityView.getText().toString())
                        .address(cityView.getText().toString()));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first, so the fields always come from a single hit.
        address.latitude = null;
        address.longitude = null;
        address.generalAddr = null;

        baiduMap.clear();
        // The position indexes suggestions, which matches the adapter row order built from
        // tipData.
        baiduMap.addOverlay(
                new MarkerOptions().position(suggestions.get(position).pt)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));
        baiduMap.setMapStatus(MapStatusUpdateFactory
                .newLatLng(suggestions.get(position).pt));

        address.latitude = String.valueOf(suggestions.get(position).pt.latitude);
        address.longitude = String.valueOf(suggestions.get(position).pt.longitude);
        address.generalAddr = suggestions.get(position).key;
        address.cityName = suggestions.get(position).city;

        // The key set on the next line is the picked address, so it must not trigger a new
        // suggestion lookup.
        suppressSuggestion = false;
        searchKeyView.setText(suggestions.get(position).key);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard opened for typing before the screen closes.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Returns at once. Unlike the finish button, this path has no check that the search text
        // matches the address.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        intent.putExtra("address", bundle);
        setResult(RESULT_OK, intent);
        removeFromStack();
    }

    /**
     * Forwards the pause to the map view before the activity's own handling.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Forwards the resume to the map view before the activity's own handling.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

}
