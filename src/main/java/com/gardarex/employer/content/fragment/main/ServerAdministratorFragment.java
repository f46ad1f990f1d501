/*
 * Shows a company account's order lists as three tab-backed pages, together with a hidden search
 * bar, a banner, an avatar, and an unread-message badge. onCreateView inflates the layout once and
 * reuses the root view afterwards; init runs only on that first inflation. init binds the views,
 * registers the fragment with the application's watcher, and sets up search, tabs, avatar and
 * banner. onActivityCreated requests the company info and puts its name in the title. onResume,
 * while the fragment is visible to the user, picks a page from a stored remind type and then
 * clears it. onNotify updates the badge until onDestroy unregisters the fragment.
 */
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.gardarex.employer.content.adapter.MyTabFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.ServerCompanyMonthOrderFragment;
import com.gardarex.employer.content.fragment.ServerCompanyUnFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerCompanyUnReceivedOrderFragment;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.TabLayoutUtils;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.MessageActivity;
import com.gardarex.jobber.activity.pricing.MessageCountHelper;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerAdministratorFragment extends ThemeFragment implements Watcher, View.OnClickListener {
  /**
   * The inflated root is kept across view recreations, so the same views and bindings are reused
   * instead of being rebuilt.
   */
  private View rootView;
  
  @BindView(R.id.imgv_head)
  ImageView headImgView;
    @BindView(R.id.ll_switch_identify)
    LinearLayout switchIdentifyLLayout;
  @BindView(R.id.ll_chat)
  LinearLayout chatLLayout;
  @BindView(R.id.ll_jobber_msg_alert)
  LinearLayout msgNumLLayout;
  @BindView(R.id.tv_jobber_message_number)
  TextView msgNumTextView;
  @BindView(R.id.tv_jobber_title)
  TextView titleTView;
  @BindView(R.id.include_search_action)
  LinearLayout searchActionInclude;
  //	搜索框编辑
  @BindView(R.id.et_search)
  EditText searchEditText;
  @BindView(R.id.et_search_button)
  TextView searchBtnEdtTxt;
  @BindView(R.id.vp_fragment_company_manager)
  UnslidingViewPager vpager_received_order_container;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.banner)
  Banner banner;
  
  private CacheApplication cacheApplication;
  /**
   * Inflater from the latest onCreateView call; setupTabs passes it to the adapter to build custom
   * tab views.
   */
  private LayoutInflater layoutInflater;
  
  
  private MyTabFragmentPagerAdapter tabPagerAdapter;
  private InputMethodManager inputMethodManager;
  
  
  /**
   * Binding must come first because every later step uses bound views. layoutInflater must already
   * be set, which onCreateView does before calling this. The watcher registration made here is
   * removed in onDestroy.
   */
  private void init() {
    unbinder = ButterKnife.bind(this, rootView);
    cacheApplication = CacheApplication.getInstance();
    cacheApplication.watcher.addWatcher(this);
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The search bar starts hidden; hideSearch acts only while it is visible.
    searchActionInclude.setVisibility(View.GONE);
    this.setupSearch();
    
    setupTabs();
    
    UtilsTools.loadImage_Avatar(getActivity(), cacheApplication.personalInfo.headPicLongUrl, headImgView);
    loadBanner();
  }
  
  private void loadBanner() {
    new AdvertisementBanner(getActivity(), banner).getBanner("5");
  }
  
  /**
   * Pages and titles are added in the same order, so the page at index i gets the title at index
   * i.
   */
  private void setupTabs() {
    
    List fragmentList = new ArrayList();
    List<String> lstTitles = new ArrayList();
    
    
    ServerCompanyUnReceivedOrderFragment unReceivedOrderFragment = new ServerCompanyUnReceivedOrderFragment();
    ServerCompanyUnFinishedOrderFragment unFinishedOrderFragment = new ServerCompanyUnFinishedOrderFragment();
    ServerCompanyMonthOrderFragment companyMonthOrderFragment = new ServerCompanyMonthOrderFragment();
    
    lstTitles.add("未接单");
    lstTitles.add("未完成");
    lstTitles.add("月订单");
    
    fragmentList.add(unReceivedOrderFragment);
    fragmentList.add(unFinishedOrderFragment);
    fragmentList.add(companyMonthOrderFragment);
    
    tabPagerAdapter = new MyTabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, lstTitles);
    vpager_received_order_container.setAdapter(tabPagerAdapter);
    // The limit equals the page count (3), so every page stays alive and switching tabs does not
    // recreate them.
    vpager_received_order_container.setOffscreenPageLimit(fragmentList.size());
    vpager_received_order_container.setScanScroll(true);
    vpager_received_order_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
      }
      
      @Override
      public void onPageSelected(int position) {
        // Any page change closes the search bar and its keyboard.
        hideSearch();
      }
      
      @Override
      public void onPageScrollStateChanged(int state) {
        
      }
    });
    // Tabs are created from the adapter's titles by this call, so custom tab views can only be set
    // after it.
    tabLayout.setupWithViewPager(vpager_received_order_container);
    // Adjust the tabs once the TabLayout has been laid out
    tabLayout.post(new Runnable() {
      @Override
      public void run() {
        TabLayoutUtils.adjustTabLayout(tabLayout);
      }
    });
    
    // The pager starts on the third page (index 2); applyRemindType may move it when the fragment
    // resumes.
    vpager_received_order_container.setCurrentItem(2);
    
    // Each tab gets the adapter's custom view and is styled by whether it is selected now, because
    // the listener below reacts only to later selection changes.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) tab.setCustomView(tabPagerAdapter.createTabView(layoutInflater, i));
      if (tabLayout.getTabAt(i).isSelected()) {
        tabPagerAdapter.updateTabStyle(tabLayout.getTabAt(i), true);
      }
      else {
        tabPagerAdapter.updateTabStyle(tabLayout.getTabAt(i), false);
      }
    }
    
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        tabPagerAdapter.updateTabStyle(tab, true);
      }
      
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        tabPagerAdapter.updateTabStyle(tab, false);
      }
      
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      
      }
    });
  }
  
  private void setupSearch() {
    searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          hideSearch();
        }
      }
    });
    searchEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed while the bar is shown; every other key
        // returns false and is passed on.
        if (searchActionInclude.isShown() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
          searchActionInclude.setVisibility(View.GONE);
          return true;
        }
        else return false;
      }
    });
  }
  
  /**
   * 查看订单推送信息Key
   */
  private void applyRemindType() {
    MessageCountHelper.refreshUnreadCount(getActivity());
    // The default is "1" when nothing is stored. "1" or "2" selects page 1, "0" selects page 0,
    // "3" selects page 2, and any other value leaves the current page.
    String infoType = (String) SPUtil.get(getActivity(), "jobberOrderRemindType", "1");
    switch (infoType) {
      case "1":
      case "2":
        vpager_received_order_container.setCurrentItem(1);
        break;
      case "0":
        vpager_received_order_container.setCurrentItem(0);
        break;
      case "3":
        vpager_received_order_container.setCurrentItem(2);
        break;
      default:
        break;
    }
    // The stored value is overwritten after use with a value that matches no case, so a later
    // resume does not reapply the same selection.
    SPUtil.put(getActivity(), "jobberOrderRemindType", "");
  }
  
  /**
   * Clears the text, hides the bar and dismisses the keyboard, but only when the bar is visible,
   * so repeated calls from page changes and focus loss do nothing extra.
   */
  public void hideSearch() {
    if (searchActionInclude.getVisibility() == View.VISIBLE) {
      searchEditText.setText("");
      searchActionInclude.setVisibility(View.GONE);
      //隐藏键盘
      inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
  }
  
  @Override
  @OnClick({R.id.imgv_head, R.id.ll_jobber_msg_alert})
  public void onClick(View v) {
    // Clicks are told apart by view id. The avatar branch requires the host activity to be a
    // ServerMainActivity, since it casts getActivity() to that type.
    switch (v.getId()) {
        case R.id.imgv_head:
          ((ServerMainActivity)getActivity()).openSelectClientOrServer();
            break;
      case R.id.ll_jobber_msg_alert:
        Intent intent2 = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent2);
        break;
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    layoutInflater = inflater;
    // Only the first call inflates and runs init. Later calls detach the kept root from any
    // previous parent before returning it, because a view can have only one parent.
    if (null == rootView) {
      rootView = inflater.inflate(R.layout.jobber_fragment_manager_above_order, container, false);
      init();
    }
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registration from init so that watcher notifications stop reaching this fragment.
    CacheApplication.getInstance().watcher.removeWatcher(this);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // The remind type is applied only while the fragment is visible to the user.
    if (getUserVisibleHint()) {
      applyRemindType();
    }
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    
    Map<String, String> values = new HashMap<String, String>();
    // The cached address coordinates are sent as query parameters.
    values.put("latitude", cacheApplication.address.latitude);
    values.put("longitude", cacheApplication.address.longitude);
    ApiClient.getQueryWithTicketDialog("v1/company/getInfo/byTicket", this, values, true, new ApiCallback() {
      @Override
      public void requestSuccess(BaseResultVo resultVo) {
        // Only result code 200 is handled: the data is parsed into a Business, cached on the
        // application, and its name becomes the title. Any other code leaves the cached business
        // and the title as they were.
        if (resultVo.resultCode == 200) {
          Gson mGson = new Gson();
          cacheApplication.business = mGson.fromJson(resultVo.resultData, new TypeToken<Business>() {
          }.getType());
          titleTView.setText(cacheApplication.business.name);
        }
      }
    }, null);
    super.onActivityCreated(savedInstanceState);
  }
  
  
  @Override
  public void onNotify(NotifyType notifyType, Object data) {
    // Only "message" notifications are handled, and their data is cast to int. A nonzero count
    // such as 3 is stored in loginCount and shown as "3". A count of zero resets loginCount to 0
    // and hides the badge.
    switch (notifyType.getName()) {
      case "message":
        int count = (int) data;
        if (count != 0) {
          cacheApplication.loginCount = count;
          msgNumTextView.setText(String.valueOf(count));
          msgNumTextView.setVisibility(View.VISIBLE);
        }
        else {
          cacheApplication.loginCount = 0;
          msgNumTextView.setText("0");
          msgNumTextView.setVisibility(View.GONE);
        }
    }
  }
}
