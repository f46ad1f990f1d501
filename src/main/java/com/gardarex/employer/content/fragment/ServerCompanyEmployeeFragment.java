/*
 * Shows a paged, pull-to-refresh list of jobbers inside a ServerJobberFragment parent, fetched
 * from "v1/jobber/byCompany" with the cached device location and an optional search key. Pulling
 * down sets pageNo to 1 and pulling up advances it; both paths go through reload, which picks the
 * search key and calls loadJobbers. The request callback then replaces or extends the shared
 * jobbers list and hands it to the adapter. pageNo is changed before each request and stepped back
 * when a later page fails or comes back empty, so the next pull up asks for the same page again.
 * startRefresh posts a pull-from-start refresh, and onViewCreated uses it to make the first load.
 */
package com.gardarex.employer.content.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.fragment.main.ServerJobberFragment;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.list.JobberAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerCompanyEmployeeFragment extends ThemeFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private ServerJobberFragment parentFragment;
    /**
     * The list the adapter shows; a non-empty page 1 replaces this reference with the parsed list,
     * which is why the callback always passes it back through setJobbers.
     */
    public List<Jobber> jobbers = new ArrayList<>();
    // 页码
    public int pageNo = 1;
    private JobberAdapter adapter;
    private PullToRefreshListView listView;
    private Business business;
    // The search key of the loaded pages, sent again with each next page.
    private String searchKey = "";


    /**
     * 加载业务员工列表
     *
     * @param searchKey
     */
    private void loadJobbers(String searchKey) {
        // Latitude and longitude are read from the cached address on every call, and pageNo goes
        // out as a decimal string, e.g. "3".
        Map<String, String> params = new HashMap<>();
        params.put("latitude", CacheApplication.getInstance().address.latitude);
        params.put("longitude", CacheApplication.getInstance().address.longitude);
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        params.put("pageNo", pageNo + "");

        ApiClient.getQueryWithTicketDialog("v1/jobber/byCompany", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                // On a non-200 code pageNo steps back but never below 1, so a failed page 3 leaves
                // pageNo at 2 and the next pull up asks for page 3 again.
                if (vo.resultCode != 200) {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ToastUtil.getInstance().show(vo.resultMessage);
                } else {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Jobber>>() {
                    }.getType();
                    // Gson reads resultData as a JSON array of Jobber; body can come back null,
                    // which both branches below treat like an empty page.
                    List<Jobber> body = gson.fromJson(vo.resultData, listType);

                    // Page 1 replaces the whole list, or clears it when empty, so a pull down or
                    // new search drops the rows of the earlier search.
                    if (pageNo == 1) {
                        if (body != null && body.size() > 0) {
                            jobbers = body;
                        } else {
                            jobbers.clear();
                        }
                    } else {
                        // Later pages append; an empty page means nothing more to load, so pageNo
                        // steps back, e.g. an empty page 4 leaves pageNo at 3.
                        if (body != null && body.size() > 0) {
                            jobbers.addAll(body);
                        } else {
                            pageNo--;
                        }
                    }
                    adapter.setJobbers(jobbers);
                }

                // Runs on both branches so the refresh header or footer always closes, even after
                // an error code.
                listView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError volleyErr) {
                super.requestError(volleyErr);
                // As for a non-200 code, pageNo steps back so the next pull up asks for this page
                // again, and the refresh ends.
                if (pageNo > 1) {
                    pageNo--;
                }
                listView.onRefreshComplete();
            }
        }, null);
    }


    /**
     * Sends one page request with the current pageNo; callers must set pageNo first, since this
     * method does not change it.
     */
    private void reload() {
        // A load of page 1 takes the search text while the search bar is visible, otherwise an
        // empty key, which loadJobbers leaves out of the params. The pages after it keep that key,
        // since the bar is hidden once a load starts.
        if (pageNo == 1) {
            searchKey = parentFragment.searchLayout.isShown() ? parentFragment.searchEditText.getText().toString() : "";
        }
        loadJobbers(searchKey);
        // Hidden only after the key was read above, so the visible bar's text is still used for
        // this request.
        parentFragment.hideSearchBar();
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Posted to run after the current message, once the list set up in onViewCreated is
        // attached; the mode is forced to pull-from-start so setRefreshing is handled as a pull
        // down, the path that loads page 1.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobber_fragment_company_colleague, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentFragment = (ServerJobberFragment) getParentFragment();
        // The list is looked up in the activity's view tree, not in this fragment's inflated view.
        listView = (PullToRefreshListView) getActivity().findViewById(R.id.lv_nearby_business_employee);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The search bar closes as soon as the user starts dragging the list.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    parentFragment.hideSearchBar();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Needs arguments holding a Business under "curBusiness"; getArguments() returning null
        // would throw here.
        business = (Business) getArguments().getSerializable("curBusiness");
        // The adapter starts with the current jobbers list, empty on first creation.
        adapter = new JobberAdapter(getActivity(), jobbers);


        ListView entityListView = listView.getRefreshableView();
        entityListView.setAdapter(adapter);
        entityListView.setOnItemClickListener(this);
        // BOTH enables pull down (reload page 1) and pull up (next page) on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // A transparent ColorDrawable removes the pressed-row highlight.
        entityListView.setSelector(new ColorDrawable(0));

        listView.setOnRefreshListener(this);

        // The first page load is started here rather than by a user gesture.
        startRefresh();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Always page 1, so whatever pageNo earlier failures left behind is ignored.
        pageNo = 1;
        reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no rows yet, a pull up loads page 1 instead of page 2, e.g. after a failed or empty
        // first load.
        if (jobbers.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        reload();
    }
}
