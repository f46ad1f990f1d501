/*
 * Robolectric tests drive the client's flow for ordering from a jobber against an in-memory
 * backend store. The store is seeded directly: a logged-in client with a home address, jobbers
 * with priced offers, orders, comments and pictures. Each test then opens screens through the
 * intents the app itself starts and checks on-screen text, toasts, dialogs and the store's
 * records. Helpers must run in order: `logIn` comes first because later helpers read the `me` and
 * `home` fields it fills. `jobberPage` comes before `orderScreen` or `addressScreen`, since the
 * order button needs the page's loaded detail.
 */
package com.gardarex.employer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.FilterJobActivity;
import com.gardarex.employer.activity.jobber.JobDataCache;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.jobber.SearchActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity1;
import com.gardarex.employer.activity.order.AddressAddActivity;
import com.gardarex.employer.activity.order.SelectServiceTimeActivity;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.activity.order.WorkTimeArrangeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.activity.ImageLocalScaleViewActivity;
import com.gardarex.employer.content.activity.PayWayActivity;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.fragment.jobber.BoutiqueInfoDetailFragment;
import com.gardarex.employer.fragment.jobber.ChoiseProjectFragment;
import com.gardarex.employer.fragment.jobber.CommentFragment;
import com.gardarex.employer.fragment.jobber.JobberInfoDetailFragment;
import com.gardarex.employer.fragment.jobber.ServiceAddressFragment;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.cache.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import backend.Store;
import kankan.wheel.widget.WheelView;

import static backend.Store.rec;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a jobber: the jobber's page and tabs, the service address, the service time, sending and paying. */
public class OrderJobberJobsTest extends BackendTest {

    /**
     * The client's phone, used both as the store user's phone and as the saved user name and
     * telephone in the app cache.
     */
    private static final String PHONE = "13800000003";
    /**
     * Same pattern the service-time strings use: zero-padded 24-hour fields, so two of these
     * strings sort as text in time order.
     */
    private static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Store.User me;
    private Map<String, String> home;

    /** Logs a client in as the app's log-in leaves it, with a home address in the city. */
    private void logIn() {
        // Fills the stored preferences and the application cache directly, with the same ticket
        // and user id on both sides. The saved service start is tomorrow 10:00, which later order
        // screens read as their preset time.
        me = backend.store.addUser(PHONE);
        me.realName = "李雇主";
        String ticket = backend.store.newTicket(me);
        backend.store.ticketTypes.put(ticket, "1");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 1);
        SPUtil.put(app, "serviceStartTimeTimeUnitHour", time(1, 10));
        CacheApplication cache = CacheApplication.getInstance();
        cache.user.userId = me.userId;
        cache.user.userName = PHONE;
        cache.personalInfo.realName = me.realName;
        cache.personalInfo.telephone = PHONE;
        // Keeps the store record in `home` so tests can remove it or compare its id; the cached
        // `Address` copies its fields so the app treats that address as the current one.
        home = address(me, "北京市东城区", "39.91");
        Address address = new Address();
        address.id = home.get("id");
        address.cityName = "北京市";
        address.generalAddr = home.get("generalAddr");
        address.detailAddr = home.get("detailAddr");
        address.latitude = home.get("latitude");
        address.longitude = home.get("longitude");
        cache.address = address;
    }

    private Map<String, String> address(Store.User user, String general, String latitude) {
        // Every address is stored with the Beijing city name and id, default flag "1" and an empty
        // tag. Callers change the city or tag on the returned map afterwards, and the change shows
        // in the store because the same map was added there.
        Map<String, String> address = new LinkedHashMap<>();
        address.put("id", backend.store.newId());
        address.put("ownerId", user.userId);
        address.put("cityName", "北京市");
        address.put("cityId", backend.store.cityId("北京市"));
        address.put("generalAddr", general);
        address.put("detailAddr", "1号");
        address.put("latitude", latitude);
        address.put("longitude", "116.41");
        address.put("addrTag", "");
        address.put("defaultAddr", "1");
        backend.store.addresses.add(address);
        return address;
    }

    /** A jobber in the city offering the catalogue item at the price fields given; returns the jobber. */
    private Store.User jobber(String phone, String name, Map<String, Object> item, Object... prices) {
        // The jobber gets a Beijing address of their own in Xicheng, so it stays distinct from the
        // client's Dongcheng home.
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        address(u, "北京市西城区", "39.92");
        offer(u, item, prices);
        return u;
    }

    private Map<String, Object> offer(Store.User u, Map<String, Object> item, Object... prices) {
        // Only the first offer put into the whole store is marked default: `isDefault` is "1" when
        // `jobberJobs` is still empty and "0" otherwise.
        Map<String, Object> job = rec("id", backend.store.newId(), "jobberUserId", u.userId, "jobId", str(item, "id"),
                "isDefault", backend.store.jobberJobs.isEmpty() ? "1" : "0", "auditStatus", "1");
        // The price arguments go through `rec` as alternating field names and values, like the
        // record above, and are merged over the base fields.
        job.putAll(rec(prices));
        backend.store.jobberJobs.add(job);
        return job;
    }

    /** The jobber's page as a scanned code opens it. */
    private JobberInfoActivity jobberPage(Store.User jobber) {
        // Reaches the page the way a scanned code does: a scan-result broadcast carrying
        // `jobberUserId=<id>`. The test then launches whatever intent that start produced.
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "jobberUserId=" + jobber.userId));
        return launch(JobberInfoActivity.class, awaitStarted());
    }

    /**
     * Returns the first attached fragment of the requested class. If the page has none, it throws
     * an `AssertionError`, so a missing tab fails the test instead of returning null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(JobberInfoActivity page, Class<T> cls) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String time(int days, int hour) {
        // Builds a local date-time `days` from today at `hour`:00:00. For example, `time(1, 10)`
        // gives tomorrow at 10:00:00 in `FULL` format.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return FULL.format(c.getTime());
    }

    // ---- job 1: the jobber's page ----

    @Test
    public void jobberPageShowsItsTabsAndFollows() {
        // The seeded order occupies tomorrow 10:00–12:00, the comment and the picture belong to
        // this jobber, and the education value appears only once the detail tab has loaded.
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        wang.education = "高中";
        backend.store.orders.add(rec("id", backend.store.newId(), "stage", "order", "orderStatus", "0",
                "jobberUserId", wang.userId, "serviceStartTime", time(1, 10), "serviceEndTime", time(1, 12), "timeUnit", "2"));
        backend.store.comments.add(rec("aboutUserId", wang.userId, "aboutType", "2", "userId", me.userId,
                "score", "5", "content", "干净利落", "jobName", "保洁"));
        backend.store.pics.add(rec("id", backend.store.newId(), "picType", "1", "userType", "2",
                "uploadUserId", wang.userId, "picUrl", "x.jpg", "picTitle", "健康证"));

        JobberInfoActivity page = jobberPage(wang);
        JobberInfoDetailFragment detail = fragment(page, JobberInfoDetailFragment.class);
        await(() -> screenText(detail.getView()).contains("高中"));
        String head = screenText(page.getWindow().getDecorView());
        // "80\n元/次" checks the price and its unit as separate lines of the header, and the
        // client's cached home address is expected in the same header.
        assertTrue(head, head.contains("王师傅") && head.contains("80\n元/次") && head.contains("北京市东城区1号"));

        ChoiseProjectFragment calendar = fragment(page, ChoiseProjectFragment.class);
        GridView grid = calendar.getView().findViewById(R.id.gv_choiseproject_time);
        // Evaluates to 4 × 16 + 16 + 2 = 82, the cell this test takes as tomorrow at 10:00, the
        // seeded order's start hour.
        int tomorrowTen = (10 - 6) * 16 + 16 + 2;
        await(() -> {
            View cell = grid.getAdapter().getView(tomorrowTen, null, grid);
            TextView text = cell.findViewById(R.id.tv_item_grid_service_time);
            // Colors are compared with the alpha bits masked off (`& 0xFFFFFF`), so only the RGB
            // of the cell background has to match the green resource.
            return text.getBackground() instanceof ColorDrawable && (((ColorDrawable) text.getBackground()).getColor()
                    & 0xFFFFFF) == (page.getResources().getColor(R.color.green) & 0xFFFFFF);
        });

        CommentFragment comments = fragment(page, CommentFragment.class);
        ListView list = comments.getView().findViewById(R.id.lv_comment);
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(screenText(list.getAdapter().getView(0, null, list)).contains("干净利落"));
        assertNotNull(fragment(page, ServiceAddressFragment.class).mapView);

        View followIcon = page.findViewById(R.id.shou_img);
        // Follow toggles: the first click adds one follow record and switches the icon, and the
        // second click removes it and restores the unfollow icon.
        click(page, R.id.shou_layout);
        await(() -> shadowOf(followIcon.getBackground()).getCreatedFromResId() == R.drawable.icon_recommend_follow);
        assertEquals(1, backend.store.follows.size());
        click(page, R.id.shou_layout);
        await(() -> shadowOf(followIcon.getBackground()).getCreatedFromResId() == R.drawable.icon_unfollow);
        assertTrue(backend.store.follows.isEmpty());

        click(page, R.id.phone_layout);
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        ImageView credit = detail.getView().findViewById(R.id.imgv_fragment_credit_record);
        // A 4×4 bitmap is placed in the credit image so the click has a known bitmap to hand over.
        // `assertSame` then checks that the same object, not a copy, reaches `SharedBitmap.image`.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        credit.setImageDrawable(new BitmapDrawable(page.getResources(), bitmap));
        credit.performClick();
        assertEquals(ImageLocalScaleViewActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertSame(bitmap, SharedBitmap.image);

        File shot = new File(ImagePaths.BASE_PATH + ImagePaths.SHARE_IMAGE_NAME);
        // The file is deleted first, so its existence afterwards proves the share click wrote it.
        shot.delete();
        click(page, R.id.ll_business_detail_share);
        assertTrue(shot.exists());
    }

    /**
     * Seeds one order 30 days ahead and one tomorrow. It then pages the calendar three weeks
     * forward and three back, and checks that tomorrow's 10:00 cell (index 82) is still green
     * after the round trip.
     */
    @Test
    public void anOrderBeyondFourWeeksLeavesTheCalendarsWeeksBrowsable() {
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        for (int days : new int[]{30, 1}) {
            backend.store.orders.add(rec("id", backend.store.newId(), "stage", "order", "orderStatus", "0",
                    "jobberUserId", wang.userId, "serviceStartTime", time(days, 10), "serviceEndTime", time(days, 12), "timeUnit", "2"));
        }
        JobberInfoActivity page = jobberPage(wang);
        ChoiseProjectFragment calendar = fragment(page, ChoiseProjectFragment.class);
        await(() -> fragment(page, JobberInfoDetailFragment.class).getContactPerson() != null);
        for (int id : new int[]{R.id.tv_jobberInfoCalendar_nextWeek, R.id.tv_jobberInfoCalendar_lastWeek}) {
            for (int i = 0; i < 3; i++) {
                click(page, id);
            }
        }
        GridView grid = calendar.getView().findViewById(R.id.gv_choiseproject_time);
        TextView tomorrowTen = grid.getAdapter().getView((10 - 6) * 16 + 16 + 2, null, grid).findViewById(R.id.tv_item_grid_service_time);
        assertTrue(tomorrowTen.getBackground() instanceof ColorDrawable && (((ColorDrawable) tomorrowTen.getBackground()).getColor()
                & 0xFFFFFF) == (page.getResources().getColor(R.color.green) & 0xFFFFFF));
    }

    /** The order screen the jobber page's order button opens (after the page has its detail). */
    private SendOrderShopActivity orderScreen(JobberInfoActivity page) {
        // The order button is clicked only after the detail fragment has its contact person. The
        // returned screen is awaited until it has picked an address.
        await(() -> fragment(page, JobberInfoDetailFragment.class).getContactPerson() != null);
        click(page, R.id.xiadan_layout);
        Intent intent = awaitStarted();
        assertEquals(SendOrderShopActivity.class.getName(), intent.getComponent().getClassName());
        SendOrderShopActivity screen = launch(SendOrderShopActivity.class, intent);
        await(() -> screen.selectedAddress != null);
        return screen;
    }

    // ---- job 4: confirm and send the order ----

    @Test
    public void sendAnOrderAfterConfirmingThenOpenTheOrdersTab() {
        // With the default count of 2 units at 80 each, the screen shows ¥160, and the cached home
        // address counts as a door-to-door service.
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        String shown = screenText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王师傅") && shown.contains("(到家)") && shown.contains("¥160"));
        await(() -> screenText(screen.getWindow().getDecorView()).contains("空闲中，约我哦"));

        click(screen, R.id.xiadan_layout);
        Intent tip = awaitStarted();
        assertEquals(MemberMoneyTipDiaolgActivity1.class.getName(), tip.getComponent().getClassName());
        // The member tip screen opens before anything is written, so no order exists until it
        // returns `RESULT_OK`.
        assertTrue(backend.store.orders.isEmpty());
        shadowOf(screen).receiveResult(tip, Activity.RESULT_OK, null);
        Intent main = awaitStarted();
        assertEquals(ClientMainActivity.class.getName(), main.getComponent().getClassName());
        // After the tip result, the order is stored in the intention stage with total 160, and the
        // home address id is saved to preferences. The main screen then opens on its first tab.
        Map<String, Object> order = backend.store.orders.get(0);
        assertEquals("intention", str(order, "stage"));
        assertEquals("160", str(order, "totalPrice"));
        assertEquals(home.get("id"), SPUtil.get(app, "addressId", ""));
        ClientMainActivity orders = launch(ClientMainActivity.class, main);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * With a per-visit item whose range is 80 to 80 and a once time of 3, the total is a flat ¥80,
     * not 80 times a count, and the stored order keeps that total.
     */
    @Test
    public void aPerVisitItemAtAFixedPriceIsOrderedAtTheTotalShown() {
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("深度保洁"), "priceWay", "1", "jobPrice", "80",
                "rangePriceLow", "80", "rangePriceHigh", "80", "onceTime", "3");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        assertEquals("¥80", ((TextView) screen.findViewById(R.id.tv_sendorder_total)).getText().toString());
        click(screen, R.id.xiadan_layout);
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        await(() -> !backend.store.orders.isEmpty());
        assertEquals("80", str(backend.store.orders.get(0), "totalPrice"));
    }

    @Test
    public void aOneDayOrderOpenedInTheEveningEndsAfterItStarts() {
        logIn();
        Map<String, Object> clean = item("日常保洁");
        // Time unit "3" (shown as 天) makes the order span days instead of hours.
        clean.put("timeUnit", "3");
        clean.put("timeUnitStr", "天");
        Store.User wang = jobber("13900000001", "王师傅", clean, "priceWay", "1", "jobPrice", "80");
        JobberInfoActivity page = jobberPage(wang);
        // where it is now 20:00
        TimeZone here = TimeZone.getDefault();
        // Computes a fixed GMT offset from the current UTC hour so that local time reads 20:xx.
        // For example, at 07:xx UTC the zone becomes "GMT+13". The `finally` restores the default
        // zone so other tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 20 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        try {
            SendOrderShopActivity screen = orderScreen(page);
            click(screen, R.id.xiadan_layout);
            shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
            await(() -> !backend.store.orders.isEmpty());
        } finally {
            TimeZone.setDefault(here);
        }
        Map<String, Object> order = backend.store.orders.get(0);
        // String comparison is enough here because both times use the zero-padded `yyyy-MM-dd
        // HH:mm:ss` layout, which sorts chronologically.
        assertTrue(str(order, "serviceStartTime") + " to " + str(order, "serviceEndTime"),
                str(order, "serviceStartTime").compareTo(str(order, "serviceEndTime")) < 0);
    }

    /** Taps the last view of the latest dialog showing exactly the text. */
    private static void tapInDialog(String text) {
        // Searches the latest dialog's view tree for the last view with exactly this text and
        // fails if there is none. It then runs pending main-looper work so the click's effects
        // land before the caller continues.
        View view = lastWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payAnItemPaidWhenBookedWithMemberCoins() {
        logIn();
        // The client holds 500 member coins. This item goes straight to a confirmation dialog for
        // 160 coins, with no tip screen in between.
        me.hyMoney = "500";
        Store.User wang = jobber("13900000001", "王师傅", item("做饭"), "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        click(screen, R.id.xiadan_layout);
        await(() -> ShadowDialog.getLatestDialog() != null && lastWithText(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "确定支付160会员币么?") != null);
        Map<String, Object> order = backend.store.orders.get(0);
        // The order already exists with status "30" before the client confirms payment. Confirming
        // moves it to finished, leaves 500 − 160 = 340 coins and records pay way "3".
        assertEquals("30", str(order, "orderStatus"));
        tapInDialog("确定");
        await(() -> "finished".equals(str(order, "stage")));
        assertEquals("340", me.hyMoney);
        awaitToast("支付成功");
        assertEquals("3", str(order, "payWay"));
    }

    @Test
    public void payAnItemPaidWhenBookedInCashOrOnline() {
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("擦玻璃"), "priceWay", "1", "jobPrice", "80");
        // Keeps the jobber's single offer so the test can change its `jobId` in place. The later
        // rounds then order a different catalogue item from the same jobber without adding offers.
        Map<String, Object> offer = backend.store.jobberJobs.get(0);
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        click(screen, R.id.xiadan_layout);
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Map<String, Object> cash = backend.store.orders.get(0);
        // The first item leads to a cash confirmation dialog. Its OK button returns to the main
        // screen and stores pay way "2".
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定已经现金支付给擦玻璃"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(ClientMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("2", str(cash, "payWay"));

        offer.put("jobId", str(item("洗衣"), "id"));
        SendOrderShopActivity online = orderScreen(jobberPage(wang));
        click(online, R.id.xiadan_layout);
        shadowOf(online).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        // For the second item, the order is stored with status "30", a cancellation toast appears
        // and no activity is started.
        awaitToast("用户中途取消");
        assertEquals("30", str(backend.store.orders.get(1), "orderStatus"));
        assertNull(shadowOf(app).getNextStartedActivity());

        offer.put("jobId", str(item("洗衣机"), "id"));
        SendOrderShopActivity either = orderScreen(jobberPage(wang));
        click(either, R.id.xiadan_layout);
        shadowOf(either).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        Intent payWays = awaitStarted();
        assertEquals(PayWayActivity.class.getName(), payWays.getComponent().getClassName());
        // For the third item, the pay-way screen opens carrying the third stored order as its
        // `userOrder` extra, matched by id.
        assertEquals(str(backend.store.orders.get(2), "id"), ((UserOrder) payWays.getSerializableExtra("userOrder")).id);
    }

    @Test
    public void productJobberPageShowsTheProductAndOrdersWithItsContact() {
        logIn();
        Store.User shop = jobber("13900000002", "茶叶店", item("剪发"), "priceWay", "1", "jobPrice", "58");
        // `addType` "3" gives the jobber a product page: `BoutiqueInfoDetailFragment` replaces the
        // usual detail tab. Its header shows the product location and the price "58\n元\n".
        shop.addType = "3";
        JobberInfoActivity page = jobberPage(shop);
        await(() -> fragment(page, BoutiqueInfoDetailFragment.class).getContactPerson() != null);
        String head = screenText(page.getWindow().getDecorView());
        assertTrue(head, head.contains("产品位置") && head.contains("58\n元\n"));
        click(page, R.id.xiadan_layout);
        Intent order = awaitStarted();
        assertEquals(SendOrderShopActivity.class.getName(), order.getComponent().getClassName());
        // The order intent carries the jobber's phone number as `userId` and their real name as
        // `nick`. The order screen labels its total as the product total of ¥58.
        assertEquals("13900000002", order.getStringExtra("userId"));
        assertEquals("茶叶店", order.getStringExtra("nick"));
        SendOrderShopActivity screen = launch(SendOrderShopActivity.class, order);
        TextView label = screen.findViewById(R.id.tv_sendorder_range_totalPrice_label);
        await(() -> "产品总价".equals(label.getText().toString()));
        assertEquals("¥58", ((TextView) screen.findViewById(R.id.tv_sendorder_total)).getText().toString());
    }

    // ---- job 2: add or confirm the service address ----

    /** The address screen the order button opens when the current address was never saved. */
    private AddressAddActivity addressScreen(Store.User jobber) {
        // Blanking the cached address id makes the order button open the address screen instead of
        // the order screen.
        CacheApplication.getInstance().address.id = "";
        JobberInfoActivity page = jobberPage(jobber);
        await(() -> fragment(page, JobberInfoDetailFragment.class).getContactPerson() != null);
        click(page, R.id.xiadan_layout);
        Intent intent = awaitStarted();
        assertEquals(AddressAddActivity.class.getName(), intent.getComponent().getClassName());
        return launch(AddressAddActivity.class, intent);
    }

    @Test
    public void confirmACommonAddressOfTheCityBeforeOrdering() {
        logIn();
        // The client now has three addresses: home and an office tagged 公司, both in Beijing, plus
        // one whose city is changed to Shanghai. The screen's adapter is expected to hold only the
        // two Beijing ones.
        Map<String, String> office = address(me, "北京市朝阳区", "39.93");
        office.put("addrTag", "公司");
        address(me, "上海市浦东新区", "31.2").put("cityName", "上海市");
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        AddressAddActivity screen = addressScreen(wang);
        CheckBox common = screen.findViewById(R.id.cb_addressAdd_commonAddress);
        await(() -> "常用地址：北京市东城区1号".equals(common.getText().toString()));
        assertEquals(2, screen.orderAdapter.getCount());

        click(screen, R.id.imgBtn_addressAdd_otherCommonAddress);
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lVi_popup_window);
        // Picking item 1 in the popup selects the office, and the checkbox label then shows its
        // tag instead of the street address. The order intent carries the office id as the
        // employer address.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("常用地址：公司", common.getText().toString());
        click(screen, R.id.btn_addressperfect_next);
        Intent order = awaitStarted();
        assertEquals(SendOrderShopActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(office.get("id"), ((Jobber) order.getSerializableExtra("jobber")).employerAddress.id);
        assertEquals("13900000001", order.getStringExtra("userId"));
    }

    @Test
    public void aCommonAddressOnlyInAnotherCityIsNotSentAsTheOrderAddress() {
        logIn();
        // With home removed, the only common address is in Shanghai. The screen's address list
        // stays empty, and pressing next shows a toast without starting any activity.
        backend.store.addresses.remove(home);
        address(me, "上海市浦东新区", "31.2").put("cityName", "上海市");
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        AddressAddActivity screen = addressScreen(wang);
        await(() -> screen.addressList.isEmpty());
        click(screen, R.id.btn_addressperfect_next);
        assertEquals("请选择一个常用地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewServiceAddressIsCheckedThenSaved() {
        logIn();
        // With no address at all, the screen shows a toast and preselects the temporary-address
        // checkbox, so the client has to fill in the form.
        backend.store.addresses.remove(home);
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        AddressAddActivity screen = addressScreen(wang);
        awaitToast("没有常用地址");
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_addressAdd_temporaryAddress)).isChecked());
        // Each row holds the name, age, phone and detail address to type, then the toast expected
        // on next. A five-character name is refused and four characters pass, and the checks run
        // in row order, so each row fixes one earlier error.
        String[][] steps = {{"", "", "", "", "姓名不能为空"}, {"欧阳娜娜娜", "", "", "", "名字不能超过4位"},
                {"欧阳娜娜", "", "", "", "年龄不能为空"}, {"欧阳娜娜", "30", "", "", "手机号不能为空"},
                {"欧阳娜娜", "30", PHONE, "", "详细地址不能为空"}};
        for (String[] step : steps) {
            type(screen, R.id.edtTxt_addressperfect_user_name, step[0]);
            type(screen, R.id.edtTxt_addressperfect_user_age, step[1]);
            type(screen, R.id.edtTxt_addressperfect_user_number, step[2]);
            type(screen, R.id.edtTxt_addressperfect_detailAddr, step[3]);
            click(screen, R.id.btn_addressperfect_next);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        type(screen, R.id.edtTxt_addressperfect_detailAddr, "2号楼");
        click(screen, R.id.btn_addressperfect_next);
        Intent order = awaitStarted();
        // The new address is the last one added to the store. It takes the typed contact and the
        // cached general address, and its id is sent on to the order screen.
        Map<String, String> added = backend.store.addresses.get(backend.store.addresses.size() - 1);
        assertEquals("欧阳娜娜", added.get("contactPerson"));
        assertEquals("北京市东城区", added.get("generalAddr"));
        assertEquals(added.get("id"), ((Jobber) order.getSerializableExtra("jobber")).employerAddress.id);
    }

    // ---- job 3: pick a service time ----

    @Test
    public void pickAServiceTimeAndSeeTheJobbersCalendar() {
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        click(screen, R.id.tv_sendorder_serviceTime);
        Intent pick = awaitStarted();
        assertEquals(SelectServiceTimeActivity.class.getName(), pick.getComponent().getClassName());
        // Wheel positions 2, 8 and 1 come out, per the asserts, as two days ahead at 14:30. With a
        // count of 3 hours the end is 17:30, and the total becomes 80 × 3 = ¥240.
        SelectServiceTimeActivity picker = launch(SelectServiceTimeActivity.class, pick);
        ((WheelView) picker.findViewById(R.id.wheelview_selectsendorder_servicetime_date)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.wheelview_selectsendorder_servicetime_time)).setCurrentItem(8);
        ((WheelView) picker.findViewById(R.id.wheelview_selectsendorder_servicetime_minute)).setCurrentItem(1);
        numberField(picker).setText("3");
        click(picker, R.id.btn_selectsendorder_servicetime_ok);
        Intent chosen = shadowOf(picker).getResultIntent();
        // `substring(0, 14)` keeps "yyyy-MM-dd HH:" so appending "30" builds the expected minute,
        // and only the first 16 characters of the result are compared.
        assertEquals(time(2, 14).substring(0, 14) + "30", chosen.getStringExtra("serviceStartTime").substring(0, 16));
        assertEquals(time(2, 17).substring(0, 14) + "30", chosen.getStringExtra("serviceEndTime").substring(0, 16));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("¥240"));
        // The chosen start replaces the preset start in preferences. The picker's button then
        // opens the weekly arrangement screen, whose next-week control moves it to the second
        // week.
        assertEquals(chosen.getStringExtra("serviceStartTime"), SPUtil.get(app, "serviceStartTimeTimeUnitHour", ""));

        click(picker, R.id.btn_selectsendorder_servicetime_checkworktime);
        Intent arrange = awaitStarted();
        assertEquals(WorkTimeArrangeActivity.class.getName(), arrange.getComponent().getClassName());
        WorkTimeArrangeActivity week = launch(WorkTimeArrangeActivity.class, arrange);
        click(week, R.id.tv_jobberInfoCalendar_nextWeek);
        assertTrue(screenText(week.getWindow().getDecorView()).contains("第二周"));
    }

    private static EditText numberField(SelectServiceTimeActivity picker) {
        // The count field is the second child of the `selectoncetime` container, cast to
        // `EditText`.
        return (EditText) ((ViewGroup) picker.findViewById(R.id.edtTxt_selectsendorder_servicetime_selectoncetime)).getChildAt(1);
    }

    @Test
    public void serviceTimeCountsAreCappedAndThePastRefused() {
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        click(screen, R.id.tv_sendorder_serviceTime);
        SelectServiceTimeActivity picker = launch(SelectServiceTimeActivity.class, awaitStarted());
        // The count defaults to 2. Entering 17 shows a toast and is reset to the cap of 16.
        assertEquals("2", numberField(picker).getText().toString());
        numberField(picker).setText("17");
        assertEquals("不能大于16", ShadowToast.getTextOfLatestToast());
        assertEquals("16", numberField(picker).getText().toString());
        ((WheelView) picker.findViewById(R.id.wheelview_selectsendorder_servicetime_date)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.wheelview_selectsendorder_servicetime_time)).setCurrentItem(0);
        // today's first slot, 6:00, is past where it is now noon, whatever the hour here
        TimeZone here = TimeZone.getDefault();
        // Same offset trick as the evening test, targeting local noon. Date item 0 with time item
        // 0 is today's 6:00, which is then in the past, so no result is set.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        try {
            click(picker, R.id.btn_selectsendorder_servicetime_ok);
        } finally {
            TimeZone.setDefault(here);
        }
        assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getResultIntent());
    }

    // ---- job 4: the order's checks ----

    @Test
    public void sendingChecksTheAddressAndTheMemberCoins() {
        logIn();
        Store.User wang = jobber("13900000001", "王师傅", item("日常保洁"), "priceWay", "1", "jobPrice", "80");
        // A second offer for a different item at 120 lets the test switch the page's selected
        // item. After the click, the header shows 120 per hour, and the order total is 120 × 2 =
        // ¥240.
        offer(wang, item("做饭"), "priceWay", "1", "jobPrice", "120");
        JobberInfoActivity page = jobberPage(wang);
        JobberInfoDetailFragment detail = fragment(page, JobberInfoDetailFragment.class);
        await(() -> lastWithText(detail.getView(), "做饭") != null);
        lastWithText(detail.getView(), "做饭").performClick();
        assertTrue(screenText(page.getWindow().getDecorView()).contains("做饭\n120\n元/小时"));
        SendOrderShopActivity screen = orderScreen(page);
        assertTrue(screenText(screen.getWindow().getDecorView()).contains("¥240"));
        click(screen, R.id.xiadan_layout);
        // Without a member-coin balance, sending is refused with a toast. With a balance of 100,
        // the tip screen opens instead and still no order is stored.
        awaitToast("不是会员");
        me.hyMoney = "100";
        click(screen, R.id.xiadan_layout);
        assertEquals(MemberMoneyTipDiaolgActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(backend.store.orders.isEmpty());

        Store.User li = jobber("13900000002", "李师傅", item("剪发"), "priceWay", "1", "jobPrice", "30");
        // The second jobber's item is served at the shop. With the cached address id blanked,
        // sending asks for an already added address.
        CacheApplication.getInstance().address.id = "";
        SendOrderShopActivity atShop = orderScreen(jobberPage(li));
        assertTrue(screenText(atShop.getWindow().getDecorView()).contains("(到店)"));
        click(atShop, R.id.xiadan_layout);
        assertEquals("请选择一个已经添加的地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTimeHintFollowsTheJobbersBookings() {
        logIn();
        Map<String, Object> clean = item("日常保洁");
        // `mappingRelation` "1" on the item, with receiving level "1" and a booking tomorrow
        // 11:00–13:00, produces the busy hint. That hint disables the order button. The preset
        // start is tomorrow 10:00 for 2 units.
        clean.put("mappingRelation", "1");
        Store.User wang = jobber("13900000001", "王师傅", clean, "priceWay", "1", "jobPrice", "80");
        wang.receivingLevel = "1";
        backend.store.orders.add(rec("id", backend.store.newId(), "stage", "order", "orderStatus", "0",
                "jobberUserId", wang.userId, "serviceStartTime", time(1, 11), "serviceEndTime", time(1, 13), "timeUnit", "1"));
        SendOrderShopActivity busy = orderScreen(jobberPage(wang));
        await(() -> screenText(busy.getWindow().getDecorView()).contains("该时间段很忙，请与他沟通修改时间或者选择其他人。"));
        assertFalse(busy.findViewById(R.id.xiadan_layout).isClickable());

        // Changing only the receiving level to "2" turns the hint into the popular one and leaves
        // the order button clickable, for the same booking.
        wang.receivingLevel = "2";
        SendOrderShopActivity popular = orderScreen(jobberPage(wang));
        await(() -> screenText(popular.getWindow().getDecorView()).contains("很受欢迎"));
        assertTrue(popular.findViewById(R.id.xiadan_layout).isClickable());
    }

    // ---- job 5: search for a service item and filter jobs ----

    @Test
    public void searchAServiceItemByNameOrTag() {
        Map<String, Object> deep = item("深度保洁");
        // A finished order for this item is what puts it in the hot list. The recommend list is
        // expected to show a different item.
        backend.store.orders.add(rec("id", backend.store.newId(), "stage", "finished", "jobId", str(deep, "id")));
        SearchActivity search = launch(SearchActivity.class, new Intent(app, SearchActivity.class));
        await(() -> screenText(search.findViewById(R.id.lv_search_recommend1)).contains("洗衣")
                && screenText(search.findViewById(R.id.lv_search_hot1)).contains("深度保洁"));
        click(search, R.id.btn_search_determine);
        assertEquals("请输入项目名", ShadowToast.getTextOfLatestToast());

        // Typing waits until the job cache has loaded the item by name. Otherwise the search could
        // run against an empty cache.
        await(() -> JobDataCache.jobMap.containsKey("深度保洁"));
        type(search, R.id.edit_search_searchText, "保洁");
        ListView results = search.findViewById(R.id.listview_search_result);
        assertEquals(2, results.getAdapter().getCount());
        // "保洁" matches two items, and position 1 is the deep-cleaning one. Its `Job` is returned
        // in the result intent as `currentJob`.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        assertEquals(deep.get("id"), ((Job) shadowOf(search).getResultIntent().getSerializableExtra("currentJob")).id);
        type(search, R.id.edit_search_searchText, "搬家");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_empty_view).getVisibility());

        SearchActivity again = launch(SearchActivity.class, new Intent(app, SearchActivity.class));
        // A second search screen lists the earlier pick in its history, and tapping it returns
        // that job by name.
        lastWithText(again.findViewById(R.id.lv_search_history1), "深度保洁").performClick();
        assertEquals("深度保洁", ((Job) shadowOf(again).getResultIntent().getSerializableExtra("currentJob")).jobName);
    }

    @Test
    public void filterJobsBySalary() {
        FilterJobActivity filter = launch(FilterJobActivity.class, new Intent(app, FilterJobActivity.class));
        GridView salaries = filter.findViewById(R.id.gv_filter_job_xinzi);
        // Grid position 2 selects the "2000-3000" salary band. The arrow button then hides the
        // grid on one click and shows it again on the next.
        salaries.performItemClick(salaries.getAdapter().getView(2, null, salaries), 2, 2);
        assertEquals("2000-3000", ((TextView) filter.findViewById(R.id.tv_filter_job_xinzi)).getText().toString());
        click(filter, R.id.imgv_filter_job_xinzi);
        assertEquals(View.GONE, salaries.getVisibility());
        click(filter, R.id.imgv_filter_job_xinzi);
        assertEquals(View.VISIBLE, salaries.getVisibility());
    }
}
