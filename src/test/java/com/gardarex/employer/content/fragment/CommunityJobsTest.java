/*
 * Robolectric tests for the client's info market, run against an in-memory backend store that each
 * test seeds directly. `logIn` puts a user and a session where the screens read them, and `post`
 * adds records to the store's post list, so a test sets up its data before any screen opens.
 * Helpers reach into the list fragments' adapters and dialogs to read rows and tap controls.
 * Activities started by a screen are not launched automatically: each test takes the started
 * intent, launches it itself and hands the result back with `receiveResult`.
 */
package com.gardarex.employer.content.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.bean.ServiceJob;
import com.gardarex.employer.content.activity.ClientCommunityCantactHistoryActivity;
import com.gardarex.employer.content.activity.ClientCommunityDetailsActivity;
import com.gardarex.employer.content.activity.ClientCommunitySearchActivity;
import com.gardarex.employer.content.activity.ClientCommunitySendActivity;
import com.gardarex.employer.content.activity.ClientCommunitySendHistoryActivity;
import com.gardarex.employer.content.activity.ClientCommunitySendSelectJobActivity;
import com.gardarex.employer.content.activity.ClientCommunitySendSelectMoneyActivity;
import com.gardarex.employer.content.fragment.main.ClientCommunityFragment;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Store;

import static backend.Store.rec;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info market: browsing, publishing, a post's detail, contacting a poster, history and search. */
public class CommunityJobsTest extends BackendTest {

    private static final String PHONE = "13800000001";
    private static final String POSTER = "13900000002";

    private Store.User me;
    private Store.User poster;

    /** Logs a client in as the app's log-in leaves it, at a Beijing address. */
    private void logIn() {
        // A second user is created as the author of the posts that do not belong to the logged-in
        // user.
        me = backend.store.addUser(PHONE);
        poster = backend.store.addUser(POSTER);
        poster.realName = "王阿姨";
        String ticket = backend.store.newTicket(me);
        // The ticket's type is set to "1", the same value stored as `userLoginType`, so the
        // backend and the app agree on a client session.
        backend.store.ticketTypes.put(ticket, "1");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 1);
        // Screens read the user and location from the `CacheApplication` singleton rather than
        // from preferences, so both places are filled.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user.userId = me.userId;
        cache.user.userName = PHONE;
        cache.address.cityName = "北京市";
        cache.address.generalAddr = "北京市东城区";
        cache.address.latitude = "39.91";
        cache.address.longitude = "116.41";
    }

    /** A post stored as the backend's publishing leaves it. */
    private Map<String, Object> post(Store.User author, String authorType, String content, String price) {
        // Every post starts with no votes, open, and with an empty contacts string; tests change
        // these map entries in place to set up hidden or already contacted posts.
        Map<String, Object> post = rec("id", backend.store.newId(), "userId", author.userId, "content", content,
                "city", "北京市", "latitude", "39.91", "longitude", "116.41", "generalAddr", "北京市东城区",
                "authorType", authorType, "price", price, "leafJobId", "517", "postTime", System.currentTimeMillis(),
                "high", 0, "low", 0, "isOpen", "1", "contacts", "");
        backend.store.posts.add(post);
        return post;
    }

    /** The post as the list hands it to the detail screen. */
    private ECommunityModel model(Map<String, Object> post) {
        Map<String, Object> view = new HashMap<>(post);
        // `related` is 1 only when the comma-wrapped contacts string holds the user's id. For
        // example, contacts ",7," and user id 7 give 1, and empty contacts give 0.
        view.put("related", str(post, "contacts").contains("," + me.userId + ",") ? 1 : 0);
        // Round-tripping through Gson turns the map into an `ECommunityModel`, which works only
        // because the map keys match the model's JSON field names.
        return new Gson().fromJson(new Gson().toJson(view), ECommunityModel.class);
    }

    /** Lets the lists' delayed refreshes run, then waits for the condition. */
    private static void later(BooleanSupplier condition) {
        // Advancing the main looper clock by a second runs refreshes the lists post with a delay;
        // `await` alone would not move time forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(condition);
    }

    private ClientCommunityFragment communityTab() {
        // The `item` extra of 1 opens the main screen on the community tab; the loop then finds
        // that fragment among the attached ones and fails the test if it is absent.
        ClientMainActivity main = launch(ClientMainActivity.class,
                new Intent(app, ClientMainActivity.class).putExtra("item", 1));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClientCommunityFragment) {
                return (ClientCommunityFragment) fragment;
            }
        }
        throw new AssertionError("no community tab");
    }

    private static PullToRefreshListView list(Fragment host) {
        return (PullToRefreshListView) host.getView().findViewById(R.id.listView);
    }

    private static Fragment shownList(ClientCommunityFragment tab) {
        // The tab shows its client or staff list as a child fragment inside `frameLayout`, so the
        // current list is read from there after each switch.
        return tab.getChildFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** The posts the list shows, by content. */
    private static List<String> rows(Fragment host) {
        // The pull-to-refresh list wraps its adapter with header and footer views, so rows are
        // read from the wrapped adapter, whose positions start at the first post.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(host).getRefreshableView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            rows.add(((ECommunityModel) adapter.getWrappedAdapter().getItem(i)).getContent());
        }
        return rows;
    }

    /** Taps the contact/edit area of the row. */
    private static void tapRowType(Fragment host, int row) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(host).getRefreshableView().getAdapter();
        // Binding a fresh row view with a null convertView and clicking its `ll_type` runs the
        // same listener a real tap on that row would.
        adapter.getWrappedAdapter().getView(row, null, list(host).getRefreshableView()).findViewById(R.id.ll_type).performClick();
        // Idling lets the dialog transaction or activity start posted by the click take effect
        // before the test checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the phone button of the contact dialog the list shows. */
    private static void intoPhone(Fragment host) {
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager()
                .findFragmentByTag(ClientCommunityClientFragment.class.getName());
        dialog.getView().findViewById(R.id.into_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pullUp(Fragment host) {
        // Setting the mode to pull from the end before `setRefreshing` makes the refresh a
        // load-more for the next page instead of a reload of page one.
        list(host).setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list(host).setRefreshing();
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void browseNearbyClientAndStaffPostsAndLoadMore() {
        logIn();
        for (int i = 0; i < 12; i++) {
            post(poster, "1", "客户信息" + i, "0");
        }
        post(poster, "2", "员工信息", "0");
        ClientCommunityFragment tab = communityTab();
        Fragment clients = shownList(tab);
        // Twelve client posts give a first page of ten rows, and the staff post is not among them.
        later(() -> rows(clients).size() == 10);
        // The post added last comes first.
        assertEquals("客户信息11", rows(clients).get(0));
        // The fetched client list is also written to the `ACache` under its key.
        assertNotNull(ACache.get(app).getAsString(CacheLocationKey.E_CLIENT_LIST_ACACHE));
        pullUp(clients);
        // The second page adds the remaining two rows, 10 + 2 = 12.
        await(() -> rows(clients).size() == 12);
        // A third pull finds no more posts, and the test expects `pageIndex` to stay at 2.
        pullUp(clients);
        await(() -> !list(clients).isRefreshing());
        assertEquals(2, ((ClientCommunityClientFragment) clients).pageIndex);

        // The source switch replaces the child fragment with the staff list, which shows only the
        // post with authorType "2".
        tab.getView().findViewById(R.id.switch_source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment staff = shownList(tab);
        assertTrue(staff instanceof ClientCommunityStaffFragment);
        later(() -> rows(staff).equals(Collections.singletonList("员工信息")));
    }

    @Test
    public void publishAStaffPostWithItsPriceAndServiceItem() {
        logIn();
        SPUtil.put(app, "isShowPop", false);
        ServiceJob cleaning = new ServiceJob();
        cleaning.setJobId(601);
        cleaning.setJobName("保洁");
        // Caching one service item (id 601) is what gives the job picker its single choice later
        // in the test.
        ACache.get(app).put(CacheLocationKey.E_SEND_CURRENT_STAFF_JOB_LIST, new ArrayList<>(Collections.singletonList(cleaning)));
        ClientCommunitySendActivity send = launch(ClientCommunitySendActivity.class, new Intent(app, ClientCommunitySendActivity.class));
        // Tapping `tv_ok` fills the content field with a template that begins "1.----"; the test
        // then types over it.
        click(send, R.id.tv_ok);
        assertTrue(((TextView) send.findViewById(R.id.edit_conent)).getText().toString().startsWith("1.----"));
        type(send, R.id.edit_conent, "周末可上门保洁");

        click(send, R.id.rl_money);
        // `awaitStarted` returns the intent the send screen fired, and the test launches the
        // picker from it by hand.
        Intent pickMoney = awaitStarted();
        ClientCommunitySendSelectMoneyActivity money = launch(ClientCommunitySendSelectMoneyActivity.class, pickMoney);
        // The price picker shows its own input row in addition to the preset labels.
        assertTrue(money.findViewById(R.id.rl_edit).isShown());
        String preset = ((TextView) ((ViewGroup) money.findViewById(R.id.flowLayout)).getChildAt(0)).getText().toString();
        ((ViewGroup) money.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
        assertTrue(money.isFinishing());
        // The picker's result intent is handed back to the send screen as its own
        // `onActivityResult` would receive it.
        shadowOf(send).receiveResult(pickMoney, Activity.RESULT_OK, shadowOf(money).getResultIntent());
        // The expected price is the label text minus its last character, so a label "20元" would
        // give "20".
        String price = preset.substring(0, preset.length() - 1);
        assertEquals(price, ((TextView) send.findViewById(R.id.ed_money)).getText().toString());

        ((SwitchCompat) send.findViewById(R.id.switch_type)).setChecked(true);
        click(send, R.id.rl_service_job);
        Intent pickJob = awaitStarted();
        assertOpened(ClientCommunitySendSelectJobActivity.class, pickJob);
        ClientCommunitySendSelectJobActivity jobs = launch(ClientCommunitySendSelectJobActivity.class, pickJob);
        // Unlike the price picker, the job picker hides its input row and offers only the cached
        // items.
        assertFalse(jobs.findViewById(R.id.rl_edit).isShown());
        ((ViewGroup) jobs.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
        shadowOf(send).receiveResult(pickJob, Activity.RESULT_OK, shadowOf(jobs).getResultIntent());
        assertEquals("保洁", ((TextView) send.findViewById(R.id.tv_service_job)).getText().toString());

        click(send, R.id.tv_send);
        await(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The post is the first in the store, since this test seeded none.
        Map<String, Object> stored = backend.store.posts.get(0);
        assertEquals("周末可上门保洁", str(stored, "content"));
        assertEquals("2", str(stored, "authorType"));
        // The stored price is the picked label's value, and `leafJobId` is the picked item's id,
        // 601, instead of the default 517.
        assertEquals(price, str(stored, "price"));
        assertEquals("601", str(stored, "leafJobId"));
        assertEquals("北京市", str(stored, "city"));
    }

    @Test
    public void publishChecksContentPriceAndServiceItem() {
        logIn();
        SPUtil.put(app, "isShowPop", false);
        ClientCommunitySendActivity send = launch(ClientCommunitySendActivity.class, new Intent(app, ClientCommunitySendActivity.class));
        click(send, R.id.tv_send);
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        type(send, R.id.edit_conent, "找钟点工");
        // Clearing the price field drives the second check; a fresh screen does not get this far
        // with an empty price.
        type(send, R.id.ed_money, "");
        click(send, R.id.tv_send);
        assertEquals("请给您的信息定价", ShadowToast.getTextOfLatestToast());
        type(send, R.id.ed_money, "5");
        ((SwitchCompat) send.findViewById(R.id.switch_type)).setChecked(true);
        click(send, R.id.tv_send);
        assertEquals("服务类型不能为空", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached the backend.
        assertTrue(backend.store.posts.isEmpty());

        ((SwitchCompat) send.findViewById(R.id.switch_type)).setChecked(false);
        // Switching back to a client post restores the default service item, whose id 517 is what
        // gets stored.
        assertEquals("小时工", ((TextView) send.findViewById(R.id.tv_service_job)).getText().toString());
        // A trailing dot is allowed while typing but is dropped from the stored price, so "12." is
        // stored as "12".
        type(send, R.id.ed_money, "12.");
        click(send, R.id.tv_send);
        await(send::isFinishing);
        assertEquals("12", str(backend.store.posts.get(0), "price"));
        assertEquals("517", str(backend.store.posts.get(0), "leafJobId"));
        assertEquals("1", str(backend.store.posts.get(0), "authorType"));
    }

    @Test
    public void pricesKeepTwoDecimalsAndTheStaffPickerNeedsItems() {
        logIn();
        SPUtil.put(app, "isShowPop", false);
        ClientCommunitySendActivity send = launch(ClientCommunitySendActivity.class, new Intent(app, ClientCommunitySendActivity.class));
        TextView price = send.findViewById(R.id.ed_money);
        // The price field's filter keeps at most two decimals, so "12.345" is cut to "12.34".
        price.setText("12.345");
        assertEquals("12.34", price.getText().toString());
        // A lone dot gets a leading zero.
        price.setText(".");
        assertEquals("0.", price.getText().toString());
        // A digit after a leading zero is dropped, so "05" stays "0".
        price.setText("05");
        assertEquals("0", price.getText().toString());

        ClientCommunitySendSelectMoneyActivity money = launch(ClientCommunitySendSelectMoneyActivity.class,
                new Intent(app, ClientCommunitySendSelectMoneyActivity.class));
        // An empty amount raises a toast, and the picker stays open.
        click(money, R.id.tv_ok);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(money.isFinishing());
        // The picker's own field keeps two decimals as well, so "8.999" becomes "8.99".
        type(money, R.id.edit_money, "8.999");
        assertEquals("8.99", ((TextView) money.findViewById(R.id.edit_money)).getText().toString());
        type(money, R.id.edit_money, "8.");
        click(money, R.id.tv_ok);
        // The returned amount drops the trailing dot, so "8." comes back as "8".
        assertEquals("8", shadowOf(money).getResultIntent().getStringExtra("money"));

        // With an empty cached item list the job picker shows a toast and finishes at once.
        ACache.get(app).put(CacheLocationKey.E_SEND_CURRENT_STAFF_JOB_LIST, new ArrayList<ServiceJob>());
        ClientCommunitySendSelectJobActivity jobs = launch(ClientCommunitySendSelectJobActivity.class,
                new Intent(app, ClientCommunitySendSelectJobActivity.class));
        assertEquals("暂无服务项目", ShadowToast.getTextOfLatestToast());
        assertTrue(jobs.isFinishing());
    }

    @Test
    public void postDetailShowsCommentsAndTakesACommentAndOneVote() {
        logIn();
        Map<String, Object> post = post(poster, "1", "找保姆", "0");
        // One seeded comment on the post makes the expected count label "评论1".
        backend.store.discusses.add(rec("postId", str(post, "id"), "userId", poster.userId, "content", "靠谱",
                "time", System.currentTimeMillis()));
        ClientCommunityDetailsActivity detail = launch(ClientCommunityDetailsActivity.class,
                new Intent(app, ClientCommunityDetailsActivity.class).putExtra("model", model(post)));
        await(() -> "评论1".equals(((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString()));
        assertTrue(screenText(detail.findViewById(R.id.listView)).contains("靠谱"));
        // Showing or hiding, deleting and resending are owner controls and stay hidden on another
        // user's post.
        for (int owners : new int[]{R.id.img_isShow, R.id.img_delete, R.id.tv_ru_sned}) {
            assertFalse(detail.findViewById(owners).isShown());
        }
        assertEquals("联系TA\n", screenText(detail.findViewById(R.id.ll_phone)));
        // The contact dialog here is tagged with the detail activity's class name, unlike the
        // list's dialog.
        click(detail, R.id.ll_phone);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(ClientCommunityDetailsActivity.class.getName()))
                .getView().findViewById(R.id.into_phone).performClick();
        assertEquals("tel:" + POSTER, awaitStarted().getDataString());
        // After the call the contact button gains a second line marking the post as contacted.
        assertEquals("联系TA\n联系过\n", screenText(detail.findViewById(R.id.ll_phone)));

        // Sending with no preset comment chosen gives a toast; the first preset label is then
        // chosen and sent.
        click(detail, R.id.tv_sned);
        assertEquals("请选择您要发布的评论", ShadowToast.getTextOfLatestToast());
        TextView label = (TextView) ((ViewGroup) detail.findViewById(R.id.flow2Layout)).getChildAt(0);
        label.performClick();
        click(detail, R.id.tv_sned);
        await(() -> "评论2".equals(((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString()));
        // The new comment is the store's second discuss record, and its text is the chosen label's
        // text.
        assertEquals(label.getText().toString(), str(backend.store.discusses.get(1), "content"));

        click(detail, R.id.img_praise);
        await(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_praise_num)).getText().toString()));
        // Only one vote per user is allowed, so the down-vote after the up-vote is refused and its
        // count stays at 0.
        click(detail, R.id.img_tread);
        awaitToast("您已评价过");
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_tread_num)).getText().toString());
        // The up-vote is written to the stored post's `high` as the integer 1.
        assertEquals(1, post.get("high"));

        click(detail, R.id.imgv_back);
        // Going back returns `isChange` and the updated model, so the caller can refresh that row
        // without reloading.
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("isChange", false));
        assertEquals(1, ((ECommunityModel) result.getSerializableExtra("model")).getHigh());
    }

    @Test
    public void ownerResendsHidesShowsAndDeletesPostsFromTheList() {
        logIn();
        Map<String, Object> first = post(me, "1", "旧内容", "0");
        Map<String, Object> second = post(me, "1", "另一条", "0");
        ClientCommunityFragment tab = communityTab();
        ClientMainActivity main = (ClientMainActivity) tab.getActivity();
        Fragment clients = shownList(tab);
        // The post added second comes first.
        later(() -> rows(clients).equals(Arrays.asList("另一条", "旧内容")));

        // Tapping the type area of one's own post opens the detail screen instead of a contact
        // dialog.
        tapRowType(clients, 1);
        Intent open = awaitStarted();
        ClientCommunityDetailsActivity resend = launch(ClientCommunityDetailsActivity.class, open);
        // On one's own post the detail screen hides contact and address and shows resend.
        assertFalse(resend.findViewById(R.id.ll_phone).isShown());
        assertFalse(resend.findViewById(R.id.tv_address).isShown());
        assertTrue(resend.findViewById(R.id.tv_ru_sned).isShown());
        // Resending with empty content is refused with a toast before any request.
        type(resend, R.id.edit_content, "");
        click(resend, R.id.tv_ru_sned);
        assertEquals("请选择您要发布的内容", ShadowToast.getTextOfLatestToast());
        type(resend, R.id.edit_content, "新内容");
        click(resend, R.id.tv_ru_sned);
        await(resend::isFinishing);
        assertEquals("新内容", str(first, "content"));
        // Handing the result back to the main activity updates the row in place: the edited post
        // keeps its position with its new text.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(resend).getResultIntent());
        assertEquals(Arrays.asList("另一条", "新内容"), rows(clients));

        tapRowType(clients, 0);
        open = awaitStarted();
        ClientCommunityDetailsActivity hide = launch(ClientCommunityDetailsActivity.class, open);
        assertTrue(hide.findViewById(R.id.img_isShow).isShown());
        click(hide, R.id.img_isShow);
        await(hide::isFinishing);
        // Hiding sets `isOpen` to "0" in the store, and the returned result removes the row from
        // the list.
        assertEquals("0", str(second, "isOpen"));
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(hide).getResultIntent());
        assertEquals(Collections.singletonList("新内容"), rows(clients));

        tapRowType(clients, 0);
        open = awaitStarted();
        ClientCommunityDetailsActivity delete = launch(ClientCommunityDetailsActivity.class, open);
        assertTrue(delete.findViewById(R.id.img_delete).isShown());
        click(delete, R.id.img_delete);
        await(delete::isFinishing);
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
        assertTrue(rows(clients).isEmpty());
        // Deleting removes the post from the store, so only the hidden post is left.
        assertEquals(Collections.singletonList(second), backend.store.posts);

        // The hidden post no longer appears in the list, so its detail screen is opened directly
        // from the model.
        ClientCommunityDetailsActivity show = launch(ClientCommunityDetailsActivity.class,
                new Intent(app, ClientCommunityDetailsActivity.class).putExtra("model", model(second)));
        click(show, R.id.img_isShow);
        await(show::isFinishing);
        assertEquals("1", str(second, "isOpen"));
        // Showing it again sets `isOpen` back to "1" and reports `type` "show" to the caller.
        assertEquals("show", shadowOf(show).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void contactFreePostersGivesTheirNumbersAndMarksTheTappedRows() {
        logIn();
        Store.User second = backend.store.addUser("13900000003");
        post(poster, "1", "第一条", "0");
        post(second, "1", "第二条", "0");
        ClientCommunityFragment tab = communityTab();
        Fragment clients = shownList(tab);
        later(() -> rows(clients).size() == 2);
        // Tapping another user's free post opens the contact dialog, and its phone button starts a
        // call intent straight away.
        tapRowType(clients, 1);
        intoPhone(clients);
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + POSTER, call.getDataString());

        tapRowType(clients, 0);
        intoPhone(clients);
        assertEquals("tel:13900000003", awaitStarted().getDataString());
        // Calling does not reorder the list; it only marks the called rows.
        assertEquals(Arrays.asList("第二条", "第一条"), rows(clients));
        assertTrue(screenText(list(clients)).contains("联系过"));
    }

    @Test
    public void aPricedPostIsPaidForUnlessAlreadyContactedAndPaymentEndsUnpaid() {
        logIn();
        Map<String, Object> priced = post(poster, "1", "收费信息", "5");
        // This post's contacts already hold the user's id, so the dialog offers a direct call
        // without paying.
        post(poster, "1", "联系过的收费信息", "5").put("contacts", "," + me.userId + ",");
        ClientCommunityFragment tab = communityTab();
        Fragment clients = shownList(tab);
        later(() -> rows(clients).size() == 2);
        tapRowType(clients, 1);
        DialogFragment dialog = (DialogFragment) clients.getChildFragmentManager()
                .findFragmentByTag(ClientCommunityClientFragment.class.getName());
        // For a priced post that the user has not contacted, the phone button shows the price with
        // one decimal.
        assertEquals("点这里5.0元电话联系", screenText(dialog.getView().findViewById(R.id.into_phone)).trim());
        intoPhone(clients);
        // Payment ends unpaid, so the contacts stay empty and no call is started.
        awaitToast("用户中途取消");
        assertEquals("", str(priced, "contacts"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The dialog is closed before the next tap; the test then reads the same dialog instance,
        // which expects it to be shown again for the other row.
        dialog.getView().findViewById(R.id.go_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRowType(clients, 0);
        assertEquals("已联系过，点击直接拨打", screenText(dialog.getView().findViewById(R.id.into_phone)).trim());
        intoPhone(clients);
        assertEquals("tel:" + POSTER, awaitStarted().getDataString());
    }

    @Test
    public void myPostsAndThePostsIContacted() {
        logIn();
        Map<String, Object> mine = post(me, "1", "我的信息", "0");
        // A hidden post of one's own still appears in the user's own post history.
        mine.put("isOpen", "0");
        post(poster, "1", "别人的信息", "0");
        Map<String, Object> contacted = post(poster, "2", "联系过的员工", "0");
        contacted.put("contacts", "," + me.userId + ",");

        ClientCommunitySendHistoryActivity sent = launch(ClientCommunitySendHistoryActivity.class,
                new Intent(app, ClientCommunitySendHistoryActivity.class));
        Fragment myPosts = sent.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        later(() -> rows(myPosts).equals(Collections.singletonList("我的信息")));

        ClientCommunityCantactHistoryActivity history = launch(ClientCommunityCantactHistoryActivity.class,
                new Intent(app, ClientCommunityCantactHistoryActivity.class));
        Fragment clientContacts = history.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The client contact history is empty because the only contacted post is a staff post.
        later(() -> !list(clientContacts).isRefreshing());
        assertTrue(rows(clientContacts).isEmpty());
        // The source switch swaps in the staff contact history fragment.
        click(history, R.id.switch_source);
        Fragment staffContacts = history.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(staffContacts instanceof ClientMyCantactStallHistoryFragment);
        later(() -> rows(staffContacts).equals(Collections.singletonList("联系过的员工")));
    }

    @Test
    public void searchFreeAndAllFilterTheList() {
        logIn();
        post(poster, "1", "找月嫂", "0");
        post(poster, "1", "找保洁", "8");
        ClientCommunityFragment tab = communityTab();
        Fragment clients = shownList(tab);
        later(() -> rows(clients).size() == 2);

        ClientMainActivity main = (ClientMainActivity) tab.getActivity();
        tab.getView().findViewById(R.id.img_more).performClick();
        Intent open = awaitStarted();
        ClientCommunitySearchActivity search = launch(ClientCommunitySearchActivity.class, open);
        // A keyword search narrows the tab's list to posts whose content matches.
        type(search, R.id.tv_search_key, "保洁");
        click(search, R.id.tv_search);
        // The search screen's result goes back to the main activity, which refilters the community
        // list.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        later(() -> rows(clients).equals(Collections.singletonList("找保洁")));

        tab.getView().findViewById(R.id.img_more).performClick();
        open = awaitStarted();
        search = launch(ClientCommunitySearchActivity.class, open);
        // The free filter keeps only posts with price "0", dropping the priced post.
        click(search, R.id.tv_free);
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        later(() -> rows(clients).equals(Collections.singletonList("找月嫂")));

        tab.getView().findViewById(R.id.img_more).performClick();
        open = awaitStarted();
        search = launch(ClientCommunitySearchActivity.class, open);
        // The all filter clears the earlier filters, so both posts show again.
        click(search, R.id.tv_all);
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        later(() -> rows(clients).size() == 2);
    }
}
