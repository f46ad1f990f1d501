/*
 * Shows the client's company grid: a three-column list of businesses below a header that holds an
 * advertisement banner and a horizontal row of job tabs. On creation it binds the views, registers
 * as an app-wide watcher, builds both lists and then requests the job tabs. Whether that request
 * succeeds or fails, initData then loads the banner, creates the CityJobLoader and starts the
 * first company load. Pages come back through onResult or onEmpty. Whether the refresh spinner or
 * the adapter's load-more is active decides whether a page replaces or extends the list.
 */
package com.gardarex.employer.content.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.activity.ClientAddressManageActivity;
import com.gardarex.employer.content.activity.ClientCompanyListMapActivity;
import com.gardarex.employer.content.activity.ClientCompanySearchActivity;
import com.gardarex.employer.content.activity.CompanyDetailsActivity;
import com.gardarex.employer.content.adapter.BusinessListAdapter;
import com.gardarex.employer.content.adapter.CompanyJobsAdapter;
import com.gardarex.employer.content.address.CityJobLoader;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.view.DividerItemDecoration2;
import com.gardarex.employer.myinterface.BaseResultCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.qiniu.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Company listing page
 */

public class ClientCompanyGridFragment extends ThemeFragment implements Watcher, BaseResultCallback {
    @BindView(R.id.layout_search)
    ConstraintLayout layout_search;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.tv_service_job)
    TextView tv_service_job;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.img_avatar)
    ImageView headImgView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This stays null until initData runs after the job request answers, so refreshData and
     * pull-to-refresh check it before loading.
     */
    private CityJobLoader companyListPresenter;
    private BusinessListAdapter gridAdapter;
    private CacheApplication app;
    /**
     * In search mode refreshData keeps searchKeyword; otherwise it clears the keyword before
     * loading.
     */
    private boolean searchMode;//false:normal mode  true:search mode
    private List<Business> businessList = new ArrayList<>();
    private String searchKeyword = "";
    /**
     * One-based page number sent with each load. It is reset to 1 on every refresh and stepped
     * back when a load-more page comes back empty.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_grid_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        app = CacheApplication.getInstance();
        // This is paired with removeWatcher in onDestroy; until then onNotify receives address,
        // job and avatar events.
        app.watcher.addWatcher(this);
        setupLists();
        // This reads app.personalInfo, app.address and app.currentJob, so they must be set before
        // this view is created.
        refreshHeader();

        // Company loading waits for this request, because both of its callbacks call initData,
        // which creates the loader.
        loadJobs();
        return rootView;
    }


    private List<CompanyJobsBean> jobList;
    private TextView[] tabViews = new TextView[5];
    RecyclerView topRecyclerView;
    private CompanyJobsAdapter jobTextAdapter;
    Banner banner;

    /**
     * 列表控件分页设置
     */
    private void setupLists() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter is given businessList itself, so item clicks index into the same list the
        // adapter displays.
        gridAdapter = new BusinessListAdapter(R.layout.item_company_grid_list, businessList);

        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_companygrid_topview, (ViewGroup) recyclerView.getParent(), false);
        banner = (Banner) topView.findViewById(R.id.banner);


        topRecyclerView = (RecyclerView) topView.findViewById(R.id.recyclerView);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        topRecyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 0, DensityUtils.dip2px(getActivity(), 1), DensityUtils.dip2px(getActivity(), 10), R.color.line_color));

        // jobList is still null here; it is filled and passed to the adapter with setNewData when
        // the job request succeeds.
        jobTextAdapter = new CompanyJobsAdapter(R.layout.item_recyclerview_text, jobList);
        // trailing "more" entry opens the full job selection
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recyclerview_text, (ViewGroup) topRecyclerView.getParent(), false);
        TextView textView = (TextView) headerView.findViewById(R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = createIntent(SelectJobActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("currentJob", app.currentJob);
                intent.putExtra("job", bundle2);
                startActivity(intent);
            }
        });
        textView.setText(Html.fromHtml("<font color='#ff0000'>▪</font>更多"));
        // As a footer this entry sits after the job tabs, so the positions passed to the child
        // click listener still index jobList.
        jobTextAdapter.addFooterView(headerView);
        topRecyclerView.setAdapter(jobTextAdapter);
        jobTextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyJobsBean bean = jobList.get(position);
                startActivity(createIntent(ClientCompanyListMapActivity.class)
                        .putExtra("jobId", bean.getJobId())
                        .putExtra("jobName", bean.getJobName())
                );
            }
        });


        // The banner and the job row scroll with the grid because they are its header.
        gridAdapter.addHeaderView(topView);
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext() , CompanyDetailsActivity.class);
                intent.putExtra("curBusiness" , (Serializable)businessList.get(position));
                startActivity(intent);
            }
        });
        // When the grid nears its end the adapter is set to loading, and onResult sees isLoading
        // and appends the page.
        gridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty list restarts at page 1; otherwise the next page is requested. For
                // example, after a refresh has filled page 1, this requests page 2.
                if (businessList.size() <= 0){
                    pageIndex = 1;
                }else{
                    pageIndex ++;
                }
                // The current keyword is sent, so paging continues a search while searchKeyword is
                // set.
                companyListPresenter.loadCityJobs(searchKeyword, pageIndex, app.currentJob.id);
            }
        }, recyclerView);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No loader yet while the job request has not answered (e.g. offline).
                if (companyListPresenter == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                swipeRefreshLayout.setRefreshing(true);
                // Pull-to-refresh drops any search keyword for this load but leaves searchMode
                // unchanged.
                searchKeyword = "";
                pageIndex = 1;
                companyListPresenter.loadCityJobs(searchKeyword, pageIndex, app.currentJob.id);
            }
        });
    }

    /**
     * Requests the first-level jobs for the tab row. Either answer then goes on to initData, so
     * company loading starts only after this request returns.
     */
    private void loadJobs() {
        ApiClient.getQueryWithTicketDialog(
                "v1/job/getFirstLevel",
                this,
                null,
                true,
                new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        // An error still calls initData, so the banner and the companies load
                        // without job tabs.
                        super.requestError(error);
                        initData();
                    }

                    @Override
                    public void requestSuccess(BaseResultVo vo) {
                        // Only code 200 fills the job tabs; the banner and the company list load
                        // either way.
                        if (vo.resultCode == 200) {
                            jobList = new Gson().fromJson(vo.resultData, new TypeToken<List<CompanyJobsBean>>() {
                            }.getType());
                            jobTextAdapter.setNewData(jobList);
                        }
                        initData();
                    }
                }, null);
    }

    private void refreshHeader() {
        UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        layout_search.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.radius4_slode_green_background));
        updateAddress();
        updateServiceJob();
    }

    /**
     * Each call creates a new CityJobLoader, which replaces the previous one, and then starts a
     * refresh with the current job and search state.
     */
    private void initData() {

        AdvertisementBanner ab = new AdvertisementBanner(getActivity(), banner);
        ab.getBanner("9");

        companyListPresenter = new CityJobLoader(getActivity(), this);
        refreshData();
    }

    @SuppressLint("SetTextI18n")
    private void updateAddress() {
        // The address tag is shown when there is one; otherwise the general and detail parts are
        // joined with no separator. For example, an empty tag with parts "A" and "B" shows "AB".
        tv_address.setText(TextUtils.isEmpty(app.address.addrTag) ?
                app.address.generalAddr + app.address.detailAddr
                : app.address.addrTag);
    }

    public void refreshData() {
        // initData creates the loader and refreshes with the current state then.
        if (companyListPresenter == null) return;
        // This is posted so it runs later from the UI thread's queue. Setting refreshing to true
        // is also what makes onResult replace the list instead of appending to it.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipeRefreshLayout.setRefreshing(true);
                                        if (!searchMode) searchKeyword = "";
                                        pageIndex = 1;
                                        companyListPresenter.loadCityJobs(searchKeyword, pageIndex, app.currentJob.id);
                                    }
                                }
        );
    }

    @Override
    public void onResult(BaseResultVo vo) {
        // Only code 200 is handled here; other codes change neither the list nor the paging state.
        if (vo.resultCode == 200) {
            List<Business> list = new Gson().fromJson(vo.resultData, new TypeToken<List<Business>>() {
            }.getType());
            // A refresh replaces the whole list with the returned first page.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                businessList = list;
                gridAdapter.setNewData(businessList);
            }
            // A non-empty load-more page is appended. An empty one undoes the pageIndex step and
            // ends load-more. For example, if page 3 is empty, pageIndex goes back to 2, so a
            // later load-more would request 3 again.
            if (gridAdapter.isLoading()) {
                if (list.size() > 0) {
                    // businessList is the adapter's own list, so this also extends the item click positions.
                    gridAdapter.addData((Collection<Business>) list);
                    gridAdapter.loadMoreComplete();
                } else {
                    pageIndex --;
                    gridAdapter.loadMoreEnd();
                }

            }

        }
    }

    @Override
    public void onNotify(NotifyType type, Object msg) {
        // An address or job change updates the header text and then falls through to refreshData.
        if (type.getName().equals("select_address")) {
            app.address = (Address) msg;
            updateAddress();
        } else if (type.getName().equals("service_job")) {
            // Leaving search mode makes refreshData clear the keyword, so the reload uses the new
            // job with no keyword.
            searchMode = false;
            Job job = (Job) msg;
            app.currentJob = job;
            updateServiceJob();
        } else {
            // The avatar event only reloads the image; this event and any other type return
            // without reloading companies.
            if (type.getName().equals("clientg_jobber_avatar")) {
                UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
            }
            return;
        }

        refreshData();
    }

    public void updateServiceJob() {
        // A fixed prompt is shown when the current job has no name, as after the search screen's
        // "all" result.
        tv_service_job.setText(TextUtils.isEmpty(app.currentJob.jobName) ? "您家需要的服务都在这里" :
                app.currentJob.jobName);
    }

    @OnClick({R.id.img_more, R.id.tv_address, R.id.tv_service_job, R.id.img_avatar})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                ((ClientMainActivity) getActivity()).openSelectClientOrServer();
                break;
            case R.id.img_more:
                // searchMode is cleared before opening search, so a result without a keyword
                // reloads with no keyword.
                searchMode = false;
                // 10005 is the request code that onActivityResult matches.
                startActivityForResult(createIntent(ClientCompanySearchActivity.class), 10005);
                break;
            case R.id.tv_address:
                Address address = CacheApplication.getInstance().address;
                Intent intent = createIntent(ClientAddressManageActivity.class);
                // The address screen starts from the current address's position, city and general
                // text.
                intent.putExtra("latitude", address.latitude);
                intent.putExtra("longitude", address.longitude);
                intent.putExtra("cityName", address.cityName);
                intent.putExtra("generalAddr", address.generalAddr);
                startActivity(intent);

                break;
            case R.id.tv_service_job:
                intent = createIntent(SelectJobActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentJob", app.currentJob);
                intent.putExtra("job", bundle);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the watcher added in onCreateView, so events stop reaching this fragment
        // once it is destroyed.
        app.watcher.removeWatcher(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing, which also skips the reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10005:
                String type = null;
                if (data.hasExtra("back_type")) {
                    type = data.getStringExtra("back_type");
                }
                if (type != null) {
                    switch (type) {
                        case "search":
                            // searchMode must be set together with the keyword, or refreshData
                            // would clear the keyword.
                            searchMode = true;
                            searchKeyword = data.getStringExtra("search");
                            break;
                        case "all":
                            // The job filter is reset to a fresh Job, and the prompt text is set
                            // directly.
                            app.currentJob = new Job();
                            tv_service_job.setText("您家需要的服务都在这里");
                            break;
                    }
                }
                break;
            default:
                // Other request codes return without reloading.
                return;
        }
        // Any OK result for 10005 reaches this point, including one whose back_type is missing or
        // unknown.
        refreshData();

    }

    @Override
    public void onEmpty() {
        // An empty answer stops whichever of the two loading states is active, without touching
        // the list or pageIndex.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (gridAdapter.isLoading())
            gridAdapter.loadMoreEnd();
    }
}
