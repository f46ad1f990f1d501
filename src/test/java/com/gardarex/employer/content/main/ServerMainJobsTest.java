/*
 * Drives the jobber side of the app end to end with Robolectric, against the backend reached
 * through backend.baseUrl. Each test seeds backend.store with users, shops, service items,
 * addresses and orders, and writes a matching login into shared preferences and CacheApplication.
 * It then opens ServerMainActivity and checks what the tabs show and which screens they start.
 * jobber() must run before the screen opens, because it sets the ticket, login type and cached
 * user; calling it again replaces that session. Orders are created through the same HTTP PUT the
 * client app sends, then edited in the store to set their stage. page, row and pull reach
 * fragments, list rows and refreshes the way a user would, and wait for the backend's answers to
 * be drawn.
 */
package com.gardarex.employer.content.main;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.CreComSaceYingYzzAndIDCardActivity;
import com.gardarex.employer.content.activity.PayWayActivity2;
import com.gardarex.employer.content.activity.PayWayActivity4;
import com.gardarex.employer.content.activity.ServerPersonalInfoActivity;
import com.gardarex.employer.content.bean.ServerCompanyJob;
import com.gardarex.employer.content.fragment.ServerAddressFragment;
import com.gardarex.employer.content.fragment.ServerCompanyInfoFragment;
import com.gardarex.employer.content.fragment.ServerCompanyMonthOrderFragment;
import com.gardarex.employer.content.fragment.ServerCompanyPerformanceFragment;
import com.gardarex.employer.content.fragment.ServerCompanyUnFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerCompanyUnReceivedOrderFragment;
import com.gardarex.employer.content.fragment.ServerFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerUnFinishedOrderFragment;
import com.gardarex.employer.content.fragment.ServerUnReceivedOrderFragment;
import com.gardarex.employer.content.fragment.main.ServerAdministratorFragment;
import com.gardarex.employer.content.fragment.main.ServerCalendarFragment;
import com.gardarex.employer.content.fragment.main.ServerCenterFragment;
import com.gardarex.employer.content.fragment.main.ServerCompanyFragment;
import com.gardarex.employer.content.fragment.main.ServerJobberFragment;
import com.gardarex.employer.content.fragment.main.ServerOrderFragment;
import com.gardarex.employer.content.fragment.main.ServerUnJobberFragment;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.view.SideBar;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.security.SecurityUtil;
import com.gardarex.jobber.activity.company.DataAuditActivity;
import com.gardarex.jobber.activity.company.EarnInfoPerfectActivity;
import com.gardarex.jobber.activity.company.JobberInfoEditActivity;
import com.gardarex.jobber.activity.mycenter.AddressActivity;
import com.gardarex.jobber.activity.mycenter.EvaluateActivity;
import com.gardarex.jobber.activity.mycenter.JobberMyWalletActivity;
import com.gardarex.jobber.activity.mycenter.MessageActivity;
import com.gardarex.jobber.activity.mycenter.MoreSettingActivity;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;
import com.gardarex.jobber.activity.mycenter.PersonalInfoActivity;
import com.gardarex.jobber.activity.order.EmployerDetialActivity;
import com.gardarex.jobber.adapter.list.CompanyJobAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server (jobber) main screen and its tabs. */
public class ServerMainJobsTest extends BackendTest {

    /** Logs in a jobber as the app's log-in does; property "0" unbound, "1" shopkeeper, "2" staff of shop. */
    private Store.User jobber(String phone, String property, Map<String, Object> shop) {
        // The backend user gets the shop's id and name only when a shop is passed in. For property
        // "1" the shop record is also marked as owned by this user.
        Store.User u = backend.store.addUser(phone);
        u.realName = "李四";
        u.property = property;
        if (shop != null) {
            u.companyBusinessId = Store.str(shop, "id");
            u.companyBusinessName = Store.str(shop, "name");
            if ("1".equals(property)) {
                shop.put("ownerUserId", u.userId);
            }
        }
        // The ticket is typed "2" in the store and the login type is 2 in preferences, both for
        // the jobber side. Username and password are stored as well; the re-login in
        // unboundJobberWhoseShopChangedMeanwhileMustLogInAgain depends on them.
        String ticket = backend.store.newTicket(u);
        backend.store.ticketTypes.put(ticket, "2");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", phone);
        SPUtil.put(app, "password", u.password);
        SPUtil.put(app, "userLoginType", 2);
        // The cached User copies the store user, so screens that read CacheApplication rather than
        // the backend see the same id, name and property.
        User user = new User();
        user.userId = u.userId;
        user.userName = phone;
        user.realName = u.realName;
        user.property = property;
        CacheApplication.getInstance().user = user;
        CacheApplication.getInstance().personalInfo.realName = u.realName;
        // A fixed location is cached as the current address; shop() puts its shop 0.01 degrees
        // north and east of it.
        Address address = new Address();
        address.cityName = "北京市";
        address.latitude = "39.91";
        address.longitude = "116.41";
        CacheApplication.getInstance().address = address;
        return u;
    }

    /**
     * Creates a shop record with a fresh id and adds it to the store's companies. Its generalAddr
     * and detailAddr are read back joined on the shop info and bound-jobber pages, and its digest
     * is shown as is.
     */
    private Map<String, Object> shop(String name) {
        Map<String, Object> shop = Store.rec("id", backend.store.newId(), "name", name, "cityName", "北京市",
                "latitude", "39.92", "longitude", "116.42", "generalAddr", "北京市东城区", "detailAddr", "1号",
                "phoneNumber", "01012345678", "digest", "好店");
        backend.store.companies.add(shop);
        return shop;
    }

    /** A member the shop added today. */
    private Store.User member(Map<String, Object> shop, String name, String phone) {
        // Unlike jobber(), the member gets no ticket and no cached session, so the app keeps
        // running as whoever logged in last. Setting bindTime to now makes the member count among
        // today's new staff in the shopkeeper test.
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        u.property = "2";
        u.companyBusinessId = Store.str(shop, "id");
        u.companyBusinessName = Store.str(shop, "name");
        u.bindTime = BackendServer.now();
        return u;
    }

    /** Gives the jobber a service item and an address, the steps the unfinished-order list asks for. */
    private void completeProfile(Store.User jobber) {
        // The service item is stored with auditStatus "1" and price 50, and that price comes back
        // in the month-order summary. booked() needs this record, because it books the jobber's
        // first jobberJobs entry.
        backend.store.jobberJobs.add(Store.rec("id", backend.store.newId(), "jobberUserId", jobber.userId,
                "jobId", Store.str(item("日常保洁"), "id"), "jobPrice", "50", "priceWay", "1", "auditStatus", "1"));
        // The address is flagged as the default. Together with the service item, it clears the
        // step hint in the unfinished-order lists.
        Map<String, String> address = new HashMap<>();
        address.put("id", backend.store.newId());
        address.put("ownerId", jobber.userId);
        address.put("generalAddr", "北京市东城区");
        address.put("detailAddr", "2号");
        address.put("latitude", "39.93");
        address.put("longitude", "116.43");
        address.put("defaultAddr", "1");
        backend.store.addresses.add(address);
    }

    /** An employer books the jobber's first service item at the given start, as the client app sends it. */
    private Map<String, Object> booked(Store.User jobber, String employerName, String start, String end)
            throws Exception {
        // Each call creates a new employer whose phone is built from a fresh id, so every booking
        // comes from a different employer.
        Store.User employer = backend.store.addUser("1370000" + backend.store.newId());
        employer.realName = employerName;
        Map<String, Object> job = Store.find(backend.store.jobberJobs, "jobberUserId", jobber.userId);
        String query = "ticket=" + backend.store.newTicket(employer) + "&jobberUserId=" + jobber.userId
                + "&jobberJobId=" + Store.str(job, "id") + "&serviceWay=1&serviceStartTime=" + enc(start)
                + "&serviceEndTime=" + enc(end) + "&employerContactPerson=" + enc(employerName)
                + "&employerPhoneNumber=" + employer.userName + "&employerAddressGeneralAddr=" + enc("北京市西城区")
                + "&employerAddressDetailAddr=" + enc("3号") + "&employerAddressLatitude=39.90"
                + "&employerAddressLongitude=116.40&employerAddressSex=1&employerAddressAge=40";
        // The order is sent as query parameters on a PUT to v1/userIntentionOrder, signed with the
        // employer's own ticket. The age 40 sent here is what the employer detail page later
        // shows.
        HttpURLConnection put = (HttpURLConnection) new URL(backend.baseUrl + "v1/userIntentionOrder?" + query)
                .openConnection();
        put.setRequestMethod("PUT");
        // A non-200 answer fails the test here rather than at a later lookup.
        assertEquals(200, put.getResponseCode());
        put.getInputStream().close();
        // Returns the last record in store.orders, which relies on the PUT appending the new
        // order. Callers then change its stage or payTime directly in the store.
        return backend.store.orders.get(backend.store.orders.size() - 1);
    }

    private static String enc(String text) throws Exception {
        // Encodes names, dates and addresses as UTF-8 for the query string; the space inside a
        // date becomes '+' and each colon becomes %3A.
        return URLEncoder.encode(text, "UTF-8");
    }

    private static String inDays(int days, int hour) {
        // Moves today by the given number of days, sets the hour, and zeroes the minutes and
        // seconds. For example, inDays(1, 9) gives tomorrow at 09:00:00 and inDays(-3, 9) gives
        // three days ago at the same time. Milliseconds stay set, but the pattern drops them.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, days);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at.getTime());
    }

    /** The fragment of the class anywhere in the screen's fragment tree. */
    private static <T extends Fragment> T page(FragmentManager manager, Class<T> cls) {
        // Searches depth-first: a match at this level is returned before any child manager is
        // searched.
        for (Fragment fragment : manager.getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
            // Child managers are searched only for fragments that have a host. null comes back
            // when no fragment of the class exists at any depth.
            T child = fragment.getHost() == null ? null : page(fragment.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The list's row showing the text, as the list's adapter draws it. */
    private static View row(View root, int listId, String text) {
        // The row is built fresh by the adapter with no recycled view. It is not the view on
        // screen, but it carries the click listeners the adapter sets.
        ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
        View[] found = new View[1];
        // Retries until some row's text contains the given text, which covers a list still
        // loading. found[0] stops the scan at the first match, and the adapter count includes any
        // header and footer rows.
        await(() -> {
            for (int i = 0; i < list.getAdapter().getCount() && found[0] == null; i++) {
                View row = list.getAdapter().getView(i, null, list);
                found[0] = screenText(row).contains(text) ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Pulls the list down as a person would and waits for the reload to end. */
    private static void pull(View root, int listId) {
        // setRefreshing runs the list's refresh listener as a pull would. The wait ends once the
        // list stops refreshing, whether the load worked or failed.
        PullToRefreshListView list = (PullToRefreshListView) root.findViewById(listId);
        list.setRefreshing();
        await(() -> !list.isRefreshing());
    }

    private ServerMainActivity openMain(Intent intent) {
        // Waits only until the first fragment is attached, not until any page has loaded its data.
        ServerMainActivity main = launch(ServerMainActivity.class, intent);
        await(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    private Set<Class<?>> pages(ServerMainActivity main) {
        Set<Class<?>> pages = new HashSet<>();
        // Only top-level fragments from the app's own packages are counted, so library fragments
        // and nested order pages stay out of the comparison.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().startsWith("com.gardarex")) {
                pages.add(fragment.getClass());
            }
        }
        return pages;
    }

    private static Set<Class<?>> set(Class<?>... classes) {
        // Comparing sets makes the page checks ignore tab order.
        return new HashSet<>(Arrays.asList(classes));
    }

    @Test
    public void eachPropertyOpensItsShopTab() {
        // Logs in three ways in turn: unbound, shopkeeper of a new shop, and staff of that shop.
        // Each opens a fresh main screen.
        jobber("13900000001", "0", null);
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        assertEquals(set(ServerOrderFragment.class, ServerCalendarFragment.class,
                ServerUnJobberFragment.class, ServerCenterFragment.class), pages(main));
        // With no shop there is no administrator page, and the third tab's container is hidden
        // rather than removed.
        assertEquals(View.GONE, ((View) main.findViewById(R.id.tv_server_tab_3).getParent()).getVisibility());

        Map<String, Object> shop = shop("好帮手家政");
        // This login makes the user the shop's owner. The addJobberSuccess extra opens the pager
        // on item 2, the shop page.
        jobber("13900000002", "1", shop);
        main = openMain(new Intent(app, ServerMainActivity.class).putExtra("addJobberSuccess", ""));
        assertEquals(set(ServerOrderFragment.class, ServerCalendarFragment.class,
                ServerCompanyFragment.class, ServerAdministratorFragment.class, ServerCenterFragment.class), pages(main));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        // The staff login reuses the same shop, and the previous login stays set as its owner.
        jobber("13900000003", "2", shop);
        main = openMain(new Intent(app, ServerMainActivity.class));
        assertEquals(set(ServerOrderFragment.class, ServerCalendarFragment.class,
                ServerJobberFragment.class, ServerCenterFragment.class), pages(main));
    }

    @Test
    public void jobberAcceptsOneOrderAndRejectsAnotherWithAReason() throws Exception {
        // One jobber with a complete profile receives two pending bookings, tomorrow and the day
        // after, both from 9 to 11.
        Store.User me = jobber("13900000001", "0", null);
        completeProfile(me);
        Map<String, Object> first = booked(me, "王五", inDays(1, 9), inDays(1, 11));
        Map<String, Object> second = booked(me, "赵六", inDays(2, 9), inDays(2, 11));
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        View unreceived = page(main.getSupportFragmentManager(), ServerUnReceivedOrderFragment.class).getView();
        // Accepting sets the first order's stage to "order" in the store. The unfinished list
        // shows that order only after a pull reloads it.
        row(unreceived, R.id.lVi_unreceived_order, "王五").findViewById(R.id.btn_unreceived_order_accept11).performClick();
        awaitToast("接单成功");
        assertEquals("order", Store.str(first, "stage"));
        View unfinished = page(main.getSupportFragmentManager(), ServerUnFinishedOrderFragment.class).getView();
        pull(unfinished, R.id.lVi_received_order_unfinished);
        row(unfinished, R.id.lVi_received_order_unfinished, "王五");

        // Refusing opens a reason dialog. The main looper is idled so the dialog exists before it
        // is fetched.
        row(unreceived, R.id.lVi_unreceived_order, "赵六").findViewById(R.id.btn_unreceived_order_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((RadioGroup) reasons.findViewById(R.id.rg_rejectreason)).check(R.id.rb_rejectreason_5);
        // The fifth reason needs free text. While the text is empty, OK shows a prompt toast and
        // the dialog stays open.
        reasons.findViewById(R.id.btn_rejectReason_ok).performClick();
        assertEquals("请填写理由", ShadowToast.getTextOfLatestToast());
        assertTrue(reasons.isShowing());
        ((EditText) reasons.findViewById(R.id.edit_rejectReason_otherReason)).setText("临时有事");
        // Once text is entered, the refusal is sent and the typed text is stored as the order's
        // rejectReason.
        reasons.findViewById(R.id.btn_rejectReason_ok).performClick();
        awaitToast("已拒绝");
        assertEquals("临时有事", Store.str(second, "rejectReason"));
    }

    @Test
    public void unfinishedOrdersFirstAskForTheMissingSteps() {
        // This jobber has no service item, no address and no shop, so the step hint shows in place
        // of orders, and the list must not be left refreshing.
        Store.User me = jobber("13900000001", "0", null);
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        View unfinished = page(main.getSupportFragmentManager(), ServerUnFinishedOrderFragment.class).getView();
        View hint = unfinished.findViewById(R.id.ll_received_order_unfinished_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertFalse(((PullToRefreshListView) unfinished.findViewById(R.id.lVi_received_order_unfinished)).isRefreshing());
        assertTrue(screenText(hint).contains("未加入网店\n第二步：添加服务项目\n　　　　未申请\n第三步：添加服务地址\n　　　　未添加"));
        // Each step text starts its own screen, in turn: personal info, service items and
        // addresses.
        unfinished.findViewById(R.id.tv_received_order_unfinished_stp1).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), awaitStarted().getComponent().getClassName());
        unfinished.findViewById(R.id.tv_received_order_unfinished_stp2).performClick();
        assertEquals(MyJobActivity.class.getName(), awaitStarted().getComponent().getClassName());
        unfinished.findViewById(R.id.tv_received_order_unfinished_stp3).performClick();
        assertEquals(AddressActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // Once the item and address exist, one pull hides the hint, even though the jobber still
        // has no shop.
        completeProfile(me);
        pull(unfinished, R.id.lVi_received_order_unfinished);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void finishedOrdersAndTheEmployerDetail() throws Exception {
        Store.User me = jobber("13900000001", "0", null);
        completeProfile(me);
        // A booking three days ago, marked finished, goes to the finished list; tomorrow's booking
        // stays pending.
        booked(me, "孙七", inDays(-3, 9), inDays(-3, 11)).put("stage", "finished");
        Map<String, Object> open = booked(me, "王五", inDays(1, 9), inDays(1, 11));
        // A comment about the pending order's employer, which the employer detail page must list.
        backend.store.comments.add(Store.rec("id", "1", "userId", me.userId, "aboutType", "1", "score", "100",
                "aboutUserId", Store.str(open, "employerUserId"), "content", "雇主很好", "time", inDays(-1, 9)));
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        View finished = page(main.getSupportFragmentManager(), ServerFinishedOrderFragment.class).getView();
        row(finished, R.id.lVi_received_order_finished, "孙七");

        View unreceived = page(main.getSupportFragmentManager(), ServerUnReceivedOrderFragment.class).getView();
        // Tapping the employer name starts the detail screen. The started intent is launched by
        // hand so its views can be checked.
        row(unreceived, R.id.lVi_unreceived_order, "王五").findViewById(R.id.tv_unreceived_employerName).performClick();
        EmployerDetialActivity detail = launch(EmployerDetialActivity.class, awaitStarted());
        assertEquals("王五详情", ((TextView) detail.findViewById(R.id.txt_page_title)).getText().toString());
        ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
        await(() -> shadowOf(comments).findItemContainingText("雇主很好") != null);
        // The address page shows first. The employer radio button switches to the page that shows
        // the age sent at booking.
        assertTrue(page(detail.getSupportFragmentManager(), ServerAddressFragment.class).isVisible());
        click(detail, R.id.rdoBtn_serverInfo_employer_detial);
        assertEquals("40岁", ((TextView) detail.findViewById(R.id.order_employer_age)).getText().toString());
    }

    /** Whether the calendar cell is drawn as booked (green). */
    private static boolean bookedCell(GridView grid, int cell) {
        // Builds the cell fresh from the adapter and compares only the colour bits. XOR leaves
        // zero in the low 24 bits only when red, green and blue all match, so a difference in
        // alpha is ignored. The cast expects the cell background to be a plain ColorDrawable.
        View view = grid.getAdapter().getView(cell, null, grid).findViewById(R.id.tv_item_grid_calendarmap);
        int green = view.getResources().getColor(R.color.green);
        return ((((ColorDrawable) view.getBackground()).getColor() ^ green) & 0xffffff) == 0;
    }

    @Test
    public void calendarMarksTheAcceptedOrdersOfFourWeeks() throws Exception {
        // Two orders are accepted: tomorrow 9 to 11, and two weeks after that 9 to 10. A third,
        // eight days out, stays pending and must not be marked.
        Store.User me = jobber("13900000001", "0", null);
        completeProfile(me);
        booked(me, "王五", inDays(1, 9), inDays(1, 11)).put("stage", "order");
        booked(me, "赵六", inDays(15, 9), inDays(15, 10)).put("stage", "order");
        booked(me, "孙七", inDays(8, 9), inDays(8, 11));
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_1);
        View calendar = page(main.getSupportFragmentManager(), ServerCalendarFragment.class).getView();
        GridView grid = (GridView) calendar.findViewById(R.id.gv_calendar_map_time);
        TextView week = (TextView) calendar.findViewById(R.id.tv_jobberInfoCalendar_currentWeek);
        // tomorrow is column 2; 9:00 is cell 16 + (9 - 6) * 16 + 2, 9:30 the next row
        await(() -> bookedCell(grid, 66));
        // Tomorrow 9 to 11 covers four half-hour rows, eight cells apart: 66, 74, 82 and 90. Cell
        // 98 is 11:00, when the order ends, and stays unmarked.
        assertTrue(bookedCell(grid, 74) && bookedCell(grid, 82) && bookedCell(grid, 90) && !bookedCell(grid, 98));
        assertEquals("第一周", week.getText().toString());
        // The first week cannot go back, so the label stays on the first week.
        click(main, R.id.tv_jobberInfoCalendar_lastWeek);
        assertEquals("第一周", week.getText().toString());

        // In the second week, tomorrow's column falls on day 8, whose order is still pending, so
        // cell 66 is blank.
        click(main, R.id.tv_jobberInfoCalendar_nextWeek);
        assertEquals("第二周", week.getText().toString());
        assertFalse(bookedCell(grid, 66));
        click(main, R.id.tv_jobberInfoCalendar_nextWeek);
        assertEquals("第三周", week.getText().toString());
        // In the third week, the same column is day 15, booked 9 to 10. That marks cells 66 and 74
        // but not 82.
        assertTrue(bookedCell(grid, 66) && bookedCell(grid, 74) && !bookedCell(grid, 82));
        // Two more presses still show the fourth week, so paging stops at four weeks.
        click(main, R.id.tv_jobberInfoCalendar_nextWeek);
        click(main, R.id.tv_jobberInfoCalendar_nextWeek);
        assertEquals("第四周", week.getText().toString());
    }

    /** Taps the view of the page and lets the app handle it. */
    private static void tap(View root, int id) {
        // Idling the main looper runs the work a click posts, such as a dialog or a started
        // activity, before the caller checks.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String opened() {
        // Takes the intent of the next started activity and returns the class name of its target.
        return awaitStarted().getComponent().getClassName();
    }

    @Test
    public void centreRowsOpenTheirScreensAndLogOutEnds() {
        Store.User me = jobber("13900000001", "0", null);
        // One message of type 3, stamped a minute after now. Both the fourth tab's badge and the
        // centre's message count must read 1.
        backend.store.messages.add(Store.rec("id", "1", "userId", me.userId, "msgType", "3",
                "msgTimestamp", System.currentTimeMillis() + 60000, "title", "新订单"));
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_4);
        View centre = page(main.getSupportFragmentManager(), ServerCenterFragment.class).getView();
        TextView unread = (TextView) main.findViewById(R.id.tv_server_unread_4);
        await(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.tv_center_messagesize)).getText().toString());
        // rows and screens pair up by index. The message row and the message alert both open
        // MessageActivity, the login button opens LoginActivity, and the head image opens
        // SelectClientOrServerActivity1.
        int[] rows = {R.id.tv_mycenter_personalInfo, R.id.tv_mycenter_address, R.id.tv_mycenter_job,
                R.id.tv_mycenter_evaluate, R.id.tv_mycenter_wallet, R.id.tv_mycenter_moresetting,
                R.id.tv_mycenter_message, R.id.ll_jobber_msg_alert, R.id.btn_mycenter_login, R.id.imgv_head};
        Class<?>[] screens = {ServerPersonalInfoActivity.class, AddressActivity.class, MyJobActivity.class,
                EvaluateActivity.class, JobberMyWalletActivity.class, MoreSettingActivity.class, MessageActivity.class,
                MessageActivity.class, LoginActivity.class, SelectClientOrServerActivity1.class};
        // Each tap is checked against the next started activity, so one extra or missing start
        // shifts every later check.
        for (int i = 0; i < rows.length; i++) {
            tap(centre, rows[i]);
            assertEquals(screens[i].getName(), opened());
        }
        // The guide opens HtmlActivity, with its title passed as the "title" extra.
        tap(centre, R.id.tv_mycenter_server_guide);
        Intent guide = awaitStarted();
        assertEquals(HtmlActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("从业指南", guide.getStringExtra("title"));

        // The ticket is read before logging out because logout removes it. Afterwards the backend
        // must no longer know the ticket, and userLoginType must be gone from preferences.
        String ticket = (String) SPUtil.get(app, "ticket", "");
        tap(centre, R.id.btn_mycenter_logout);
        assertEquals(LoginActivity.class.getName(), opened());
        assertFalse(backend.store.usersByTicket.containsKey(ticket));
        assertFalse(SPUtil.contains(app, "userLoginType"));
    }

    private static List<String> names(RecyclerView members) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than drawn rows, so a filter shows up here without a
        // layout pass. The checks right after setText rely on the adapter filtering at once.
        for (ServerCompanyJob job : ((CompanyJobAdapter) members.getAdapter()).getData()) {
            names.add(job.getJobberName());
        }
        return names;
    }

    @Test
    public void shopkeeperSeesPerformanceShopInfoAndMembersByPinyin() throws Exception {
        // The shopkeeper and three members added today make four people in the shop. One member
        // has a pending booking for tomorrow.
        Map<String, Object> shop = shop("好帮手家政");
        jobber("13900000001", "1", shop);
        Store.User wang = member(shop, "王五", "13900000011");
        member(shop, "张三", "13900000012");
        member(shop, "陈一", "13900000013");
        completeProfile(wang);
        booked(wang, "赵六", inDays(1, 9), inDays(1, 11));
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_2);
        View company = page(main.getSupportFragmentManager(), ServerCompanyFragment.class).getView();
        // The performance page sits inside the shop page and appears later, so the test waits for
        // it before reading it.
        await(() -> page(main.getSupportFragmentManager(), ServerCompanyPerformanceFragment.class) != null);
        assertEquals("好帮手家政", ((TextView) company.findViewById(R.id.tv_jobber_title)).getText().toString());

        View performance = page(main.getSupportFragmentManager(), ServerCompanyPerformanceFragment.class).getView();
        TextView ordersToday = (TextView) performance.findViewById(R.id.tv_company_statistics_order_today);
        // Today's order count is 1, the single booking. Today's new staff is 3, the members whose
        // bindTime is now; the shopkeeper has none.
        await(() -> "1".equals(ordersToday.getText().toString()));
        assertEquals("3", ((TextView) performance.findViewById(R.id.tv_company_statistics_employee_today)).getText().toString());

        View info = page(main.getSupportFragmentManager(), ServerCompanyInfoFragment.class).getView();
        assertEquals("北京市东城区1号", ((TextView) info.findViewById(R.id.tv_company_information_address)).getText().toString());
        assertEquals("好店", ((TextView) info.findViewById(R.id.tv_company_information_digest)).getText().toString());
        TextView staff = (TextView) info.findViewById(R.id.tv_fragment_company_manage_employee);
        // The staff total includes the shopkeeper: three members plus one makes 4.
        await(() -> "4".equals(staff.getText().toString()));

        assertEquals(View.VISIBLE, company.findViewById(R.id.ll_search).getVisibility());
        RecyclerView members = (RecyclerView) company.findViewById(R.id.recyclerView);
        // The four names are sorted by pinyin initial: C, L, W, Z. Typing one character narrows
        // the list to the one match, and clearing the box brings back all four.
        await(() -> members.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("陈一", "李四", "王五", "张三"), names(members));
        ((TextView) company.findViewById(R.id.clearEditText)).setText("王");
        assertEquals(Arrays.asList("王五"), names(members));
        ((TextView) company.findViewById(R.id.clearEditText)).setText("");
        assertEquals(4, names(members).size());

        SideBar bar = (SideBar) company.findViewById(R.id.sidrbar);
        // A touch at 25.5/27 of the bar's height lands in the middle of the 26th of 27 equal
        // slots, which must select Z. The list then scrolls so the Z member at position 3 is
        // visible.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, bar.getHeight() * 25.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Z", ((TextView) company.findViewById(R.id.dialog)).getText().toString());
        assertTrue(((LinearLayoutManager) members.getLayoutManager()).findLastVisibleItemPosition() == 3);

        // Both controls belong to the Z member's row. Edit passes that member as a serialized
        // Jobber, and call starts a tel: intent with the member's phone.
        View last = members.findViewHolderForAdapterPosition(3).itemView;
        tap(last, R.id.ll_company_colleague_edit_jobber);
        Intent edit = awaitStarted();
        assertEquals(JobberInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("张三", ((Jobber) edit.getSerializableExtra("jobber")).realName);
        tap(last, R.id.tv_company_colleague_call);
        assertEquals("tel:13900000012", awaitStarted().getDataString());
    }

    @Test
    public void shopAdminSeesTheShopsPendingUnfinishedAndMonthOrders() throws Exception {
        Map<String, Object> shop = shop("好帮手家政");
        Store.User me = jobber("13900000001", "1", shop);
        // One member holds three bookings: one pending, one accepted, and one finished today from
        // midnight and paid now, so it counts in this month.
        Store.User wang = member(shop, "王五", "13900000011");
        completeProfile(wang);
        booked(wang, "赵六", inDays(1, 9), inDays(1, 11));
        booked(wang, "孙七", inDays(2, 9), inDays(2, 11)).put("stage", "order");
        Map<String, Object> paid = booked(wang, "周八", inDays(0, 0), inDays(0, 2));
        paid.put("stage", "finished");
        paid.put("payTime", BackendServer.now());
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_3);
        View pending = page(main.getSupportFragmentManager(), ServerCompanyUnReceivedOrderFragment.class).getView();
        // The shop's pending list names the member who holds the order.
        assertTrue(screenText(row(pending, R.id.lv_fragment_company_unreceived_order, "赵六")).contains("王五"));

        View month = page(main.getSupportFragmentManager(), ServerCompanyMonthOrderFragment.class).getView();
        row(month, R.id.lVi_received_order_finished, "周八");
        // The month summary counts one paid order and groups it by service item, with the item's
        // price of 50 set in completeProfile.
        assertEquals("1", ((TextView) month.findViewById(R.id.tv_fragment_company_manage_employee)).getText().toString());
        assertEquals("日常保洁：1单    50\n", screenText(month.findViewById(R.id.ll_fragment_company_manage_content)));

        // the owner comments on the member's finished order; another member of the shop may not
        tap(row(month, R.id.lVi_received_order_finished, "周八"), R.id.btn_received_order_finished_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtTxt_order_finished_evaluate)).setText("准时");
        // The dialog reads the ticket when it is submitted. Swapping preferences to a fresh ticket
        // of another member makes the same dialog send as that member, so the backend refuses and
        // stores no comment.
        String ownerTicket = (String) SPUtil.get(app, "ticket", "");
        SPUtil.put(app, "ticket", backend.store.newTicket(member(shop, "张三", "13900000012")));
        dialog.findViewById(R.id.btn_order_submit_comment).performClick();
        awaitToast("不是您的订单");
        assertTrue(backend.store.comments.isEmpty());
        // With the owner's ticket restored, the same dialog submits. The row then shows the order
        // as commented, and the dialog closes.
        SPUtil.put(app, "ticket", ownerTicket);
        dialog.findViewById(R.id.btn_order_submit_comment).performClick();
        await(() -> screenText(row(month, R.id.lVi_received_order_finished, "周八")).contains("已评价"));
        assertFalse(dialog.isShowing());
        Map<String, Object> comment = backend.store.comments.get(0);
        assertEquals(me.userId, Store.str(comment, "userId"));
        assertEquals(Store.str(paid, "employerUserId"), Store.str(comment, "aboutUserId"));
        assertEquals("准时", Store.str(comment, "content"));

        // the shopkeeper's own steps come first (201), and the list stops refreshing
        View unfinished = page(main.getSupportFragmentManager(), ServerCompanyUnFinishedOrderFragment.class).getView();
        // The owner has no service item or address yet, so the shop's unfinished list shows the
        // step hint until completeProfile runs and the list is pulled.
        View hint = unfinished.findViewById(R.id.ll_received_order_unfinished_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertFalse(((PullToRefreshListView) unfinished.findViewById(R.id.lVi_received_order_unfinished)).isRefreshing());
        completeProfile(me);
        pull(unfinished, R.id.lVi_received_order_unfinished);
        assertEquals(View.GONE, hint.getVisibility());
        // Once the hint hides, the member's accepted order shows in the shop's unfinished list.
        row(unfinished, R.id.lVi_received_order_unfinished, "孙七");
    }

    @Test
    public void boundJobberSeesTheShopPageAndSearchesColleagues() {
        // Two members plus this staff login make three employees, and the shop address reads back
        // as general plus detail address.
        Map<String, Object> shop = shop("好帮手家政");
        member(shop, "张三", "13900000012");
        member(shop, "陈一", "13900000013");
        jobber("13900000001", "2", shop);
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_2);
        View page = page(main.getSupportFragmentManager(), ServerJobberFragment.class).getView();
        TextView title = (TextView) page.findViewById(R.id.tv_jobber_title);
        await(() -> "好帮手家政".equals(title.getText().toString()));
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_item_nearby_business_detail_employees)).getText().toString());
        assertEquals("北京市东城区1号", ((TextView) page.findViewById(R.id.tv_nearby_business_detail_address)).getText().toString());
        row(page, R.id.lv_nearby_business_employee, "陈一");

        // The filter button shows the search bar. A search action loads only the matches and hides
        // the bar again.
        tap(page, R.id.imgBtn_nearby_business_detail_filter);
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_search_action).getVisibility());
        EditText search = (EditText) page.findViewById(R.id.et_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView colleagues = ((PullToRefreshListView) page.findViewById(R.id.lv_nearby_business_employee)).getRefreshableView();
        // The adapter count includes header and footer views, so exactly one data row must remain.
        await(() -> colleagues.getAdapter().getCount() == colleagues.getHeaderViewsCount() + colleagues.getFooterViewsCount() + 1);
        row(page, R.id.lv_nearby_business_employee, "张三");
        assertEquals(View.GONE, page.findViewById(R.id.include_search_action).getVisibility());
    }

    @Test
    public void colleagueListAsksAgainForAFailedPageAndKeepsTheSearchKey() {
        Map<String, Object> shop = shop("好帮手家政");
        // Eleven members whose names start with the searched character, one other member and this
        // login make 13 people in the shop; the first page shows ten. The phones run from
        // 13900000110 upward.
        for (int i = 0; i < 11; i++) {
            member(shop, "张" + i, "139000001" + (10 + i));
        }
        member(shop, "陈一", "13900000013");
        jobber("13900000001", "2", shop);
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_2);
        View page = page(main.getSupportFragmentManager(), ServerJobberFragment.class).getView();
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.lv_nearby_business_employee);
        await(() -> rows(list.getRefreshableView()) == 10);

        tap(page, R.id.imgBtn_nearby_business_detail_filter);
        EditText search = (EditText) page.findViewById(R.id.et_search);
        // The search matches eleven members, and its first page holds ten.
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !list.isRefreshing());
        // the next page can't be had: the list stops refreshing, and the next pull asks for that page again
        list.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        offline(() -> pull(page, R.id.lv_nearby_business_employee));
        // the next page is the search's second page: one more 张, not the shop's others
        pull(page, R.id.lv_nearby_business_employee);
        // Eleven rows means the retry asked for page two of the search and added the one remaining
        // match. Without the search key, the reload would bring other members instead.
        assertEquals(11, rows(list.getRefreshableView()));
    }

    @Test
    public void unboundJobberJoinsAShopOrPaysToOpenOne() {
        // An unbound jobber sees the plain shop page, with one button to join a shop and one to
        // pay for opening a shop.
        jobber("13900000001", "0", null);
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_2);
        assertEquals("网店", ((TextView) page(main.getSupportFragmentManager(), ServerUnJobberFragment.class)
                .getView().findViewById(R.id.tv_jobber_title)).getText().toString());
        click(main, R.id.btn_jobber_fragment_unbound_business_earn);
        Intent earn = awaitStarted();
        assertEquals(EarnInfoPerfectActivity.class.getName(), earn.getComponent().getClassName());
        // When the earn screen returns result code 12, the main screen starts DataAuditActivity.
        shadowOf(main).receiveResult(earn, 12, null);
        assertEquals(DataAuditActivity.class.getName(), opened());

        // The boss button shows a dialog. Its pay image starts the payment screen with the fee as
        // the "money" extra and sets the static PayWayActivity2.wherePlace to "5".
        click(main, R.id.btn_jobber_fragment_unbound_business_boss);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_fufei) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_fufei).performClick();
        Intent pay = awaitStarted();
        assertEquals(PayWayActivity4.class.getName(), pay.getComponent().getClassName());
        assertEquals("98元", pay.getStringExtra("money"));
        assertEquals("5", PayWayActivity2.wherePlace);

        // the payment screen comes back with paySuccess: go on to create the shop
        openMain(new Intent(app, ServerMainActivity.class).putExtra("paySuccess", ""));
        // Reopening the main screen with paySuccess starts shop creation, with isCreateCompany
        // set.
        Intent create = awaitStarted();
        assertEquals(CreComSaceYingYzzAndIDCardActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("isCreateCompany", false));
    }

    @Test
    public void unboundJobberWhoseShopChangedMeanwhileMustLogInAgain() {
        // The same password hash is stored in the backend and in preferences, so the app's own
        // re-login can succeed.
        Store.User me = jobber("13900000001", "0", null);
        me.password = SecurityUtil.encryptMD5("secret1");
        SPUtil.put(app, "password", me.password);
        ServerMainActivity main = openMain(new Intent(app, ServerMainActivity.class));
        click(main, R.id.tv_server_tab_2);
        Map<String, Object> shop = shop("好帮手家政");
        // The backend changes the user after the screen has opened, binding them as staff of a new
        // shop.
        me.companyBusinessId = Store.str(shop, "id");
        me.property = "2";
        String ticket = (String) SPUtil.get(app, "ticket", "");
        // The earn button first re-checks the account. The app logs in again, gets a new ticket
        // and property "2", and starts no screen.
        click(main, R.id.btn_jobber_fragment_unbound_business_earn);
        await(() -> "2".equals(CacheApplication.getInstance().jobberModel.jobberProperty));
        assertFalse(ticket.equals(SPUtil.get(app, "ticket", "")));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the backend also makes the user the shop's owner, the boss button shows the
        // re-login toast and opens the login screen.
        shop.put("ownerUserId", me.userId);
        click(main, R.id.btn_jobber_fragment_unbound_business_boss);
        awaitToast("申请网点成功，需重新登录");
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void orderReminderOpensTheOrdersAtTheRemindedTab() {
        jobber("13900000001", "0", null);
        // A fake running task puts ServerMainActivity on top. The reminder dialog's open button
        // then starts an intent, and that intent is used to open the main screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ServerMainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        ((MyApplication) app).showOrderRemindDialog(app, "您有新的订单", "2", "1");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_orderremind_open).performClick();
        ServerMainActivity main = openMain(awaitStarted());
        ViewPager orders = (ViewPager) page(main.getSupportFragmentManager(), ServerOrderFragment.class).getView()
                .findViewById(R.id.vpager_received_order_container);
        // The order pager moves to item 1, and the reminder flags in preferences are reset:
        // Received becomes false and jobberOrderRemindType becomes empty.
        await(() -> orders.getCurrentItem() == 1);
        assertFalse((Boolean) SPUtil.get(app, "Received", true));
        assertEquals("", SPUtil.get(app, "jobberOrderRemindType", "0"));
    }
}
