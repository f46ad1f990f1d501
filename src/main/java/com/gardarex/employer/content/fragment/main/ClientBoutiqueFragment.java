/*
 * Home tab that shows a paged, pull-to-refreshable list of jobbers under a header with an address,
 * a job or search field, an avatar and an ad banner. It registers itself as a Watcher on the
 * CacheApplication watcher. Address and service-job notifications update the shared app state and
 * start a refresh, and a 10005 activity result switches to search or "all". jobType selects which
 * filter loadJobbers sends, and pageNo is shared between the refresh listeners and the request
 * callbacks, which step it back when a page fails or comes back empty. The root view is built once
 * and reused on every onCreateView.
 */
package com.gardarex.employer.content.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.common.SelectJobActivity;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.adapter.job.JobberAdapter;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.ClientAddressManageActivity;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientBoutiqueFragment extends ThemeFragment implements Watcher {
    @BindView(R.id.tv_service_job)
    TextView tv_service_job;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * One-based page index. Pull-up raises it before the request, and the callbacks step it back
     * on failure so the same page is requested again next time.
     */
    private int pageNo = 1;
    private JobberAdapter adapter;
    /**
     * The same list instance is handed to the adapter; page 1 replaces its contents and later
     * pages append to it.
     */
    private List<Jobber> jobbers = new ArrayList<>();
    @BindView(R.id.img_avatar)
    ImageView headImgView;
    private CacheApplication app;
    /**
     * Filled from the "search" extra of a 10005 result; it is sent only while jobType is "search".
     */
    private String searchKey = "";
    @BindView(R.id.layout_search)
    ConstraintLayout layout_search;
    /**
     * One of "all", "select_job" or "search". Any other value leaves leftJobName and searchKey out
     * of the request.
     */
    private String jobType = "all";
    /**
     * 加载商家
     */
    private void loadJobbers(String type) {
        // Location always comes from app.address, and the page size is fixed at 10, so page 3 asks
        // for items 21 to 30.
        Map<String, String> params = new HashMap<>();

        params.put("cityName", app.address.cityName);
        params.put("latitude", app.address.latitude);
        params.put("longitude", app.address.longitude);
        switch (type) {
            case "all":   //全部类型
                params.put("leftJobName", "");
                params.put("searchKey", "");
                break;
            case "select_job":   //选择的服务工作
                // The chosen job is the one the "service_job" notification stored in app.currentJob.
                params.put("leftJobName", app.currentJob.id);
                params.put("searchKey", app.currentJob.jobName);
                break;
            case "search":  // 搜索
                params.put("leftJobName", "");
                params.put("searchKey", searchKey);
                break;
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "10");

        ApiClient.getQueryDialog("v1/jobber/loadJPGCompanyLists", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // Rolling back keeps pull-up retrying the failed page; for example, a failed
                // pull-up from 2 to 3 resets pageNo to 2, so the next pull-up asks for 3 again.
                // Page 1 is never lowered.
                if (pageNo > 1) pageNo--;
                listView.onRefreshComplete();

            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                // The refresh indicator is stopped first so it ends whatever the result code.
                listView.onRefreshComplete();
                // Non-200 results roll back the page the same way as a network error.
                if (result.resultCode != 200 && pageNo > 1) pageNo--;

                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jobberObject = new JSONObject(result.resultData);
                        JSONArray jobberArray = jobberObject.getJSONArray("jobber");

                        List<Jobber> jobberList = gson.fromJson(jobberArray.toString(), new TypeToken<List<Jobber>>() {
                        }.getType());
                        // A non-empty page replaces the list when it is page 1 and appends to it
                        // otherwise.
                        if (jobberList.size() != 0) {

                            if (pageNo == 1) jobbers.clear();

                            jobbers.addAll(jobberList);

                        } else {
                            // An empty first page means no results, so the list is cleared. An
                            // empty later page is past the end, so the server message is shown and
                            // the index steps back.
                            if (pageNo == 1) {

                                jobbers.clear();
                            } else {
                                ToastUtil.getInstance().show(result.resultMessage);
                                pageNo--;
                            }
                        }
                        // The adapter is refreshed with the shared list after every successfully
                        // parsed page, including an empty one.
                        adapter.updateJobbers(jobbers);
                    } catch (JSONException e) {
                        // Unparseable data leaves the list and the adapter as they were.
                        listView.onRefreshComplete();
                        return;
                    }
                }
            }
        }, null);
    }

    /**
     * Registers for notifications and caches the application before any method that reads app
     * runs; the registration is undone in onDestroy.
     */
    private void setupContent() {

        CacheApplication.getInstance().watcher.addWatcher(this);
        app = CacheApplication.getInstance();
        //商家头像显示
        UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView,
                R.drawable.img_mainfragment_jobberinfo_headpic_9);

        layout_search.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.radius4_slode_red_background));
        tv_service_job.setHint("请输入网店名称关键字");
        adapter = new JobberAdapter(getActivity(), jobbers);
        listView.setAdapter(adapter);
        // Shows the job already held in app.currentJob, or the default prompt when its name is
        // empty.
        setServiceJob(app.currentJob);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        AdvertisementBanner adBanner = new AdvertisementBanner(getActivity(), banner);
        adBanner.getBanner("5");
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The employer's current address is attached to the tapped jobber before it is
                // sent as the "jobber" extra to JobberInfoActivity.
                Jobber jobber = (Jobber) parent.getAdapter().getItem(position);
                jobber.employerAddress = CacheApplication.getInstance().address;
                startActivity(createIntent(JobberInfoActivity.class).putExtra("jobber", jobber));
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadJobbers(jobType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With an empty list, a pull-up reloads page 1 instead of asking for page 2.
                if (jobbers.size() <= 0) {
                    pageNo = 1;
                } else {
                    pageNo++;
                }
                loadJobbers(jobType);

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshAddress() {
        if (TextUtils.isEmpty(app.address.addrTag)) {
            tv_address.setText(app.address.generalAddr + app.address.detailAddr);
        } else {
            tv_address.setText(app.address.addrTag);
        }
    }

    /**
     * 开始请求网络
     */
    public void startRefresh() {
        // After 500 ms the list is switched to pull-from-start mode, so setRefreshing shows the
        // top header and the library calls onPullDownToRefresh, which resets pageNo to 1 and
        // reloads with the current jobType.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        }, 500);
    }

    /**
     * 显示选择的服务工作
     */
    public void setServiceJob(Job job) {
        // The job must not be null; an empty job name shows the default prompt.
        tv_service_job.setText(TextUtils.isEmpty(job.jobName) ? "您需要的商品都在这里" : job.jobName);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNotify(NotifyType notifyType, Object object) {
        // Only address and service-job notifications fall through to startRefresh. The avatar
        // notification just reloads the image, and every other notification returns without
        // reloading.
        if (notifyType.getName().equals("select_address")) {  // 编辑、选择了地址
            app.address = (Address) object;   // 记录服务地址
            refreshAddress();   // 更新地址文字
        } else if (notifyType.getName().equals("service_job")) {   // 选择的服务工作
            // The chosen job becomes the filter for every later load until a 10005 result sets
            // "all" or "search".
            jobType = "select_job";
            Job job = (Job) object;
            app.currentJob = job;
            setServiceJob(job);
        } else {
            if (notifyType.getName().equals("clientg_jobber_avatar")) { //个人主页头像更新
                //客户主页的头像更新
                UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView,
                        R.drawable.img_mainfragment_jobberinfo_headpic_9);
            }
            return;
        }
        startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 10005 are handled; a back_type other than "search" or
        // "all" returns without reloading.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 10005:
                String backType = data.getStringExtra("back_type");

                switch (backType) {
                    case "search":
                        searchKey = data.getStringExtra("search");
                        jobType = "search";
                        break;
                    case "all":

                        jobType = "all";
                        // Replacing currentJob with an empty Job clears the selected job, so a
                        // later job picker opens with nothing selected.
                        app.currentJob = new Job();
                        tv_service_job.setText("您家需要的服务都在这里");
                        break;
                    default:
                        return;
                }
                startRefresh();
                break;

        }
    }

    /**
     * Clicks arrive through the debouncing listeners set up in ClientBoutiqueFragment_ViewBinding.
     */
    @OnClick({R.id.tv_service_job, R.id.tv_address, R.id.img_more, R.id.img_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:  // 打开下拉列表
                ((ClientMainActivity) getActivity()).openSelectClientOrServer();
                break;
            case R.id.tv_service_job:  //选择服务的工作

                Intent intentSelectJob = createIntent(SelectJobActivity.class);
                Bundle bundle = new Bundle();
                // The current job travels inside a Bundle under the "job" extra; startActivity is
                // used, so no result from this screen reaches onActivityResult.
                bundle.putSerializable("currentJob", app.currentJob);
                intentSelectJob.putExtra("job", bundle);
                startActivity(intentSelectJob);
                break;

            case R.id.tv_address:   // 地址点击
                Address address = CacheApplication.getInstance().address;
                Intent intent = createIntent(ClientAddressManageActivity.class);
                intent.putExtra("latitude", address.latitude);
                intent.putExtra("longitude", address.longitude);
                intent.putExtra("cityName", address.cityName);
                intent.putExtra("generalAddr", address.generalAddr);
                startActivity(intent);
                break;
            case R.id.img_more:
                break;
        }
    }

    /**
     * Kept across onCreateView calls so binding, listeners and the first load happen only once per
     * fragment instance.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first creation inflates and initializes the view, which also starts the first load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_layout_boutique, container, false);
            initViews();
        }
        // A reused view can still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is removed in onDestroy, not onDestroyView, matching the cached view that
        // outlives a single view lifecycle.
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }

    /**
     * Binding must come first because setupContent uses the bound views. setupContent assigns app,
     * which refreshAddress and the load started by startRefresh both read.
     */
    private void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        setupContent();
        setupListeners();
        refreshAddress();
        startRefresh();
    }
}
