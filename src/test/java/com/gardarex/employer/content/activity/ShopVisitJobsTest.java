/*
 * Robolectric tests that drive the client's shop screens against the in-memory backend store
 * inherited from BackendTest. Each test calls logIn first, seeds shops, members, pictures and
 * notices into backend.store with the private helpers, then launches a screen and waits for its
 * loads with await, awaitToast or awaitStarted. A started intent is checked with assertOpened and
 * is often relaunched to follow a flow from one screen to the next. A child screen's result is
 * handed back by hand with shadowOf(...).receiveResult. The helpers find and withText walk the
 * window's view tree depth-first to reach widgets and labels that have no id lookup.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.fragment.ClientCompanyListFragment;
import com.gardarex.employer.content.fragment.ClientCompanyNoticesFragment1;
import com.gardarex.employer.content.widgets.companywidgets.CompanyFunctionGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyServerJobWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyJobberGridWidget;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Store;

import static backend.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A client visiting shops: nearby list and map, a shop's pages, notices, pictures and staff. */
public class ShopVisitJobsTest extends BackendTest {

    /**
     * Ids of the two service items, read by logIn; they stay null until logIn runs, so shop and
     * member calls that pass them must come after it.
     */
    private String clean;
    private String cook;

    /** Logs a client in as the app's log-in leaves it, at a point in Beijing; adds two service items. */
    private void logIn() {
        // The ticket issued for this user is what later requests carry;
        // withoutALogInFollowAndOrderAskForIt removes only this ticket and leaves the cached user
        // below in place.
        Store.User user = backend.store.addUser("13800000001");
        SPUtil.put(app, "ticket", backend.store.newTicket(user));
        SPUtil.put(app, "username", user.userName);
        SPUtil.put(app, "userLoginType", 1);
        // The user is written both to SPUtil and to the CacheApplication singleton, so both copies
        // hold the same id and name.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user.userId = user.userId;
        cache.user.userName = user.userName;
        Address address = new Address();
        address.cityName = "北京市";
        address.generalAddr = "北京市东城区";
        address.detailAddr = "1号";
        // Shops made by shop share this longitude and vary only the latitude, so their distance
        // from this point grows with the latitude given.
        address.latitude = "39.91";
        address.longitude = "116.41";
        cache.address = address;
        // item looks a service item up by name in the store; its "id" is cast to String, so the
        // record must hold the id as a String.
        clean = (String) item("日常保洁").get("id");
        cook = (String) item("做饭").get("id");
    }

    /** A shop of the city at the point, offering the service items. */
    private Map<String, Object> shop(String name, String lat, String... jobIds) {
        // rec takes alternating keys and values. jobIdList is copied into an ArrayList so the list
        // can grow later, which Arrays.asList alone would not allow. With no jobIds the shop
        // offers nothing, as the "新店" shops in the tests do.
        Map<String, Object> shop = rec("id", backend.store.newId(), "ownerUserId", "", "name", name,
                "cityName", "北京市", "latitude", lat, "longitude", "116.41", "generalAddr", "北京市东城区",
                "detailAddr", name + "路", "phoneNumber", "01012345678", "digest", name + "的简介",
                "jobIdList", new ArrayList<>(Arrays.asList(jobIds)));
        // The same map is returned and later removed by reference, as
        // pagesOfAShopOrAMemberThatIsGone does.
        backend.store.companies.add(shop);
        return shop;
    }

    /** A member of the shop offering the service item at a fixed price. */
    private Store.User member(Map<String, Object> shop, String phone, String name, String jobId) {
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        // Sex, age and career feed the profile line; the staff detail screen shows "男|30岁|5年经验|"
        // for these values.
        u.sex = "1";
        u.age = "30";
        u.career = "5";
        // Links the member to the shop; the home page test checks that the staff grid passes this
        // id on as "companyId".
        u.companyBusinessId = (String) shop.get("id");
        u.companyBusinessComment = name + "很勤快";
        // One offer per member, for one job only; the staff lists filter on this jobId, so
        // choosing 做饭 leaves only the member made with cook.
        backend.store.jobberJobs.add(rec("id", backend.store.newId(), "jobberUserId", u.userId, "jobId", jobId,
                "priceWay", "1", "jobPrice", "50", "auditStatus", "1"));
        return u;
    }

    /**
     * picType is stored as given, and each test pairs a value with the page that lists it. The
     * title is reused in the picture's URL, and an empty content adds no text to the photo page.
     */
    private void pic(Map<String, Object> shop, String picType, String title, String content) {
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", picType, "picComId", shop.get("id"),
                "uploadUserId", "", "userType", "1", "picUrl", "http://127.0.0.1:9/" + title + ".png",
                "picTitle", title, "picContent", content));
    }

    /**
     * createTime is the current time, so notices made later in a loop are newer; the text is the
     * title plus "内容", which the home page test looks for.
     */
    private void notice(Map<String, Object> shop, String title) {
        backend.store.notices.add(rec("id", backend.store.newId(), "companyId", shop.get("id"), "title", title,
                "text", title + "内容", "picUrl", "", "createTime", System.currentTimeMillis()));
    }

    /** The shop as the nearby list hands it on. */
    private static Business business(Map<String, Object> shop) {
        // Built by hand to match what the nearby list passes on as "curBusiness". The distance,
        // score and follow count are fixed, and the address joins the district prefix to
        // detailAddr.
        Business business = new Business();
        business.id = (String) shop.get("id");
        business.name = (String) shop.get("name");
        business.address = "北京市东城区" + shop.get("detailAddr");
        business.distanceStr = "1.1km";
        business.phoneNumber = "01012345678";
        business.digest = (String) shop.get("digest");
        business.commentScore = "0.0";
        business.followNum = "0";
        return business;
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        // The intent must name an explicit component; a call intent has none, so the phone test
        // checks the action and data instead.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void pullUp(PullToRefreshBase<?> list) {
        // The mode is set before refreshing so that the refresh starts from the end of the list,
        // which turns the pull into a load of the next page.
        list.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setRefreshing();
    }

    private static void tapRow(AdapterView<?> list, int position) {
        // The row view is passed as null and the position doubles as the id. Positions count the
        // list's extra rows, so in the staff and shop lists position 1 is the first data row.
        list.performItemClick(null, position, position);
    }

    private static String text(Activity activity) {
        // All text under the window's decor view as screenText renders it; tests search it with
        // contains.
        return screenText(activity.getWindow().getDecorView());
    }

    /** The first view of the type under the root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked before its children, so the first match in depth-first
        // pre-order wins; null means no such view is attached.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Only a ViewGroup enters the loop; any other view that fails the type check ends the
        // search on that branch.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The text view showing the text under the root. */
    private static TextView withText(View root, String text) {
        // The text must match the whole label exactly, not just part of it, and the argument must
        // not be null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the shop's home page as a visitor would and waits until the function grid widget is
     * attached, which the tests use as the sign that the page has loaded; taps on that grid go by
     * position.
     */
    private CompanyDetailsActivity homePage(Map<String, Object> shop) {
        CompanyDetailsActivity page = launch(CompanyDetailsActivity.class,
                new Intent(app, CompanyDetailsActivity.class).putExtra("curBusiness", business(shop)));
        await(() -> find(page, CompanyFunctionGridWidget.class) != null);
        return page;
    }

    /**
     * 21 cleaning shops sit 0.01 to 0.21 degrees north of the client. 饭店 offers only cooking, so
     * it never shows in a list for clean. With pages of 20, the first load gives 20 shops, one
     * pull up gives 21, and a second pull finds none left.
     */
    @Test
    public void nearbyShopsForAJobAsListAndMap() {
        logIn();
        for (int i = 1; i <= 21; i++) {
            shop("店" + i, String.valueOf(39.91 + i * 0.01), clean);
        }
        shop("饭店", "39.91", cook);
        // the screen, the map and the list (500 ms after it is made) each load the first page, and an answer
        // counts as the page pageIndex names when it comes: all must be in (await waits for them) before paging on
        ClientCompanyListMapActivity page = launch(ClientCompanyListMapActivity.class,
                new Intent(app, ClientCompanyListMapActivity.class).putExtra("jobId", clean).putExtra("jobName", "日常保洁"));
        // Moves the main looper past the 500 ms delay so the list fragment's own first load is
        // sent before the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A condition that is already true, so the call only lets the pending answers arrive.
        await(() -> true);
        assertEquals(20, page.businessList.size());
        // Nearest first: 店1 is 0.01 degrees away.
        assertEquals("店1", page.businessList.get(0).name);
        ClientCompanyListFragment list = null;
        // Keeps the last list fragment found; the pulls below fail with a null pointer if there is
        // none.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            list = f instanceof ClientCompanyListFragment ? (ClientCompanyListFragment) f : list;
        }
        pullUp(list.listView);
        await(() -> page.businessList.size() == 21);
        pullUp(list.listView);
        awaitToast("没有更多商家啦！！！");
        assertEquals(21, page.businessList.size());

        // The first click switches the pager to the map page (index 1), and the second switches it
        // back.
        click(page, R.id.into_map);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        click(page, R.id.into_map);

        click(page, R.id.img_more);
        Intent searchIntent = awaitStarted();
        assertOpened(ClientCompanySearchActivity.class, searchIntent);
        ClientCompanySearchActivity search = launch(ClientCompanySearchActivity.class, searchIntent);
        // "店2" matches 店2, 店20 and 店21, hence three shops below, with 店2 first as the nearest of
        // them.
        type(search, R.id.tv_search_key, "店2");
        click(search, R.id.tv_search);
        // Results from a launched screen are not routed to page on their own, so the code and
        // intent are handed over here.
        shadowOf(page).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        await(() -> page.businessList.size() == 3);
        assertEquals("店2", page.businessList.get(0).name);

        // Position 1 opens 店2, the first shop in the filtered list, and the home page receives it
        // as a Business extra.
        tapRow(list.listView.getRefreshableView(), 1);
        Intent home = awaitStarted();
        assertOpened(CompanyDetailsActivity.class, home);
        assertEquals("店2", ((Business) home.getSerializableExtra("curBusiness")).name);
    }

    @Test
    public void shopHomePageForAVisitorAndForItsOwner() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        Store.User zhang = member(shop, "13900000001", "张阿姨", clean);
        member(shop, "13900000002", "李师傅", cook);
        notice(shop, "春节放假");
        pic(shop, "007", "门店", "");
        CompanyDetailsActivity page = homePage(shop);
        String seen = text(page);
        assertTrue(seen, seen.contains("好帮手") && seen.contains("张阿姨") && seen.contains("李师傅")
                && seen.contains("春节放假内容") && seen.contains("保洁") && seen.contains("做饭"));
        assertEquals("1", shop.get("visitCount"));

        // For a visitor this view places a call to the shop's number.
        click(page, R.id.tv_phone_contant);
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());

        // The shop record lists only clean, yet the page shows 做饭 and position 1 of the item grid
        // carries cook, so the items follow what the members offer.
        tapRow(find(page, CompanyServerJobWidget.class).gridView, 1);
        Intent staff = awaitStarted();
        assertOpened(CompanySearchJobberActivity.class, staff);
        assertTrue(staff.getStringExtra("currentJob").contains(cook));

        tapRow(find(page, CompanyJobberGridWidget.class).gridView, 0);
        Intent jobber = awaitStarted();
        assertOpened(CompanyJobberDetailsActivity.class, jobber);
        assertTrue(jobber.getStringExtra("jobBean").contains("张阿姨"));
        assertEquals(zhang.companyBusinessId, jobber.getStringExtra("companyId"));

        // Setting the cached business id to this shop makes the viewer its owner; the same view
        // then reads 点击装饰店铺 and opens the editor instead of a call.
        CacheApplication.getInstance().business.id = (String) shop.get("id");
        CompanyDetailsActivity own = homePage(shop);
        assertEquals("点击装饰店铺", ((TextView) own.findViewById(R.id.tv_phone_contant)).getText().toString());
        click(own, R.id.tv_phone_contant);
        Intent edit = awaitStarted();
        assertOpened(CompanyEditActivity.class, edit);
        // The editor takes the id as an int, so this holds only while the store's ids are numeric
        // strings.
        assertEquals(Integer.parseInt((String) shop.get("id")), edit.getIntExtra("companyId", 0));
        assertTrue(edit.getStringExtra("companyBean").contains("春节放假"));
    }

    @Test
    public void shopProfileTabsWithFollowAndStaffByServiceItem() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        member(shop, "13900000001", "张阿姨", clean);
        member(shop, "13900000002", "李师傅", cook);
        notice(shop, "春节放假");
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "1", "picComId", shop.get("id"), "userType", "1",
                "picUrl", "a.png", "picTitle", "优秀网店"));
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "2", "picComId", shop.get("id"), "userType", "1",
                "picUrl", "b.png", "picTitle", "开业", "picContent", "十年老店"));
        Business business = business(shop);
        business.commentScore = "3.5";
        ClientCompanyDetailActivity1 page = launch(ClientCompanyDetailActivity1.class,
                new Intent(app, ClientCompanyDetailActivity1.class).putExtra("curBusiness", business));
        ListView staff = (ListView) page.findViewById(R.id.lv_nearby_business_employee).findViewById(android.R.id.list);
        await(() -> staff.getCount() == 2 + 2 && text(page).contains("开业") && text(page).contains("春节放假"));
        String seen = text(page);
        assertTrue(seen, seen.contains("好帮手的简介") && seen.contains("优秀网店") && seen.contains("十年老店")
                && seen.contains("张阿姨"));

        // Following goes through the is_follow view, and unfollowing goes through the separate
        // follow view; the store's follows list gains one record and then loses it.
        click(page, R.id.tv_nearby_business_detail_is_follow);
        awaitToast("关注成功");
        assertEquals(1, backend.store.follows.size());
        assertEquals("已收藏", ((TextView) page.findViewById(R.id.tv_nearby_business_detail_is_follow)).getText().toString());
        click(page, R.id.tv_nearby_business_detail_follow);
        awaitToast("已取消关注");
        assertTrue(backend.store.follows.isEmpty());

        click(page, R.id.rl_search);
        Intent pick = awaitStarted();
        assertOpened(ClientCompanyDetailServerItemActivity.class, pick);
        ClientCompanyDetailServerItemActivity items = launch(ClientCompanyDetailServerItemActivity.class, pick);
        AdapterView<?> grid = items.findViewById(R.id.gv_business_service_item);
        // In the item picker 做饭 sits at position 2. After the choice comes back, only 李师傅 is left
        // (1 + 2 rows), and row 1 opens him.
        assertEquals("做饭", ((Job) grid.getItemAtPosition(2)).jobName);
        tapRow(grid, 2);
        shadowOf(page).receiveResult(pick, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        await(() -> staff.getCount() == 1 + 2);
        tapRow(staff, 1);
        Intent jobber = awaitStarted();
        assertOpened(JobberInfoActivity.class, jobber);
        assertEquals("李师傅", ((Jobber) jobber.getSerializableExtra("jobber")).contactPerson);
    }

    @Test
    public void aShopPagesListsEndAFailedLoadMoreAndAskForThatPageAgain() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        for (int i = 0; i < 11; i++) {
            member(shop, "139000000" + (10 + i), "阿姨" + i, clean);
            notice(shop, "公告" + i);
        }
        ClientCompanyDetailActivity1 page = launch(ClientCompanyDetailActivity1.class,
                new Intent(app, ClientCompanyDetailActivity1.class).putExtra("curBusiness", business(shop)));
        // the staff list and the notice tab: the next page can't be had, so the list stops refreshing,
        // and the next pull asks for that page again
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) page.findViewById(R.id.lv_nearby_business_employee);
        ListView staff = (ListView) list.findViewById(android.R.id.list);
        await(() -> staff.getCount() == 10 + 2);
        // Requests fail inside offline, so the load-more ends with no rows added; waiting until
        // refreshing stops lets the next pull start fresh.
        offline(() -> {
            pullUp(list);
            await(() -> !list.isRefreshing());
        });
        // Back online, the same pull asks for the page that failed and adds the eleventh member
        // (11 + 2 rows).
        pullUp(list);
        await(() -> staff.getCount() == 11 + 2);

        // The notice tab is a fragment of the same screen; get() throws if it is missing.
        Fragment notices = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClientCompanyNoticesFragment1).findFirst().get();
        PullToRefreshBase<ListView> pull = notices.getView().findViewById(R.id.listView);
        await(() -> rows(pull.getRefreshableView()) == 10);
        offline(() -> {
            pullUp(pull);
            await(() -> !pull.isRefreshing());
        });
        pullUp(pull);
        await(() -> rows(pull.getRefreshableView()) == 11);
    }

    @Test
    public void shopDetailScreenShowsTheShopAgainAfterARotation() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        ActivityController<ClientCompanyDetailActivity1> page = Robolectric.buildActivity(ClientCompanyDetailActivity1.class,
                new Intent(app, ClientCompanyDetailActivity1.class).putExtra("curBusiness", business(shop))).setup();
        await(() -> text(page.get()).contains("好帮手的简介"));
        page.recreate();
        await(() -> text(page.get()).contains("好帮手的简介"));
    }

    @Test
    public void aShopsNoticesFromItsHomePage() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        for (int i = 1; i <= 11; i++) {
            notice(shop, "公告" + i);
        }
        // Position 4 of the function grid opens the notice list.
        tapRow(find(homePage(shop), CompanyFunctionGridWidget.class).gridView, 4);
        Intent open = awaitStarted();
        assertOpened(ClientCompanyNoticesActivity.class, open);
        ClientCompanyNoticesActivity notices = launch(ClientCompanyNoticesActivity.class, open);
        ListView list = (ListView) notices.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getCount() == 10 + 2);
        assertTrue(text(notices).contains("公告11"));
        PullToRefreshBase<?> pull = notices.findViewById(R.id.listView);
        offline(() -> {
            pullUp(pull);
            await(() -> !pull.isRefreshing());
        });
        pullUp(pull);
        await(() -> list.getAdapter().getCount() == 11 + 2);

        ClientCompanyNoticesActivity none = launch(ClientCompanyNoticesActivity.class,
                new Intent(app, ClientCompanyNoticesActivity.class).putExtra("companyId", (String) shop("新店", "39.93").get("id")));
        await(() -> text(none).contains("暂无数据,点击刷新"));
    }

    @Test
    public void oneKindOfShopPictureFromItsHomePage() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        pic(shop, "007", "门店", "宽敞明亮");
        pic(shop, "007", "后厨", "");
        CompanyDetailsActivity home = homePage(shop);
        tapRow(find(home, CompanyFunctionGridWidget.class).gridView, 6);
        Intent open = awaitStarted();
        assertOpened(CompanyLookImageActivity.class, open);
        CompanyLookImageActivity photos = launch(CompanyLookImageActivity.class, open);
        await(() -> text(photos).contains("后厨"));
        assertTrue(text(photos), text(photos).contains("公司照片\n门店\n宽敞明亮\n后厨"));

        // Position 5 opens the same screen for another kind of picture; this shop has none, so the
        // empty message shows.
        tapRow(find(home, CompanyFunctionGridWidget.class).gridView, 5);
        CompanyLookImageActivity credits = launch(CompanyLookImageActivity.class, awaitStarted());
        await(() -> text(credits).contains("暂无荣誉证书"));
    }

    @Test
    public void staffOfAShopByServiceItemThenOneEmployeeAndAnOrder() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        member(shop, "13900000001", "张阿姨", clean);
        member(shop, "13900000002", "李师傅", cook);
        pic(shop, "014", "联系电话", "");
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "011", "picComId", shop.get("id"), "jobId", cook,
                "picUrl", "c.png", "picTitle", "刀工"));
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "012", "picComId", shop.get("id"), "jobId", cook,
                "picUrl", "d.png", "picTitle", "菜谱链接"));
        CompanyDetailsActivity home = homePage(shop);
        tapRow(find(home, CompanyServerJobWidget.class).gridView, 1);
        CompanySearchJobberActivity search = launch(CompanySearchJobberActivity.class, awaitStarted());
        await(() -> text(search).contains("李师傅"));
        assertFalse(text(search).contains("张阿姨"));
        click(search, R.id.tv_changshi);
        Intent senseIntent = awaitStarted();
        assertOpened(CompanyCommonSenseActivity.class, senseIntent);
        CompanyCommonSenseActivity sense = launch(CompanyCommonSenseActivity.class, senseIntent);
        await(() -> text(sense).contains("菜谱链接"));
        assertTrue(text(sense).contains("李师傅"));
        // Tapping the picture title opens the viewer with that picture's URL.
        withText(sense.getWindow().getDecorView(), "菜谱链接").performClick();
        Intent photo = awaitStarted();
        assertOpened(PhotoViewActivity.class, photo);
        assertEquals("d.png", photo.getStringExtra("picUrl"));
        launch(PhotoViewActivity.class, photo);

        // Row 0 of the left list widens the staff list so that 张阿姨 appears, and row 1 of the main
        // list then opens her.
        tapRow((ListView) search.findViewById(R.id.lv_left), 0);
        await(() -> text(search).contains("张阿姨"));

        tapRow((ListView) search.findViewById(android.R.id.list), 1);
        Intent detail = awaitStarted();
        assertOpened(CompanyJobberDetailsActivity.class, detail);
        CompanyJobberDetailsActivity jobber = launch(CompanyJobberDetailsActivity.class, detail);
        await(() -> text(jobber).contains("男|30岁|5年经验|"));
        assertTrue(text(jobber).contains("张阿姨很勤快"));
        // A logged-in client's order button opens the order screen with this member.
        click(jobber, R.id.tv_order);
        Intent order = awaitStarted();
        assertOpened(SendOrderShopActivity.class, order);
        assertEquals("张阿姨", ((Jobber) order.getSerializableExtra("jobber")).contactPerson);
    }

    @Test
    public void allServicesDropsTheJobTheListStartedWith() {
        logIn();
        shop("洁店", "39.92", clean);
        shop("饭店", "39.93", cook);
        ClientCompanyListMapActivity page = launch(ClientCompanyListMapActivity.class,
                new Intent(app, ClientCompanyListMapActivity.class).putExtra("jobId", clean).putExtra("jobName", "日常保洁"));
        await(() -> page.businessList.size() == 1);
        click(page, R.id.img_more);
        Intent searchIntent = awaitStarted();
        ClientCompanySearchActivity search = launch(ClientCompanySearchActivity.class, searchIntent);
        click(search, R.id.tv_all);
        shadowOf(page).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        await(() -> page.businessList.size() == 2);
        assertEquals("您家需要的服务都在这里", ((TextView) page.findViewById(R.id.tv_service_job)).getText().toString());
    }

    @Test
    public void commonSenseShowsOnlyTheChosenJob() {
        logIn();
        CompanySearchJobberActivity bare = launch(CompanySearchJobberActivity.class,
                new Intent(app, CompanySearchJobberActivity.class).putExtra("curBusiness", business(shop("新店", "39.93"))));
        await(() -> ((ListView) bare.findViewById(R.id.lv_left)).getCount() == 1);
        click(bare, R.id.img_changshi);
        assertEquals("全部", ((Job) awaitStarted().getSerializableExtra("job")).jobName);

        Map<String, Object> shop = shop("好帮手", "39.92", clean, cook);
        member(shop, "13900000001", "张阿姨", clean);
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "012", "picComId", shop.get("id"),
                "jobId", clean, "picUrl", "a.png", "picTitle", "保洁须知"));
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "012", "picComId", shop.get("id"),
                "jobId", cook, "picUrl", "b.png", "picTitle", "做饭须知"));
        // Only the id is set on the job handed to the common-sense page; it shows clean's picture
        // and member, and tapping 做饭 replaces both with cook's picture.
        Job job = new Job();
        job.id = clean;
        CompanyCommonSenseActivity sense = launch(CompanyCommonSenseActivity.class, new Intent(app,
                CompanyCommonSenseActivity.class).putExtra("job", job).putExtra("comId", (String) shop.get("id")));
        await(() -> text(sense).contains("保洁须知"));
        assertTrue(text(sense).contains("张阿姨"));
        withText(sense.getWindow().getDecorView(), "做饭").performClick();
        await(() -> text(sense).contains("做饭须知"));
        assertFalse(text(sense), text(sense).contains("保洁须知") || text(sense).contains("张阿姨"));
    }

    @Test
    public void withoutALogInFollowAndOrderAskForIt() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        member(shop, "13900000001", "张阿姨", clean);
        SPUtil.remove(app, "ticket");
        ClientCompanyDetailActivity1 page = launch(ClientCompanyDetailActivity1.class,
                new Intent(app, ClientCompanyDetailActivity1.class).putExtra("curBusiness", business(shop)));
        click(page, R.id.tv_nearby_business_detail_is_follow);
        awaitToast("请先登录");
        assertTrue(backend.store.follows.isEmpty());
        assertEquals("收藏", ((TextView) page.findViewById(R.id.tv_nearby_business_detail_is_follow)).getText().toString());

        CompanySearchJobberActivity search = launch(CompanySearchJobberActivity.class,
                new Intent(app, CompanySearchJobberActivity.class).putExtra("curBusiness", business(shop)));
        await(() -> text(search).contains("张阿姨"));
        tapRow((ListView) search.findViewById(android.R.id.list), 1);
        CompanyJobberDetailsActivity jobber = launch(CompanyJobberDetailsActivity.class, awaitStarted());
        await(() -> text(jobber).contains("张阿姨很勤快"));
        // The dialog is static and may be left over from an earlier test, so it is cleared first;
        // the wait then sees only a dialog opened by this click.
        DialogUtil.loginDialog = null;
        click(jobber, R.id.tv_order);
        await(() -> DialogUtil.loginDialog != null && DialogUtil.loginDialog.isShowing());
        // No screen is started; the dialog replaces the order screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pagesOfAShopOrAMemberThatIsGone() {
        logIn();
        Map<String, Object> shop = shop("好帮手", "39.92", clean);
        Store.User zhang = member(shop, "13900000001", "张阿姨", clean);
        CompanySearchJobberActivity search = launch(CompanySearchJobberActivity.class,
                new Intent(app, CompanySearchJobberActivity.class).putExtra("curBusiness", business(shop)));
        await(() -> text(search).contains("张阿姨"));
        tapRow((ListView) search.findViewById(android.R.id.list), 1);
        Intent detail = awaitStarted();
        backend.store.usersByName.remove(zhang.userName);
        launch(CompanyJobberDetailsActivity.class, detail);
        awaitToast("伙计不存在");

        // With the shop gone, the home page shows a toast but keeps the name it was given in the
        // Business extra.
        backend.store.companies.remove(shop);
        CompanyDetailsActivity home = launch(CompanyDetailsActivity.class,
                new Intent(app, CompanyDetailsActivity.class).putExtra("curBusiness", business(shop)));
        awaitToast("网店不存在");
        assertEquals("好帮手", ((TextView) home.findViewById(R.id.tv_company_name)).getText().toString());
    }
}
