/*
 * Drives the client main screen end to end under Robolectric, against the in-memory backend store
 * inherited from BackendTest. Each test seeds backend.store with users, addresses, catalogue jobs,
 * shops, orders or posts. It then opens ClientMainActivity or a screen it starts, clicks through
 * tabs, rows and dialogs, and checks both what is shown and what the store holds afterwards. The
 * helpers near the top build those records and find fragments, list rows and dialog views. logIn
 * must run before order, because order reads the me field that logIn sets. Asynchronous results
 * are awaited with conditions, many of which idle the main looper through later() before checking
 * the screen.
 */
package com.gardarex.employer.content.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.common.SelectJobActivity;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.mycenter.AddressActivity;
import com.gardarex.employer.activity.mycenter.AlmanacActivity;
import com.gardarex.employer.activity.mycenter.MyWalletActivity;
import com.gardarex.employer.activity.order.AddressAddActivity;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.activity.util.MessageUtil;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.ClientCommunitySendActivity;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.ClientCompanyListMapActivity;
import com.gardarex.employer.content.activity.CompanyDetailsActivity;
import com.gardarex.employer.content.activity.QRScanResultTextActivity;
import com.gardarex.employer.content.activity.UriActivity;
import com.gardarex.employer.content.fragment.ClientFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ClientSubscribeOrderFragment;
import com.gardarex.employer.content.fragment.ClientUnFinishedOrderFragment;
import com.gardarex.employer.content.fragment.main.ClientBoutiqueFragment;
import com.gardarex.employer.content.fragment.main.ClientCenterFragment;
import com.gardarex.employer.content.fragment.main.ClientCommunityFragment;
import com.gardarex.employer.content.fragment.main.ClientCompanyGridFragment;
import com.gardarex.employer.content.fragment.main.ClientOrdersFragment;
import com.gardarex.employer.fragment.jobber.JobberInfoDetailFragment;
import com.gardarex.employer.service.AppUpdater;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.cache.SPUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static backend.Store.rec;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The client main screen, its five tabs, order lists, personal centre, scan results and the update check. */
public class ClientMainJobsTest extends BackendTest {

    /**
     * Phone number of the client every test logs in as; logIn also stores it as the SPUtil
     * username and the cached user name.
     */
    private static final String PHONE = "13800000002";
    /**
     * Backend user created by the last logIn call; order reads it as the employer, so it is null
     * until logIn has run.
     */
    private Store.User me;

    /** Logs a client in as the app's log-in leaves it: ticket and account in SPUtil, user and profile cached. */
    private Store.User logIn() {
        // The user must exist in the backend store so that the session value created next maps
        // back to it.
        me = backend.store.addUser(PHONE);
        me.realName = "李雇主";
        String ticket = backend.store.newTicket(me);
        // Marks the new session with type "1", the same value stored below as userLoginType.
        backend.store.ticketTypes.put(ticket, "1");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 1);
        // The screens read the current user and profile from this singleton, so it is filled in as
        // well as SPUtil.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user.userId = me.userId;
        cache.user.userName = PHONE;
        cache.personalInfo.realName = me.realName;
        cache.personalInfo.telephone = PHONE;
        return me;
    }

    /** An address of the user in the backend (the first one is the default). */
    private Map<String, String> address(Store.User user, String general) {
        // A LinkedHashMap keeps the fields in insertion order, which is the order the record was
        // built in.
        Map<String, String> address = new LinkedHashMap<>();
        address.put("id", backend.store.newId());
        address.put("ownerId", user.userId);
        address.put("cityName", "北京市");
        // The city id is looked up in the store by name, so it matches the id the backend already
        // uses for that city.
        address.put("cityId", backend.store.cityId("北京市"));
        address.put("generalAddr", general);
        address.put("detailAddr", "1号");
        address.put("latitude", "39.91");
        address.put("longitude", "116.41");
        address.put("addrTag", "");
        // Every address built here is flagged as default, whatever addresses the user already has.
        address.put("defaultAddr", "1");
        // Only the backend list is changed; SPUtil stays untouched until savedAddress copies the
        // record there.
        backend.store.addresses.add(address);
        return address;
    }

    /** The address the app keeps in SPUtil after choosing one. */
    private void savedAddress(Map<String, String> address) {
        // These six fields are stored under the same key names the record uses.
        for (String key : new String[]{"cityName", "generalAddr", "detailAddr", "latitude", "longitude", "addrTag"}) {
            SPUtil.put(app, key, address.get(key));
        }
        // The record's "id" and "cityId" are renamed to "addressId" and "cityID" when stored, so a
        // lookup by the record's own key names would miss them.
        SPUtil.put(app, "addressId", address.get("id"));
        SPUtil.put(app, "cityID", address.get("cityId"));
    }

    private void loggedInWithAddress() {
        // Logs in, adds one address in the backend and also stores it in SPUtil, so the screen
        // starts with a chosen address.
        savedAddress(address(logIn(), "北京市东城区"));
    }

    /** The list of a fragment's pull-to-refresh list view. */
    private static ListView list(Fragment fragment, int id) {
        // The fragment's view must already exist, or getView() returns null; the cast assumes the
        // id names a PullToRefreshListView.
        return ((PullToRefreshListView) fragment.getView().findViewById(id)).getRefreshableView();
    }

    /** A jobber living in the city who offers the catalogue item at a fixed price; returns the jobber's item. */
    private Map<String, Object> jobber(String phone, String name, String jobId) {
        // Each jobber is a separate backend user with its own phone, so the phones passed in must
        // differ between calls.
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        // The jobber's address is in the same city as the client's, in a different district.
        address(u, "北京市西城区");
        // Price "80" with priceWay "1" is the value later read back as the Jobber's priceStr when
        // ordering again.
        Map<String, Object> job = rec("id", backend.store.newId(), "jobberUserId", u.userId, "jobId", jobId,
                "priceWay", "1", "jobPrice", "80", "isDefault", "1", "auditStatus", "1");
        backend.store.jobberJobs.add(job);
        return job;
    }

    private Map<String, Object> shop(String name, String ownerUserId, String... jobIds) {
        // The job ids are copied into a mutable ArrayList; a call with no ids gives a shop
        // offering nothing.
        Map<String, Object> shop = rec("id", backend.store.newId(), "ownerUserId", ownerUserId, "name", name,
                "cityName", "北京市", "latitude", "39.92", "longitude", "116.41", "generalAddr", "北京市东城区",
                "detailAddr", name + "路", "phoneNumber", "01012345678", "digest", name + "简介",
                "jobIdList", new ArrayList<>(Arrays.asList(jobIds)));
        backend.store.companies.add(shop);
        return shop;
    }

    /** An order of mine with the jobber's item, in the stage, its service starting in the given hours. */
    private Map<String, Object> order(Map<String, Object> job, String stage, String status, int startHours) {
        // Looks up the jobber user from the item's jobberUserId, so the item must come from
        // jobber().
        Store.User jobber = backend.store.userById(str(job, "jobberUserId"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The hours are converted to milliseconds as a long: 24 gives 86,400,000 ms from now, and
        // -24 gives a start one day in the past.
        long start = System.currentTimeMillis() + startHours * 3600000L;
        // Reads me.userId, so logIn must have been called first; the order's jobber name and phone
        // are copied from the jobber user.
        Map<String, Object> order = rec("id", backend.store.newId(), "stage", stage, "orderStatus", status,
                "payStatus", "0", "employerUserId", me.userId, "jobberUserId", jobber.userId,
                "jobberJobId", str(job, "id"), "jobId", str(job, "jobId"), "jobberRealName", jobber.realName,
                "jobberJobName", "保洁", "jobberPhoneNumber", jobber.userName, "serviceWay", "1",
                "serviceAddr", "北京市东城区1号", "totalPrice", "80", "orderNote", "", "bookTime", format.format(new Date()),
                "serviceStartTime", format.format(new Date(start)),
                "serviceEndTime", format.format(new Date(start + 7200000L)), "commentStatus", "0",
                "avaliablePayWays", "");
        // Adding the map to the store makes it visible to the next request, and tests change its
        // fields in place to simulate server-side changes.
        backend.store.orders.add(order);
        return order;
    }

    private ClientMainActivity openMain() {
        // Starts the main screen with a plain intent, with no uri extra or data.
        return launch(ClientMainActivity.class, new Intent(app, ClientMainActivity.class));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> cls) {
        // Searches in the list's own order, so with two matching fragments the earlier one wins.
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static <T extends Fragment> T tab(ClientMainActivity main, Class<T> cls) {
        // Searches only the activity's top-level fragments, the five tabs.
        return fragment(main.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T extends Fragment> T orderList(ClientMainActivity main, Class<T> cls) {
        // Order lists are child fragments of the orders tab, so they are searched in that tab's
        // child fragment manager.
        return fragment(tab(main, ClientOrdersFragment.class).getChildFragmentManager().getFragments(), cls);
    }

    /** Lets delayed posts (refresh spinners, frames) run. */
    private static void later() {
        // Advances the main looper clock by 600 ms and runs everything due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void clickText(View root, String text) {
        // Fails with the missing text in the message, rather than with a NullPointerException on
        // the click.
        View view = lastWithText(root, text);
        assertNotNull("no view showing " + text, view);
        view.performClick();
        // Idles the main looper so that work the click posted runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView() {
        // Assumes a dialog has been shown; with none, getLatestDialog() is null and this throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The row the list adapter draws for the position. */
    private static View row(ListView list, int position) {
        // Adapter positions include header rows, so a list with one header draws position 0 at
        // adapter index 1; null as convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        // Compares only the target class name, so extras and flags are checked separately.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** A catalogue branch of three levels; returns the leaf's id. */
    private String leaf(String first, String second, String third) {
        // An empty parent id makes the first level a top-level catalogue entry; every level is
        // added with the same third argument, "1".
        String top = str(backend.store.addJob("", first, "1"), "id");
        // The second level is created under the top one and the third under the second, and only
        // the leaf's id is returned.
        return str(backend.store.addJob(str(backend.store.addJob(top, second, "1"), "id"), third, "1"), "id");
    }

    /** The view the adapter of the list (or grid) draws for its last item showing the text; clicked when asked. */
    private static View item(AdapterView<?> list, String text, boolean click) {
        // Scans from the last item to the first, so with several items showing the text the last
        // one is used.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            View item = list.getAdapter().getView(i, null, list);
            if (lastWithText(item, text) != null) {
                if (click) {
                    // performItemClick returns true only when an item click listener handled it,
                    // so this also checks that the list has one.
                    assertTrue(list.performItemClick(item, i, 0));
                }
                return item;
            }
        }
        throw new AssertionError("no item showing " + text);
    }

    /** In the service picker just started: the first-level item, then the leaf in the second-level row's grid. */
    private SelectJobActivity pick(String first, String second, String leaf) {
        // The picker has to be started by the click just made; its intent is taken from the
        // started-activity queue and launched for real.
        Intent intent = awaitStarted();
        assertOpened(SelectJobActivity.class, intent);
        SelectJobActivity picker = launch(SelectJobActivity.class, intent);
        ListView firsts = picker.findViewById(R.id.listview_selectjon_job_one);
        ListView seconds = picker.findViewById(R.id.listview_selectjon_job_two);
        // The first-level list gets its adapter only once the catalogue has loaded.
        await(() -> firsts.getAdapter() != null);
        item(firsts, first, true);
        // Second-level entries are rows, each with a grid of its leaves, so the leaf is clicked
        // inside the grid of the row showing the second-level name.
        item(item(seconds, second, false).findViewById(R.id.gv_listitem_third_category), leaf, true);
        // Picking a leaf finishes the picker; the caller can pass its result back to the starting
        // screen.
        assertTrue(picker.isFinishing());
        return picker;
    }

    /**
     * Waits for the shops tab to show the text with its next page asked for and ended: that page's answer, come
     * after a later refresh was asked, would take the refresh's place.
     */
    private static void awaitShops(View grid, String shown) {
        // The adapter is read once; the lambda below polls its loading state and item count.
        BaseQuickAdapter<?, ?> shops = (BaseQuickAdapter<?, ?>) ((RecyclerView) grid.findViewById(R.id.recyclerView)).getAdapter();
        // When the item count equals the headers plus the data size, no load-more or empty row is
        // shown below the shops.
        await(() -> { later(); return screenText(grid).contains(shown) && !shops.isLoading()
                && shops.getItemCount() == shops.getHeaderLayoutCount() + shops.getData().size(); });
    }

    /** Waits for the tab to show the job on its label and the list with the one entry, not the other. */
    private static void awaitTab(View tab, String job, String shown, String gone) {
        // Idles before each check so that the filtered reload triggered by a new pick can finish.
        await(() -> { later(); String text = screenText(tab);
            // The job label on the tab must match, the expected entry must be shown and the
            // filtered-out one must be gone.
            return job.equals(((TextView) tab.findViewById(R.id.tv_service_job)).getText().toString())
                    && text.contains(shown) && !text.contains(gone); });
    }

    // ---- job 1: the main screen ----

    @Test
    public void mainScreenOpensOnTheCompanyTabAndFetchesTheDefaultAddress() {
        // The address exists only in the backend; nothing is in SPUtil, so the screen has to fetch
        // it.
        address(logIn(), "北京市东城区");
        ClientMainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Pages are numbered 0 to 4; the screen opens on page 2, the company grid.
        assertEquals(2, pager.getCurrentItem());
        // The fetched default address is written to SPUtil and, per the next check, to the cached
        // address.
        await(() -> "北京市东城区".equals(SPUtil.get(app, "generalAddr", "")));
        assertEquals("北京市东城区", CacheApplication.getInstance().address.generalAddr);
        click(main, R.id.rl_l);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.rl_5);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void mainScreenUsesTheSavedAddressAndAsksForOneWhenThereIsNone() {
        Store.User user = logIn();
        savedAddress(address(user, "北京市海淀区"));
        // With the backend list emptied, the district can only come from what SPUtil holds.
        backend.store.addresses.clear();
        openMain();
        await(() -> "北京市海淀区".equals(CacheApplication.getInstance().address.generalAddr));

        // Without a saved general address and with none in the backend, the screen asks the client
        // to add one.
        SPUtil.remove(app, "generalAddr");
        openMain();
        // Waits for the latest dialog to be the one showing the add-address text.
        await(() -> ShadowDialog.getLatestDialog() != null && lastWithText(dialogView(), "添加地址") != null);
        assertEquals("", SPUtil.get(app, "generalAddr", ""));
        // closing it locates instead (no fix here): the tabs are told and the profile is fetched
        dialogView().findViewById(R.id.btn_employer_add_address_close).performClick();
        // The profile fetch fills personalInfo.id with the user's id.
        await(() -> user.userId.equals(CacheApplication.getInstance().personalInfo.id));
    }

    @Test
    public void orderRemindAndOrderLinkOpenTheOrdersTab() {
        loggedInWithAddress();
        // The shadow activity manager is given a single task whose top activity is the main
        // screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ClientMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Arrays.asList(task));
        // The arguments after the message are "1" and "3".
        CacheApplication.getInstance().showOrderRemindDialog(app, "您的订单已被接单", "1", "3");
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(lastWithText(dialogView(), "您的订单已被接单"));
        dialogView().findViewById(R.id.btn_orderremind_open).performClick();
        // Opening from the reminder starts the main screen again, and that intent is then launched
        // to check where it lands.
        Intent intent = awaitStarted();
        assertOpened(ClientMainActivity.class, intent);
        ClientMainActivity main = launch(ClientMainActivity.class, intent);
        // The reminder brings the main pager to page 0, the orders tab, with its inner order pager
        // on page 2.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        ViewPager orderPages = tab(main, ClientOrdersFragment.class).getView().findViewById(R.id.vpager_received_order_container);
        assertEquals(2, orderPages.getCurrentItem());
        // The default "x" tells a removed key apart from one holding an empty value; the assertion
        // needs the key stored empty.
        assertEquals("", SPUtil.get(app, "employerOrderRemindType", "x"));

        // A wallet link passed in the "uri" extra puts the pager on page 2 and starts the wallet
        // screen.
        ClientMainActivity linked = launch(ClientMainActivity.class, new Intent(app, ClientMainActivity.class)
                .putExtra("uri", Uri.parse("employerwallet://wallet")));
        assertEquals(2, ((ViewPager) linked.findViewById(R.id.viewPager)).getCurrentItem());
        assertOpened(MyWalletActivity.class, awaitStarted());
    }

    // ---- job 2: shops by job category ----

    @Test
    public void companyGridShowsJobChipsShopsAndSearches() {
        loggedInWithAddress();
        // item(...) is the one-argument helper from BackendTest that returns the catalogue entry
        // with that name; only the first shop offers that entry.
        shop("甲保洁公司", "", (String) item("日常保洁").get("id"));
        shop("乙搬家公司", "");
        ClientMainActivity main = openMain();
        ClientCompanyGridFragment grid = tab(main, ClientCompanyGridFragment.class);
        // The second shop's name is awaited because it appears after the first one in the grid.
        await(() -> { later(); return screenText(grid.getView()).contains("乙搬家公司"); });
        String shown = screenText(grid.getView());
        // screenText joins shown texts with newlines, so this checks the three category chips
        // appear in this order.
        assertTrue(shown, shown.contains("家政\n维修\n美容\n") && shown.contains("甲保洁公司"));

        clickText(grid.getView(), "家政");
        Intent chip = awaitStarted();
        assertOpened(ClientCompanyListMapActivity.class, chip);
        // The chip passes its catalogue id to the map list as "jobId".
        assertEquals(item("家政").get("id"), chip.getStringExtra("jobId"));

        View shopName = lastWithText(grid.getView(), "甲保洁公司");
        // Walks up from the name's text view to the row that is a direct child of the
        // RecyclerView, because the row carries the click listener.
        while (!(shopName.getParent() instanceof RecyclerView)) {
            shopName = (View) shopName.getParent();
        }
        shopName.performClick();
        Intent detail = awaitStarted();
        assertOpened(CompanyDetailsActivity.class, detail);
        // The detail screen gets the chosen shop as a Serializable Business extra under
        // "curBusiness".
        assertEquals("甲保洁公司", ((Business) detail.getSerializableExtra("curBusiness")).name);

        grid.getView().findViewById(R.id.img_more).performClick();
        // The more button starts an activity for a result; a search result is fed back without
        // running that activity.
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("back_type", "search").putExtra("search", "甲"));
        // Searching for the first shop's initial keeps that shop and drops the other.
        await(() -> { later(); String text = screenText(grid.getView());
            return text.contains("甲保洁公司") && !text.contains("乙搬家公司"); });
    }

    @Test
    public void companyGridLoadsTheNextPageOnce() {
        loggedInWithAddress();
        // 23 shops: more than the over 20 items the first wait expects, so a second page is needed
        // for the rest.
        for (int i = 1; i <= 23; i++) {
            shop("公司" + i, "");
        }
        ClientMainActivity main = openMain();
        ClientCompanyGridFragment grid = tab(main, ClientCompanyGridFragment.class);
        RecyclerView list = grid.getView().findViewById(R.id.recyclerView);
        // The first page is in once the adapter shows more than 20 items.
        await(() -> { later(); return list.getAdapter().getItemCount() > 20; });
        // Scrolling to the last item makes the adapter ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> { later(); return ((BaseQuickAdapter) list.getAdapter()).getData().size() > 20; });
        // One more idle lets a second answer arrive if the page were asked twice; the data must
        // then hold exactly the 23 shops.
        later();
        assertEquals(23, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    // ---- job 3: recommended jobbers ----

    @Test
    public void boutiqueListsRecommendedJobbersOfTheCityAndOrdersOneAtASavedAddress() {
        loggedInWithAddress();
        // The two jobbers offer different catalogue items, and both live in the client's city.
        jobber("13900000001", "王师傅", (String) item("日常保洁").get("id"));
        jobber("13900000002", "赵师傅", (String) item("空调").get("id"));
        ClientMainActivity main = openMain();
        ListView list = list(tab(main, ClientBoutiqueFragment.class), R.id.listView);
        // rows comes from BackendTest; the list must end with exactly two entries.
        await(() -> { later(); return rows(list) == 2; });
        later();
        // the rows on the list's first screen show their jobber's name
        assertTrue(lastWithText(list, "王师傅").getHeight() > 0);
        // The click position is the header count, the adapter position of the first row.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent info = awaitStarted();
        assertOpened(JobberInfoActivity.class, info);
        // The info screen gets the jobber as a Serializable extra, and its realName is the jobber
        // user's name.
        assertEquals("王师傅", ((Jobber) info.getSerializableExtra("jobber")).realName);

        JobberInfoActivity page = launch(JobberInfoActivity.class, info);
        // Ordering from the info page is clicked only once its detail fragment has loaded the
        // contact person.
        await(() -> fragment(page.getSupportFragmentManager().getFragments(), JobberInfoDetailFragment.class).getContactPerson() != null);
        click(page, R.id.xiadan_layout);
        Intent send = awaitStarted();
        assertOpened(SendOrderShopActivity.class, send);
        SendOrderShopActivity order = launch(SendOrderShopActivity.class, send);
        // The service address row opens a popup listing the client's addresses.
        click(order, R.id.rv_sendorder_home_serviceAddr);
        // The popup's list must show the one saved address before ordering.
        ListView addresses = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lVi_popup_window);
        await(() -> rows(addresses) == 1 && screenText(row(addresses, 0)).contains("北京市东城区"));
        click(order, R.id.xiadan_layout);
        // The ordering step starts another activity for a result; answering RESULT_OK with no data
        // lets the order be sent.
        shadowOf(order).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        await(() -> backend.store.orders.size() == 1);
        // The order's service address joins the address's general part and its detail "1号".
        assertEquals("北京市东城区1号", str(backend.store.orders.get(0), "serviceAddr"));
    }

    // ---- job 3b: the service picker ----

    @Test
    public void servicePickerSetsTheJobOfEachTabAndOfAPost() {
        loggedInWithAddress();
        // Stored as false before the screen opens.
        SPUtil.put(app, "isShowPop", false);
        String moving = leaf("搬运", "搬家", "小型搬家");
        String windows = leaf("保洁", "日常保洁", "擦窗");
        String repair = leaf("维修", "家电维修", "修空调"); // offered by no one: only the community lets it be picked
        jobber("13900000001", "王师傅", moving);
        jobber("13900000003", "赵师傅", windows);
        // Each shop offers only one leaf, so filtering by a leaf leaves exactly one shop.
        shop("甲搬家公司", "", moving);
        shop("乙保洁公司", "", windows);
        // A post by the client tagged with the moving leaf, which the community tab filter should
        // keep.
        backend.store.posts.add(rec("id", backend.store.newId(), "userId", me.userId, "content", "找人搬家", "city", "北京市",
                "authorType", "1", "price", "0", "leafJobId", moving, "postTime", System.currentTimeMillis(), "isOpen", "1"));
        ClientMainActivity main = openMain();
        View grid = tab(main, ClientCompanyGridFragment.class).getView();
        // The first page must be fully loaded before picking, or its late answer could replace the
        // filtered list, as awaitShops describes.
        awaitShops(grid, "乙保洁公司");
        grid.findViewById(R.id.tv_service_job).performClick();
        pick("搬运", "搬家", "小型搬家");
        awaitTab(grid, "小型搬家", "甲搬家公司", "乙保洁公司");
        awaitShops(grid, "甲搬家公司");
        // The chips list is a nested RecyclerView inside the first child of the shop list.
        RecyclerView chips = ((RecyclerView) grid.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.recyclerView);
        // Scrolling the chips to their end brings the last chip into view so it can be found by
        // text.
        chips.scrollToPosition(chips.getAdapter().getItemCount() - 1);
        later();
        // The more chip opens the same service picker as the job label.
        clickText(grid, "▪更多");
        pick("保洁", "日常保洁", "擦窗");
        awaitTab(grid, "擦窗", "乙保洁公司", "甲搬家公司");
        View boutique = tab(main, ClientBoutiqueFragment.class).getView();
        boutique.findViewById(R.id.tv_service_job).performClick();
        // The boutique tab keeps its own job: picking here filters jobbers by the moving leaf,
        // independently of the grid.
        pick("搬运", "搬家", "小型搬家");
        awaitTab(boutique, "小型搬家", "王师傅", "赵师傅");

        ClientCommunitySendActivity send = launch(ClientCommunitySendActivity.class, new Intent(app, ClientCommunitySendActivity.class));
        type(send, R.id.edit_conent, "找人修空调");
        click(send, R.id.rl_service_job);
        // Repair has no jobber or shop, yet the post form lets it be picked.
        SelectJobActivity picker = pick("维修", "家电维修", "修空调");
        // The picker's result intent is delivered back to the post screen as if the picker had
        // been started for a result.
        shadowOf(send).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(send, R.id.tv_send);
        await(() -> backend.store.posts.size() == 2);
        // The new post is the second one in the store and carries the repair leaf id.
        assertEquals(repair, str(backend.store.posts.get(1), "leafJobId"));
        View community = tab(main, ClientCommunityFragment.class).getView();
        community.findViewById(R.id.tv_service_job).performClick();
        pick("搬运", "搬家", "小型搬家");
        // Filtering the community by moving shows the earlier post and hides the repair post.
        awaitTab(community, "小型搬家", "找人搬家", "找人修空调");
    }

    // ---- job 4: my orders ----

    @Test
    public void myOrdersAreListedAndTheUnfinishedOnesMovedAlongFromTheirRows() {
        loggedInWithAddress();
        Map<String, Object> job = jobber("13900000001", "王师傅", (String) item("日常保洁").get("id"));
        // The three orders are in the stages "intention", "order" and "finished"; the first two
        // start in 24 hours and the last started a day ago.
        order(job, "intention", "0", 24);
        Map<String, Object> order = order(job, "order", "0", 24);
        order(job, "finished", "0", -24);
        ClientMainActivity main = openMain();
        ClientSubscribeOrderFragment subscribed = orderList(main, ClientSubscribeOrderFragment.class);
        ClientUnFinishedOrderFragment unfinished = orderList(main, ClientUnFinishedOrderFragment.class);
        ClientFinishedOrderFragment finished = orderList(main, ClientFinishedOrderFragment.class);
        PullToRefreshListView pull = unfinished.getView().findViewById(R.id.lVi_received_order_unfinished);
        ListView list = pull.getRefreshableView();
        // Each of the three lists must hold its one order and the unfinished list must have
        // stopped refreshing.
        await(() -> subscribed.orderAdapter.getCount() == 1 && unfinished.adapter.getCount() == 1
                && finished.adapter.getCount() == 1 && !pull.isRefreshing());
        assertTrue(screenText(row(list, 0)).contains("王师傅"));

        row(list, 0).findViewById(R.id.xiadan_layout).performClick();
        // The row's action opens a dialog; its cancel entry sets the order status to "10".
        clickText(dialogView(), "取消订单");
        await(() -> "10".equals(str(order, "orderStatus")) && screenText(row(list, 0)).contains("雇主申请撤单"));

        row(list, 0).findViewById(R.id.xiadan_layout).performClick();
        clickText(dialogView(), "取消撤单");
        // Withdrawing the cancellation puts the row back to waiting for service.
        await(() -> screenText(row(list, 0)).contains("等待服务") && !pull.isRefreshing());

        // Status "20" is set directly in the store, as if the jobber had asked to cancel, and a
        // refresh picks it up.
        order.put("orderStatus", "20");
        unfinished.autoRefresh();
        await(() -> screenText(row(list, 0)).contains("伙计申请撤单"));
        row(list, 0).findViewById(R.id.xiadan_layout).performClick();
        // Refusing the jobber's request sets the status back to "0".
        clickText(dialogView(), "不同意");
        await(() -> "0".equals(str(order, "orderStatus")) && !pull.isRefreshing());

        // A start time in the past makes the order show as in service after refreshing.
        order.put("serviceStartTime", "2000-01-01 08:00:00");
        unfinished.autoRefresh();
        await(() -> screenText(row(list, 0)).contains("服务中"));
        row(list, 0).findViewById(R.id.xiadan_layout).performClick();
        clickText(dialogView(), "确认完成");
        // Confirming completion sets status "30" and the row then shows awaiting payment.
        await(() -> "30".equals(str(order, "orderStatus")) && screenText(row(list, 0)).contains("待支付"));

        // The follow toggle switches the heart drawable, adds one follow record, and a second
        // click removes it.
        row(list, 0).findViewById(R.id.shou_layout).performClick();
        await(() -> shadowOf(row(list, 0).findViewById(R.id.shou_img).getBackground()).getCreatedFromResId()
                == R.drawable.fave_red);
        assertEquals(1, backend.store.follows.size());
        row(list, 0).findViewById(R.id.shou_layout).performClick();
        await(() -> backend.store.follows.isEmpty());

        // Ordering again opens the ordering screen with the jobber's item price.
        row(list, 0).findViewById(R.id.btn_iten_list_received_order_unfinished_sendorder).performClick();
        Intent again = awaitStarted();
        assertOpened(SendOrderShopActivity.class, again);
        assertEquals("80", ((Jobber) again.getSerializableExtra("jobber")).priceStr);
    }

    @Test
    public void reOrderWithoutASavedAddressGoesThroughTheAddressList() {
        // Logs in without saving an address and with none in the backend.
        Store.User user = logIn();
        Map<String, Object> job = jobber("13900000001", "王师傅", (String) item("日常保洁").get("id"));
        Map<String, Object> done = order(job, "finished", "0", -24);
        ClientMainActivity main = openMain();
        ClientFinishedOrderFragment finished = orderList(main, ClientFinishedOrderFragment.class);
        await(() -> finished.adapter.getCount() == 1);
        // With no address at all, ordering again opens the add-address screen.
        finished.loadJobber(str(done, "id"));
        assertOpened(AddressAddActivity.class, awaitStarted());

        // Once the backend has an address, ordering again goes straight to the ordering screen.
        address(user, "北京市东城区");
        finished.loadJobber(str(done, "id"));
        assertOpened(SendOrderShopActivity.class, awaitStarted());

        // An order id of "0" gives the message that the service has been taken down.
        finished.loadJobber("0");
        awaitToast("该服务已下架");
    }

    @Test
    public void reOrderOfARemovedServiceFromTheUnfinishedTabShowsTheMessage() {
        loggedInWithAddress();
        Map<String, Object> job = jobber("13900000001", "王师傅", (String) item("日常保洁").get("id"));
        order(job, "order", "0", 24);
        ClientMainActivity main = openMain();
        ClientUnFinishedOrderFragment unfinished = orderList(main, ClientUnFinishedOrderFragment.class);
        await(() -> unfinished.adapter.getCount() == 1);
        // The jobber's item is removed after the list loaded, so the row still shows the order.
        backend.store.jobberJobs.remove(job);
        // Cleared so the assertion below can show the failure opened no log-in dialog.
        DialogUtil.loginDialog = null;
        row(list(unfinished, R.id.lVi_received_order_unfinished), 0)
                .findViewById(R.id.btn_iten_list_received_order_unfinished_sendorder).performClick();
        awaitToast("该服务已下架");
        assertNull(DialogUtil.loginDialog);
    }

    @Test
    public void commentOnAFinishedOrderOnlyOnce() {
        loggedInWithAddress();
        Map<String, Object> job = jobber("13900000001", "王师傅", (String) item("日常保洁").get("id"));
        order(job, "finished", "0", -24);
        ClientMainActivity main = openMain();
        ClientFinishedOrderFragment finished = orderList(main, ClientFinishedOrderFragment.class);
        ListView list = list(finished, R.id.lVi_received_order_finished);
        await(() -> finished.adapter.getCount() == 1);
        row(list, 0).findViewById(R.id.btn_received_order_finished_comment).performClick();
        // The comment button opens the dialog that is filled in and submitted below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtTxt_order_finished_evaluate)).setText("很好");
        // This choice is stored as score "50".
        dialog.findViewById(R.id.rdoBtn_order_finished_common_evaluate).performClick();
        dialog.findViewById(R.id.btn_order_submit_comment).performClick();
        await(() -> screenText(row(list, 0)).contains("已评价"));
        // Submitting closes the dialog and marks the row as commented.
        assertFalse(dialog.isShowing());
        assertEquals("50", str(backend.store.comments.get(0), "score"));
        assertEquals("很好", str(backend.store.comments.get(0), "content"));
        // The comment button is disabled, so a second comment cannot be started from the row.
        assertFalse(row(list, 0).findViewById(R.id.btn_received_order_finished_comment).isEnabled());
    }

    // ---- job 5: personal centre ----

    @Test
    public void personalCentreShowsTheProfileAndUnreadCountAndOpensItsRows() throws Exception {
        loggedInWithAddress();
        // Reflection resets the private static count state before the screen opens.
        Field state = MessageUtil.class.getDeclaredField("state");
        state.setAccessible(true);
        state.setInt(null, 0); // a fresh process: no count request in flight
        // The message's timestamp is ten minutes ahead, 600,000 ms.
        backend.store.messages.add(rec("id", "1", "userId", me.userId, "msgType", "4",
                "msgTimestamp", System.currentTimeMillis() + 600000L, "title", "新消息"));
        // a count asked while the server can't be had is asked again when the screen opens next
        offline(() -> {
            // Opening the screen while offline makes its unread-count request fail; the await
            // returns at once.
            openMain();
            await(() -> true);
        });
        // A top-level catalogue entry that the almanac recommends below.
        String moving = str(backend.store.addJob("", "搬家", "1"), "id");
        shop("甲搬家公司", "", moving);
        shop("乙保洁公司", "");
        backend.store.almanac.add(rec("calendarDate", "2099-01-01", "suitableItems", "搬家", "recommendJob", "搬家",
                "recommendJobId", moving, "recommendJobServiceWay", "1"));
        // The second opening asks for the count again and gets one unread message.
        ClientMainActivity main = openMain();
        View grid = tab(main, ClientCompanyGridFragment.class).getView();
        // The grid's first page must be loaded before it is filtered from the almanac.
        awaitShops(grid, "乙保洁公司");
        ClientCenterFragment center = tab(main, ClientCenterFragment.class);
        assertEquals("李雇主", ((TextView) center.getView().findViewById(R.id.edt_center_user_info_name)).getText().toString());
        TextView badge = center.getView().findViewById(R.id.tv_fragment_employer_message_number);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // The same count is shown on the personal-centre badge and on the bottom tab badge.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_unread_my)).getText().toString());

        center.getView().findViewById(R.id.tv_mycenter_myAddress).performClick();
        Intent address = awaitStarted();
        assertOpened(AddressActivity.class, address);
        // The address screen is told that it was started from the personal centre.
        assertEquals("ClientCenterFragment", address.getStringExtra("startType"));
        center.getView().findViewById(R.id.tv_mycenter_almanac).performClick();
        // Switching to tab 0 before the result arrives shows that the result moves the pager back
        // to page 2.
        click(main, R.id.rl_l);
        // The almanac was started for a result from the main screen; that intent is launched as a
        // real activity.
        Intent days = shadowOf(main).getNextStartedActivityForResult().intent;
        AlmanacActivity almanac = launch(AlmanacActivity.class, days);
        ListView list = ((PullToRefreshListView) almanac.findViewById(R.id.list_almanac_data)).getRefreshableView();
        await(() -> rows(list) > 0);
        // Searching by the date leaves only that day's entry.
        type(almanac, R.id.edit_almanac_search, "2099-01-01");
        await(() -> rows(list) == 1);
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        // The almanac's result is handed back to the main screen, which then filters the company
        // grid by the recommended job.
        shadowOf(main).receiveResult(days, Activity.RESULT_OK, shadowOf(almanac).getResultIntent());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        awaitTab(grid, "搬家", "甲搬家公司", "乙保洁公司");
    }

    // ---- job 6: scan results ----

    @Test
    public void scanResultOpensJobberShopWebPageOrText() {
        loggedInWithAddress();
        Map<String, Object> job = jobber("13900000001", "王师傅", (String) item("日常保洁").get("id"));
        Store.User owner = backend.store.userById(str(job, "jobberUserId"));
        // The jobber's user owns a shop, and its id is stored on the user as the company business
        // id.
        owner.companyBusinessId = str(shop("王家政", owner.userId), "id");
        // a shared jobber link opening the main screen is handed on as a scan result
        launch(ClientMainActivity.class, new Intent(app, ClientMainActivity.class)
                .setData(Uri.parse("unionpost://com.sharejobber?jobberUserId=" + owner.userId)));
        Intent jobberInfo = awaitStarted();
        assertOpened(JobberInfoActivity.class, jobberInfo);
        // The jobber's user id from the link is passed on to the jobber screen as "barcode".
        assertEquals(owner.userId, jobberInfo.getStringExtra("barcode"));

        // A scan result is delivered as a broadcast with the text in "result"; a companyId naming
        // the owner opens that owner's shop.
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "companyId=" + owner.userId));
        Intent shopDetail = awaitStarted();
        assertOpened(ClientCompanyDetailActivity1.class, shopDetail);
        assertEquals("王家政", ((Business) shopDetail.getSerializableExtra("curBusiness")).name);

        // A web address opens the in-app web screen with the same url.
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "http://example.com/a"));
        Intent web = awaitStarted();
        assertOpened(UriActivity.class, web);
        assertEquals("http://example.com/a", web.getStringExtra("url"));

        // Text that none of the other cases shown in this test take opens the plain text screen.
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "shopId=5"));
        Intent text = awaitStarted();
        assertOpened(QRScanResultTextActivity.class, text);
        assertEquals("shopId=5", text.getStringExtra("scanResult"));

        // Ids that match no one only show a message each.
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "userId=0"));
        awaitToast("没有此伙计信息");
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "companyId=0"));
        awaitToast("该伙计未加入网店");
        // Neither unknown id started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- job 7: the update check ----

    @Test
    public void updateCheckOffersANewerVersionOnly() {
        loggedInWithAddress();
        // External storage is reported as mounted before the check runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int current = CacheApplication.packageInfo.versionCode;
        // The server reports a version one above the installed version code, so an update is
        // offered.
        backend.store.employerVersion.put("versionNum", String.valueOf(current + 1));
        backend.store.employerVersion.put("versionInfo", "修复问题");
        backend.store.employerVersion.put("versionName", "app-2.apk");
        backend.store.employerVersion.put("versionUrl", "http://127.0.0.1:9/app-2.apk");
        ClientMainActivity main = openMain();
        // The update dialog shows the server's version notes.
        await(() -> ShadowDialog.getLatestDialog() != null && lastWithText(dialogView(), "修复问题") != null);
        dialogView().findViewById(R.id.btn_app_update_dialog_ok).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download's notification must be gone again and the cached notify count back to 0.
        await(() -> CacheApplication.getInstance().notifyCount == 0 && shadowOf(notifications).size() == 0);

        // The server now reports the installed version itself.
        backend.store.employerVersion.put("versionNum", String.valueOf(current));
        Dialog before = ShadowDialog.getLatestDialog();
        // A check with true shows a message when there is no newer version.
        new AppUpdater(main).checkUpdate(true);
        awaitToast("当前已是最新版本");
        // No new dialog was shown: the latest dialog is still the earlier one.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
