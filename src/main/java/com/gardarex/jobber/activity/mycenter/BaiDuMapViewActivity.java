/*
 * Lets the user pick an address on a Baidu map and returns it to the caller through setResult. On
 * create, a GPS fix is requested to fill the current-location label. The screen then either shows
 * the address passed in the intent or starts periodic network locating, whose first fix centres
 * the map and fills the shared address. Typing requests suggestions for the shown city, and a
 * picked suggestion, a geocoded city or a location fix each overwrite the same address fields.
 * Finishing asks the server for a city id before returning the address together with the selected
 * city name.
 */
package com.gardarex.jobber.activity.mycenter;

import android.content.Context;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiDuMapViewActivity extends ThemeActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener{

	private ImageView 		back;
	private TextView 		title;
	/**
	 * City chosen through the city picker or taken from the intent; it is sent back with the
	 * result and used for the server city lookup.
	 */
	private String selectCityName;
	/**
	 * ViewUtils.inject in onCreate fills these annotated fields; some of them are also looked up
	 * again with findViewById.
	 */
	@ViewInject(R.id.bmapView) private MapView 		mapView;
	@ViewInject(R.id.autoTxt_address_searchkey)private AutoCompleteTextView searchKey;
	@ViewInject(R.id.tv_address_baidu_city) private TextView cityName;
	@ViewInject(R.id.tv_baidumap_currentlocation) private TextView location;
	@ViewInject(R.id.iv_address_close) private ImageView close;
	@ViewInject(R.id.tv_baidumap_selectOtherAddress)private TextView selectOther;
	@ViewInject(R.id.btn_baidu_finish) private TextView finish;
	/**
	 * Request code for the saved-address list screen; the city picker uses the literal 1.
	 */
	private int SELECT_OTHER_ADDRESS = 2;

	private BaiduMap        baiduMap;

	/**
	 * Latest search-box text, kept by the watcher and appended to the city label when suggestions
	 * are retried.
	 */
	private String inputContent;

	/**
	 * When true, the next non-empty suggestion list is not shown as a dropdown; its first entry
	 * becomes the address instead.
	 */
	private boolean pickFirstSuggestion;

	/**
	 * locationClient is the periodic network locator whose first fix after each start centres the
	 * map; locateClient is a separate GPS locator used by startLocating.
	 */
	private LocationClient  locationClient;
	private LocationClient  locateClient;
	/**
	 * Last fix from locateClient, compared by city name with the city label to decide whether the
	 * current location may be used.
	 */
	private BDLocation 		lastLocation;
	/**
	 * One-shot skip flag: while false, the next text change only resets it to true and requests no
	 * suggestions, so text set by code does not start a search.
	 */
	private boolean suppressSuggest = true;
	public MyLocationListener locationListener = new MyLocationListener();
    /**
     * Lets MyLocationListener handle only the first fix after each start; the listener then sets
     * it to false.
     */
    boolean locating = true;
	
	private GeoCoder 			mSearch = null;
	private SuggestionSearch 	suggestionSearch = null;

	/**
	 * The single address being edited; the intent, location fixes, geocoding and suggestions all
	 * write into it, and every finish path sends it back.
	 */
	private Address 		address = new Address();
	private List<Address> 	addressList = Collections.emptyList();
	/**
	 * Kept suggestions in the same order as the adapter's strings, so onItemClick can index this
	 * list by dropdown position.
	 */
	private List<SuggestionResult.SuggestionInfo> mList = new ArrayList<SuggestionResult.SuggestionInfo>();

	/**
	 * Action tags for startLocating: showAddr only updates the label, while the other returns the
	 * fix as the result.
	 */
	private final String showAddrTag = "showAddr";
	private final String intentActionTag = "intentActionMainFagment";

	/**
	 * Sets the map to zoom 14, creates the suggestion and geocode services with this activity as
	 * listener, and fires a suggestion request for a fixed keyword in the current city label. It
	 * then reads the caller's address. If latitude, longitude and general address are all present,
	 * the map is marked there; otherwise periodic locating starts and MyLocationListener fills the
	 * address.
	 */
	private void initMap(){

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()); 
		baiduMap.setMapStatus(mapStatusUpdate); 

		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword("政府").city(cityName.getText().toString()));

		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		Intent intent = getIntent();
		address.latitude = intent.getStringExtra("latitude");
		address.longitude =  intent.getStringExtra("longitude"); 
		// A missing city name falls back to the fixed default city literal.
		address.cityName = !TextUtils.isEmpty(intent.getStringExtra("cityName")) ? intent.getStringExtra("cityName") : "北京市"; 
		selectCityName = address.cityName;
		address.generalAddr = intent.getStringExtra("generalAddr");
		
		if(!TextUtils.isEmpty(address.latitude)&& !TextUtils.isEmpty(address.longitude) && !TextUtils.isEmpty(address.generalAddr)){
			
			// Clearing the flag before setText makes the watcher skip the suggestion request for
			// this text set by code.
			suppressSuggest = false;
			searchKey.setText(address.generalAddr);
			cityName.setText(TextUtils.isEmpty(address.cityName)? "北京市" : address.cityName);

			// parseDouble throws NumberFormatException if the intent strings are not numbers.
			LatLng latlng = new LatLng(Double.parseDouble(address.latitude), Double.parseDouble(address.longitude)); 
			baiduMap.clear();
			baiduMap.addOverlay(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));  
			MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLng(latlng); 
			baiduMap.setMapStatus(mapStatusUpdate1); 

			
		}else{
			baiduMap.setMyLocationEnabled(true);
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(false);
			option.setCoorType("bd09ll"); //设置坐标类型
			// 1000*60*5 ms = 300000 ms, one fix every five minutes; with GPS off, fixes come from
			// network location.
			option.setScanSpan(1000 * 60 * 5);
			option.setAddrType("all");
			locationClient.setLocOption(option);
			locationClient.start();

		}

	}

	/**
	 * Builds a fresh Address from a fix and returns it as the result; a field stays unset when the
	 * fix lacks an address or city, or when a coordinate equals Double.MIN_VALUE.
	 */
	private void returnLocation(BDLocation location){
		Intent intent = new Intent();
		Address mAddress = new Address();
		if(!TextUtils.isEmpty(location.getAddrStr())){mAddress.generalAddr = location.getAddrStr();}
		if(!TextUtils.isEmpty(location.getCity())){mAddress.cityName = location.getCity();}
		if(location.getLatitude() != Double.MIN_VALUE){mAddress.latitude = String.valueOf(location.getLatitude());}
		if(location.getLongitude() != Double.MIN_VALUE){mAddress.longitude = String.valueOf(location.getLongitude());}

		// The address goes into a Bundle under "address", and that bundle goes into the intent
		// under the same key, so the caller must read the bundle first.
		Bundle bundle = new Bundle();
		bundle.putSerializable("address", mAddress);
		intent.putExtra("address", bundle); 
		setResult(RESULT_OK,intent);
		this.finish();		
	}
	
	/**
	 * Asks the server for the city matching cityName and stores its cityId in address only when
	 * the result code is 200 and the parsed map is non-empty. On any other code the address is
	 * returned with whatever cityId it already had. The result reuses the launching intent and
	 * adds the selected city name beside the address. The activity finishes only inside
	 * requestSuccess, so if that is never called the screen stays open.
	 */
	private void fetchCityAndFinish(String cityName){
		String url = null;
		try {
			// The path has no encoded characters, so decoding leaves it unchanged; UTF-8 is a
			// required charset, so the catch does not run in practice.
			url = URLDecoder.decode("v1/city/byCityName", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("cityName", cityName);

		ApiCallback callBack = new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				if (result.resultCode == 200) {
					Map<String, String> tempMap = new HashMap<String, String>();	
					// Gson parses resultData as a flat string-to-string map; only its cityId entry
					// is used.
					Map<String, String> map = new Gson().fromJson(result.resultData,
							new TypeToken<Map<String, String>>() {}.getType());					
					if(map != null && map.size() > 0){address.cityId = map.get("cityId");} 
				}
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", address);
				bundle.putString("selectCityName", selectCityName);
				intent.putExtra("address", bundle); 
				setResult(RESULT_OK,intent);
				BaiDuMapViewActivity.this.finish();	
			}	
		};

		ApiClient.getQueryDialog(url, MyApplication.getAppContext(), param, callBack, null);
	}


	/**
	 * Returns the held address as it stands, with no city lookup, in the same bundle layout as
	 * returnLocation.
	 */
	private void returnSelectedAddress(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("address", address);
		intent.putExtra("address", bundle); 
		setResult(RESULT_OK,intent);
		this.finish();
	}

	/**
	 * Stops any earlier GPS locator and starts a new one whose fixes are routed by action. With
	 * intentActionTag a fix is returned immediately. With showAddrTag the label shows the fix's
	 * address only when its city equals the city label; otherwise it shows the held general
	 * address.
	 */
	private void startLocating(final String action){

		if (locateClient != null){locateClient.stop();}
		locateClient =  new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		option.setProdName("通过GPS定位我当前的位置");
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); 
		locateClient.setLocOption(option);

		locateClient.registerLocationListener(new BDLocationListener() {					
			@Override
			public void onReceiveLocation(BDLocation location) {

				// A null fix is ignored, and lastLocation keeps its previous value.
				if (location == null) return;
				lastLocation = location;
				if(action.equals(intentActionTag)){
					returnLocation(location);
				}
				else if(action.equals(showAddrTag) && !TextUtils.isEmpty(location.getAddrStr())){
					// The comparison is exact on the trimmed label, so a label that differs from
					// the fix's city only by a suffix counts as another city.
					if(!TextUtils.equals(cityName.getText().toString().trim(), lastLocation.getCity())){BaiDuMapViewActivity.this.location.setText("使用位置-" + address.generalAddr);return;}
					BaiDuMapViewActivity.this.location.setText("使用当前位置-" + location.getAddrStr());
				}
			}
		});

		locateClient.start();
	}


	@Override
	public void onViewClick(int id) {
		Intent intent;
		int requestCode;
		switch (id) {
		case R.id.btn_baidu_finish:	
			// Finish proceeds only while the search text equals the held general address. After a
			// failed geocode, generalAddr is null, so equals returns false and the toast appears.
			if(!searchKey.getText().toString().equals(address.generalAddr)){ToastUtil.getInstance().show("请选择一个有效的地址");return;}
			fetchCityAndFinish(selectCityName);
			break;
		case R.id.imgv_back:
			onBackPressed();
			break;
		case R.id.iv_address_close://清空字符
			searchKey.setText("");
			close.setVisibility(View.GONE);
			break;
		case R.id.tv_address_baidu_city://选择城市
			intent = new Intent(this, CityActivity.class);
			intent.putExtra("cityName", cityName.getText().toString());
			// Request code 1 is matched literally in onActivityResult for the city picker.
			requestCode = 1;
			startActivityForResult(intent, requestCode);
			break;
		case R.id.tv_baidumap_currentlocation:

			// Current location returns a fresh GPS fix only if an earlier fix exists and lies in
			// the shown city; otherwise the held address is returned with no city lookup.
			if(lastLocation != null && TextUtils.equals(cityName.getText().toString().trim(), lastLocation.getCity())){startLocating(intentActionTag);return;}
			returnSelectedAddress();
			break;
		case R.id.tv_baidumap_selectOtherAddress:
			intent = new Intent(this, AddressActivity.class); 
			requestCode = SELECT_OTHER_ADDRESS;
			startActivityForResult(intent, requestCode); 
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 1 && resultCode == RESULT_OK){

			// When the city picker reports RESULT_OK, it must put selectCityName in data.
			selectCityName = data.getStringExtra("selectCityName");
			cityName.setText(selectCityName);
			location.setText("");searchKey.setText("");
			// If the new city differs from the last fix's city, the map is moved by geocoding the
			// city name. The search text is also set to the city plus the fixed keyword with
			// pickFirstSuggestion on, so whichever of the two callbacks runs last sets the
			// address.
			if(lastLocation == null || !TextUtils.equals(cityName.getText().toString().trim(), lastLocation.getCity())){
				mSearch.geocode((new GeoCodeOption()).address(selectCityName).city(selectCityName));
				pickFirstSuggestion = true;suppressSuggest = true;
				searchKey.setText(selectCityName + "政府");
				return;
			}

			pickFirstSuggestion = false;

			// The new city matches the last fix, so periodic locating restarts with locating reset
			// to true, the listener takes one new fix, and a new GPS fix refreshes the label.
			baiduMap.setMyLocationEnabled(true);
			if (locationClient != null){locationClient.stop();}
			locating = true;
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(false);
			option.setCoorType("bd09ll"); //设置坐标类型
			option.setScanSpan(1000 * 60 * 5);
			option.setAddrType("all");
			locationClient.setLocOption(option);
			locationClient.start();

			startLocating("showAddr");
		}

		// An address chosen on the list screen is passed straight back to this screen's caller.
		if ((requestCode == SELECT_OTHER_ADDRESS) && (resultCode == RESULT_OK)) {
			setResult(RESULT_OK, data);
			finish();
		}            
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_baidu_map_view);

		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rv_baidumap_title);
		// Below API 19 the title bar gets globalSpaceValue padding on every side.
		if(Build.VERSION.SDK_INT < 19){titleLayout.setPadding(globalSpaceValue, globalSpaceValue, globalSpaceValue, globalSpaceValue);}
		titleLayout.setVisibility(View.VISIBLE);

		// Injection must follow setContentView so the annotated views exist in the layout.
		ViewUtils.inject(this);
		back = (ImageView) findViewById(R.id.imgv_back);
		title = (TextView) findViewById(R.id.tv_title);
		searchKey = (AutoCompleteTextView) findViewById(R.id.autoTxt_address_searchkey);
		title.setText("我的位置");
		
		// Callers can hide the link to the saved-address list by passing isShowAddressList as
		// false; it is shown by default.
		boolean isShow = getIntent().getBooleanExtra("isShowAddressList", true);
		if(!isShow){selectOther.setVisibility(View.GONE);}
		
		setOnClickListeners(back,cityName,location,close,selectOther,finish);

		searchKey.addTextChangedListener(new SearchTextWatcher());
		searchKey.setDropDownWidth(screenWidth);
		// The dropdown spans the screen width and the content height less 300 pixels.
		searchKey.setDropDownHeight(contentHeight - 300);
		searchKey.setOnItemClickListener(this);

		// The GPS locator starts before initMap, so its callback can run after the address has
		// been read from the intent.
		startLocating("showAddr");
		initMap();		
	}

	/**
	 * Stops both locators before destroying the map; mapView is nulled so a late
	 * MyLocationListener callback returns early.
	 */
	@Override
	protected void onDestroy() {
		//退出时销毁定位 
		if (locationClient != null){locationClient.stop();}  
		if (locateClient != null){locateClient.stop();}
		baiduMap.setMyLocationEnabled(false); 
		mapView.onDestroy();
		suggestionSearch.destroy();mSearch.destroy();
		mapView = null;
		super.onDestroy();
	}
	
	
	/**
	 * Clears the held coordinates and address first, so a failed geocode leaves no stale address
	 * and finish then rejects the search text.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		address.latitude = null; address.longitude = null;address.generalAddr = null;
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.getInstance().show("抱歉，未能找到结果");return;
		}

		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));  
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation()); 
		baiduMap.setMapStatus(mapStatusUpdate); 
		
		address.latitude = String.valueOf(Double.valueOf(result.getLocation().latitude));
		address.longitude = String.valueOf(Double.valueOf(result.getLocation().longitude));
		address.generalAddr = result.getAddress();
		// The city name comes from the label, not from the geocode result.
		address.cityName = cityName.getText().toString();

	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) { }

	//联想地址回调
	@Override
	public void onGetSuggestionResult(SuggestionResult result) {

		// Keeps only suggestions that have a key and a point and whose city or district contains
		// address.cityName. Each kept suggestion is listed as "key - district", and mList stays
		// aligned with that string list.
		if(result != null && result.getAllSuggestions() != null){
			mList.clear();searchKey.setAdapter((ArrayAdapter<String>) null);String futureCityName = "";
			List<String> list = new ArrayList<String>();
			for(SuggestionResult.SuggestionInfo suggestion : result.getAllSuggestions()){
				// Records the first non-empty city among all suggestions, used as the city for a
				// retry.
				if(!TextUtils.isEmpty(suggestion.city) && TextUtils.isEmpty(futureCityName)){futureCityName = suggestion.city;}
				if(suggestion.key != null && suggestion.pt != null && ((suggestion.city != null && address.cityName != null && suggestion.city.contains(address.cityName)) || (suggestion.district != null && address.cityName != null && suggestion.district.contains(address.cityName)))){
					list.add(suggestion.key + " - " + suggestion.district); mList.add(suggestion);
				}
			}

			// With nothing kept, this retries up to twice, using the city label plus the last
			// input as keyword in that city. Example: the counter goes 0 to 1 to 2, and a third
			// empty result stops. A new keystroke or a kept result resets it.
			if(mList.size() <= 0 && !TextUtils.isEmpty(futureCityName) && suggestRetryCount < 2){suggestRetryCount++;
			suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(cityName.getText().toString()+ inputContent).city(futureCityName));
			}
			
			if( mList.size() > 0){

				suggestRetryCount = 0;
				// In pick-first mode the first kept suggestion becomes the address, the label and
				// the search text, and no dropdown is shown.
				if(pickFirstSuggestion){
					address.latitude = null; address.longitude = null;address.generalAddr = null;
					baiduMap.clear();
					baiduMap.addOverlay(new MarkerOptions().position(mList.get(0).pt).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));  
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mList.get(0).pt); 
					baiduMap.setMapStatus(mapStatusUpdate); 
					address.latitude = String.valueOf(mList.get(0).pt.latitude);address.longitude = String.valueOf(mList.get(0).pt.longitude);
					address.generalAddr = mList.get(0).key;address.cityName = mList.get(0).city;
					location.setText("使用位置-" + mList.get(0).key);
					searchKey.setText(address.generalAddr);
				}else{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.tv_baidumap_autotext_item,list);
					searchKey.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
				}
				// Pick-first mode applies to one non-empty result only.
				pickFirstSuggestion = false;
			}
		}
	}

	/**
	 * 对 联想返回的列表 中每个item的点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		// Copies the tapped suggestion into address and marks it on the map; position indexes
		// mList, which matches the adapter's order.
		address.latitude = null; address.longitude = null;address.generalAddr = null;
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(mList.get(position).pt).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));  
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mList.get(position).pt); 
		baiduMap.setMapStatus(mapStatusUpdate); 
		address.latitude = String.valueOf(Double.valueOf(mList.get(position).pt.latitude));
		address.longitude = String.valueOf(Double.valueOf(mList.get(position).pt.longitude));
		address.generalAddr = mList.get(position).key;
		address.cityName = mList.get(position).city;
		
		// Skips the suggestion request that the following setText would otherwise start.
		suppressSuggest = false;
		searchKey.setText(mList.get(position).key);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);    
		// Picking a suggestion finishes at once through the city lookup, with no tap on finish
		// needed.
		fetchCityAndFinish(selectCityName);
	}
	 
	/**
	 * Automatic retries made for the current query, capped at 2 in onGetSuggestionResult.
	 */
	private int suggestRetryCount = 0;
	
	/**
	 * Shows the clear icon only for non-empty text and requests suggestions in the shown city for
	 * typed text.
	 */
	class SearchTextWatcher implements TextWatcher{
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length() == 0 ){close.setVisibility(View.GONE);return;}
			close.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// inputContent is updated even for empty or skipped text, so a retry uses the latest
			// input.
			inputContent = s.toString();
			if(s.length() <= 0){return;}
			
			// Consumes a false flag and re-arms it, skipping exactly one request.
			if(!suppressSuggest){suppressSuggest = true;return;}
			suggestRetryCount = 0;
			suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword((s.toString())).city(cityName.getText().toString()));
		}
	}
	
	/**
	 * Handles only the first fix after locating is set true: it marks and centres the map at zoom
	 * 14 and copies the fix into address and both text views. When the fix has no city, the label
	 * falls back to the default city literal, the search text is cleared and that city is geocoded
	 * instead.
	 */
	public class MyLocationListener  implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if(mapView == null || !locating){return;}
				locating = false;
				LatLng latlng = new LatLng(location.getLatitude(),location.getLongitude()); 			 
				baiduMap.clear();
				baiduMap.addOverlay(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka)));  
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlng).zoom(14).build());
				baiduMap.setMapStatus(mapStatusUpdate);
				//  定位经度 纬度
				address.latitude = String.valueOf(latlng.latitude);address.longitude = String.valueOf(latlng.longitude);
				address.generalAddr = location.getAddrStr();
				searchKey.setText(location.getAddrStr());
				address.cityId = location.getCityCode();
				address.cityName = location.getCity();
				cityName.setText(address.cityName);
				//TODO 定位没有获取到 cityName 
				if(!TextUtils.isEmpty(address.cityName)){cityName.setText(address.cityName);return;}
				//若没有获取到城市名称
				suppressSuggest = true;
				cityName.setText("北京市");
				searchKey.setText("");
				mSearch.geocode((new GeoCodeOption()).city(cityName.getText().toString()).address(cityName.getText().toString())); 	
			}
		}
	}

	/**
	 * Forwards pause and resume to the MapView so it follows the activity lifecycle.
	 */
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
