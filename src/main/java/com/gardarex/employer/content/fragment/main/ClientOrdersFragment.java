/*
 * Shows the employer's orders in three tabs, each backed by its own order fragment, under an
 * action bar with an avatar, a message badge and a popup menu. onCreateView caches the root and
 * runs initView once, which binds views, registers the fragment as a watcher, builds the tabs and
 * loads the message state. The unread count comes back through onIndex, which updates the badge
 * and forwards the count to ClientMainActivity. A stored order reminder type chooses the starting
 * tab once and is then cleared.
 */
package com.gardarex.employer.content.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.activity.util.MessageUtil;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.camera.MoreMenuPopup;
import com.gardarex.employer.content.activity.ClientMessageActivity;
import com.gardarex.employer.content.adapter.MyTabFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.ClientFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ClientSubscribeOrderFragment;
import com.gardarex.employer.content.fragment.ClientUnFinishedOrderFragment;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.TabLayoutUtils;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.gardarex.employer.myinterface.IndexCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ClientOrdersFragment extends ThemeFragment implements Watcher, IndexCallback {
    @BindView(R.id.include_action_bar)
    RelativeLayout actionBarRLayout;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vpager_received_order_container)
    UnslidingViewPager vpager_received_order_container;
    @BindView(R.id.tv_title)
    TextView tv_main_title;
    @BindView(R.id.imgv_employer_navigation_head)
    ImageView headImgView;
    @BindView(R.id.tv_fragment_employer_message_number)
    TextView tv_fragment_employer_message_number;
    @BindView(R.id.tv_fragment_employer_menu_msg)
    TextView tv_fragment_employer_menu_msg;

    private View rootView;
    private MoreMenuPopup popupHelper;
    private MyTabFragmentPagerAdapter tabAdapter;
    private CacheApplication app;
    /**
     * Saved in onCreateView before initView runs, because bindTabListener needs it to inflate the
     * custom tab views.
     */
    private LayoutInflater inflater;

    private void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        this.app = CacheApplication.getInstance();
        this.app.watcher.addWatcher(this);
        this.tv_main_title.setText(getResources().getString(R.string.title_orders_employer));

        this.popupHelper = new MoreMenuPopup(this);

        initTabs();
        loadMessageState();
    }

    private void initTabs() {
        // Titles and fragments are added in matching order, so each title labels the fragment at
        // the same index. The offscreen limit equals the tab count, 3, so all three order
        // fragments stay alive while switching.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("\u9884\u7ea6\u4e2d");
        titles.add("\u672a\u5b8c\u6210");
        titles.add("\u5df2\u5b8c\u6210");

        fragments.add(new ClientSubscribeOrderFragment());
        fragments.add(new ClientUnFinishedOrderFragment());
        fragments.add(new ClientFinishedOrderFragment());

        this.tabAdapter = new MyTabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        this.vpager_received_order_container.setAdapter(tabAdapter);
        this.vpager_received_order_container.setOffscreenPageLimit(fragments.size());
        this.vpager_received_order_container.setScanScroll(true);
        this.tab_layout.setupWithViewPager(this.vpager_received_order_container);
        this.vpager_received_order_container.setCurrentItem(0);

        // The indicator adjustment is posted to run after the current pass, so it acts on the tabs
        // that setupWithViewPager has just created.
        this.tab_layout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.adjustIndicator(tab_layout);
            }
        });

        bindTabListener();
    }

    /**
     * Replaces each tab's view with one from the adapter and styles it by its current selection.
     * The listener then keeps the styles in step with selection changes, and reselecting a tab
     * changes nothing.
     */
    private void bindTabListener() {
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            if (tab_layout.getTabAt(i) != null) {
                tab_layout.getTabAt(i).setCustomView(tabAdapter.createTabView(inflater, i));
            }

            if (tab_layout.getTabAt(i).isSelected()) {
                tabAdapter.updateTabStyle(tab_layout.getTabAt(i), true);
            } else {
                tabAdapter.updateTabStyle(tab_layout.getTabAt(i), false);
            }
        }

        this.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabAdapter.updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabAdapter.updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void loadMessageState() {
        // Loads the avatar, then requests the unread message count with this fragment as the
        // IndexCallback, so the count arrives in onIndex.
        UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        tv_fragment_employer_menu_msg.setBackgroundResource(R.drawable.home_add);

        //设置未读消息的数目
        MessageUtil.getMessageNumber(app, getActivity(), this);
        //订单推送类型
        String remindType = (String) SPUtil.get(getActivity(), "employerOrderRemindType", "1");
        // The reminder type defaults to "1" when absent, which selects tab 1. "0" selects tab 0,
        // "1" and "2" select tab 1, and "3" selects tab 2. Any other value leaves the tab at 0 as
        // set in initTabs. The value is then stored blank, so later calls return at the isEmpty
        // check until it is written again.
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
        }
        SPUtil.put(getActivity(), "employerOrderRemindType", "");
    }

    @Override
    public void onIndex(int type) {

        // A nonzero count such as 5 shows "5" in the visible badge and is passed to the activity's
        // updateUnreadCount as the second argument, with 0 as the first. Zero hides the badge and
        // passes 0, 0. The host activity must be a ClientMainActivity for the cast to succeed.
        if (type != 0) {
            tv_fragment_employer_message_number.setText(String.valueOf(type));
            tv_fragment_employer_message_number.setVisibility(View.VISIBLE);
            ((ClientMainActivity) getActivity()).updateUnreadCount(0, type);
        } else {
            tv_fragment_employer_message_number.setText("0");
            tv_fragment_employer_message_number.setVisibility(View.GONE);
            ((ClientMainActivity) getActivity()).updateUnreadCount(0, 0);

        }
    }

    /**
     * The avatar opens the host activity's selector, the message area opens ClientMessageActivity,
     * and the menu area toggles the popup anchored to the action bar.
     */
    @OnClick({R.id.ll_fragment_employer_msg, R.id.ll_fragment_employer_menu, R.id.imgv_employer_navigation_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_employer_navigation_head:
                ((ClientMainActivity) getActivity()).openSelectClientOrServer();
                break;
            case R.id.ll_fragment_employer_msg:
                this.openActivity(ClientMessageActivity.class);
                break;
            case R.id.ll_fragment_employer_menu:
                this.popupHelper.toggle(actionBarRLayout);
                break;
        }
    }

    @Override
    public void onNotify(NotifyType type, Object data) {
        // Only the avatar-change notification is handled here, and other types are ignored.
        if (type.getName().equals("clientg_jobber_avatar")) {
            // 更新个人头像
            UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl, headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is inflated once and initView runs once. The cached root is detached from any
        // old parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_layout_orders, container, false);
            initView();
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
        // Undoes the addWatcher call in initView.
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }

}
