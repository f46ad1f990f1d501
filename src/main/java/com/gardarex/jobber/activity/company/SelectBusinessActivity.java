/*
 * Lets the user pick one company from a paged, searchable list, filtered by the job id from the
 * intent extras and by the current city, then passes the choice on to CompanySummaryActivity. Both
 * pull gestures go through searchBusiness, which reads the search box, hides the keyboard and
 * calls loadBusinesses. The search key and search button start a refresh only when the box holds
 * text. The request callback replaces the list for page 1 and appends to it for later pages. The
 * pick is kept in the static selectedBusiness, which onItemClick sets and the next button reads.
 * Results from the summary screen are relayed back to this screen's caller.
 */
package com.gardarex.jobber.activity.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.list.BusinessAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBusinessActivity extends ThemeActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

    /**
     * Static, so it outlives this instance; onCreate resets it to null and onItemClick sets it
     * from businessList.
     */
    public static Business selectedBusiness;

    /**
     * One-based page number sent to the server; pull-down resets it to 1, pull-up advances it, and
     * the loadBusinesses callback compares it with 1 to decide between replacing and appending.
     */
    private int pageNo = 1;
    private String jobId;

    private RelativeLayout actionBarLayout;
    private ImageView backButton;
    private TextView titleView;
    private Button nextButton;
    public EditText searchEditText;
    private TextView searchButton;
    private PullToRefreshListView listView;
    private List<Business> businessList = new ArrayList<>();
    private BusinessAdapter adapter;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business);
        // The intent must carry extras, since getExtras() returns null when there are none; the
        // job id is later sent as leafJobId.
        jobId = getIntent().getExtras().getString("jobId");
        getIntent().getExtras().getString("cityId");
        actionBarLayout = (RelativeLayout) findViewById(R.id.include_action_bar);
        backButton = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.et_search_button);
        listView = (PullToRefreshListView) findViewById(R.id.lv_select_business_company);
        nextButton = (Button) findViewById(R.id.btn_select_business_next);

        titleView.setText(R.string.title_activity_select_business);

        // 给搜索框的搜索按钮设置监听，注意，这个只有在输入法时才生效
        searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or an Enter key; returning true below
                // consumes every editor action, including ones that match neither case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(searchEditText.getText())) {
                        // A non-empty keyword starts a page-1 refresh; the keyword itself is read
                        // later, in searchBusiness.
                        startRefresh();
                    } else {
                        ToastUtil.getInstance().show("请输入搜索关键词");
                    }
                }
                return true;
            }
        });

        // 默认没有选择公司
        selectedBusiness = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            actionBarLayout.setPadding(padding, padding, padding, padding);
        }

        setOnClickListeners(backButton, searchButton, nextButton);

        // The adapter starts out sharing businessList, but loadBusinesses may swap in a new list
        // object, so each successful load hands the current list to setBusinesses.
        adapter = new BusinessAdapter(this, businessList);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        // Mode.BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next
        // page.
        listView.setMode(Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnRefreshListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Loads the first page on entry, with an empty keyword.
        startRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        searchBusiness();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When nothing has been loaded yet, a pull-up asks for page 1 rather than page 2.
        if (businessList.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        searchBusiness();
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this to a later message on the main thread; forcing
                // PULL_FROM_START makes the refresh run as a pull-down, so onPullDownToRefresh
                // resets pageNo to 1 before loading.
                if (!listView.getCurrentMode().equals(Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        });
    }

    /**
     * 加载公司列表
     */
    private void loadBusinesses(String keyword) {
        Map params = new HashMap<>();
        // City id and name come from application.address, not from the intent.
        params.put("cityId", application.address.cityId);
        params.put("leafJobId", jobId);
        // Sent as a string, so page 3 becomes "3".
        params.put("pageNo", pageNo + "");
        params.put("cityName", application.address.cityName);
        // An empty keyword leaves searchKey out, so the request is not filtered by text.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("searchKey", keyword);
        }
        ApiClient.getQueryWithTicketDialog("v1/company/cityjob", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // Stops the refresh indicator so the list can be pulled again after a failed
                // request.
                listView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // A code other than 200 leaves the list as it was but still ends the refresh
                // below.
                if (resultVo.resultCode == 200) {
                    List<Business> companys = new ArrayList<Business>();
                    Gson gson = new Gson();
                    companys = gson.fromJson(resultVo.resultData, new TypeToken<List<Business>>() {
                    }.getType());
                    // Gson can return null for empty result data; an empty list keeps the replace
                    // and addAll steps working.
                    if (companys == null) {
                        companys = new ArrayList<Business>();
                    }
                    // Page 1 replaces the list object, for example after a new search; later pages
                    // are appended to what is already shown.
                    if (pageNo == 1) {
                        businessList = companys;
                    } else {
                        businessList.addAll(companys);
                    }
                    adapter.setBusinesses(businessList);
                }

                listView.onRefreshComplete();
            }
        }, null);
    }

    /**
     * 搜索公司
     */
    private void searchBusiness() {
        // The keyword is read when the load runs, so a pull gesture reuses whatever text is in the
        // box, even text that was never submitted.
        String keyword = searchEditText.getText().toString();
        // Hides the soft keyboard before each load.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        loadBusinesses(keyword);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.et_search_button:
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    startRefresh();
                } else {
                    ToastUtil.getInstance().show("请输入搜索关键词");
                }
                break;

            case R.id.btn_select_business_next:
                // 检查是否已经选择了公司
                if (selectedBusiness != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("business", selectedBusiness);
                    Intent intent = new Intent(SelectBusinessActivity.this, CompanySummaryActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 11);
                } else {
                    ToastUtil.getInstance().show("请选择一个公司");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 12 and 13 from the summary screen are each forwarded unchanged to this
        // screen's caller, and this screen is then removed; any other result keeps it open.
        if (requestCode == 11 && resultCode == 12) {
            setResult(12);
            removeFromStack();
        }
        if (requestCode == 11 && resultCode == 13) {
            setResult(13);
            removeFromStack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one higher than indexes into businessList, so position 1 selects
        // element 0; the adapter marks that row and is redrawn.
        adapter.setSelectedPosition(position - 1);
        adapter.notifyDataSetInvalidated();
        selectedBusiness = businessList.get(position - 1);
    }
}
