package com.gardarex.employer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity1;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.activity.PayWayActivity;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.ImageLocalScaleViewActivity;
import com.gardarex.employer.fragment.jobber.ChoiseProjectFragment;
import com.gardarex.employer.fragment.jobber.CommentFragment;
import com.gardarex.employer.fragment.jobber.JobberInfoDetailFragment;
import com.gardarex.employer.fragment.jobber.ServiceAddressFragment;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.cache.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a jobber: the jobber's page and tabs, the service address, the service time, sending and paying. */
public class OrderJobberJobsTest extends BackendTest {

    private static final String PHONE = "13800000003";
    private static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Store.User me;
    private Map<String, String> home;

    /** Logs a client in as the app's log-in leaves it, with a home address in the city. */
    private void logIn() {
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
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        address(u, "北京市西城区", "39.92");
        offer(u, item, prices);
        return u;
    }

    private Map<String, Object> offer(Store.User u, Map<String, Object> item, Object... prices) {
        Map<String, Object> job = rec("id", backend.store.newId(), "jobberUserId", u.userId, "jobId", str(item, "id"),
                "isDefault", backend.store.jobberJobs.isEmpty() ? "1" : "0", "auditStatus", "1");
        job.putAll(rec(prices));
        backend.store.jobberJobs.add(job);
        return job;
    }

    /** The jobber's page as a scanned code opens it. */
    private JobberInfoActivity jobberPage(Store.User jobber) {
        app.sendBroadcast(new Intent("com.gardarex.richscan").putExtra("result", "jobberUserId=" + jobber.userId));
        return launch(JobberInfoActivity.class, awaitStarted());
    }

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
        logIn();
        Map<String, Object> clean = backend.store.addJob("", "保洁", "1");
        Store.User wang = jobber("13900000001", "王师傅", clean, "priceWay", "1", "jobPrice", "80");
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
        assertTrue(head, head.contains("王师傅") && head.contains("80\n元/小时") && head.contains("北京市东城区1号"));

        ChoiseProjectFragment calendar = fragment(page, ChoiseProjectFragment.class);
        GridView grid = calendar.getView().findViewById(R.id.gv_choiseproject_time);
        int tomorrowTen = (10 - 6) * 16 + 16 + 2;
        await(() -> {
            View cell = grid.getAdapter().getView(tomorrowTen, null, grid);
            TextView text = cell.findViewById(R.id.tv_item_grid_service_time);
            return text.getBackground() instanceof ColorDrawable && (((ColorDrawable) text.getBackground()).getColor()
                    & 0xFFFFFF) == (page.getResources().getColor(R.color.green) & 0xFFFFFF);
        });

        CommentFragment comments = fragment(page, CommentFragment.class);
        ListView list = comments.getView().findViewById(R.id.lv_comment);
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(screenText(list.getAdapter().getView(0, null, list)).contains("干净利落"));
        assertNotNull(fragment(page, ServiceAddressFragment.class).mapView);

        click(page, R.id.shou_layout);
        await(() -> backend.store.follows.size() == 1);
        click(page, R.id.shou_layout);
        await(() -> backend.store.follows.isEmpty());

        click(page, R.id.phone_layout);
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        ImageView credit = detail.getView().findViewById(R.id.imgv_fragment_credit_record);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        credit.setImageDrawable(new BitmapDrawable(page.getResources(), bitmap));
        credit.performClick();
        assertEquals(ImageLocalScaleViewActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertSame(bitmap, SharedBitmap.image);

        click(page, R.id.ll_business_detail_share);
    }

    /** The order screen the jobber page's order button opens (after the page has its detail). */
    private SendOrderShopActivity orderScreen(JobberInfoActivity page) {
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
        logIn();
        Map<String, Object> clean = backend.store.addJob("", "保洁", "1");
        Store.User wang = jobber("13900000001", "王师傅", clean, "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        String shown = screenText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王师傅") && shown.contains("(到家)") && shown.contains("¥160"));
        await(() -> screenText(screen.getWindow().getDecorView()).contains("空闲中，约我哦"));

        click(screen, R.id.xiadan_layout);
        Intent tip = awaitStarted();
        assertEquals(MemberMoneyTipDiaolgActivity1.class.getName(), tip.getComponent().getClassName());
        assertTrue(backend.store.orders.isEmpty());
        shadowOf(screen).receiveResult(tip, Activity.RESULT_OK, null);
        Intent main = awaitStarted();
        assertEquals(ClientMainActivity.class.getName(), main.getComponent().getClassName());
        Map<String, Object> order = backend.store.orders.get(0);
        assertEquals("intention", str(order, "stage"));
        assertEquals("160", str(order, "totalPrice"));
        assertEquals(home.get("id"), SPUtil.get(app, "addressId", ""));
        ClientMainActivity orders = launch(ClientMainActivity.class, main);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Taps the last view of the latest dialog showing exactly the text. */
    private static void tapInDialog(String text) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void payAnItemPaidWhenBookedWithMemberCoins() {
        logIn();
        me.hyMoney = "500";
        Map<String, Object> clean = backend.store.addJob("", "保洁", "1");
        clean.put("jobHyStatus", "1");
        Store.User wang = jobber("13900000001", "王师傅", clean, "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        click(screen, R.id.xiadan_layout);
        await(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "确定支付160会员币么?") != null);
        Map<String, Object> order = backend.store.orders.get(0);
        assertEquals("30", str(order, "orderStatus"));
        tapInDialog("确定");
        await(() -> "finished".equals(str(order, "stage")));
        assertEquals("340.00", me.hyMoney);
        assertEquals("3", str(order, "payWay"));
    }

    @Test
    public void payAnItemPaidWhenBookedInCashOrOnline() {
        logIn();
        Map<String, Object> clean = backend.store.addJob("", "保洁", "1");
        clean.put("payWay", "2");
        Store.User wang = jobber("13900000001", "王师傅", clean, "priceWay", "1", "jobPrice", "80");
        SendOrderShopActivity screen = orderScreen(jobberPage(wang));
        click(screen, R.id.xiadan_layout);
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Map<String, Object> cash = backend.store.orders.get(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(ClientMainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("2", str(cash, "payWay"));

        clean.put("payWay", "1");
        SendOrderShopActivity online = orderScreen(jobberPage(wang));
        click(online, R.id.xiadan_layout);
        shadowOf(online).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        awaitToast("用户中途取消");
        assertEquals("30", str(backend.store.orders.get(1), "orderStatus"));
        assertNull(shadowOf(app).getNextStartedActivity());

        clean.put("payWay", "1,2");
        SendOrderShopActivity either = orderScreen(jobberPage(wang));
        click(either, R.id.xiadan_layout);
        shadowOf(either).receiveResult(awaitStarted(), Activity.RESULT_OK, null);
        Intent payWays = awaitStarted();
        assertEquals(PayWayActivity.class.getName(), payWays.getComponent().getClassName());
        assertEquals(str(backend.store.orders.get(2), "id"), ((UserOrder) payWays.getSerializableExtra("userOrder")).id);
    }
}
