package com.gardarex.employer.content.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.adapter.MyTabFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.ServerFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerUnFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerUnReceivedOrderFragment;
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
import java.util.List;

/**
 * Orders screen with three pages. On resume it can jump to the page named by a stored reminder
 * type.
 */
public class ServerOrderFragment extends ThemeFragment implements Watcher {

    private MyTabFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.vpager_received_order_container)
    UnslidingViewPager vpager_received_order_container;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_jobber_title)
    TextView titleTView;

    @BindView(R.id.imgv_head)
    ImageView headImgView;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_jobber_message_number)
    TextView msgNumTextView;

    private LayoutInflater layoutInflater;

    private View rootView;

    public ServerOrderFragment() {

    }

    /**
     * Runs once per root view. Binding must come first because titleTView, headImgView and the
     * pager are bound fields.
     */
    private void init() {
        unbinder = ButterKnife.bind(this, rootView);
        CacheApplication.getInstance().watcher.addWatcher(this);
        titleTView.setText(getResources().getString(R.string.title_orders_jobber));

        UtilsTools.loadImage_Avatar(getActivity(), CacheApplication.getInstance().personalInfo.headPicLongUrl, headImgView);
        setupViewPager();
        loadBanner();
    }

    private void loadBanner() {
        new AdvertisementBanner(getActivity(), banner).getBanner("5");
    }

    private void setupViewPager() {

        List fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        ServerUnReceivedOrderFragment orderUNReceivedFragment = new ServerUnReceivedOrderFragment();
        ServerFinishedOrderFragment orderFinishedFragment = new ServerFinishedOrderFragment();
        ServerUnFinishedOrderFragment orderUnFinishedFragment = new ServerUnFinishedOrderFragment();

        fragmentList.add(orderUNReceivedFragment);
        fragmentList.add(orderUnFinishedFragment);
        fragmentList.add(orderFinishedFragment);

        // Title order must match the fragment order (not received, unfinished, finished).
        // selectRemindedTab depends on these indices.
        titleList.add("未结单");
        titleList.add("未完成");
        titleList.add("已完成");

        pagerAdapter = new MyTabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        vpager_received_order_container.setAdapter(pagerAdapter);
        vpager_received_order_container.setScanScroll(true);
        // The limit equals the page count, so all three order fragments stay alive while switching
        // pages.
        vpager_received_order_container.setOffscreenPageLimit(fragmentList.size());

        tabLayout.setupWithViewPager(vpager_received_order_container);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.adjustTabLayout(tabLayout);
            }
        });
        setupTabs();
    }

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
     * Maps the stored type to a page: "0" to 0, "1" or "2" to 1, "3" to 2. Unknown values leave
     * the page unchanged. A missing key reads as "0". After any non-empty read the value is set to
     * "", so a reminder is applied once. The unread count is refreshed first, even when nothing is
     * stored.
     */
    private void selectRemindedTab() {
        MessageCountHelper.refreshUnreadCount(getActivity());
        String remindType = (String) SPUtil.get(getActivity(), "jobberOrderRemindType", "0");
        if (TextUtils.isEmpty(remindType)) {
            return;
        }
        switch (remindType) {
            case "0":
                vpager_received_order_container.setCurrentItem(0);
                break;
            case "1":
            case "2":
                vpager_received_order_container.setCurrentItem(1);
                break;
            case "3":
                vpager_received_order_container.setCurrentItem(2);
                break;

            default:
                break;
        }
        SPUtil.put(getActivity(), "jobberOrderRemindType", "");
    }

    @Override
    public void onNotify(NotifyType notifyType, Object notifyObject) {
        // Same rule as the jobber screen: notifyObject must be an Integer, and zero hides the
        // badge.
        if (notifyType.getName().equals("message")) {
            int newCount = (int) notifyObject;
            if (newCount != 0) {
                CacheApplication.getInstance().loginCount = newCount;
                msgNumTextView.setText(String.valueOf(newCount));
                msgNumTextView.setVisibility(View.VISIBLE);
            } else {
                CacheApplication.getInstance().loginCount = 0;
                msgNumTextView.setText("0");
                msgNumTextView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.imgv_head, R.id.ll_jobber_msg_alert})
    public void onClick(View view) {
        switch (view.getId()) {
            // The cast requires the host activity to be ServerMainActivity, or a
            // ClassCastException is thrown.
            case R.id.imgv_head:
                ((ServerMainActivity) getActivity()).openSelectClientOrServer();
                break;
            case R.id.ll_jobber_msg_alert:
                openActivity(MessageActivity.class);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobber_fragment_received_order, container, false);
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
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reminder is applied only while this fragment is visible to the user.
        if (getUserVisibleHint()) {
            selectRemindedTab();
        }
    }

}
