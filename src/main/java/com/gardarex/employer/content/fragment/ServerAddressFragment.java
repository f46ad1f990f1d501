/*
 * Shows a Baidu map marking the service address of the UserOrder passed as argument "userOrder".
 * onViewCreated sets up the map at zoom 14, creates a GeoCoder with this fragment as listener and
 * reverse-geocodes the order's coordinates. onGetReverseGeoCodeResult then places one marker and
 * centres the map on the returned location. onDestroy releases the map view and geocoder.
 */
package com.gardarex.employer.content.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gardarex.employer.R;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.ViewUtils;

public class ServerAddressFragment extends Fragment implements OnGetGeoCoderResultListener {

	private MapView mapView;
	private BaiduMap  baiduMap;
	private GeoCoder geoCoder = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobber_fragment_serviceaddress_map, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		// Map view and geocoder are released before the fragment's own teardown.
		mapView.onDestroy();
		geoCoder.destroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed result shows a toast and leaves the map at its initial state without a
		// marker.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
		}else{
			// Clearing first keeps at most one marker on the map.
			baiduMap.clear();
			baiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.img_baidumap_location)));
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, getView());

		// Releases a map view left over from an earlier view of this same fragment instance before
		// binding the new one.
		if (mapView != null) {
			mapView.onDestroy();
		}
		mapView = (MapView) getView().findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14)
				.build());
		baiduMap.setMapStatus(msu);
		// Likewise destroys a previous geocoder so only the new one delivers results here.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		// 获取服务商地址经纬度
		UserOrder order = (UserOrder) getArguments().getSerializable("userOrder");
		String latitude = order.serviceAddrLatitude;
		String longitude = order.serviceAddrLongitude;
		// 判断（如果纬度不为空的话）
		if (latitude != null && !"".equals(latitude) && longitude != null && !"".equals(longitude)) {
			// Strings are parsed as floats, e.g. "31.23" becomes 31.23f; a non-numeric string
			// throws NumberFormatException.
			LatLng ll = new LatLng(Float.valueOf(latitude.toString()).floatValue(),
					Float.valueOf(longitude).floatValue());
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		}

	}
}
