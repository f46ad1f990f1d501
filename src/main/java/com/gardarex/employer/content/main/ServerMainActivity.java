/*
 * Builds the bottom-tab pager only after the jobber property has loaded, because that property
 * decides which page fills slot 2 and whether slot 3 exists. slotPages maps each of the five tab
 * slots to a pager index, and every tab click, extra and reminder flag goes through selectSlot
 * using that map. Launch extras and the UnReceived/Received flags in SPUtil choose the opening
 * tab. onNewIntent and onResume re-apply them but do nothing until the pager has an adapter.
 */
package com.gardarex.employer.content.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gardarex.app.view.AppNoScrollViewpager;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.address.JobberDataLoader;
import com.gardarex.employer.content.adapter.MyFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.main.ServerAdministratorFragment;
import com.gardarex.employer.content.fragment.main.ServerCalendarFragment;
import com.gardarex.employer.content.fragment.main.ServerCenterFragment;
import com.gardarex.employer.content.fragment.main.ServerCompanyFragment;
import com.gardarex.employer.content.fragment.main.ServerJobberFragment;
import com.gardarex.employer.content.fragment.main.ServerOrderFragment;
import com.gardarex.employer.content.fragment.main.ServerUnJobberFragment;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.ServerEnumGlobal;
import com.gardarex.employer.handler.NavigationHandler;
import com.gardarex.employer.myinterface.MapResultCallback;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务端（抢单）主页面：底部五个位置，0 订单、1 日历、2 网店、3 网店订单（仅店长）、4 个人中心。
 * 网店位置按伙计的身份放入：店长 ServerCompanyFragment（另有位置 3 的 ServerAdministratorFragment），
 * 已绑定网店的伙计 ServerJobberFragment，未绑定的 ServerUnJobberFragment。
 */
public class ServerMainActivity extends BaseConfigActivity implements MapResultCallback {

    /**
     * Slot numbers index tabViews, unreadViews and slotPages. Slot 3 has a page only for
     * shopkeepers.
     */
    private static final int SLOT_ORDER = 0;
    private static final int SLOT_SHOP = 2;
    private static final int SLOT_COUNT = 5;

    /**
     * 定位或地址加载完成后由 LocationHelper 发送消息101
     */
    public NavigationHandler helper;

    private AppNoScrollViewpager viewPager;
    private TextView[] tabViews = new TextView[SLOT_COUNT];
    private TextView[] unreadViews = new TextView[SLOT_COUNT];
    /**
     * 底部位置对应的页面下标，-1 表示该位置没有页面
     */
    private int[] slotPages = new int[SLOT_COUNT];
    /**
     * Holds the pages in slot order with empty slots skipped, so a page's index here can be
     * smaller than its slot number.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set only for an unbound jobber and null otherwise, so handleExtras checks it before using
     * it.
     */
    private ServerUnJobberFragment unJobberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_main);
        helper = new NavigationHandler(this);
        viewPager = (AppNoScrollViewpager) findViewById(R.id.viewPager);
        int[] tabIds = {R.id.tv_server_tab_0, R.id.tv_server_tab_1, R.id.tv_server_tab_2,
                R.id.tv_server_tab_3, R.id.tv_server_tab_4};
        int[] unreadIds = {R.id.tv_server_unread_0, R.id.tv_server_unread_1, R.id.tv_server_unread_2,
                R.id.tv_server_unread_3, R.id.tv_server_unread_4};
        // Clicks that arrive before setupViewPager runs are ignored by selectSlot, because the
        // adapter is still null.
        for (int i = 0; i < SLOT_COUNT; i++) {
            final int slot = i;
            tabViews[i] = (TextView) findViewById(tabIds[i]);
            unreadViews[i] = (TextView) findViewById(unreadIds[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSlot(slot);
                }
            });
        }
        // 身份决定网店位置放哪个页面，先加载身份再建页面
        new JobberDataLoader(this).loadJobberProperty(new JobberDataLoader.JobberPropertyCallback() {
            @Override
            public void onComplete() {
                // The order matters: slotPages and the adapter must exist before handleExtras and
                // selectRemindedOrderTab can switch pages.
                setupViewPager();
                handleExtras(getIntent());
                selectRemindedOrderTab();
            }
        });
    }

    private void setupViewPager() {
        String property = CacheApplication.getInstance().jobberModel.jobberProperty;
        // The property is compared with the enum value's string form. A null or unrecognised
        // property is neither shopkeeper nor unbound, so it falls to ServerJobberFragment.
        boolean isShopkeeper = (ServerEnumGlobal.JobberProperty.SHOPKEEPER.getValue() + "").equals(property);
        Fragment shopFragment;
        if (isShopkeeper) {
            // Passes "2" when the activity was launched with addJobberSuccess, and "-1" otherwise.
            shopFragment = ServerCompanyFragment.newInstance(getIntent().hasExtra("addJobberSuccess") ? "2" : "-1");
        } else if ((ServerEnumGlobal.JobberProperty.UNBOUND.getValue() + "").equals(property)) {
            unJobberFragment = new ServerUnJobberFragment();
            shopFragment = unJobberFragment;
        } else {
            shopFragment = new ServerJobberFragment();
        }
        // Slot 3 is null for every non-shopkeeper, and the loop below hides that slot's tab.
        Fragment[] slots = {new ServerOrderFragment(), new ServerCalendarFragment(), shopFragment,
                isShopkeeper ? new ServerAdministratorFragment() : null, new ServerCenterFragment()};
        for (int i = 0; i < SLOT_COUNT; i++) {
            // For a non-shopkeeper, slotPages becomes {0, 1, 2, -1, 3}. For a shopkeeper, it
            // becomes {0, 1, 2, 3, 4}.
            if (slots[i] == null) {
                slotPages[i] = -1;
                ((View) tabViews[i].getParent()).setVisibility(View.GONE);
            } else {
                slotPages[i] = fragmentList.size();
                fragmentList.add(slots[i]);
            }
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The limit equals the page count, so the pager keeps every page alive instead of
        // recreating them on swipes.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // The pager opens on page 0, and onPageSelected does not fire for that page, so the first
        // highlight is set here.
        updateTabSelection(0);
    }

    private void selectSlot(int slot) {
        // A hidden slot (-1) or an unbuilt pager makes the click do nothing.
        if (slotPages[slot] >= 0 && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(slotPages[slot]);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Only the slot whose mapped page equals the position is coloured as selected. A
            // hidden slot's -1 never matches.
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    slotPages[i] == position ? R.color.server_tab_selected : R.color.server_tab_unselected));
        }
    }

    /**
     * addJobberSuccess：店长添加成员后回到网店页；paySuccess：未绑定伙计交完押金后继续创建网点
     */
    private void handleExtras(Intent intent) {
        if (intent.hasExtra("addJobberSuccess")) {
            selectSlot(SLOT_SHOP);
        }
        // paySuccess only acts for an unbound jobber, because unJobberFragment is null for other
        // roles.
        if (intent.hasExtra("paySuccess") && unJobberFragment != null) {
            selectSlot(SLOT_SHOP);
            // openCreateCompany is posted, so it runs after the current message has finished
            // switching to the shop page.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    unJobberFragment.openCreateCompany();
                }
            });
        }
    }

    /**
     * 订单提醒（MyApplication、消息页）写下的标识 UnReceived / Received 让页面打开在订单页，读后清除
     */
    private void selectRemindedOrderTab() {
        // onResume can run before the property has loaded. The flags are then left set and are
        // handled later from onComplete.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // SPUtil returns Object, and each flag defaults to false when it has never been written.
        boolean unReceived = (boolean) SPUtil.get(this, "UnReceived", false);
        boolean received = (boolean) SPUtil.get(this, "Received", false);
        if (unReceived || received) {
            // Both flags are cleared so that one reminder opens the order tab only once.
            SPUtil.put(this, "UnReceived", false);
            SPUtil.put(this, "Received", false);
            selectSlot(SLOT_ORDER);
        }
    }

    public void openSelectClientOrServer() {
        openActivity2(SelectClientOrServerActivity1.class);
    }

    /**
     * 更新底部位置 tab 上的未读消息数，0 时隐藏
     */
    public void setUnreadCount(int tab, int count) {
        // A tab outside 0 to 4 is ignored rather than indexing past the arrays.
        if (tab < 0 || tab >= SLOT_COUNT) {
            return;
        }
        // Only zero hides the badge. Any other value, including a negative one, is shown as text.
        if (count == 0) {
            unreadViews[tab].setVisibility(View.GONE);
        } else {
            unreadViews[tab].setText(String.valueOf(count));
            unreadViews[tab].setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as those in setupViewPager and onComplete,
        // see this newer intent.
        setIntent(intent);
        // Before the pager exists, these extras are applied instead by onComplete through
        // getIntent.
        if (viewPager.getAdapter() != null) {
            handleExtras(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectRemindedOrderTab();
    }

    /**
     * 重新登录（ServerUnJobberFragment 的602）成功后重新加载伙计身份
     */
    @Override
    public void onMapResult(Map<String, String> map, String error_msg) {
        // No callback is passed, so the pages built earlier stay as they are after the reload.
        new JobberDataLoader(this).loadJobberProperty(null);
    }

    @Override
    public void onResult(BaseResultVo vo) {
        // Shows the result message in a toast.
        ToastUtil.getInstance().show(vo.resultMessage);
    }
}
