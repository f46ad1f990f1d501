/*
 * Shows a Baidu map with two markers: one at the jobber's service address and one at the address
 * cached in CacheApplication. It then centers the map between them at a zoom chosen from their
 * distance. The fragment's resume, pause and destroy calls are forwarded to the MapView so the map
 * follows the fragment's lifecycle. Because the MapView is looked up in onViewCreated, those
 * callbacks expect the view to exist.
 */
package com.gardarex.employer.fragment.jobber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.util.map.ZoomUtil;
import com.lidroid.xutils.ViewUtils;

public class ServiceAddressFragment extends ThemeFragment {

    /**
     * Public, and replaced whenever the view is created. onDestroy sets it to null after
     * destroying the map.
     */
    public MapView mapView;
    private Jobber jobber;
    private BaiduMap baiduMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_serviceaddress_map, container, false);
    }

    @Override
    public void onDestroy() {
        //在fragment执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The map is hidden while paused and made visible again in onResume before the MapView
        // resumes.
        mapView.setVisibility(View.INVISIBLE);
        //在fragment执行onPause时执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.setVisibility(View.VISIBLE);
        //在fragment执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.inject(ServiceAddressFragment.this, getView());

        jobber = (Jobber) getArguments().get("jobber");
        // A MapView left over from an earlier view is destroyed before the field points at the new
        // one.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = (MapView) getView().findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The coordinates are strings parsed with Double.parseDouble, so a null or non-numeric
        // value throws before any marker is added.
        Double latitude = Double.parseDouble(jobber.jobberAddrLatitude);
        Double longitude = Double.parseDouble(jobber.jobberAddrLongitude);
        LatLng ll = new LatLng(latitude, longitude);
        OverlayOptions options = new MarkerOptions()
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_mainfragment_map_jobber_icon_shop_check));
        baiduMap.addOverlay(options);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));


        // The cached own address gets the second marker. The status set to each single point is
        // replaced by the final update at the end of this method.
        Double selfLatitude = Double.parseDouble(CacheApplication.getInstance().address.latitude);
        Double selfLongitude = Double.parseDouble(CacheApplication.getInstance().address.longitude);
        LatLng selfLl = new LatLng(selfLatitude, selfLongitude);
        OverlayOptions selfOptions = new MarkerOptions()
                .position(selfLl)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_icon_marka));
        baiduMap.addOverlay(selfOptions);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(selfLl));

        //改变地图状态
        double mLat1 = (selfLatitude + latitude) / 2;//纬度
        double mLng1 = (selfLongitude + longitude) / 2;//经度
        // The target is the midpoint of the two points. For example, a jobber at (30.0, 120.0) and
        // self at (31.0, 121.0) give (30.5, 120.5).
        LatLng ll1 = new LatLng(mLat1, mLng1);

        ZoomUtil zoomUtil = new ZoomUtil();
        // ZoomUtil returns the distance as a string, which is parsed to meters and then turned
        // into the zoom level used with the midpoint.
        String distance = zoomUtil.getDistance(ll, selfLl);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll1);
        double meter = Double.parseDouble(distance);
        float zoom = zoomUtil.getZoom(meter);
        builder.zoom(zoom);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(builder.build());
        baiduMap.setMapStatus(mapStatusUpdate);
    }
}
