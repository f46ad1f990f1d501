/*
 * Runs the client home feed: a banner, the user's avatar, the current address and service-job
 * labels, and a frame that holds either the client-post list or the staff-post list as a child
 * fragment. The two children are created lazily and swapped in R.id.frameLayout, and showingStaff
 * records which one is visible. loadPosts builds a nearby-post query from CacheApplication's
 * address and currentJob plus that flag, and answers through a ListCallback. Address and job
 * changes arrive through the application watcher, and search or post results through
 * onActivityResult. Both paths update the shared app state or the child filters, then call
 * startRefreshDelayed on whichever children exist.
 */
package com.gardarex.employer.content.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.common.SelectJobActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.ServiceJob;
import com.gardarex.employer.content.activity.ClientAddressManageActivity;
import com.gardarex.employer.content.activity.ClientCommunitySearchActivity;
import com.gardarex.employer.content.activity.ClientCommunitySendActivity;
import com.gardarex.employer.content.fragment.ClientCommunityClientFragment;
import com.gardarex.employer.content.fragment.ClientCommunityStaffFragment;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.myinterface.ListCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.qiniu.banner.Banner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页
 */

public class ClientCommunityFragment extends ThemeFragment implements Watcher {
    /**
     * Application singleton set in initViews; its address and currentJob feed every query built in
     * loadPosts.
     */
    public CacheApplication app;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img_avatar)
    ImageView headImgView;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.switch_source)
    ImageView switch_source;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_service_job)
    TextView tv_service_job;
    @BindView(R.id.send)
    ImageView send;
    private View rootView;
    /**
     * Reused for each child-fragment change; a new transaction is begun each time before add or
     * replace.
     */
    private FragmentTransaction transaction;
    /**
     * Client list, created in initViews and kept after being replaced, so its keyword and filter
     * settings survive a switch.
     */
    private ClientCommunityClientFragment clientFragment;
    /**
     * Staff list, null until the first switch to staff mode; the null checks below rely on that.
     */
    private ClientCommunityStaffFragment staffFragment;
    /**
     * False means the client list is visible, matching the child added first in initViews;
     * loadPosts also uses it to pick authorType.
     */
    private boolean showingStaff = false;

    @OnClick({R.id.img_more, R.id.send, R.id.tv_address, R.id.tv_service_job, R.id.switch_source, R.id.img_avatar})
    public void myOnClick(View v) {
        switch (v.getId()) {
            case R.id.img_more:
                // The search screen's result comes back with code 10005 and is handled in
                // onActivityResult.
                startActivityForResult(createIntent(ClientCommunitySearchActivity.class), 10005);
                break;
            case R.id.img_avatar:
                if (getActivity() instanceof ClientMainActivity) {
                    ((ClientMainActivity) getActivity()).openSelectClientOrServer();// 左上角放下菜单操作
                }
                break;
            case R.id.send:
                // The send screen's result comes back with code 1001; on OK only the visible list
                // is refreshed.
                startActivityForResult(createIntent(ClientCommunitySendActivity.class), 1001);
                break;
            case R.id.switch_source:
                // Toggle example: with the client list shown, the first tap creates the staff
                // fragment, sets showingStaff to true and sets the service background; the next
                // tap puts the existing client fragment back with the client background.
                transaction = getChildFragmentManager().beginTransaction();
                if (showingStaff) {
                    showingStaff = false;
                    if (clientFragment == null) clientFragment = new ClientCommunityClientFragment();
                    transaction.replace(R.id.frameLayout, clientFragment);
                    switch_source.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.client_background));
                } else {
                    if (staffFragment == null) staffFragment = new ClientCommunityStaffFragment();
                    showingStaff = true;
                    transaction.replace(R.id.frameLayout, staffFragment);
                    switch_source.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.service_background));
                }
                transaction.commit();
                break;
            case R.id.tv_service_job: // 选择服务业务
                Intent intent3 = createIntent(SelectJobActivity.class);
                // The current job is wrapped in a Bundle under "currentJob", and that Bundle is
                // sent as the "job" extra. This screen is not started for a result; this class
                // takes job changes only from the service_job notification.
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentJob", app.currentJob);
                intent3.putExtra("job", bundle);
                intent3.putExtra("isAllClick", true); // 全部点击
                startActivity(intent3);
                break;
            case R.id.tv_address: // 地址
                // Reads the cached address at click time and passes its coordinates, city and
                // general address to the address manager along with flag "1".
                Address address1 = CacheApplication.getInstance().address;

                Intent intent = createIntent(ClientAddressManageActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("latitude", address1.latitude);
                intent.putExtra("longitude", address1.longitude);
                intent.putExtra("cityName", address1.cityName);
                intent.putExtra("generalAddr", address1.generalAddr);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        app = CacheApplication.getInstance();
        // Registered once per instance, because initViews runs only on first inflation; onDestroy
        // removes it.
        app.watcher.addWatcher(this);

        UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl,
                headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        showServiceJob(CacheApplication.getInstance().currentJob);
        // The address label prefers the tag; with an empty tag it joins general and detail address
        // with no separator, so "A" and "B" become "AB".
        if (TextUtils.isEmpty(app.address.addrTag)) {
            tv_address.setText(app.address.generalAddr + app.address.detailAddr);
        } else {
            tv_address.setText(app.address.addrTag);
        }

        loadServiceJobs(); // 提前加载服务业务

        // The client list is attached with add, not replace, because the frame is still empty
        // here; later switches use replace.
        clientFragment = new ClientCommunityClientFragment();
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, clientFragment);
        transaction.commit();

        // 加载广告
        new AdvertisementBanner(getActivity(), banner).getBanner("6");
    }

    /**
     * 加载服务人员的业务数据并缓存
     */
    public void loadServiceJobs() {
        // On resultCode 200 the resultData JSON is parsed as a ServiceJob list and stored under
        // E_SEND_CURRENT_STAFF_JOB_LIST; other codes and network errors leave that cache entry
        // untouched.
        String url = "v1/infomarket/getJobInfoByTicket";
        ApiClient.getQueryWithTicketDialog(url, this, null, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {// 成功后返回的结果码
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<ServiceJob>>() {
                    }.getType();
                    List<ServiceJob> serviceJob = gson.fromJson(resultVo.resultData, type);
                    ACache.get(getActivity()).put(CacheLocationKey.E_SEND_CURRENT_STAFF_JOB_LIST, (Serializable) serviceJob);
                }
            }
        }, null);
    }

    public void showServiceJob(Job job) {
        // An empty job name falls back to the same fixed placeholder text that the "all" reset in
        // onActivityResult writes directly.
        tv_service_job.setText(TextUtils.isEmpty(job.jobName) ? "您家需要的服务都在这里" : job.jobName);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNotify(NotifyType type, Object why) {
        // Notifications are matched by name; for the first two types the payload is cast without a
        // check, so it must be an Address or a Job respectively.
        if (type.getName().equals("select_address")) {
            Address address = (Address) why;
            app.address = address;
            // Unlike initViews, this label ignores addrTag and always shows general plus detail
            // address.
            tv_address.setText(address.generalAddr + address.detailAddr);
            if (clientFragment != null) clientFragment.startRefreshDelayed();
            if (staffFragment != null) staffFragment.startRefreshDelayed();
        } else if (type.getName().equals("service_job")) { // 在此接收
            Job job = (Job) why;
            app.currentJob = job;
            showServiceJob(job);
            if (clientFragment != null) clientFragment.startRefreshDelayed();
            if (staffFragment != null) staffFragment.startRefreshDelayed();
        } else if (type.getName().equals("clientg_jobber_avatar")) {
            UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl,
                    headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        }
    }

    /**
     * A non-null key selects the fuzzy search endpoint and adds searchKey; a null key keeps the
     * nearby-posts endpoint. pageNo is sent as given and compared with "1" to decide caching.
     */
    public void loadPosts(final boolean isFree, String key, final String pageNo, final ListCallback<ECommunityModel> callback) {
        String url;
        Map<String, String> param = new HashMap<>();
        Address address = CacheApplication.getInstance().address;

        param.put("latitude", address.latitude);
        param.put("longitude", address.longitude);
        param.put("cityName", address.cityName);
        param.put("pageNo", pageNo);

        url = "v1/infomarket/nearbyPosts";
        // showingStaff is copied here, so the authorType sent and the cache key chosen on response
        // both reflect the mode at request time, even if the user switches before the reply
        // arrives.
        final boolean staff = showingStaff;
        param.put("authorType", staff ? "2" : "1");// 1甲方 2乙方
        // 若发布了关键词，则传递关键词
        if (key != null) {// 当筛选的时候就传这个
            param.put("searchKey", key);
            url = "v1/infomarket/fuzzySerchPsot";
        }
        // leafJobId is sent only when currentJob has a non-empty id; otherwise the job filter is
        // left out of the query.
        if (!TextUtils.isEmpty(app.currentJob.id)) {// 不是选择所有业务
            param.put("leafJobId", app.currentJob.id);
        }
        // 只查免费的
        if (isFree) {
            // Free-only filtering is sent as a price of "0.0".
            param.put("price", "0.0");
        }
        ApiClient.getQueryWithTicketDialog(url, this, param, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // On a network error the callback gets onEmpty. A non-200 success also gets
                // onEmpty.
                callback.onEmpty();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {// 成功后返回的结果码
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<ECommunityModel>>() {
                    }.getType();
                    List<ECommunityModel> json = gson.fromJson(resultVo.resultData, type);
                    // A 200 reply with a null or empty list still calls onList, passing null,
                    // rather than onEmpty. For example, page "2" with five posts reaches onList
                    // with all five and is not cached.
                    if (json == null || json.size() <= 0)
                        json = null;
                    else {
                        // Only page "1" is cached, as raw JSON. The key follows showingStaff as it
                        // stood when the request was sent.
                        if (pageNo.equals("1")) {// 缓存第一页数据
                            String cacheKey = staff
                                    ? CacheLocationKey.E_SERVICE_LIST_ACACHE
                                    : CacheLocationKey.E_CLIENT_LIST_ACACHE;
                            ACache.get(getActivity()).put(cacheKey, resultVo.resultData);
                        }
                    }
                    callback.onList(json);
                } else {
                    callback.onEmpty();
                }
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, including a cancelled search or send, skip every refresh below.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 10005:

                String back_type = null;
                if (data.hasExtra("back_type"))
                    back_type = data.getStringExtra("back_type");

                // A missing or unrecognised back_type changes no filter, but both lists are still
                // refreshed below.
                if (back_type != null) {
                    switch (back_type) {
                        case "all":// 1、点击全部返回的是all
                            // "all" replaces the shared job with a new Job and clears free
                            // filtering and keywords on every child that exists.
                            app.currentJob = new Job();
                            tv_service_job.setText("您家需要的服务都在这里");
                            if (clientFragment != null) {
                                clientFragment.setShouldFilter(false);
                                clientFragment.keyword = null;
                            }
                            if (staffFragment != null) {
                                staffFragment.setShouldFilter(false);
                                staffFragment.keyword = null;
                            }
                            break;
                        case "free": // 2、只选免费返回的是free
                            // "free" touches only the visible list, and the hidden one keeps its
                            // earlier filter. showingStaff is true only after the switch has
                            // created staffFragment, and clientFragment is created in initViews,
                            // so the list dereferenced here is non-null.
                            if (showingStaff) {
                                staffFragment.setShouldFilter(true);
                                staffFragment.keyword = null;
                            } else {
                                clientFragment.setShouldFilter(true);
                                clientFragment.keyword = null;
                            }
                            break;
                        case "search":// 3、搜索查询返回的是search
                            // "search" applies the same keyword to both existing lists and turns
                            // free filtering off on each.
                            String search = data.getStringExtra("search");
                            if (clientFragment != null) {
                                clientFragment.setShouldFilter(false);
                                clientFragment.keyword = search;
                            }
                            if (staffFragment != null) {
                                staffFragment.setShouldFilter(false);
                                staffFragment.keyword = search;
                            }
                            break;
                    }
                }
                if (clientFragment != null) clientFragment.startRefreshDelayed();
                if (staffFragment != null) staffFragment.startRefreshDelayed();
                break;
            case 1001:
                // After a post is sent, only the list currently on screen refreshes.
                if (showingStaff) {
                    staffFragment.startRefreshDelayed();
                } else {
                    clientFragment.startRefreshDelayed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews, the watcher registration and the first child transaction happen once per
        // instance; later calls only detach and return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.union_fragment_all_resource, container, false);
            initViews();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addWatcher in initViews, so destroyed instances stop receiving address, job
        // and avatar notifications.
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }
}
