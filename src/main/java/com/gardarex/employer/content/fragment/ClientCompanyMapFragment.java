/*
 * Shows businesses as markers on a Baidu map inside ClientCompanyListMapActivity. Each marker
 * switches between an unselected look (job name plus logo) and a selected look (logo only) as the
 * user taps markers or empty map. A marker's zIndex holds its business's index in the host
 * activity's businessList, and -1 marks markers with no business. onViewCreated injects the views,
 * builds the marker templates and map listeners, centres the map on the cached address and asks
 * the activity's loader for a page. Zooming out and a new location fix each request more pages
 * through the same loader, while a long press reverse-geocodes the pressed point.
 */
package com.gardarex.employer.content.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.ClientCompanyListMapActivity;
import com.gardarex.employer.content.utils.LocationHelper;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.NearbyBusinessItemView;
import com.gardarex.employer.myinterface.LocationCallback;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.UtilsTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The fragment is its own click listener, geocoder result listener and location callback, so
 * button taps, geocode answers and LocationHelper fixes all come back to this object.
 */
public class ClientCompanyMapFragment extends ThemeFragment implements View.OnClickListener,
        OnGetGeoCoderResultListener, LocationCallback {

    ////////////////////////////////////////////////////////////////// 控件初始化 ////////////////////////////////////////////////////////////////

    @ViewInject(R.id.baiDuMapView)
    private MapView mapView;                                            // 百度地图控件
    /**
     * Taken from mapView in initMap; every overlay and listener call goes through it, so nothing
     * that touches it may run before initMap.
     */
    public BaiduMap           map;                                          // 百度地图地图对象

    /**
     * Made visible when a business marker is tapped and hidden again on any map or POI click.
     */
    @ViewInject(R.id.rv_mainfragment_mapview_bottom)
    public LinearLayout bottomLayout;

    /**
     * Marker currently drawn with the selected icon; null until the first business marker is
     * tapped, and a map click repaints it without resetting it.
     */
    public Marker selectedMarker;                                                   // 选中的Marker
    /**
     * Summary card inside bottomLayout, filled for the selected business; tapping it opens the
     * detail screen.
     */
    @ViewInject(R.id.nearby_business_map_item_view)
    private LinearLayout nearbyItemView;                                // 底部Item

    @ViewInject(R.id.imgbtn_mainfragment_currentLocation)
    private ImageButton currentLocationButton;                          // 当前位置按钮

    /**
     * Created once in initMap and released in onDestroy; its answers arrive in onGetGeoCodeResult
     * and onGetReverseGeoCodeResult.
     */
    private GeoCoder geoCoder = null;        // 搜索模块

    /**
     * A single template is reused for every marker that goes back to the unselected look; each
     * icon is drawn from the view's content when setIcon is called, so one instance can serve many
     * markers.
     */
    private LinearLayout   unselectedMarkerView;                                    // 未选中Marker显示的控件
    /**
     * Same reuse for the selected look, which shows only the logo.
     */
    private LinearLayout   selectedMarkerView;                                      // 选中Marker显示的控件
    /**
     * Read from activity.businessList at the tapped marker's zIndex; used again when that marker
     * is deselected and when the summary card is tapped.
     */
    private Business       selectedBusiness;                                        // 当前选中的Marker绑定的企业
    private View           rootView;                                                // 总控件

    /**
     * Built with this fragment as its callback, so each location fix lands in onLocation.
     */
    private LocationHelper     locator;                                 // 百度定位

    private CacheApplication     application;
    /**
     * Cast from getActivity in onViewCreated, so this fragment only works inside
     * ClientCompanyListMapActivity; that activity's businessList, pageIndex, currentJob and
     * companyListLoader drive the paging.
     */
    private ClientCompanyListMapActivity activity;

    /**
     * Cached as the tag of selectedMarkerView so that findViewById runs only once.
     */
    private class SelectedMarkerHolder {
        CircleImageView avatar;
    }

    /**
     * Same caching for the name text and avatar of unselectedMarkerView.
     */
    private class UnselectedMarkerHolder {
        TextView        nameView;
        CircleImageView avatar;
    }

    /**
     * Zoom level after the last finished map move; because it starts at 0, the first finish event
     * at zoom 14 never counts as zooming out.
     */
    public float lastZoom = 0;

    /**
     * The message ends with the resolved address, and the click handler only closes the dialog
     * found in the button's tag.
     */
    private void showLocateConfirmDialog(String address) {
        DialogUtil.simpleMsgCancelConfirmDialog(this.activity, "", "\u662f\u5426\u5c06\u5f53\u524d\u4f4d\u7f6e\u5b9a\u4f4d" + address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof Dialog) {
                    ((Dialog) v.getTag()).cancel();
                }

                ((Dialog) v.getTag()).cancel();
            }
        });
    }

    ////////////////////////////////////////////////////////////////// 初始化Marker控件 ////////////////////////////////////////////////////////////////
    private String markerJobName(Business business) {
        // Uses the application-wide current job when it has an id, otherwise the business's first
        // job, and falls back to the application's job when the business has none. Example: an
        // empty currentJob.id and two company jobs give the first job's name.
        Job job = !TextUtils.isEmpty(application.currentJob.id) ? application.currentJob
                : business.companyJobs != null && business.companyJobs.size() > 0 ? business.companyJobs.get(0) : application.currentJob;
        return job.jobName;
    }

    /**
     * Must run after activity is set, because the unselected template is inflated from it.
     */
    private void initMarkerViews() {
        unselectedMarkerView = (LinearLayout) (LayoutInflater.from(activity).inflate(R.layout.view_baidu_map_marker_unselected, null)).findViewById(R.id.ll_baidu_map_marker_unselected);
        selectedMarkerView = (LinearLayout) (LayoutInflater.from(getActivity()).inflate(R.layout.view_baidu_map_marker_selected, null)).findViewById(R.id.ll_baidu_map_marker_selected);
        locator = new LocationHelper(this);
    }

    ////////////////////////////////////////////////////////////////// 初始化地图 ////////////////////////////////////////////////////////////////
    private void initMap() {

        // Kept across repeated initMap calls so the same GeoCoder is reused.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }

        geoCoder.setOnGetGeoCodeResultListener(this);

        map = mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);                                       // 地图类型，默认为普通地图

        mapView.showZoomControls(false);                                                // 隐藏缩放控件
        mapView.showScaleControl(false);                                                // 去掉比例尺图标

        MapStatus mapStatus = new MapStatus.Builder().zoom(14).build();                 // 地图显示级别为14
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        map.setMapStatus(mapStatusUpdate);                                              // 将MapStatus设置到地图中

        // Hides the child at index 1 only when it is an ImageView, which leaves the layout alone
        // if the SDK arranges its children differently.
        View baiduLogoView = mapView.getChildAt(1);
        if (baiduLogoView != null && baiduLogoView instanceof ImageView) {
            baiduLogoView.setVisibility(View.INVISIBLE);
        }

        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // zIndex -1 marks markers with no business (current location, lookup result), which
                // must not index businessList.
                if (marker.getZIndex() != -1) {
                    // 选中其他点后，将该Marker的Views在地图上更新
                    if (selectedMarker != null) {
                        // The holder is built on first use and stored as the view's tag, and later
                        // taps reuse it.
                        UnselectedMarkerHolder unselectedMarkerHolder = null;
                        if (unselectedMarkerView.getTag() == null) {
                            unselectedMarkerHolder = new UnselectedMarkerHolder();
                            unselectedMarkerHolder.nameView = (TextView) unselectedMarkerView.findViewById(R.id.tv_service_name);
                            unselectedMarkerHolder.avatar = (CircleImageView) unselectedMarkerView.findViewById(R.id.img_company_head);
                            unselectedMarkerView.setTag(unselectedMarkerHolder);
                        } else {
                            unselectedMarkerHolder = (UnselectedMarkerHolder) unselectedMarkerView.getTag();
                        }

                        // At this point selectedBusiness still refers to the previous business, so
                        // this step must stay before the reassignment below or the old marker
                        // would get the new label.
                        unselectedMarkerHolder.nameView.setText(markerJobName(selectedBusiness));
                        UtilsTools.getQiNiu_JoberAvatar(activity, selectedBusiness.companyLogoUrl, unselectedMarkerHolder.avatar);
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromView(unselectedMarkerView));
                    }

                    selectedMarker = marker;
                    // zIndex is the list position passed to addBusinessMarker; for example, a
                    // marker added with index 3 maps to businessList.get(3).
                    selectedBusiness = activity.businessList.get(marker.getZIndex());

                    SelectedMarkerHolder selectedMarkerHolder = null;
                    if (selectedMarkerView.getTag() == null) {
                        selectedMarkerHolder = new SelectedMarkerHolder();
                        selectedMarkerHolder.avatar = (CircleImageView) selectedMarkerView.findViewById(R.id.img_company_head);
                        selectedMarkerView.setTag(selectedMarkerHolder);
                    } else {
                        selectedMarkerHolder = (SelectedMarkerHolder) selectedMarkerView.getTag();
                    }

                    UtilsTools.loadImage_Avatar(activity, selectedBusiness.companyLogoUrl, selectedMarkerHolder.avatar);

                    marker.setIcon(BitmapDescriptorFactory.fromView(selectedMarkerView));

                    // 弹出简介
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Each tap creates a new NearbyBusinessItemView that binds the selected
                    // business into the existing card.
                    new NearbyBusinessItemView(activity).bindView(nearbyItemView, selectedBusiness);
                }

                return false;
            }
        });

        // Only the finish callback does any work; the empty ones are there because the interface
        // requires them.
        map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {


                // A finished move that lowered the zoom loads the next page. Example: zooming from
                // 14 to 13 with pageIndex 1 requests page 2 for the activity's current job, or for
                // the application's job id when the activity has none.
                if (mapStatus.zoom < lastZoom) {
                    activity.pageIndex += 1;
                    // 缩放地图
                    activity.companyListLoader.loadCityJobs(null, activity.pageIndex, activity.currentJob != null ? activity.currentJob.jobId : CacheApplication.instance.currentJob.id);
                }

                // Recorded after every move, so panning or zooming in only updates the baseline.
                lastZoom = mapStatus.zoom;
            }
        });

        // A tap on empty map hides the card and repaints the selected marker unselected; a POI tap
        // below does the same.
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 点击地图后,消除底部文字显示
                bottomLayout.setVisibility(View.GONE);

                if (selectedMarker != null) {
                    UnselectedMarkerHolder unselectedMarkerHolder = null;
                    if (unselectedMarkerView.getTag() == null) {
                        unselectedMarkerHolder = new UnselectedMarkerHolder();
                        unselectedMarkerHolder.nameView = (TextView) unselectedMarkerView.findViewById(R.id.tv_service_name);
                        unselectedMarkerHolder.avatar = (CircleImageView) unselectedMarkerView.findViewById(R.id.img_company_head);
                        unselectedMarkerView.setTag(unselectedMarkerHolder);
                    } else {
                        unselectedMarkerHolder = (UnselectedMarkerHolder) unselectedMarkerView.getTag();
                    }

                    unselectedMarkerHolder.nameView.setText(markerJobName(selectedBusiness));
                    UtilsTools.loadImage_Avatar(activity, selectedBusiness.companyLogoUrl, unselectedMarkerHolder.avatar);
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromView(unselectedMarkerView));
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // 点击地图后,消除底部文字显示
                bottomLayout.setVisibility(View.GONE);

                if (selectedMarker != null) {
                    UnselectedMarkerHolder unselectedMarkerHolder = null;
                    if (unselectedMarkerView.getTag() == null) {
                        unselectedMarkerHolder = new UnselectedMarkerHolder();
                        unselectedMarkerHolder.nameView = (TextView) unselectedMarkerView.findViewById(R.id.tv_service_name);
                        unselectedMarkerHolder.avatar = (CircleImageView) unselectedMarkerView.findViewById(R.id.img_company_head);
                        unselectedMarkerView.setTag(unselectedMarkerHolder);
                    } else {
                        unselectedMarkerHolder = (UnselectedMarkerHolder) unselectedMarkerView.getTag();
                    }

                    unselectedMarkerHolder.nameView.setText(markerJobName(selectedBusiness));
                    UtilsTools.loadImage_Avatar(activity, selectedBusiness.companyLogoUrl, unselectedMarkerHolder.avatar);
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromView(unselectedMarkerView));
                }
                return false;
            }
        });

        // The address for the pressed point arrives later in onGetReverseGeoCodeResult.
        map.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng s) {
                // 坐标经字符串转为float精度后再进行反向地理编码
                LatLng xxxLatLng = new LatLng(Float.valueOf(s.latitude + ""), Float.valueOf(s.longitude + ""));

                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(xxxLatLng));

            }
        });
    }

    /**
     * Handles forward geocode answers; a null or failed result only shows a toast.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.getInstance().show("\u62b1\u6b49\uff0c\u672a\u80fd\u627e\u5230\u7ed3\u679c");
            return;
        }

        // Clearing removes every business and location marker, so only the found point remains.
        map.clear();

        map.addOverlay(new MarkerOptions().position(geoCodeResult.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_mainfragment_jobhome)));

        map.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
        // Shows latitude and then longitude, each with the six decimal places that %f gives.
        String strInfo = String.format("\u7eac\u5ea6\uff1a%f \u7ecf\u5ea6\uff1a%f", geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
        ToastUtil.getInstance().show(strInfo);
    }


    /**
     * Unlike the forward result, this marker gets zIndex -1, so tapping it is skipped by the
     * marker listener instead of indexing businessList.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {

        if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
            // This clear also drops every business marker on the map.
            map.clear();
            map.addOverlay(new MarkerOptions().position(res.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_mainfragment_jobhome)).zIndex(-1));

            map.setMapStatus(MapStatusUpdateFactory.newLatLng(res.getLocation()));

            // A non-empty address opens the confirm dialog; otherwise a no-result toast is shown.
            if (!TextUtils.isEmpty(res.getAddress())) {
                showLocateConfirmDialog(res.getAddress());
            } else {
                ToastUtil.getInstance().show("\u62b1\u6b49\uff0c\u672a\u80fd\u627e\u5230\u7ed3\u679c");
            }
        }
        else {
            ToastUtil.getInstance().show("\u62b1\u6b49\uff0c\u672a\u80fd\u627e\u5230\u7ed3\u679c");
        }
    }

    ////////////////////////////////////////////////////////////////// 重写Fragment生命周期方法 ////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        // geoCoder and map are created in initMap, so this teardown expects onViewCreated to have
        // run.
        super.onDestroy();
        map.setMyLocationEnabled(false);
        mapView.onDestroy();

        geoCoder.destroy();
    }

    ////////////////////////////////////////////////////////////////// 百度定位 ////////////////////////////////////////////////////////////////

    @Override
    public void onLocation(BDLocation location) {
        // 定位到我的位置
        moveToLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), location.getCity());

        // A new fix restarts paging: pageIndex returns to 1 before that page is requested, with
        // the job id chosen as in the zoom handler.
        activity.pageIndex = 1;
        activity.companyListLoader.loadCityJobs(null, activity.pageIndex, activity.currentJob != null ? activity.currentJob.jobId : CacheApplication.instance.currentJob.id);
    }

    /**
     * Nothing happens when the locator reports no result.
     */
    @Override
    public void onEmpty() {

    }

    /////////////////////////////////////////////////// 添加Marker ////////////////////////////////////////////////////////
    public void addBusinessMarker(Business business, int index) {

        // 设置未选中时的图标样式
        LinearLayout notSelectedView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.view_baidu_map_marker_unselected, null)
                .findViewById(R.id.ll_baidu_map_marker_unselected);

        // Each business gets its own freshly inflated view, unlike the shared templates used when
        // a marker is deselected.
        TextView nameView = (TextView) notSelectedView.findViewById(R.id.tv_service_name);
        CircleImageView avatarView = (CircleImageView) notSelectedView.findViewById(R.id.img_company_head);

        // The job is chosen by the same rule as in markerJobName.
        Job currentJob = null;
        if (!TextUtils.isEmpty(application.currentJob.id)) {
            currentJob = application.currentJob;
        } else {
            currentJob = business.companyJobs != null && business.companyJobs.size() > 0 ? business.companyJobs.get(0) : application.currentJob;
        }
        nameView.setText(currentJob.jobName);

        // 加载头像（url）
        UtilsTools.getQiNiu_Photo(activity, business.companyLogoUrl, avatarView);

        // 设置地理坐标
        if (business.companyLatitude != null && business.companyLongitude != null) {
            // A marker is added only when both coordinates are present. Double.parseDouble throws
            // NumberFormatException on non-numeric strings. A skipped business keeps its index, so
            // later markers still line up with businessList.
            LatLng latLng = new LatLng(Double.parseDouble(business.companyLatitude), Double.parseDouble(business.companyLongitude));

            // 将保存好的Marker显示到地图上
            map.addOverlay(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(notSelectedView))
                    .zIndex(index));                                    // 这里的zIndex表示的是Marker对应的业务列表索引
        }

    }

    //////////////////////////////////////////////////////////////// 根据坐标移动至指定位置 ////////////////////////////////////////////////////////////////
    public void moveToLocation(String latitude, String longitude, String city) {

        // Null or empty coordinates leave the map unchanged.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }

        LatLng currentPoint = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        map.addOverlay(new MarkerOptions()
                .position(currentPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.img_mainfragment_icon_marka))              // 当前位置的图标
                .zIndex(-1));                                               // zIndex为-1，表示当前位置图标

        map.setMapStatus(MapStatusUpdateFactory.newLatLng(currentPoint));  //地图中心点移动至指定位置
    }

    ////////////////////////////////////////////////////////////////// 加载fragment布局 ////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation. If it is still attached to an old
        // container it is detached first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_layout_nearby_business_map, container, false);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initMarkerViews and the listeners need application and activity, and
        // ViewUtils.inject must fill mapView before initMap reads it.
        application = CacheApplication.getInstance();

        activity = (ClientCompanyListMapActivity) getActivity();

        ViewUtils.inject(this, view);

        initMarkerViews();
        initMap();

        currentLocationButton.setOnClickListener(this);
        nearbyItemView.setOnClickListener(this);

        // Centres on the cached application address and requests the activity's current page, so
        // markers appear without waiting for a location fix.
        moveToLocation(application.address.latitude, application.address.longitude, application.address.cityName);
        activity.companyListLoader.loadCityJobs(null, activity.pageIndex, activity.currentJob != null ? activity.currentJob.jobId : CacheApplication.instance.currentJob.id);
    }

    ///////////////////////////////////////////////// 响应点击事件 //////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_mainfragment_currentLocation:                      // 点击当前位置 「定位」

                // The fix arrives later in onLocation, which recentres the map and reloads page 1.
                locator.requestLocation(false);
                break;

            case R.id.nearby_business_map_item_view:                            // 点击底部ItemView

                // The selected business is passed to the detail screen under the key curBusiness.
                Intent intent = new Intent(activity, ClientCompanyDetailActivity1.class);
                intent.putExtra("curBusiness", selectedBusiness);

                // Started from the host activity with request code 20, as the list page does.
                activity.startActivityForResult(intent, 20);

                break;
        }
    }
}
