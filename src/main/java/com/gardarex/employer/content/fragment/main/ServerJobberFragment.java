package com.gardarex.employer.content.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.adapter.MyTabFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.ServerCompanyEmployeeFragment;
import com.gardarex.employer.content.fragment.ServerCompanySummaryFragment;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.TabLayoutUtils;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.gardarex.employer.content.view.AdBannerView;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.activity.mycenter.MessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for the business the jobber is bound to: header, star rating, a search bar and two pages
 * (colleagues, shop summary). It registers as a watcher so the unread-message badge follows
 * "message" notifications.
 */
public class ServerJobberFragment extends ThemeFragment implements Watcher {

    private View rootView;
    private CacheApplication cacheApplication;
    private LayoutInflater layoutInflater;
    private LinearLayout jobberMsgAlertLayout;
    private TextView messageNumTextView;

    private TextView titleTextView;
    private ImageView companyHeadImgView;
    private TextView dealTextView;
    private TextView employeesTextView;
    private ImageView qrcodeImgView;
    private TextView addressTextView;
    private TextView distanceTextView;
    private ImageView filterImgView;
    public LinearLayout searchLayout;
    public EditText searchEditText;
    private TextView searchButtonTextView;
    private UnslidingViewPager viewPager;
    private TabLayout tabLayout;
    private ServerCompanyEmployeeFragment employeeFragment;


    @BindView(R.id.advertisement)
    FrameLayout advertisementFrameLayout;

    @BindView(R.id.imgv_head)
    ImageView headImgView;

    @BindView(R.id.imgv_score_1)
    ImageView score1ImgView;
    @BindView(R.id.imgv_score_2)
    ImageView score2ImgView;
    @BindView(R.id.imgv_score_3)
    ImageView score3ImgView;
    @BindView(R.id.imgv_score_4)
    ImageView score4ImgView;
    @BindView(R.id.imgv_score_5)
    ImageView score5ImgView;

    private InputMethodManager inputMethodManager;
    private MyTabFragmentPagerAdapter pagerAdapter;
    public static Job job = new Job();


    /**
     * Runs once per root view, because onCreateView guards it. ButterKnife must bind before the
     * score, head and advert views are used. findViews must run before listeners go on
     * searchEditText and viewPager. The watcher added here is removed in onDestroy.
     */
    private void init() {
        unbinder = ButterKnife.bind(this, rootView);

        cacheApplication = CacheApplication.getInstance();
        cacheApplication.watcher.addWatcher(this);

        findViews();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        UtilsTools.loadImage_Avatar(getActivity(), cacheApplication.personalInfo.headPicLongUrl, headImgView);

        // Changing page closes the search bar and clears its text, so a query typed on one page
        // does not carry over.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                hideSearchBar();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        // Losing focus closes the bar the same way. hideSearchBar does nothing when the bar is
        // already hidden.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideSearchBar();
                }
            }
        });
        // Back is consumed only on ACTION_DOWN while the bar is shown, so the press hides the bar
        // instead of leaving the screen. Unlike hideSearchBar, this path keeps the typed text and
        // leaves the keyboard alone.
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (searchLayout.isShown() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchLayout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        // event is null for plain IME actions, hence the null check. Returning true consumes every
        // editor action, including ones that start no refresh.
        searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { //hard code enter key press
                    employeeFragment.startRefresh();
                }
                return true;
            }
        });

        // The pages are built only after this request succeeds. The banner loads independently of
        // it.
        loadBusinessInfo();
        loadAdvertisement();

    }

    private void loadAdvertisement() {
        // The banner box is full width and a fixed 120dp tall, converted for screen density; at
        // density 3.0 that is 360px.
        advertisementFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 120.0F)));
        new AdBannerView(this, advertisementFrameLayout).loadBanners("5");
    }

    private void findViews() {
        jobberMsgAlertLayout = (LinearLayout) rootView.findViewById(R.id.ll_jobber_msg_alert);
        messageNumTextView = (TextView) rootView.findViewById(R.id.tv_jobber_message_number);

        titleTextView = rootView.findViewById(R.id.tv_jobber_title);
        companyHeadImgView = rootView.findViewById(R.id.imgv_item_nearby_business_detail_head);
        dealTextView = rootView.findViewById(R.id.tv_item_nearby_business_detail_deal);
        employeesTextView = rootView.findViewById(R.id.tv_item_nearby_business_detail_employees);
        qrcodeImgView = rootView.findViewById(R.id.imgv_fragment_company_manage_qrcode);
        addressTextView = rootView.findViewById(R.id.tv_nearby_business_detail_address);
        distanceTextView = rootView.findViewById(R.id.tv_nearby_business_detail_distance);
        filterImgView = rootView.findViewById(R.id.imgBtn_nearby_business_detail_filter);
        searchLayout = rootView.findViewById(R.id.include_search_action);
        // Starts hidden; the filter button toggles it.
        searchLayout.setVisibility(View.GONE);
        searchEditText = rootView.findViewById(R.id.et_search);
        searchButtonTextView = rootView.findViewById(R.id.et_search_button);

        viewPager = rootView.findViewById(R.id.vp_nearby_business_detail);
        tabLayout = rootView.findViewById(R.id.tab_layout);
    }

    /**
     * Sends the cached latitude and longitude. On resultCode 200 the parsed Business is stored in
     * CacheApplication, where it is shared app-wide, and the header, stars and pages are filled.
     * Any other code leaves the views as they are and creates no pages.
     */
    private void loadBusinessInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("latitude", cacheApplication.address.latitude);
        params.put("longitude", cacheApplication.address.longitude);
        String Url = "v1/company/getInfo/byTicket";
        ApiCallback mThisCallback = new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo response) {
                if (response.resultCode == 200) {
                    Gson gson = new Gson();

                    cacheApplication.business = gson.fromJson(response.resultData, new TypeToken<Business>() {
                    }.getType());

                    UtilsTools.getQiNiu_Photo(getActivity(), cacheApplication.business.companyLogoUrl, companyHeadImgView);

                    titleTextView.setText(cacheApplication.business.name);
                    dealTextView.setText(cacheApplication.business.orderSum);
                    employeesTextView.setText(cacheApplication.business.jobberNum);
                    addressTextView.setText(cacheApplication.business.address);
                    distanceTextView.setText(cacheApplication.business.distanceStr);

                    // Stars by score: above 4 shows five, (3,4] four, (2,3] three, (1,2] two,
                    // (0,1] one. Bounds are inclusive downward, so 4.0 gives four stars and 3.5
                    // also gives four. parseFloat throws on a null or non-numeric commentScore.
                    if (Float.compare(Float.parseFloat(cacheApplication.business.commentScore), Float.valueOf("4.0")) <= 0) {
                        if (Float.compare(Float.parseFloat(cacheApplication.business.commentScore), Float.valueOf("3.0")) <= 0) {
                            if (Float.compare(Float.parseFloat(cacheApplication.business.commentScore), Float.valueOf("2.0")) <= 0) {
                                if (Float.compare(Float.parseFloat(cacheApplication.business.commentScore), Float.valueOf("1.0")) <= 0) {
                                    if (Float.compare(Float.parseFloat(cacheApplication.business.commentScore), Float.valueOf("0.0")) <= 0) {
                                        // a score of zero or below shows all five stars
                                        score1ImgView.setVisibility(View.VISIBLE);
                                        score2ImgView.setVisibility(View.VISIBLE);
                                        score3ImgView.setVisibility(View.VISIBLE);
                                        score4ImgView.setVisibility(View.VISIBLE);
                                        score5ImgView.setVisibility(View.VISIBLE);
                                    } else {
                                        score1ImgView.setVisibility(View.VISIBLE);
                                        score2ImgView.setVisibility(View.GONE);
                                        score3ImgView.setVisibility(View.GONE);
                                        score4ImgView.setVisibility(View.GONE);
                                        score5ImgView.setVisibility(View.GONE);
                                    }
                                } else {
                                    score1ImgView.setVisibility(View.VISIBLE);
                                    score2ImgView.setVisibility(View.VISIBLE);
                                    score3ImgView.setVisibility(View.GONE);
                                    score4ImgView.setVisibility(View.GONE);
                                    score5ImgView.setVisibility(View.GONE);
                                }
                            } else {
                                score1ImgView.setVisibility(View.VISIBLE);
                                score2ImgView.setVisibility(View.VISIBLE);
                                score3ImgView.setVisibility(View.VISIBLE);
                                score4ImgView.setVisibility(View.GONE);
                                score5ImgView.setVisibility(View.GONE);
                            }
                        } else {
                            score1ImgView.setVisibility(View.VISIBLE);
                            score2ImgView.setVisibility(View.VISIBLE);
                            score3ImgView.setVisibility(View.VISIBLE);
                            score4ImgView.setVisibility(View.VISIBLE);
                            score5ImgView.setVisibility(View.GONE);
                        }
                    } else {
                        score1ImgView.setVisibility(View.VISIBLE);
                        score2ImgView.setVisibility(View.VISIBLE);
                        score3ImgView.setVisibility(View.VISIBLE);
                        score4ImgView.setVisibility(View.VISIBLE);
                        score5ImgView.setVisibility(View.VISIBLE);
                    }

                    // The pages need the business already cached, because they receive it through
                    // the "curBusiness" argument.
                    setupViewPager();
                }
            }
        };
        ApiClient.getQueryWithTicketDialog(Url, this, params, true, mThisCallback, null);
    }

    /**
     * Both pages get the same Bundle. Each call creates new child fragments and a new adapter.
     */
    private void setupViewPager() {
        List fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("curBusiness", cacheApplication.business);

        employeeFragment = new ServerCompanyEmployeeFragment();
        ServerCompanySummaryFragment companySummaryFragment = new ServerCompanySummaryFragment();

        employeeFragment.setArguments(bundle);
        companySummaryFragment.setArguments(bundle);

        fragmentList.add(employeeFragment);
        fragmentList.add(companySummaryFragment);

        titleList.add("同事");
        titleList.add("网店简介");

        pagerAdapter = new MyTabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScanScroll(true);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so adjustTabLayout runs after the tab strip has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.adjustTabLayout(tabLayout);
            }
        });
        // Must follow setupWithViewPager, which rebuilds the tabs from the adapter titles and
        // would drop custom views set earlier.
        setupTabs();
    }

    /**
     * Gives each tab the adapter's custom view, styled by its current selection. The listener
     * keeps the style in step as selection changes.
     */
    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(layoutInflater, i));
            }
            if (tabLayout.getTabAt(i).isSelected()) {
                pagerAdapter.updateTabStyle(tabLayout.getTabAt(i), true);
            } else {
                pagerAdapter.updateTabStyle(tabLayout.getTabAt(i), false);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerAdapter.updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pagerAdapter.updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Clears the text, hides the bar and closes the keyboard. It can be called repeatedly, since
     * it acts only while the bar is VISIBLE.
     */
    public void hideSearchBar() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            searchLayout.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }


    /**
     * Only "message" is handled. notifyObject must be an Integer: null throws
     * NullPointerException, another type throws ClassCastException. The count is mirrored into
     * loginCount, and zero hides the badge.
     */
    @Override
    public void onNotify(NotifyType notifyType, Object notifyObject) {
        if (notifyType.getName().equals("message")) {
            int newCount = (int) notifyObject;
            if (newCount != 0) {
                cacheApplication.loginCount = newCount;
                messageNumTextView.setText(String.valueOf(newCount));
                messageNumTextView.setVisibility(View.VISIBLE);
            } else {
                cacheApplication.loginCount = 0;
                messageNumTextView.setText("0");
                messageNumTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the IDs listed here are wired to this method.
     */
    @OnClick({R.id.imgv_head, R.id.ll_jobber_msg_alert, R.id.imgBtn_nearby_business_detail_filter})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_jobber_msg_alert:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.et_search_button:
                employeeFragment.startRefresh();
                break;
            // Toggles the bar. When it is shown, it hides through hideSearchBar. When it is
            // hidden, it shows, takes focus and opens the keyboard.
            case R.id.imgBtn_nearby_business_detail_filter:
                if (searchLayout.isShown()) {
                    hideSearchBar();
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchEditText.requestFocus();
                    inputMethodManager.showSoftInput(searchEditText, InputMethodManager.RESULT_SHOWN);
                }
                break;
            default:
                break;
        }

    }

    /**
     * rootView is kept across view recreation, so init and its requests run once per fragment
     * instance. Detaching it from its old parent avoids the "already has a parent"
     * IllegalStateException when it is returned again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobber_fragment_jobber_bound_business, container, false);
            init();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Removed in onDestroy rather than onDestroyView, matching the lifetime of the cached
     * rootView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }

}
