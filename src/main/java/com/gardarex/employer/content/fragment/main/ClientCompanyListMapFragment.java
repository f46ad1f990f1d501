/*
 * Hosts a two-page pager with a company list fragment and a company map fragment, under a header
 * that shows the user's address, chosen service job and avatar. Business results arrive through
 * onResult, which updates the static page counter and business list in BusinessCache, redraws the
 * map markers, sets the map zoom and feeds the list adapter. Address and job changes arrive as
 * watcher notifications or activity results, and both end in refreshCompanyList, which asks the
 * list fragment to reload. initViews runs once per cached root view and registers the watcher that
 * onDestroy removes.
 */
package com.gardarex.employer.content.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.view.AppNoScrollViewpager;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.common.SelectJobActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.activity.ClientAddressManageActivity;
import com.gardarex.employer.content.activity.ClientCompanySearchActivity;
import com.gardarex.employer.content.fragment.ClientCompanyListFragment;
import com.gardarex.employer.content.fragment.ClientCompanyMapFragment;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.fragment.business.BusinessCache;
import com.gardarex.employer.fragment.business.BusinessStore;
import com.gardarex.employer.global.EnumGLobal;
import com.gardarex.employer.myinterface.BaseResultCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.map.ZoomUtil;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ClientCompanyListMapFragment extends ThemeFragment implements Watcher, BaseResultCallback {

    @BindView(R.id.viewpager)
    AppNoScrollViewpager viewpager;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.into_map)
    ImageView into_map;
    @BindView(R.id.tv_service_job)
    TextView tv_service_job;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.img_avatar)
    ImageView headImgView;
    @BindView(R.id.layout_search)
    ConstraintLayout layout_search;

    /**
     * Set true only when the search screen returns a keyword, which is stored in searchKeyword. It
     * is reset to false when the search screen is opened or a new service job is notified.
     */
    public String searchKeyword;
    public EnumGLobal.Sort sort;
    public final int pageSize = 20;
    public boolean isSearchMode;
    /**
     * Created in initSortAndController with this fragment, which implements BaseResultCallback, as
     * its argument.
     */
    public BusinessCache companyController;
    private ClientCompanyListFragment listFragment;
    private ClientCompanyMapFragment mapFragment;
    private CacheApplication app;
    /**
     * Page order for MapPagerAdapter is index 0 for the list and index 1 for the map. The toggle
     * in viewClick relies on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Inflated once and reused across onCreateView calls, so initViews and its watcher
     * registration happen only once.
     */
    private View rootView;


    /**
     * Binding must come before any view field is touched. initPager must run before anything that
     * reaches listFragment or mapFragment, such as onResult. The watcher registered here is
     * removed in onDestroy.
     */
    private void initViews() {
        this.app = CacheApplication.getInstance();
        this.app.watcher.addWatcher(this);
        this.unbinder = ButterKnife.bind(this, rootView);
        UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        this.layout_search.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.radius4_slode_green_background));
        initSortAndController();
        initPager();
        initListeners();
        into_map.setImageDrawable(getResources().getDrawable(R.drawable.into_company_map));

        refreshAddress();

        //更新服务工作名称
        showServiceJob(app.currentJob);

        //设置广告栏
        banner.setVisibility(View.GONE);
        // The banner is hidden before the helper is given it, so it stays out of the layout unless
        // the helper changes its visibility.
        AdvertisementBanner advertisementBanner = new AdvertisementBanner(getActivity(), banner);
        advertisementBanner.getBanner("7");
    }

    /**
     * The default sort is by distance. A fresh BusinessCache is tied to this fragment as its
     * result callback.
     */
    private void initSortAndController() {
        this.sort = EnumGLobal.Sort.DISTANCE;
        this.companyController = new BusinessCache(this);
    }

    private void initPager() {
        listFragment = new ClientCompanyListFragment();
        mapFragment = new ClientCompanyMapFragment();

        fragments.add(listFragment);
        fragments.add(mapFragment);

        // The child fragment manager is used because both pages are nested inside this fragment.
        // An offscreen limit of 2 keeps both pages alive, so the map and the list adapter stay
        // reachable from onResult while the other page is showing.
        MapPagerAdapter adapter = new MapPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.setOffscreenPageLimit(2);
    }

    private void initListeners() {

    }

    @SuppressLint("SetTextI18n")
    private void refreshAddress() {
        // Shows the address tag when one is set. Otherwise it joins generalAddr and detailAddr
        // with no separator, so "City Road" and "5-2" give "City Road5-2".
        if (!TextUtils.isEmpty(app.address.addrTag)) {
            tv_address.setText(app.address.addrTag);
        } else {
            tv_address.setText(app.address.generalAddr + app.address.detailAddr);
        }

    }


    /**
     * 刷新企业列表
     */
    public void refreshCompanyList() {
        // Asks the list fragment to refresh, then resets the shared page counter to 1. A response
        // handled after that takes the first-page branch in onResult and replaces the list instead
        // of appending to it.
        this.listFragment.autoRefresh();
        BusinessCache.page = 1;
    }

    @Override
    public void onResult(BaseResultVo t) {
        // Only result code 200 updates data. Any other code falls through to onRefreshComplete, so
        // the refresh indicator still stops.
        if (t.resultCode == 200) {
            List<Business> businesses = new Gson().fromJson(t.resultData, new TypeToken<List<Business>>() {
            }.getType());
            // On the first page the parsed list replaces the shared one, or the shared list is
            // emptied when nothing came back.
            if (BusinessCache.page == 1) {
                if (businesses != null && businesses.size() > 0) {
                    BusinessCache.businesses = businesses;
                } else {
                    BusinessCache.businesses.clear();
                }
                // With no businesses the map zoom falls back to 14. Otherwise the raw JSON is
                // cached and the zoom is derived from the distance between the user's address and
                // the last business in the list. ZoomUtil.getDistance returns a string, which is
                // parsed back to a double for getZoom. All coordinate strings must parse as
                // doubles, or Double.parseDouble throws NumberFormatException.
                if (BusinessCache.businesses.size() <= 0) {
                    mapFragment.lastZoom = 14;
                } else {
                    ACache.get(getActivity()).put(CacheLocationKey.COMPANY_LIST_ACACHE, t.resultData);
                    Business lastBusiness = BusinessCache.businesses.get(BusinessCache.businesses.size() - 1);
                    LatLng start = new LatLng(Double.parseDouble(app.address.latitude), Double.parseDouble(app.address.longitude));
                    LatLng end = new LatLng(Double.parseDouble(lastBusiness.companyLatitude), Double.parseDouble(lastBusiness.companyLongitude));
                    String distance = new ZoomUtil().getDistance(start, end);
                    mapFragment.lastZoom = new ZoomUtil().getZoom(Double.parseDouble(distance));
                }
                //一级页面地图展示
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mapFragment.lastZoom).build());
                // The zoom is applied only when the map exists, but lastZoom keeps the value
                // either way.
                if (mapFragment.map != null) {
                    mapFragment.map.setMapStatus(u);
                }
            } else {
                // Later pages are appended. An empty later page steps the shared page counter back
                // by one and shows a toast.
                if (businesses != null && businesses.size() > 0) {
                    BusinessCache.businesses.addAll(businesses);
                } else {
                    BusinessCache.page--;
                    ToastUtil.getInstance().show("\u6ca1\u6709\u66f4\u591a\u5546\u5bb6\u5566\uff01\uff01\uff01");
                }
            }

            //添加商家图钉
            if (mapFragment.map != null) {
                // Markers are rebuilt from the whole list each time, and each business is passed
                // with its list index. Appended pages therefore do not duplicate earlier markers.
                mapFragment.map.clear();
            }
            for (int i = 0; i < BusinessCache.businesses.size(); i++) {
                mapFragment.addBusinessMarker(BusinessCache.businesses.get(i), i);
            }
            //补充中心点
            mapFragment.moveToLocation(app.address.latitude, app.address.longitude, app.address.cityName);

            //列表更新
            listFragment.adapter.updateBusinesses(BusinessCache.businesses);
            // After a later page, this scrolls to the first newly added row: with 20 rows shown
            // and 20 added, size 40 minus 20 gives position 20.
            if (BusinessCache.page != 1 && businesses != null) {
                listFragment.listView.getRefreshableView().smoothScrollToPosition(BusinessCache.businesses.size() - businesses.size());
            }
        }
        // Runs on every result, successful or not, to end the refresh state.
        listFragment.listView.onRefreshComplete();
    }

    /**
     * The map button flips the pager between pages 0 and 1 and swaps its icon to point at the
     * other page. The service-job text opens job selection with the current job serialized in a
     * bundle under "job". The address text opens address management with the current coordinates,
     * city and general address. The more button clears search mode and opens the search screen
     * with request code 10005. The avatar casts the host to ClientMainActivity to open its
     * selector, so the fragment must be hosted by that activity.
     */
    @OnClick({R.id.into_map, R.id.tv_service_job, R.id.tv_address, R.id.img_more, R.id.img_avatar})
    public void viewClick(View view) {

        switch (view.getId()) {
            case R.id.into_map:
                switch (viewpager.getCurrentItem()) {
                    case 0:
                        viewpager.setCurrentItem(1);
                        into_map.setImageDrawable(getResources().getDrawable(R.drawable.into_company_list));
                        break;
                    case 1:
                        viewpager.setCurrentItem(0);
                        into_map.setImageDrawable(getResources().getDrawable(R.drawable.into_company_map));
                        break;
                }
                break;
            case R.id.tv_service_job:
                Intent intent = createIntent(SelectJobActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentJob", app.currentJob);
                intent.putExtra("job", bundle);
                this.startActivity(intent);
                break;
            case R.id.tv_address:
                Address address = CacheApplication.getInstance().address;
                Intent intent1 = createIntent(ClientAddressManageActivity.class);

                //设置当前的地址
                intent1.putExtra("latitude", address.latitude);
                intent1.putExtra("longitude", address.longitude);
                intent1.putExtra("cityName", address.cityName);
                intent1.putExtra("generalAddr", address.generalAddr);
                startActivity(intent1);
                break;
            case R.id.img_more:
                this.isSearchMode = false;
                startActivityForResult(createIntent(ClientCompanySearchActivity.class), 10005);
                break;

            case R.id.img_avatar:
                ((ClientMainActivity) getActivity()).openSelectClientOrServer();
                break;

        }
    }

    public void showServiceJob(Job job) {
        // An empty job name is replaced by a fixed prompt text, the same text onActivityResult
        // sets when the search screen returns "all".
        this.tv_service_job.setText(TextUtils.isEmpty(job.jobName) ? "\u60a8\u5bb6\u9700\u8981\u7684\u670d\u52a1\u90fd\u5728\u8fd9\u91cc" : job.jobName);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNotify(NotifyType type, Object data) {
        // Address and service-job notifications update the shared app state and fall through to
        // refreshCompanyList. The avatar notification only reloads the image, and it returns
        // without refreshing, as any other type does.
        if (type.getName().equals("select_address")) {
            app.address = (Address) data;
            // 更新地址标语
            refreshAddress();
        } else if (type.getName().equals("service_job")) {
            this.isSearchMode = false;
            Job job = (Job) data;
            app.currentJob = job;
            showServiceJob(job);
        } else if (type.getName().equals("clientg_jobber_avatar")) {
            // 更新个人头像
            UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
            return;
        } else {
            return;
        }

        refreshCompanyList();
    }

    @Override
    public void onEmpty() {
        listFragment.listView.onRefreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // An Android view can have only one parent, so the cached root is detached from any
        // previous container before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_layout_nearby_list_map, container, false);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for request code 10005 reach the refresh. Other request codes
        // return early.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {

            case 10005:

                String from = null;

                // A back_type of "all" replaces the job with a new Job and restores the prompt
                // text. A back_type of "search" turns on search mode with the returned keyword.
                // Any other or missing back_type still refreshes the list.
                if (data.hasExtra("back_type")) {
                    from = data.getStringExtra("back_type");
                }
                if (from != null) {
                    switch (from) {
                        case "all":
                            this.app.currentJob = new Job();
                            this.tv_service_job.setText("\u60a8\u5bb6\u9700\u8981\u7684\u670d\u52a1\u90fd\u5728\u8fd9\u91cc");
                            break;
                        case "search":
                            this.isSearchMode = true;
                            this.searchKeyword = data.getStringExtra("search");
                            break;


                    }
                }
                break;
            default:
                return;
        }
        refreshCompanyList();

    }

    /**
     * Serves pages straight from the fragments list, so getCount and getItem follow its order.
     * instantiateItem only delegates to the parent class.
     */
    class MapPagerAdapter extends FragmentPagerAdapter {
        MapPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the addWatcher call in initViews, so a destroyed fragment stops receiving
        // notifications.
        super.onDestroy();
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }
}
