/*
 * Lets the user pick one service item from two three-level job trees, home ("1") and shop ("2"),
 * fetched for the cached city and business from v1/job/companyTree, or find it by a substring
 * search over all third-level items. onCreate reads the intent extras and starts both requests.
 * Each success callback flattens its tree into a top-level array plus second- and third-level maps
 * keyed by parent id. After both succeed, restoreSelection clicks the tab matching the entry job,
 * and the tab click rebuilds the left and right lists from isHomeMode and that mode's saved
 * positions. Picking a search result opens the price screen, whose result code 1 is passed back as
 * RESULT_OK.
 */
package com.gardarex.jobber.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.adapter.JobCategoryAdapter;
import com.gardarex.employer.content.adapter.JobSearchResultAdapter;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.AdBannerView;
import com.gardarex.employer.content.view.DrawableEditText;
import com.gardarex.employer.myinterface.PairStringCallback;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.jobber.activity.mycenter.MyJobPriceActivity;
import com.gardarex.jobber.adapter.address.CompanyJobCategoryAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺服务项目Activity
 */
public class SelectCompanyJobActivity extends ThemeActivity implements TextWatcher, PairStringCallback {
    // ==============================================================================
    // 注解绑定UI
    // ==============================================================================
    @ViewInject(R.id.imgv_back)
    private ImageView ivBack;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Tab row holding both service-way switches; onCreate moves it to the top of its parent's
     * drawing order so overlapping siblings do not cover it.
     */
    @ViewInject(R.id.ll_select_job_switch)
    private LinearLayout llServiceWay;

    @ViewInject(R.id.ll_select_job_go_shop)
    private LinearLayout llGoShop;

    /**
     * Only the look of this box is changed, by updateTabStyle; clicks are taken by the enclosing
     * llGoShop.
     */
    @ViewInject(R.id.tv_select_job_go_shop)
    private CheckBox cbGoShop;

    /**
     * Underline under the shop tab, visible only while the shop tab is active.
     */
    @ViewInject(R.id.v_select_job_go_shop)
    private View vGoShop;

    @ViewInject(R.id.ll_select_job_go_home)
    private LinearLayout llGoHome;

    @ViewInject(R.id.tv_select_job_go_home)
    private CheckBox cbGoHome;

    @ViewInject(R.id.v_select_job_go_home)
    private View vGoHome;

    /**
     * Container of the two category lists; it is hidden whenever search results or the empty hint
     * are shown, so the three views swap in and out as a group.
     */
    @ViewInject(R.id.lv_selectjob_job)
    private LinearLayout llJobList;

    @ViewInject(R.id.listview_selectjon_job_one)
    private ListView lvJobOne;

    @ViewInject(R.id.listview_selectjon_job_two)
    private ListView lvJobTwo;

    @ViewInject(R.id.imgv_select_job_search)
    private ImageView imgvSearch;

    @ViewInject(R.id.include_search_action)
    private LinearLayout llSearch;

    /**
     * Every text change filters through afterTextChanged; the IME search action, Enter and the
     * right-hand icon filter through runSearch.
     */
    @ViewInject(R.id.et_search)
    private DrawableEditText dedtSearch;

    @ViewInject(R.id.listview_selectjob_result)
    private ListView lvSearchResult;

    @ViewInject(R.id.tv_selectjob_empty_view)
    private TextView tvEmpty;

    @ViewInject(R.id.include_select_job_advertisement)
    private FrameLayout flAd;// 广告

    private AdBannerView advertisement;// 广告

    // ==============================================================================
    // 变量
    // ==============================================================================
    private JobCategoryAdapter jobAdapter;
    /**
     * Rebuilt by showSubJobs on every tab switch or left-list click, receiving the current mode
     * and both position arrays.
     */
    private CompanyJobCategoryAdapter subJobAdapter;

    // 上次选择的位置信息
    private int[] shopSelection = new int[]{0, 0, 0};
    /**
     * Each array holds {top, second, third} indices in its own tree. Index 0 is set by left-list
     * clicks and index 1 by right-list clicks, and selectJob and restoreSelection replace the
     * whole array with the result of findCompanyJobPosition. Keeping one array per mode lets a tab
     * switch return to where that tab was left.
     */
    private int[] homeSelection = new int[]{0, 0, 0};

    private JobSearchResultAdapter searchAdapter; // 搜索结果列表适配器
    private InputMethodManager inputMethodManager; // 把软键盘按需显示隐藏
    private Drawable selectedIcon; // 图标被选中状态
    private Drawable unselectedIcon; // 图标未被选中状态

    private CacheApplication cacheApp;

    public Jobber manageJobber;// 管理的jobber
    /**
     * Read only when isAddJobber is true and passed on to the price screen with the same extra
     * name.
     */
    public String jobberUserId; // 管理的变更后的jobber的UserId
    // 存储异步解析查询到的信息
    public List<Job> homeJobList = new ArrayList<Job>();
    public List<Job> shopJobList = new ArrayList<Job>();
    /**
     * Top-level shop jobs in response order; stays empty until loadShopJobs succeeds, so lists
     * shown before then are empty.
     */
    public Job[] shopJobArray = new Job[0];
    /**
     * Second-level shop jobs keyed by their parent's id; a parent with an empty children list gets
     * no entry.
     */
    public Map<String, Job[]> shopSecondLevelJobs = new HashMap<String, Job[]>();
    /**
     * Third-level shop jobs keyed by their second-level parent's id.
     */
    public Map<String, Job[]> shopThirdLevelJobs = new HashMap<String, Job[]>();
    public Job[] homeJobArray = new Job[0];
    public Map<String, Job[]> homeSecondLevelJobs = new HashMap<String, Job[]>();
    public Map<String, Job[]> homeThirdLevelJobs = new HashMap<String, Job[]>();
    /**
     * Both load callbacks append here, so search results mix home and shop leaves and each leaf's
     * own serviceWay decides which tab selectJob opens.
     */
    public List<Job> allThirdLevelJobs = new ArrayList<Job>(); // 所有三级岗位，用于模糊搜索
    /**
     * Filled with top-level names only, by both loads; when the same name appears in both trees
     * the id from the later response wins.
     */
    public Map<String, String> jobNameToId = new HashMap<String, String>(); // 服务项目名字和ID的对应
    // 用于返回信息
    private Job selectedJob = new Job();
    /**
     * Counts successful loads; restoreSelection runs only when it reaches exactly 2, so a failed
     * or non-200 response means no tab is ever clicked automatically.
     */
    private int loadCount = 0;
    /**
     * One-shot flag: while it is 1, the next non-empty text change or search run resets it to 0
     * and shows the category lists instead of filtering. It is set when an entry job is passed in
     * and whenever a job is selected.
     */
    private int skipFilter = 0;
    // 模糊搜索结果
    private List<Job> searchResults = new ArrayList<Job>();
    // 进入时到家或到店模式
    private boolean isHomeMode = true;
    /**
     * When true, manageJobber is read from the "jobber" extra and both are forwarded to the price
     * screen.
     */
    public boolean isManager = false;
    public boolean isAddJobber = false;

    // ==============================================================================
    // 方法集合
    // ==============================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_select_job);
        ViewUtils.inject(this);
        // 获取缓存数据
        cacheApp = CacheApplication.getInstance();
        // 把软键盘按需显示隐藏
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 设置标题
        tvTitle.setText("服务项目");
        // 设置选中与未选中图标
        selectedIcon = this.getResources().getDrawable(R.drawable.icon_service_way_selected);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once
        // here to the minimum size; without them the tab icons would not appear.
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        unselectedIcon = this.getResources().getDrawable(R.drawable.icon_service_way_unselected);
        unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());

        isManager = this.getIntent().getBooleanExtra("isManager", false);
        if (isManager) {
            manageJobber = (Jobber) this.getIntent().getSerializableExtra("jobber");
        }
        //变换经纪人信息
        isAddJobber = this.getIntent().getBooleanExtra("isAddJobber", false);
        if (isAddJobber) {
            jobberUserId = this.getIntent().getStringExtra("jobberUserId");
        }

        // 未知的服务方式，先初始化一下
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, or extras without "currentJob", the screen starts with an empty home
        // ("1") job; a passed job keeps its id and serviceWay for restoreSelection.
        if (bundle == null) {
            selectedJob = new Job();
            selectedJob.serviceWay = "1";// 默认为到家
        } else {
            selectedJob = (Job) bundle.getSerializable("currentJob");
            if (selectedJob != null) {
                skipFilter = 1;
            } else {
                selectedJob = new Job();
                selectedJob.serviceWay = "1";
            }
        }

        // 异步解析数据
        loadShopJobs();
        loadHomeJobs();
        // 设置监听
        bindListeners();
        // 显示广告
        flAd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 100.0F)));
        advertisement = new AdBannerView(this, flAd);
        advertisement.loadBanners("5");

        this.llServiceWay.bringToFront();
    }

    // ------------------------------------------------------------------------------
    /**
     * 设置各种监听
     */
    private void bindListeners() {
        // These are the four ids onViewClick switches on.
        setOnClickListeners(ivBack, llGoShop, llGoHome, imgvSearch);
        // 左侧列表出现时设置对应事件
        lvJobOne.setOnItemClickListener(new OnItemClickListener() {
            // Left list: stores the top index for the current mode and resets the second index to
            // 0, so showSubJobs shows the new category scrolled to its first item. The third index
            // is left as it was.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 撤销回溯点
                if (isHomeMode) {
                    homeSelection[0] = arg2;
                    homeSelection[1] = 0;// 次级复位
                }
                if (!isHomeMode) {
                    shopSelection[0] = arg2;
                    shopSelection[1] = 0;// 次级复位
                }
                // 适配器通知
                jobAdapter.setSelectedIndex(arg2);
                // 更新另一侧列表
                showSubJobs();
            }
        });
        // 右侧列表出现时设置对应事件
        lvJobTwo.setOnItemClickListener(new OnItemClickListener() {
            // Right list: only records the second index for the current mode; the list is not
            // rebuilt here.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 撤销回溯点
                if (isHomeMode) {
                    homeSelection[1] = arg2;// 次级
                }
                if (!isHomeMode) {
                    shopSelection[1] = arg2;// 次级
                }
            }
        });

        // 点击搜索结果，选中该项目并进入价格页
        lvSearchResult.setOnItemClickListener(new OnItemClickListener() {
            // Search result: selectJob copies the result into selectedJob and switches to its tab.
            // Because selectJob has just copied the name, the name check passes for any non-empty
            // jobName. For example, a leaf named "A" opens the price screen with request code 0,
            // while a leaf with an empty name only shows the toast.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                skipFilter = 1;
                Job job = searchResults.get(arg2);
                selectJob(job.id, job.jobName, job.serviceWay);
                if (!TextUtils.isEmpty(job.jobName) && selectedJob.jobName.equals(job.jobName)) {
                    Intent goJobPrice = new Intent(SelectCompanyJobActivity.this, MyJobPriceActivity.class);
                    goJobPrice.putExtra("job", job);
                    if (isManager) {
                        goJobPrice.putExtra("isManager", true).putExtra("jobber", manageJobber);
                    }
                    if (isAddJobber) {
                        goJobPrice.putExtra("isAddJobber", isAddJobber).putExtra("jobberUserId", jobberUserId);
                    }
                    SelectCompanyJobActivity.this.startActivityForResult(goJobPrice, 0);
                } else {
                    ToastUtil.getInstance().show("请选择项目");
                }
            }
        });

        // 搜索框失去焦点触发
        dedtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // Losing focus closes the search bar, which also clears its text.
                if (!arg1) {
                    hideSearch();
                }
            }
        });

        // 给搜索栏设置监听器
        dedtSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the search bar is shown, Back only closes it and the event is consumed, so
                // the activity does not finish; otherwise Back passes through.
                if (llSearch.isShown() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideSearch();
                    return true;
                }
                return false;
            }
        });
        dedtSearch.addTextChangedListener(this);
        dedtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for every editor action, so the IME's default handling never runs, but
            // only the search action or Enter start a search.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 捕捉回车事件
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    runSearch();
                }
                return true;
            }
        });

        // 给搜索栏右侧图标设置监听器
        dedtSearch.setDrawableRightClickListener(new DrawableEditText.DrawableClickListener() {
            @Override
            public void onDrawableRightClick(View v) {
                runSearch();
            }
        });
    }

    // ------------------------------------------------------------------------------
    private void runSearch() {
        // Same display logic as afterTextChanged, except that the key is trimmed here. For
        // example, with the text "  ab " this method matches names containing "ab", while
        // afterTextChanged matches the literal "  ab ". Matching is a case-sensitive substring
        // test against each third-level jobName.
        String key = dedtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            llJobList.setVisibility(View.VISIBLE); // 岗位提示
            lvSearchResult.setVisibility(View.GONE);// 结果列表
            tvEmpty.setVisibility(View.GONE);// 空提示
        } else {
            // The flag is consumed here, so only one run is skipped after a selection.
            if (skipFilter == 1) {
                skipFilter = 0;
                tvEmpty.setVisibility(View.GONE);// 空提示
                lvSearchResult.setVisibility(View.GONE);// 结果列表
                llJobList.setVisibility(View.VISIBLE); // 岗位提示
            } else {
                // The list is rebuilt in place and the same list object is given to the adapter,
                // whether the adapter is new or updated.
                searchResults.clear();
                for (int i = 0; i < allThirdLevelJobs.size(); i++) {
                    if (allThirdLevelJobs.get(i).jobName.indexOf(dedtSearch.getText().toString().trim()) != -1) {
                        searchResults.add(allThirdLevelJobs.get(i));
                    }
                }
                // An empty result hides both the results and the category lists and shows only the
                // empty hint.
                if (searchResults.size() > 0) {
                    if (searchAdapter == null) {
                        searchAdapter = new JobSearchResultAdapter(SelectCompanyJobActivity.this, searchResults);
                        lvSearchResult.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.updateJobs(searchResults);
                    }
                    llJobList.setVisibility(View.GONE);// 岗位提示
                    tvEmpty.setVisibility(View.GONE);// 空提示
                    lvSearchResult.setVisibility(View.VISIBLE);// 结果列表
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);// 空提示
                    lvSearchResult.setVisibility(View.GONE);// 结果列表
                    llJobList.setVisibility(View.GONE);// 岗位提示
                }
            }
        }
    }

    // ------------------------------------------------------------------------------
    private void selectJob(String id, String name, String serviceWay) {
        // Copies the picked job into selectedJob, then locates it in its tree and clicks its tab;
        // the click runs onViewClick, which rebuilds both lists from the new positions. When
        // already in the matching mode, the lists are rebuilt a second time. A serviceWay other
        // than "1" or "2" changes only the fields and leaves the lists as they are.
        selectedJob.id = id;
        selectedJob.jobName = name;
        selectedJob.serviceWay = serviceWay;
        if ("1".equals(serviceWay) && isHomeMode) {
            homeSelection = findCompanyJobPosition(serviceWay, id);
            llGoHome.performClick();
            showTopJobs();
            showSubJobs();
        } else if ("1".equals(serviceWay)) {
            homeSelection = findCompanyJobPosition(serviceWay, id);
            llGoHome.performClick();
        }
        if ("2".equals(serviceWay) && !isHomeMode) {
            shopSelection = findCompanyJobPosition(serviceWay, id);
            llGoShop.performClick();
            showTopJobs();
            showSubJobs();
        } else if ("2".equals(serviceWay)) {
            shopSelection = findCompanyJobPosition(serviceWay, id);
            llGoShop.performClick();
        }
        // Makes the next text change show the category lists instead of re-filtering on the
        // leftover search text.
        skipFilter = 1;
    }

    // ------------------------------------------------------------------------------
    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                this.onBackPressed();
                break;
            case R.id.imgv_select_job_search:
                if (llSearch.isShown()) {
                    hideSearch();
                } else {
                    // Slides the bar down from one own height above its place while fading it in
                    // over 200 ms, then focuses the field and forces the soft keyboard open.
                    AnimationSet set = new AnimationSet(true);
                    Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f,
                            Animation.RELATIVE_TO_SELF, 0f);
                    Animation alpha = new AlphaAnimation(0f, 1f);
                    trans.setDuration(200);
                    alpha.setDuration(200);
                    set.addAnimation(trans);
                    set.addAnimation(alpha);
                    set.setFillAfter(true);
                    set.setFillEnabled(true);
                    llSearch.setAnimation(set);
                    set.startNow();
                    llSearch.setVisibility(View.VISIBLE);
                    dedtSearch.requestFocus();
                    inputMethodManager.showSoftInput(dedtSearch, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.ll_select_job_go_home:
                // isHomeMode must be set before showTopJobs and showSubJobs, because both read it
                // to choose the tree and the saved positions.
                isHomeMode = true;
                updateTabStyle(1);
                selectedJob.serviceWay = "1";
                showTopJobs();
                showSubJobs();
                break;
            case R.id.ll_select_job_go_shop:
                isHomeMode = false;
                updateTabStyle(0);
                selectedJob.serviceWay = "2";
                showTopJobs();
                showSubJobs();
                break;
        }
    }

    // ------------------------------------------------------------------------------
    private void updateTabStyle(int selected) {
        // 0 styles shop as active and 1 styles home as active. The active tab gets the selected
        // icon, 18sp cyan text and a visible underline; the other gets 16sp black text, no
        // underline and the unselected icon. Any other value changes nothing.
        switch (selected) {
            case 0:
                cbGoHome.setCompoundDrawables(unselectedIcon, null, null, null);
                cbGoHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cbGoHome.setTextColor(getResources().getColor(R.color.black));
                vGoHome.setVisibility(View.GONE);
                cbGoShop.setCompoundDrawables(selectedIcon, null, null, null);
                cbGoShop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cbGoShop.setTextColor(getResources().getColor(R.color.cyan));
                vGoShop.setVisibility(View.VISIBLE);
                break;
            case 1:
                cbGoHome.setCompoundDrawables(selectedIcon, null, null, null);
                cbGoHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cbGoHome.setTextColor(getResources().getColor(R.color.cyan));
                vGoHome.setVisibility(View.VISIBLE);
                cbGoShop.setCompoundDrawables(unselectedIcon, null, null, null);
                cbGoShop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cbGoShop.setTextColor(getResources().getColor(R.color.black));
                vGoShop.setVisibility(View.GONE);
                break;
        }
    }

    // ------------------------------------------------------------------------------
    private void showTopJobs() {
        // Copies the current mode's top-level array into a new list and builds a fresh left
        // adapter with that mode's saved top index as the selected entry.
        List<Job> jobs = new ArrayList<Job>();
        if (isHomeMode) {
            for (int i = 0; i < homeJobArray.length; i++) {
                jobs.add(homeJobArray[i]);
            }
            jobAdapter = new JobCategoryAdapter(SelectCompanyJobActivity.this, jobs, homeSelection[0], false, null);
        }
        if (!isHomeMode) {
            for (int i = 0; i < shopJobArray.length; i++) {
                jobs.add(shopJobArray[i]);
            }
            jobAdapter = new JobCategoryAdapter(SelectCompanyJobActivity.this, jobs, shopSelection[0], false, null);
        }
        lvJobOne.setAdapter(jobAdapter);
    }

    // ------------------------------------------------------------------------------
    private void showSubJobs() {
        // Looks up the second-level array of the current top-level job by its id and scrolls to
        // the saved second index. For example, homeSelection {2, 1, 0} reads homeJobArray[2].id,
        // lists that parent's children and scrolls to position 1. A top-level job with no children
        // has no map entry and yields an empty list. The saved top index must be below the array
        // length.
        int selected = 0;
        List<Job> jobs = new ArrayList<Job>();
        // 家庭到家
        if (this.isHomeMode) {
            selected = homeSelection[1];
            if (homeJobArray.length > 0) {
                String key = homeJobArray[homeSelection[0]].id;
                Job[] array = homeSecondLevelJobs.get(key);
                for (int i = 0; array != null && i < array.length; i++) {
                    jobs.add(array[i]);
                }
            } else {
                Job[] array = new Job[0];
                for (int i = 0; i < array.length; i++) {
                    jobs.add(array[i]);
                }
            }
            subJobAdapter = new CompanyJobCategoryAdapter(SelectCompanyJobActivity.this, jobs, isHomeMode, shopSelection, homeSelection);
        }
        // 家庭到店
        if (!this.isHomeMode) {
            selected = shopSelection[1];
            if (shopJobArray.length > 0) {
                String key = shopJobArray[shopSelection[0]].id;
                Job[] array = shopSecondLevelJobs.get(key);
                for (int i = 0; array != null && i < array.length; i++) {
                    jobs.add(array[i]);
                }
            } else {
                Job[] array = new Job[0];
                for (int i = 0; i < array.length; i++) {
                    jobs.add(array[i]);
                }
            }
            subJobAdapter = new CompanyJobCategoryAdapter(SelectCompanyJobActivity.this, jobs, isHomeMode, shopSelection, homeSelection);
        }
        // 设置右侧列表
        lvJobTwo.setAdapter(subJobAdapter);
        // Scrolls to the saved second-level position of the current mode.
        lvJobTwo.setSelection(selected);
    }

    // ------------------------------------------------------------------------------
    // 恢复进入时的选择
    private void restoreSelection() {
        // "2" restores the shop tab; any other serviceWay, including the default "1", restores
        // home. The other mode's positions are reset to zeros, and the tab click then sets the
        // mode, the tab style and both lists. For example, an entry leaf found at shop position
        // (1, 0, 3) gives shopSelection {1, 0, 3}: left item 1 is highlighted and its children are
        // listed from the top.
        LinearLayout layout;
        if ("2".equals(selectedJob.serviceWay)) {
            shopSelection = findCompanyJobPosition(selectedJob.serviceWay, selectedJob.id);
            homeSelection = new int[]{0, 0, 0};
            layout = llGoShop;
        } else {
            homeSelection = findCompanyJobPosition(selectedJob.serviceWay, selectedJob.id);
            shopSelection = new int[]{0, 0, 0};
            layout = llGoHome;
        }
        layout.performClick();
    }

    // ------------------------------------------------------------------------------
    // Position {top, second, third} of a job in this screen's own company tree ("2" shop, else
    // home), the tree that showTopJobs and showSubJobs index; {0, 0, 0} when it is not found.
    private int[] findCompanyJobPosition(String serviceWay, String jobId) {
        Job[] tops = "2".equals(serviceWay) ? shopJobArray : homeJobArray;
        Map<String, Job[]> seconds = "2".equals(serviceWay) ? shopSecondLevelJobs : homeSecondLevelJobs;
        Map<String, Job[]> thirds = "2".equals(serviceWay) ? shopThirdLevelJobs : homeThirdLevelJobs;
        // Linear search in which the first match wins. Only third-level ids are compared, so a
        // top- or second-level id falls through to {0, 0, 0}, as does a parent whose children map
        // entry is missing.
        for (int i = 0; i < tops.length; i++) {
            Job[] second = seconds.get(tops[i].id);
            for (int j = 0; second != null && j < second.length; j++) {
                Job[] third = thirds.get(second[j].id);
                for (int k = 0; third != null && k < third.length; k++) {
                    if (third[k].id.equals(jobId)) {
                        return new int[]{i, j, k};
                    }
                }
            }
        }
        return new int[]{0, 0, 0};
    }

    // ------------------------------------------------------------------------------
    private void hideSearch() {
        // Acts only while the bar is visible, so the focus loss that follows a Back press closes
        // it only once.
        if (llSearch.getVisibility() == View.VISIBLE) {
            llJobList.setVisibility(View.VISIBLE);// 岗位提示
            lvSearchResult.setVisibility(View.GONE);// 结果列表
            tvEmpty.setVisibility(View.GONE);// 空提示
            // 查询文本清空
            dedtSearch.setText("");
            // 开启特效
            AnimationSet set = new AnimationSet(true);
            // Reverse of the opening animation: slides up by one own height while fading out over
            // 200 ms, then hides the bar and the keyboard.
            Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            Animation alpha = new AlphaAnimation(1f, 0f);
            trans.setDuration(200);
            alpha.setDuration(200);
            set.addAnimation(trans);
            set.addAnimation(alpha);
            set.setFillAfter(true);
            set.setFillEnabled(true);
            llSearch.setAnimation(set);
            set.startNow();
            llSearch.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(dedtSearch.getWindowToken(), 0);
        }
    }

    // --------------------------------------------------------------------------------------------

    /**
     * 加载完数据做的事
     */
    private void onDataLoaded() {
        // Called only from the two success branches with result code 200; the second call triggers
        // the one-time restore.
        loadCount++;
        if (loadCount == 2) {
            restoreSelection();
        }
    }

    // --------------------------------------------------------------------------------------------
    public void loadShopJobs() {
        // Each request shows its own loading dialog, which both callbacks dismiss; it is also
        // handed to ApiClient.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);

        // 筛选提交到服务器的项目
        Map<String, String> params = new HashMap<String, String>();
        params.put("serviceWay", "2");
        // The cached address and business must already be set, because their fields are read
        // without checks.
        params.put("cityName", cacheApp.address.cityName);
        params.put("businessCompanyId", cacheApp.business.id);
        ApiClient.getQueryDialog("v1/job/companyTree", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError arg0) {
                super.requestError(arg0);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                dialog.dismiss();
                // Only code 200 is parsed; any other code shows the server message and never
                // counts toward the restore.
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    shopJobList = gson.fromJson(result.resultData, new TypeToken<List<Job>>() {
                    }.getType());
                    shopJobArray = new Job[shopJobList.size()];
                    for (int i = 0; i < shopJobList.size(); i++) {
                        Job first = shopJobList.get(i);
                        String firstName = first.jobName;
                        shopJobArray[i] = first;
                        jobNameToId.put(firstName, first.id);// 放入岗位名字ID对应表
                        List<Job> children = first.children;
                        // Every top-level and second-level item must carry a non-null children
                        // list; an empty list just leaves no map entry for that parent.
                        for (int j = 0; j < children.size(); j++) {
                            Job second = children.get(j);
                            Job[] secondArray = null;
                            // The child array for a parent is created on its first child, sized to
                            // that parent's child count, and filled by index, so order matches the
                            // response.
                            if (!shopSecondLevelJobs.containsKey(first.id)) {
                                secondArray = new Job[children.size()];
                                shopSecondLevelJobs.put(first.id, secondArray);
                            } else {
                                secondArray = shopSecondLevelJobs.get(first.id);
                            }
                            secondArray[j] = second;
                            // 第三级列表
                            List<Job> children2 = second.children;
                            for (int k = 0; k < children2.size(); k++) {
                                Job third = children2.get(k);
                                Job[] thirdArray = null;
                                if (!shopThirdLevelJobs.containsKey(second.id)) {
                                    thirdArray = new Job[children2.size()];
                                    shopThirdLevelJobs.put(second.id, thirdArray);
                                } else {
                                    thirdArray = shopThirdLevelJobs.get(second.id);
                                }
                                thirdArray[k] = third;
                                // 放入待匹配表
                                allThirdLevelJobs.add(third);
                            }
                        }
                    }
                    onDataLoaded();
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, dialog);
    }

    // --------------------------------------------------------------------------------------------
    public void loadHomeJobs() {
        // Mirror of loadShopJobs for serviceWay "1", filling the home arrays and maps and the
        // shared search list.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);

        // 筛选提交到服务器的项目
        Map<String, String> params = new HashMap<String, String>();
        params.put("serviceWay", "1");
        params.put("cityName", cacheApp.address.cityName);
        params.put("businessCompanyId", cacheApp.business.id);
        ApiClient.getQueryDialog("v1/job/companyTree", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError arg0) {
                super.requestError(arg0);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                dialog.dismiss();
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    homeJobList = gson.fromJson(result.resultData, new TypeToken<List<Job>>() {
                    }.getType());
                    homeJobArray = new Job[homeJobList.size()];
                    for (int i = 0; i < homeJobList.size(); i++) {
                        Job first = homeJobList.get(i);
                        String firstName = first.jobName;
                        homeJobArray[i] = first;
                        jobNameToId.put(firstName, first.id);// 放入岗位名字ID对应表
                        List<Job> children = first.children;
                        for (int j = 0; j < children.size(); j++) {
                            Job second = children.get(j);
                            Job[] secondArray = null;
                            if (!homeSecondLevelJobs.containsKey(first.id)) {
                                secondArray = new Job[children.size()];
                                homeSecondLevelJobs.put(first.id, secondArray);
                            } else {
                                secondArray = homeSecondLevelJobs.get(first.id);
                            }
                            secondArray[j] = second;
                            // 第三级列表
                            List<Job> children2 = second.children;
                            for (int k = 0; k < children2.size(); k++) {
                                Job third = children2.get(k);
                                Job[] thirdArray = null;
                                if (!homeThirdLevelJobs.containsKey(second.id)) {
                                    thirdArray = new Job[children2.size()];
                                    homeThirdLevelJobs.put(second.id, thirdArray);
                                } else {
                                    thirdArray = homeThirdLevelJobs.get(second.id);
                                }
                                thirdArray[k] = third;
                                // 放入待匹配表
                                allThirdLevelJobs.add(third);
                            }
                        }
                    }
                    onDataLoaded();
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, dialog);
    }

    // --------------------------------------------------------------------------------------------
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Live filter on every edit, using the untrimmed text. After a selection sets skipFilter
        // to 1, the next non-empty edit only clears the flag and shows the category lists; the
        // edit after that filters again. Clearing the text from hideSearch takes the empty branch
        // and leaves the flag as it is.
        if (TextUtils.isEmpty(s)) {
            llJobList.setVisibility(View.VISIBLE);// 岗位提示
            lvSearchResult.setVisibility(View.GONE);// 结果列表
            tvEmpty.setVisibility(View.GONE);// 空提示
        } else {
            if (skipFilter == 1) {
                skipFilter = 0;
                tvEmpty.setVisibility(View.GONE);// 空提示
                lvSearchResult.setVisibility(View.GONE);// 结果列表
                llJobList.setVisibility(View.VISIBLE); // 岗位提示
            } else {
                searchResults.clear();
                for (int i = 0; i < allThirdLevelJobs.size(); i++) {
                    if (allThirdLevelJobs.get(i).jobName.indexOf(s.toString()) != -1) {
                        searchResults.add(allThirdLevelJobs.get(i));
                    }
                }
                if (searchResults.size() > 0) {
                    if (searchAdapter == null) {
                        searchAdapter = new JobSearchResultAdapter(SelectCompanyJobActivity.this, searchResults);
                        lvSearchResult.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.updateJobs(searchResults);
                    }
                    llJobList.setVisibility(View.GONE);// 岗位提示
                    tvEmpty.setVisibility(View.GONE);// 空提示
                    lvSearchResult.setVisibility(View.VISIBLE);// 结果列表
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);// 空提示
                    lvSearchResult.setVisibility(View.GONE);// 结果列表
                    llJobList.setVisibility(View.GONE);// 岗位提示
                }
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    @Override
    public void onFirstString(String s) {
        // Shows a note for the current selectedJob in a dialog; null or empty text is shown as
        // "无". The title appends "(到家)" when serviceWay is "1" and "(到店)" for any other value, so
        // serviceWay must be non-null.
        String tips = "无";
        if (!TextUtils.isEmpty(s)) {
            tips = s;
        }
        Dialog dialog = new Dialog(this, R.style.dialog_bgTransparent);
        dialog.setCanceledOnTouchOutside(true);
        // Replaces the window attributes with fresh ones, placing the dialog at the top of the
        // window, pushed down by 200dp converted to pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.y = DensityUtil.dip2px(this, 200);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_jobnote);
        TextView tvJobTitle = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_title);
        String serviceWay = selectedJob.serviceWay.equals("1") ? "(到家)" : "(到店)";
        tvJobTitle.setText(selectedJob.jobName + serviceWay);
        TextView tvJobTips = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_text);
        tvJobTips.setText(tips);
    }

    @Override
    public void onSecondString(String s) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the price screen opened from a search result. Its custom result code 1
        // is forwarded to this screen's caller as RESULT_OK with the same data, followed by
        // removeFromStack; any other result leaves this screen open.
        if (requestCode == 0 && resultCode == 1) {
            setResult(Activity.RESULT_OK, data);
            removeFromStack();
        }
    }
}
