/*
 * Lets the user pick a job from a two-level category tree, split into home service (serviceWay
 * "1") and shop service ("2"), or find a leaf job by name. onCreate reads the intent extras and
 * starts both job-tree loads. After the second load finishes, onString calls initSelection, which
 * builds the index arrays and simulates a tab click that fills both lists. Tab clicks, list taps
 * and search picks write into currentJob and into homeSelection or shopSelection. The save buttons
 * return currentJob. A search pick opens MyJobPriceActivity, whose result is passed back to the
 * caller.
 */
package com.gardarex.jobber.activity.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.adapter.JobCategoryAdapter;
import com.gardarex.employer.content.adapter.JobSearchResultAdapter;
import com.gardarex.employer.content.utils.JobPositionFinder;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.DrawableEditText;
import com.gardarex.employer.content.view.AdBannerView;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.gardarex.employer.myinterface.PairStringCallback;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.jobber.activity.company.CompanyApplyActivity;
import com.gardarex.jobber.activity.mycenter.MyJobPriceActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SelectJobActivity extends ThemeActivity implements TextWatcher, VolleyStringCallback, PairStringCallback {
    /**
     * Job this screen builds; its id, jobName and serviceWay are what the save buttons send back.
     */
    private Job currentJob = new Job(); // 当前选中的Job
    /**
     * Counts finished tree loads; selection is set up only when it reaches 2, one for each load
     * started in registerDataListeners.
     */
    private int loadCount = 0;
    /**
     * When it is 1, the next non-empty afterTextChanged or performSearch resets it to 0 and shows
     * the category lists instead of results.
     */
    private int searchState = 0; // 1:条目选中后，跳过下一次搜索
    private List<Job> searchResults = new ArrayList<Job>(); // 存放搜索结果的集合
    /**
     * Rebuilt by each refreshJobList; first-level taps update its selection in place.
     */
    private JobCategoryAdapter jobAdapter;

    private boolean homeMode = true; // true:到家 false:到店
    /**
     * Each array holds the first-level position in slot 0 and the second-level position in slot 1.
     */
    private int[] shopSelection; // 到店索引
    /**
     * Both arrays are null until initSelection runs, and the tab handlers skip refreshing the
     * lists while either one is null.
     */
    private int[] homeSelection; // 到家索引
    private com.gardarex.jobber.adapter.address.JobCategoryAdapter secondAdapter;

    /**
     * 工作项搜索结果adapter
     */
    private JobSearchResultAdapter searchAdapter;
    private InputMethodManager imm;
    private Drawable selectedIcon, unselectedIcon;
    private AdBannerView advertisement;
    /**
     * 是否多选
     */
    public boolean multiSelect;
    /**
     * Read from the intent only when isManager is true; otherwise it stays null.
     */
    public Jobber jobber;
    /**
     * Read from the intent only when isAddJobber is true.
     */
    public String jobberUserId;
    /**
     * 为true时向价格页传递jobber
     */
    public boolean isManager = false;
    /**
     * 为true时向价格页传递jobberUserId
     */
    public boolean isAddJobber = false;

    // 控件区
    // header
    @ViewInject(R.id.imgv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.tv_ok)
    private TextView okView;
    @ViewInject(R.id.ok_btn)
    private Button okButton;

    // search bar
    @ViewInject(R.id.imgv_select_job_search)
    private ImageView searchButton;
    @ViewInject(R.id.include_search_action)
    private LinearLayout searchBar;
    @ViewInject(R.id.et_search)
    private DrawableEditText searchEdit;
    @ViewInject(R.id.listview_selectjob_result)
    private ListView searchResultList;
    @ViewInject(R.id.tv_selectjob_empty_view)
    private TextView emptyView;

    // advertisement
    @ViewInject(R.id.include_select_job_advertisement)
    private FrameLayout adContainer;

    // service way switch
    @ViewInject(R.id.ll_select_job_switch)
    private LinearLayout switchLayout;
    @ViewInject(R.id.ll_select_job_go_shop)
    private LinearLayout goShopLayout;
    @ViewInject(R.id.tv_select_job_go_shop)
    private CheckBox goShopCheck;
    @ViewInject(R.id.v_select_job_go_shop)
    private View goShopLine;
    @ViewInject(R.id.ll_select_job_go_home)
    private LinearLayout goHomeLayout;
    @ViewInject(R.id.tv_select_job_go_home)
    private CheckBox goHomeCheck;
    @ViewInject(R.id.v_select_job_go_home)
    private View goHomeLine;

    // job list
    @ViewInject(R.id.lv_selectjob_job)
    private LinearLayout jobListLayout;
    @ViewInject(R.id.listview_selectjon_job_one)
    private ListView jobListOne;
    @ViewInject(R.id.listview_selectjon_job_two)
    private ListView jobListTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.jobber_activity_select_job);
        // Injection must run before any annotated view field is used below.
        ViewUtils.inject(this);
        // Holds the job trees, the child maps and the leaf list that every list and search below
        // reads.
        application = CacheApplication.getInstance();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // In multi-select mode, first-level taps toggle entries in
        // CompanyApplyActivity.selectedJobs instead of choosing a single row.
        multiSelect = getIntent().getBooleanExtra("multiselect", false);
        /*
         *设置头部
         */
        okView.setText("保存经营范围");
        okView.setVisibility(View.GONE);
        titleView.setText("经营范围选择");
        selectedIcon = getResources().getDrawable(R.drawable.icon_service_way_selected);
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        unselectedIcon = getResources().getDrawable(R.drawable.icon_service_way_unselected);
        unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
        isManager = getIntent().getBooleanExtra("isManager", false);
        if (isManager) {
            jobber = (Jobber) getIntent().getSerializableExtra("jobber");
        }
        isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
        if (isAddJobber) {
            jobberUserId = getIntent().getStringExtra("jobberUserId");
        }
        // A missing bundle or a missing currentJob extra gives a new home-service job. A supplied
        // job sets searchState, so the first non-empty text change does not search.
        Bundle extras = getIntent().getExtras(); // 取出从上一个界面传来的数据
        if (extras == null) {
            currentJob = new Job();
            currentJob.serviceWay = "1";
        } else {
            currentJob = (Job) extras.getSerializable("currentJob");
            if (currentJob != null) {
                searchState = 1;
            } else {
                currentJob = new Job();
                currentJob.serviceWay = "1";
            }
        }
        // Loading starts here, but the lists stay without adapters until both loads have reported
        // back through onString.
        registerDataListeners();
        bindListeners();
        // Fixes the banner container at full width and 100 dp tall before the banner view is built
        // inside it.
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(this, 100)));
        advertisement = new AdBannerView(this, adContainer);
        advertisement.loadBanners("8");
        // Raises the tab row above its siblings in drawing order.
        switchLayout.bringToFront();
    }

    /*
     * 数据加载完成回调，两项都加载后初始化选中
     */
    @Override
    public void onString(String result) {
        // The pre-increment makes the second call the one that runs initSelection; any later call
        // does not run it again.
        if (++loadCount == 2) {
            initSelection();
        }
    }

    /**
     * Shows the received text in a dialog anchored to the top and 200 dp down, titled with the job
     * name plus a home or shop suffix. Empty text is replaced with a fixed placeholder.
     */
    @Override
    public void onFirstString(String result) {
        String content = result;
        if (TextUtils.isEmpty(result)) {
            content = "无";
        }
        final Dialog dialog = new Dialog(this, R.style.dialog_bgTransparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = DensityUtil.dip2px(this, 200);
        // Attributes are applied before show and the content view after it; the view lookups below
        // depend on that content being set.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_jobnote);
        TextView v = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_title);
        String serviceWay;
        // Any serviceWay other than "1" gets the shop suffix; serviceWay must be non-null here.
        if (currentJob.serviceWay.equals("1"))
            serviceWay = "(到家)";
        else
            serviceWay = "(到店)";
        v.setText(currentJob.jobName + serviceWay);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_text);
        tv.setText(content);
    }

    @Override
    public void onSecondString(String result) {

    }

    @Override
    public void onStringError(String url, VolleyError error) {

    }

    /**
     * 返回值处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 (the price screen opened from search) with result code 1 passes the
        // returned data back as RESULT_OK and closes this screen. Any other result leaves it open.
        if (requestCode == 0 && resultCode == 1) {
            // 将数据传回
            setResult(RESULT_OK, data);
            removeFromStack();
        }
    }

    /**
     * 注册数据回调监听
     */
    private void registerDataListeners() {
        application.loadJobTreeTwo(this, this);
        application.loadJobTreeOne(this, this);
    }

    /**
     * 为View注册监听器
     */
    private void bindListeners() {
        // Clicks on these views are dispatched by view id in onViewClick.
        setOnClickListeners(backButton, okView, goShopLayout, goHomeLayout, searchButton, okButton);
        jobListOne.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Job job = (Job) parent.getAdapter().getItem(position);
                // Choosing a new first-level item resets the second-level position to 0, but only
                // in the active mode's array.
                if (homeMode) {
                    homeSelection[0] = position;
                    homeSelection[1] = 0;
                }
                if (!homeMode) {
                    shopSelection[0] = position;
                    shopSelection[1] = 0;
                }
                // Toggles the tapped job in the shared CompanyApplyActivity.selectedJobs, matched
                // by id. The stored instance that matched is the one removed, not the adapter's
                // object.
                if (multiSelect) {
                    boolean isSelected = false;
                    for (int i = 0; i < CompanyApplyActivity.selectedJobs.size(); i++) {
                        Job selectedJob = CompanyApplyActivity.selectedJobs.get(i);
                        if (TextUtils.equals(selectedJob.id, job.id)) {
                            isSelected = true;
                            job = selectedJob;
                            break;
                        }
                    }
                    if (isSelected) {
                        CompanyApplyActivity.selectedJobs.remove(job);
                    } else {
                        // The list is capped at three: adding a fourth drops the oldest first, so
                        // [A, B, C] plus D gives [B, C, D].
                        if (CompanyApplyActivity.selectedJobs.size() >= 3) {
                            CompanyApplyActivity.selectedJobs.remove(0);
                        }
                        CompanyApplyActivity.selectedJobs.add(job);
                    }
                    jobAdapter.setSelectedJobs(CompanyApplyActivity.selectedJobs);
                } else {
                    jobAdapter.setSelectedIndex(position);
                }
                // In both selection modes, the second list is rebuilt from the first-level
                // position just stored.
                refreshSecondList();
            }
        });
        jobListTwo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the index and the tapped job; the second-level adapter was given these
                // same arrays and is not refreshed here.
                Job job = (Job) parent.getAdapter().getItem(position);
                // serviceWay is left as the active tab set it.
                currentJob.id = job.id;
                currentJob.jobName = job.jobName;
                if (homeMode) {
                    homeSelection[1] = position;
                }
                if (!homeMode) {
                    shopSelection[1] = position;
                }
            }
        });
        searchResultList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the next non-empty text change or search to be skipped; selectJob sets the
                // flag again at its end.
                searchState = 1;
                Job job = searchResults.get(position);
                // Moves currentJob, the active tab and the index arrays to the picked leaf before
                // the name check below.
                selectJob(job.id, job.jobName, job.serviceWay);
                String jobName = job.jobName;
                // selectJob has just copied this name into currentJob, so the price screen opens
                // whenever the name is non-empty; a null or empty name shows the prompt toast
                // instead.
                if (!TextUtils.isEmpty(jobName) && (currentJob.jobName).equals(jobName)) {
                    Intent intent = new Intent(SelectJobActivity.this, MyJobPriceActivity.class);
                    intent.putExtra("job", job);
                    if (isManager) {
                        intent.putExtra("isManager", true).putExtra("jobber", jobber);
                    }
                    if (isAddJobber) {
                        intent.putExtra("isAddJobber", isAddJobber).putExtra("jobberUserId", jobberUserId);
                    }
                    // Request code 0 is the only one onActivityResult forwards.
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.getInstance().showLong("请选择项目");
                }
            }
        });
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the search bar, and closing it also clears the text.
                if (!hasFocus) {
                    hideSearchBar();
                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on key-down only while the bar is shown; otherwise the key goes
                // on to normal handling.
                if (searchBar.isShown()) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        hideSearchBar();
                        return true;
                    }
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the keyboard's search action or on an Enter key; the event is null for
                // some IME actions, hence the check. It returns true for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    performSearch();
                }
                return true;
            }
        });
        // Tapping the field's right-hand drawable also runs a search.
        searchEdit.setDrawableRightClickListener(new DrawableEditText.DrawableClickListener() {
            @Override
            public void onDrawableRightClick(View target) {
                performSearch();
            }
        });
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.tv_ok:
            case R.id.ok_btn:
                // The chosen currentJob goes back (EarnInfoPerfectActivity reads it); multi-select
                // choices stay in CompanyApplyActivity.selectedJobs.
                setResult(RESULT_OK, new Intent().putExtra("currentJob", currentJob));
                removeFromStack();
                break;
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.imgv_select_job_search:
                // The search icon toggles, so a second tap hides the bar.
                if (searchBar.isShown()) {
                    hideSearchBar();
                    return;
                }
                // 显示搜索栏
                AnimationSet animationSet = new AnimationSet(true);
                // Slides the bar down from one bar height above its place and fades it in over 200
                // ms; fill-after keeps the end state.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                translateAnimation.setDuration(200);
                alphaAnimation.setDuration(200);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setFillAfter(true);
                animationSet.setFillEnabled(true);
                searchBar.setAnimation(animationSet);
                animationSet.startNow();
                searchBar.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                // Forces the keyboard up for the focused field.
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.ll_select_job_go_home: { // 到家
                homeMode = true;
                // updateTabStyle takes 1 for home and 0 for shop, while serviceWay uses "1" for
                // home and "2" for shop.
                updateTabStyle(1);
                currentJob.serviceWay = "1";
                // Before initSelection has run, only the tab style and serviceWay change here, and
                // the lists are left untouched.
                if (homeSelection == null || shopSelection == null) {
                    break;
                }
                refreshJobList();
                refreshSecondList();
                break;
            }
            case R.id.ll_select_job_go_shop: { // 到店
                homeMode = false;
                updateTabStyle(0);
                currentJob.serviceWay = "2";
                if (homeSelection == null || shopSelection == null) {
                    break;
                }
                refreshJobList();
                refreshSecondList();
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入框监听文本改变
        if (TextUtils.isEmpty(s)) {
            jobListLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (searchState == 1) { // 如果是某个条目点击导致的输入框文本改变，则直接返回
                searchState = 0;
                emptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                jobListLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Matches each cached leaf job whose name contains the untrimmed text as a
            // case-sensitive substring.
            searchResults.clear();
            for (int i = 0; i < application.allLeafJobs.size(); i++) {
                if (application.allLeafJobs.get(i).jobName.indexOf(s.toString()) != -1) {
                    searchResults.add(application.allLeafJobs.get(i));
                }
            }
            // Matches replace the category lists; with no match, only the empty view shows.
            if (searchResults.size() > 0) {
                // The adapter is created on the first non-empty result and only updated after
                // that.
                if (searchAdapter == null) {
                    searchAdapter = new JobSearchResultAdapter(this, searchResults);
                    searchResultList.setAdapter(searchAdapter);
                } else {
                    searchAdapter.updateJobs(searchResults);
                }
                jobListLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
                jobListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当搜索选择之后触发的动作，填充选择信息到控件中
     *
     * @param job_id       要选择的JobId
     * @param job_name     要选择的jobName
     * @param service_type service_type 1:到家 2:到店
     */
    private void selectJob(String job_id, String job_name, String service_type) {
        currentJob.id = job_id;
        currentJob.jobName = job_name;
        currentJob.serviceWay = service_type;
        // Each branch stores the found position and clicks the matching tab. The tab handler
        // refreshes both lists once both arrays exist, and when that mode was already active the
        // lists are rebuilt again right after. A service_type other than "1" or "2" changes only
        // currentJob.
        if ("1".equals(service_type) && homeMode) {
            homeSelection = JobPositionFinder.findJobPosition(application, service_type, job_id);
            goHomeLayout.performClick();
            refreshJobList();
            refreshSecondList();
        } else if ("1".equals(service_type)) {
            homeSelection = JobPositionFinder.findJobPosition(application, service_type, job_id);
            goHomeLayout.performClick();
        }
        if ("2".equals(service_type) && !homeMode) {
            shopSelection = JobPositionFinder.findJobPosition(application, service_type, job_id);
            goShopLayout.performClick();
            refreshJobList();
            refreshSecondList();
        } else if ("2".equals(service_type)) {
            shopSelection = JobPositionFinder.findJobPosition(application, service_type, job_id);
            goShopLayout.performClick();
        }
        // Re-arms the skip flag, as the search click handler does before calling here.
        searchState = 1;
    }

    /**
     * Builds the first-level adapter from the active mode's category array and marks slot 0 of
     * that mode's index array. That array must be non-null.
     */
    private void refreshJobList() {
        List<Job> allJob = new ArrayList<Job>();
        if (homeMode) {
            for (int i = 0; i < application.serviceOneJobArray.length; i++) {
                allJob.add(application.serviceOneJobArray[i]);
            }
            jobAdapter = new JobCategoryAdapter(this, allJob, homeSelection[0], multiSelect, CompanyApplyActivity.selectedJobs);
        }
        if (!homeMode) {
            for (int i = 0; i < application.serviceTwoJobArray.length; i++) {
                allJob.add(application.serviceTwoJobArray[i]);
            }
            jobAdapter = new JobCategoryAdapter(this, allJob, shopSelection[0], multiSelect, CompanyApplyActivity.selectedJobs);
        }
        jobListOne.setAdapter(jobAdapter);
    }

    /**
     * 0 styles the shop tab as active and 1 the home tab; any other value changes nothing. Only
     * the inactive label's size is set, to 16 sp.
     */
    private void updateTabStyle(int mode) {
        switch (mode) {
            case 0: // 到店
                goShopCheck.setTextColor(getResources().getColor(R.color.cyan));
                goShopLayout.setBackgroundColor(Color.parseColor("#fef6eb"));
                goHomeCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goHomeCheck.setTextColor(getResources().getColor(R.color.black));
                goHomeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                goHomeLine.setVisibility(View.VISIBLE);
                goShopLine.setVisibility(View.GONE);
                break;
            case 1: // 到家
                goHomeCheck.setTextColor(getResources().getColor(R.color.cyan));
                goHomeLayout.setBackgroundColor(Color.parseColor("#fef6eb"));
                goShopCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goShopCheck.setTextColor(getResources().getColor(R.color.black));
                goShopLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                goShopLine.setVisibility(View.VISIBLE);
                goHomeLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up the first-level job in slot 0 of the active array, takes its children from that
     * mode's child map by id, and scrolls to slot 1. For example, homeSelection {2, 5, 0} shows
     * the children of serviceOneJobArray[2] and scrolls to row 5. The map must contain an entry
     * for that id.
     */
    private void refreshSecondList() {
        // 刷新右侧列表
        List<Job> lists = new ArrayList<Job>();
        int sel = 0;
        if (homeMode) {
            sel = homeSelection[1];
            // An empty first-level array leaves the second list empty.
            if (application.serviceOneJobArray.length > 0) {
                String firstJobId = application.serviceOneJobArray[homeSelection[0]].id;
                Job[] seconds = application.serviceOneChildren.get(firstJobId);
                for (int i = 0; i < seconds.length; i++) {
                    lists.add(seconds[i]);
                }
            } else {
                Job[] seconds = {};
                for (int i = 0; i < seconds.length; i++) {
                    lists.add(seconds[i]);
                }
            }
            secondAdapter = new com.gardarex.jobber.adapter.address.JobCategoryAdapter(this, lists, homeMode, shopSelection, homeSelection);
        }
        if (!homeMode) {
            sel = shopSelection[1];
            if (application.serviceTwoJobArray.length > 0) {
                String firstJobId = application.serviceTwoJobArray[shopSelection[0]].id;
                Job[] seconds = application.serviceTwoChildren.get(firstJobId);
                for (int i = 0; i < seconds.length; i++) {
                    lists.add(seconds[i]);
                }
            } else {
                Job[] seconds = {};
                for (int i = 0; i < seconds.length; i++) {
                    lists.add(seconds[i]);
                }
            }
            secondAdapter = new com.gardarex.jobber.adapter.address.JobCategoryAdapter(this, lists, homeMode, shopSelection, homeSelection);
        }
        jobListTwo.setAdapter(secondAdapter);
        jobListTwo.setSelection(sel);
    }

    /**
     * A passed-in shop job is located in the shop tree and the home indexes start at {0, 0, 0}.
     * Any other job, including the default new one, is located in the home tree. The tab click
     * then draws both lists, since both arrays are now set.
     */
    private void initSelection() {
        // 如果存在传输过来的职位，做处理，没有则选择默认的选中
        if ("2".equals(currentJob.serviceWay)) {
            shopSelection = JobPositionFinder.findJobPosition(application, currentJob.serviceWay, currentJob.id);
            homeSelection = new int[]{0, 0, 0};
            goShopLayout.performClick();
        } else {
            homeSelection = JobPositionFinder.findJobPosition(application, currentJob.serviceWay, currentJob.id);
            shopSelection = new int[]{0, 0, 0};
            goHomeLayout.performClick();
        }
    }

    /**
     * Mirrors afterTextChanged, but it reads the field directly and trims it, so input made only
     * of whitespace counts as empty.
     */
    private void performSearch() {
        String json = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(json)) {
            jobListLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (searchState == 1) { // 如果是某个条目点击导致的输入框文本改变，则直接返回
                searchState = 0;
                emptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                jobListLayout.setVisibility(View.VISIBLE);
                return;
            }
            searchResults.clear();
            for (int i = 0; i < application.allLeafJobs.size(); i++) {
                if (application.allLeafJobs.get(i).jobName.indexOf(searchEdit.getText().toString().trim()) != -1) {
                    searchResults.add(application.allLeafJobs.get(i));
                }
            }
            if (searchResults.size() > 0) {
                if (searchAdapter == null) {
                    searchAdapter = new JobSearchResultAdapter(this, searchResults);
                    searchResultList.setAdapter(searchAdapter);
                } else {
                    searchAdapter.updateJobs(searchResults);
                }
                jobListLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                searchResultList.setVisibility(View.GONE);
                jobListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing if the bar is already hidden. Clearing the text sets off afterTextChanged with
     * empty input, which again shows the category lists.
     */
    private void hideSearchBar() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            jobListLayout.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchEdit.setText("");
            // 隐藏搜索栏
            AnimationSet animationSet = new AnimationSet(true);
            // Reverse of the show animation: slides up by one bar height and fades out over 200
            // ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            translateAnimation.setDuration(200);
            alphaAnimation.setDuration(200);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            searchBar.setAnimation(animationSet);
            animationSet.startNow();
            searchBar.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }
}
