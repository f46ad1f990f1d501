/*
 * Hosts a nearby-business list and a map on two pages of an AppNoScrollViewpager and feeds both
 * from one loader. CityJobLoader is created with this activity as its BaseResultCallback, so its
 * results arrive in onResult or onEmpty. onResult parses the business JSON and either replaces or
 * extends businessList depending on pageIndex. On a first page it also recomputes the map zoom; it
 * then redraws all markers, recenters the map and pushes the list to the list fragment's adapter.
 * The search screen, opened for request 10005, reports back through onActivityResult, which
 * updates the job or search state and calls refreshList to restart at page 1.
 */
package com.gardarex.employer.content.activity;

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
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.address.CityJobLoader;
import com.gardarex.employer.content.fragment.ClientCompanyListFragment;
import com.gardarex.employer.content.fragment.ClientCompanyMapFragment;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.BaseResultCallback;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.map.ZoomUtil;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家 列表地图 放在同一个页面
 */

public class ClientCompanyListMapActivity extends BaseConfigActivity implements BaseResultCallback{
    @BindView(R.id.img_avatar)
    ImageView headImgView;
    @BindView(R.id.viewpager)
    AppNoScrollViewpager viewpager;
    @BindView(R.id.into_map)
    ImageView into_map;
    @BindView(R.id.layout_search)
    ConstraintLayout layout_search;
    @BindView(R.id.tv_service_job)
    TextView tv_service_job;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Created once in initFragments and used directly by onResult, refreshList and onEmpty. The
     * pager adapter hands out these same instances.
     */
    private ClientCompanyListFragment listFragment;
    private ClientCompanyMapFragment mapFragment;

    //当前搜索的内容 如果是服务类型都是为 全部
    public Job currentJob;
    /**
     * Created in onCreate with this activity as both context and callback, so its results come
     * back through onResult and onEmpty.
     */
    public  CityJobLoader companyListLoader;

    /**
     * Set from the search screen's result in onActivityResult. isSearching is cleared each time
     * that screen is opened from img_more.
     */
    public String searchKey;
    //是否是搜索状态
    public boolean isSearching;


    private CacheApplication app;

    public final int pageSize = 20; //分页条数

    /**
     * Index 0 holds the list fragment and index 1 the map fragment. Both the into_map toggle and
     * the pager adapter depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * A value of 1 means the next onResult replaces businessList, and any higher value appends.
     * refreshList resets it to 1, and onResult steps it back by one when a later page comes back
     * empty: for example, 3 becomes 2, so the next load-more asks for page 3 again.
     */
    public int pageIndex = 1;//默认请求第一页 加载更多进行自动+1
    /**
     * Holds every business loaded so far, and both marker indices and list positions follow its
     * order. On a first page the parsed list may replace it outright instead of being copied in.
     */
    public List<Business> businessList = new ArrayList<>();

    /**
     * Views must be bound before the avatar, background and address text are set. The loader must
     * exist before the first loadCityJobs call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_nearby_list_map);
        ButterKnife.bind(this);

        app = CacheApplication.getInstance();
        UtilsTools.loadImage_Avatar_Once(this, app.personalInfo.headPicLongUrl,
                headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        layout_search.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.radius4_slode_green_background));
        companyListLoader = new CityJobLoader(this,this);
        initFragments();
        initListeners();
        into_map.setImageDrawable(getResources().getDrawable(R.drawable.into_company_map));

        refreshAddressText();

        // A "jobId" extra builds a local Job that labels the service field and supplies the first
        // request's job id. Without that extra, the label comes from app.currentJob, currentJob
        // stays null, and the first request uses CacheApplication.instance.currentJob.id.
        if (getIntent().hasExtra("jobId")) {
            currentJob = new Job();
            currentJob.jobId = getIntent().getStringExtra("jobId");
            currentJob.jobName = getIntent().getStringExtra("jobName");
            showServiceJob(currentJob);
        } else {
            showServiceJob(app.currentJob);
        }

        //第一次默认请求刷新列表
        companyListLoader.loadCityJobs("",1,currentJob != null ? currentJob.jobId : CacheApplication.instance.currentJob.id);

        banner.setVisibility(View.GONE);
        new AdvertisementBanner(this,banner).getBanner("7");
    }

    private void initFragments() {
        listFragment = new ClientCompanyListFragment();
        mapFragment = new ClientCompanyMapFragment();
        // Both pages are added before the adapter is set, so getCount returns 2 from the start.
        fragments.add(listFragment);
        fragments.add(mapFragment);
        viewpager.setAdapter(new ListMapPagerAdapter(getSupportFragmentManager()));
        viewpager.setCurrentItem(0);
        // A limit of 2 keeps both fragments attached while either page is showing. This matters
        // because onResult writes to the list fragment and the map fragment together.
        viewpager.setOffscreenPageLimit(2);
    }

    private void initListeners() {
    }

    /**
     * Handles the five ids bound to this method; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.into_map, R.id.tv_service_job, R.id.tv_address, R.id.img_more, R.id.img_avatar})
    public void viewClick(View v){
        switch (v.getId()){
            //点击切换地图和列表
            case R.id.into_map:
                // The icon always advertises the other page. From the list (0) it switches to the
                // map and shows the list icon, and from the map (1) it does the reverse.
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
            case R.id.img_avatar:
                openActivity2(SelectClientOrServerActivity1.class);
                break;
            case R.id.tv_address:
                // Passes the cached address's latitude, longitude, city name and general address
                // as separate extras. It uses startActivity, so no result comes back here.
                Address address = CacheApplication.getInstance().address;
                Intent intent = createIntent(ClientAddressManageActivity.class);
                intent.putExtra("latitude",address.latitude);
                intent.putExtra("longitude",address.longitude);
                intent.putExtra("cityName",address.cityName);
                intent.putExtra("generalAddr",address.generalAddr);
                startActivity(intent);
                break;
            case R.id.tv_service_job:
                //选择具体服务类型
                Intent intent1 = createIntent(SelectJobActivity.class);
                // The app-wide current job, not this screen's currentJob, is wrapped in a Bundle
                // under "currentJob" and sent as the "job" extra.
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentJob", app.currentJob);
                intent1.putExtra("job", bundle);
                startActivity(intent1);
                break;
            case R.id.img_more:
                // isSearching is cleared before the search screen opens. onActivityResult sets it
                // again only when that screen answers with back_type "search".
                isSearching = false;
                startActivityForResult(createIntent(ClientCompanySearchActivity.class),10005);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshAddressText() {
        // Prefers the address tag. When the tag is empty, the general and detail parts are joined
        // with no separator, so "Park Road" and "No. 5" give "Park RoadNo. 5".
        tv_address.setText(TextUtils.isEmpty(app.address.addrTag) ? app.address.generalAddr +
                                                                    app.address.detailAddr : app.address.addrTag);
    }

    /**
     * getItem hands out the prebuilt instances from the fragments list instead of creating new
     * ones, and instantiateItem only delegates to the superclass.
     */
    class ListMapPagerAdapter extends FragmentPagerAdapter {

        ListMapPagerAdapter(FragmentManager fm) {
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

    //刷新列表
    public void refreshList() {
        // Resets to page 1 so the next onResult replaces businessList instead of appending to it.
        listFragment.autoRefresh();
        pageIndex = 1;
    }


    @Override
    public void onResult(BaseResultVo baseResultVo) {
        // Only resultCode 200 updates data. Any other code skips straight to onRefreshComplete and
        // leaves the list and the map as they were.
        if(baseResultVo.resultCode == 200)
        {
            // The TypeToken subclass keeps the List<Business> element type for Gson. The parsed
            // result can be null, and both branches below check for that.
            List<Business> businesses = new Gson().fromJson(baseResultVo.resultData,
                                                            new TypeToken<List<Business>>() {
                                                            }.getType());
            //刷新列表并清除原有列表数据
            if(pageIndex == 1)
            {
                // On page 1, a non-empty result becomes businessList itself, while an empty or
                // null result clears the old list.
                if(businesses != null && businesses.size() > 0)
                    businessList = businesses;
                else
                    businessList.clear();
                //当前列表没有数据时 默认保持缩小14的等级 不做放大处理
                if(businessList.size() <= 0)
                    mapFragment.lastZoom = 14;
                else
                    {
                    // The raw JSON of a non-empty first page is cached under COMPANY_LIST_ACACHE.
                    // The zoom then comes from the distance between the user's address and the
                    // last business in the list, which ZoomUtil turns into a level. parseDouble
                    // throws if any of these coordinate strings is not numeric.
                    ACache.get(this).put(CacheLocationKey.COMPANY_LIST_ACACHE, baseResultVo.resultData);
                        //根据当前点,算出公里数,然后根据公里数算出放大等级
                    Business business = businessList.get(businessList.size() - 1);
                    LatLng centreLatLng = new LatLng(Double.parseDouble(app.address.latitude),
                                                     Double.parseDouble(app.address.longitude));
                    LatLng lastLatLng = new LatLng(Double.parseDouble(business.companyLatitude),
                                                   Double.parseDouble(business.companyLongitude));
                    String distance = new ZoomUtil().getDistance(centreLatLng, lastLatLng);
                    mapFragment.lastZoom = new ZoomUtil().getZoom(Double.parseDouble(distance));
                }
                // lastZoom is always stored, but it is applied to the map only when the map
                // fragment already has its map.
                MapStatus mapStatus = new MapStatus.Builder().zoom(mapFragment.lastZoom).build();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                //根据缩放等级切换 刷新地图
                if(mapFragment.map != null) mapFragment.map.setMapStatus(mapStatusUpdate);

            }
            else    //是否有更多数据
            {
                // A later page appends its results. An empty or null page rolls pageIndex back and
                // shows a toast saying there are no more businesses.
                if(businesses != null && businesses.size() > 0)
                    businessList.addAll(businesses);
                else
                {
                    --pageIndex;
                    ToastUtil.getInstance().show("没有更多商家啦！！！");
                }
            }
            //清除所有标记
            if(mapFragment.map != null) mapFragment.map.clear();
            //添加所有标记
            for(int x = 0; x < businessList.size(); ++x)
                mapFragment.addBusinessMarker(businessList.get(x),x);

            //将地图中心点移动到当前选择的位置 这里是保持缩放级别
            mapFragment.moveToLocation(app.address.latitude,app.address.longitude, app.address.cityName);

            // Before this point, the markers were cleared and re-added with each business's index
            // in businessList, and the map was recentred on the user's address at the current
            // zoom. The adapter now receives that same list.
            listFragment.adapter.updateBusinesses(businessList);
            // After a load-more, scrolls to the first newly added row. For example, 20 new rows on
            // top of 20 old ones give businessList a size of 40 and a target position of 20.
            if(pageIndex != 1 && businesses != null)
                //移到前面添加好的几个business之前状态 加载更多完成后
                listFragment.listView.getRefreshableView().smoothScrollToPosition(businessList.size() - businesses.size());

        }
        // Runs for every result code, so the pull-to-refresh indicator stops even when the
        // response is not 200.
        listFragment.listView.onRefreshComplete();
    }

    /**
     * Shows the job's name, or the all-services placeholder when the name is null or empty. The
     * Job itself must not be null.
     */
    public void showServiceJob(Job currentJob) {
        tv_service_job.setText(TextUtils.isEmpty(currentJob.jobName) ? "您家需要的服务都在这里" : currentJob.jobName);
    }

    /**
     * Only stops the refresh indicator; businessList, pageIndex and the map are left unchanged.
     */
    @Override
    public void onEmpty() {
        listFragment.listView.onRefreshComplete();

    }
    //搜索状态返回



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 10005, the search screen opened from img_more, is handled.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode) {
                case 10005:
                    // back_type picks the follow-up: "all" resets the job and "search" stores the
                    // key. A missing or different value changes nothing here but still leads to
                    // refreshList.
                    String type = null;
                    if(data.hasExtra("back_type"))
                        type = data.getStringExtra("back_type");
                    if(type != null)
                    switch (type) {
                        //全部服务
                        case "all":
                            // "all" replaces the app-wide job with an empty Job, drops the job
                            // passed in, and the label falls back to the all-services text.
                            app.currentJob = new Job();
                            currentJob = null;
                            tv_service_job.setText("您家需要的服务都在这里");
                            break;
                        case "search":
                            // searchKey comes from the "search" extra and is null if the returned
                            // intent does not carry it.
                            isSearching = true;
                            //获取搜索的对象
                            searchKey = data.getStringExtra("search");
                            break;
                    }


                    refreshList();
                    break;
            }
        }
    }
}
