/*
 * Hosts an employer's company screen: a header with avatar, title and unread-message badge, an
 * advertisement banner, and a three-tab pager for performance, shop information and member
 * management. On first view creation it binds views, registers itself as a watcher with
 * CacheApplication, wires a search box to the member tab and requests the company info. Only a
 * successful response (code 200) stores the Business, builds the tabs and picks the starting page.
 * Results of activities started for the shop-info tab arrive here and are forwarded to
 * companyInfoFragment; camera and gallery pictures are compressed first and then uploaded through
 * it. The watcher registration ends in onDestroy.
 */
package com.gardarex.employer.content.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.view.ClearEditText;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.activity.AddJobberOrShopActivity;
import com.gardarex.employer.content.adapter.MyTabFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.ServerCompanyInfoFragment;
import com.gardarex.employer.content.fragment.ServerCompanyManagerJobberFragment;
import com.gardarex.employer.content.fragment.ServerCompanyPerformanceFragment;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.view.ColorTitleView;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.MessageActivity;
import com.qiniu.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 企业主界面管理模块
 *
 */
public class ServerCompanyFragment extends ThemeFragment implements Watcher {

    /**
     * Shop-information tab at pager index 1; created in setupTabs, so it is null until the company
     * info has loaded, and onActivityResult relies on it having been created.
     */
    private ServerCompanyInfoFragment companyInfoFragment;
    /**
     * Member-management tab at pager index 2; the search text and the search button act on it, and
     * it stays null until setupTabs runs.
     */
    public ServerCompanyManagerJobberFragment managerJobberFragment;
    @BindView(R.id.tv_jobber_title)
    TextView titleTView;// 标题信息
    @BindView(R.id.imgv_head)
    ImageView headImgView;// 头像图片

    @BindView(R.id.clearEditText)
    ClearEditText clearEditText;

    @BindView(R.id.tv_jobber_message_number)
    TextView msgNumTextView;// 消息提醒数字
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.vp_fragment_company_manager)
    ViewPager vpager_received_order_container;
    private MyTabFragmentPagerAdapter tabAdapter;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Titles in the same order as the pager's fragments; the indicator adapter also reads this
     * list for its count and labels.
     */
    private List<String> tabTitles;
    private LayoutInflater inflater;
    private CacheApplication cacheApplication;
    /**
     * Cached across onCreateView calls, so the layout is inflated and initialized only once per
     * fragment instance.
     */
    private View rootView;

    /**
     * Parses initialTab with Integer.valueOf, so a null or non-numeric string throws
     * NumberFormatException; 0 to 2 select a tab directly, while -1 or any value of 3 or more
     * falls back to the default choice in loadCompanyInfo.
     */
    public static ServerCompanyFragment newInstance(String initialTab) {
        ServerCompanyFragment serverInfoFragment = new ServerCompanyFragment();
        serverInfoFragment.initialTab = Integer.valueOf(initialTab);
        return serverInfoFragment;
    }

    /**
     * -1 means no tab was requested; a fragment not created through newInstance keeps this value.
     */
    private int initialTab = -1;// 指定初始显示页

    /**
     * Binding must come first because every later step touches bound views; the unbinder goes into
     * the inherited field. The tabs are not built here but only after loadCompanyInfo succeeds.
     */
    private void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        cacheApplication = CacheApplication.getInstance();
        //添加观察者模式
        cacheApplication.watcher.addWatcher(this);
        //设置成员管理模糊搜索
        setupSearch();
        UtilsTools.loadImage_Avatar(getActivity(), CacheApplication.getInstance().personalInfo.headPicLongUrl, headImgView);
        loadCompanyInfo();
        //设置当前头部广告
        AdvertisementBanner advertisementBanner = new AdvertisementBanner(getActivity(), banner);
        advertisementBanner.getBanner("5");
    }

    //设置成员管理模糊搜索
    private void setupSearch() {
        // Filters on every change rather than after editing ends; the null check covers typing
        // before the tabs exist, when the text is simply ignored.
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (managerJobberFragment != null) {
                    managerJobberFragment.filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 初始化标签页
    private void setupTabs() {
        // Index order matters: 0 is performance, 1 shop info, 2 members, and the page listener,
        // the default tab choice and tabTitles all rely on these positions.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // 网店信息
        companyInfoFragment = new ServerCompanyInfoFragment();
        // 管理成员
        managerJobberFragment = new ServerCompanyManagerJobberFragment();
        // 业绩统计
        fragmentList.add(new ServerCompanyPerformanceFragment());
        fragmentList.add(companyInfoFragment);
        fragmentList.add(managerJobberFragment);
        tabTitles.add("业绩一览");
        tabTitles.add("网店管理");
        tabTitles.add("成员管理");
        tabAdapter = new MyTabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabTitles);
        vpager_received_order_container.setAdapter(tabAdapter);
        // The offscreen limit equals the page count (3), so no tab's view is torn down while the
        // user swipes between them.
        vpager_received_order_container.setOffscreenPageLimit(fragmentList.size());
        vpager_received_order_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The search bar belongs to the member tab only: shown at index 2, hidden at 0 and
                // 1.
                if (position == 2) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.8f);
        // Builds one clickable title per entry in tabTitles; tapping a title moves the pager to
        // that index, and ViewPagerHelper.bind below keeps the indicator in step with swipes.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorTitleView = new ColorTitleView(getActivity());
                colorTitleView.setText(tabTitles.get(index));
                colorTitleView.setNormalColor(Color.parseColor("#030303"));
                colorTitleView.setSelectedColor(Color.parseColor("#ffc835"));
                colorTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpager_received_order_container.setCurrentItem(index);
                    }
                });
                return colorTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(0xffffc835);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpager_received_order_container);
    }

    //加载网店信息
    private void loadCompanyInfo() {
        // The request sends the cached address coordinates, so cacheApplication.address must be
        // non-null or this throws before any request goes out.
        Map<String, String> map = new HashMap<>();
        map.put("latitude", cacheApplication.address.latitude);
        map.put("longitude", cacheApplication.address.longitude);
        ApiClient.getQueryWithTicketDialog("v1/company/getInfo/byTicket", ServerCompanyFragment.this, map,
                true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // Any other result code leaves the title, cached business and tabs
                        // untouched, so the pager gets no adapter.
                        if (result.resultCode == 200) {
                            Gson gson = new Gson();
                            // The parsed Business replaces the app-wide cached business held by
                            // CacheApplication.
                            cacheApplication.business = gson.fromJson(result.resultData, new TypeToken<Business>() {
                            }.getType());

                            titleTView.setText(cacheApplication.business.name);
                            // setupTabs runs once per successful load and must come before
                            // setCurrentItem, which needs the adapter in place.
                            setupTabs();
                            boolean isJump = (boolean) SPUtil.get(getActivity(), "employer_jump_jobber_company_information", false);
                            // Start page: initialTab 0 selects tab 0 directly; initialTab -1 or 5
                            // falls to the stored flag, giving tab 1 when it is true and tab 2
                            // (members) when it is false or absent.
                            if (initialTab == -1 || initialTab >= 3) {
                                if (isJump) {
                                    vpager_received_order_container.setCurrentItem(1);
                                } else {
                                    vpager_received_order_container.setCurrentItem(2);
                                }
                            } else {
                                vpager_received_order_container.setCurrentItem(initialTab);
                            }
                            // Reset after use, so the jump to tab 1 happens once each time the
                            // flag is set.
                            SPUtil.put(getActivity(), "employer_jump_jobber_company_information", false);
                        }
                    }
                }, null);
    }

    // 身份选择打开
    @OnClick({R.id.imgv_head, R.id.ll_jobber_msg_alert, R.id.et_search_button, R.id.tv_addJobber})
    public void onClick(View button) {
        // Dispatches by the id of the bound view; the avatar case needs the host activity to be a
        // ServerMainActivity, and the search case needs the member tab to exist.
        Intent intent;
        switch (button.getId()) {
            case R.id.imgv_head: // 头像
                ((ServerMainActivity) getActivity()).openSelectClientOrServer();
                break;
            case R.id.ll_jobber_msg_alert: // 消息
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.et_search_button: // 搜索
                managerJobberFragment.refresh();
                break;
            case R.id.tv_addJobber: // 添加成员
                startActivity(createIntent(AddJobberOrShopActivity.class).putExtra("isBoos_addJobber", true));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflates and initializes only on the first call; later calls reuse the same view and its
        // state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobber_fragment_company_manager1, container, false);
            initViews();
        }
        // A reused view may still be attached to its previous container; Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for the shop-info tab are forwarded before the cancel check, each only for its
        // expected result code; 257 and 513 each accept two codes, RESULT_OK and 258 or 514
        // respectively.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            companyInfoFragment.updateAddress(data);
        }
        if (requestCode == 768 && resultCode == Activity.RESULT_OK) {
            companyInfoFragment.updateBusiness(data);
        }
        if (requestCode == 256 && resultCode == Activity.RESULT_OK)
            companyInfoFragment.handleActivityResult(256, Activity.RESULT_OK, data);
        if (requestCode == 257 && resultCode == Activity.RESULT_OK)
            companyInfoFragment.handleActivityResult(257, Activity.RESULT_OK, data);
        if (requestCode == 257 && resultCode == 258)
            companyInfoFragment.handleActivityResult(257, 258, data);
        if (requestCode == 512 && resultCode == Activity.RESULT_OK) {
            companyInfoFragment.handleActivityResult(512, Activity.RESULT_OK, data);
        }
        if (requestCode == 513 && resultCode == Activity.RESULT_OK)
            companyInfoFragment.handleActivityResult(513, Activity.RESULT_OK, data);
        if (requestCode == 513 && resultCode == 514)
            companyInfoFragment.handleActivityResult(513, 514, data);

        // Everything below handles pictures, which a cancelled picker must not touch.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // 拍照
        if (requestCode == 1) {
            if (!TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
                Uri photoUri = Uri.fromFile(new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName));
                if (photoUri != null) {
                    File file = new File(photoUri.getPath());
                    // Only an existing file is compressed; the compressed file's path is uploaded
                    // through the shop-info tab, and a compression error uploads nothing.
                    if (file.exists()) {
                        ImageFileHelper
                                .compressUri(getActivity(), photoUri, new ImageFileHelper.ResultCallback() {

                                    @Override
                                    public void success(File file) {
                                        companyInfoFragment.uploadPhoto(file.toString());
                                    }

                                    @Override
                                    public void error() {

                                    }
                                });
                    }
                }
            }
            return;
        }
        // Gallery results carry the picked item's Uri in data, so without data there is nothing to
        // do.
        if (data == null) {
            return;
        }
        // 相册
        if (requestCode == 4
                || requestCode == 2) {
            // Codes 4 and 2 are handled alike: the content Uri is compressed and the result
            // uploaded as for the camera, while a null Uri is ignored.
            Uri content = data.getData();
            if (content != null) {
                ImageFileHelper.compressContentUri(getActivity(), content, new ImageFileHelper.ResultCallback() {

                    @Override
                    public void success(File file) {
                        companyInfoFragment.uploadPhoto(file.toString());
                    }

                    @Override
                    public void error() {

                    }
                });
            }
        }
    }

    @Override
    public void onNotify(NotifyType type, Object args) {
        // Only the "message" notification is handled; its args must be an Integer, because the
        // cast unboxes it and a null or another type throws.
        switch (type.getName()) {
            case "message"://消息通知
                int msgNum = (int)args;
                // A non-zero count is cached in loginCount and shown on the badge, and zero resets
                // the cache and hides the badge; for example 3 shows "3", while 0 hides it.
                if (msgNum != 0) {
                    cacheApplication.loginCount = msgNum;
                    msgNumTextView.setText(String.valueOf(msgNum));
                    msgNumTextView.setVisibility(View.VISIBLE);
                } else {
                    cacheApplication.loginCount = 0;
                    msgNumTextView.setText("0");
                    msgNumTextView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances addWatcher in initViews, so the application watcher stops notifying this
        // fragment once it is destroyed.
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }
}
