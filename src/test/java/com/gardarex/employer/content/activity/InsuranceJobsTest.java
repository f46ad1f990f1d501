/*
 * Drives the shop owner's insurance screens under Robolectric against an in-memory backend store,
 * from the staff list through insurer and type choice, the order form, payment, policies, claims,
 * replacements and invite codes. Each test seeds the store and the app's cached session through
 * ownerLoggedIn, adds members and policies, launches an activity with a built intent, and then
 * clicks, types and awaits until the screen shows what the store holds. Started intents are
 * captured and relaunched to follow a flow from one screen to the next. The owner field set by
 * ownerLoggedIn is read by member and policy, so every test calls ownerLoggedIn first.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity2;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.InsuranceSubsitutionsModel;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.InsuranceBuyHistoryBean;
import com.gardarex.employer.content.bean.InsuranceJobberListBean;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.content.view.SideBar;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.security.SecurityUtil;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Store;

import static backend.Store.rec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's insurance business: staff, statistics, insurer and type, order, payment page, policies, invite code. */
public class InsuranceJobsTest extends BackendTest {

    /**
     * Set by ownerLoggedIn; member and policy read its shop id and user id, so calling either
     * before ownerLoggedIn would dereference null.
     */
    private Store.User owner;

    /** A verified shop with its owner logged in the way the app's log-in leaves things. */
    private void ownerLoggedIn() {
        owner = backend.store.addUser("13900000001");
        owner.realName = "王老板";
        owner.property = "1";
        // The MD5 hash is stored on the backend user and the same hash is saved to preferences
        // below, so the app's saved credentials match the store's record.
        owner.password = SecurityUtil.encryptMD5("secret1");
        // The shop's generated id becomes companyBusinessId on the owner here and on every member,
        // which is what ties members and policies to this one shop.
        Map<String, Object> shop = rec("id", backend.store.newId(), "ownerUserId", owner.userId, "name", "好帮手家政",
                "contactPerson", "王老板", "phoneNumber", "13900000001", "generalAddr", "北京市",
                "detailAddr", "海淀区1号");
        backend.store.companies.add(shop);
        // The licence picture is linked to the shop only through picComId equal to the shop id.
        backend.store.pics.add(rec("picType", "licence", "picComId", shop.get("id")));
        owner.companyBusinessId = (String) shop.get("id");
        owner.companyBusinessName = "好帮手家政";
        // The ticket is issued by the store for this user, so requests the app sends with it
        // resolve to the owner.
        SPUtil.put(app, "ticket", backend.store.newTicket(owner));
        SPUtil.put(app, "username", owner.userName);
        SPUtil.put(app, "password", owner.password);
        SPUtil.put(app, "userLoginType", 2);
        // The singleton cache is filled field by field with the same values as the backend user,
        // so screens that read the cache instead of asking the backend see the same owner and
        // shop.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user.userId = owner.userId;
        cache.user.userName = owner.userName;
        cache.user.realName = owner.realName;
        cache.user.property = owner.property;
        cache.business.id = owner.companyBusinessId;
        cache.business.name = owner.companyBusinessName;
        cache.personalInfo.realName = owner.realName;
        cache.personalInfo.telephone = owner.userName;
        // Matches owner.property; aJobberWithoutPoliciesCanOnlyAddOne overwrites it with "0" after
        // this call.
        cache.jobberModel.jobberProperty = "1";
    }

    /**
     * Adds a store user in the owner's shop; passing an empty idCard gives a member without an ID
     * number, which the staff list and the order form's checks treat differently.
     */
    private Store.User member(String phone, String name, String idCard) {
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        u.idCardNum = idCard;
        u.companyBusinessId = owner.companyBusinessId;
        return u;
    }

    /**
     * Only the user id and real name are copied; the screens that receive this object as a
     * serializable extra compare jobberUserId against store users.
     */
    private Jobber jobber(Store.User u) {
        Jobber jobber = new Jobber();
        jobber.jobberUserId = u.userId;
        jobber.realName = u.realName;
        return jobber;
    }

    /** A policy of type 22 (the data file's: 12 months, 120 元) for the member, ordered at the time given, paid or not. */
    private Map<String, Object> policy(Store.User m, String begin, String end, boolean paid, long ordered) {
        // The order number is "B" plus the id and the payment row's number is "P" plus the same
        // id, so the two records can be matched from either side.
        String id = backend.store.newId();
        Map<String, Object> order = rec("id", id, "insuranceOrderNumber", "B" + id, "companyId", owner.companyBusinessId,
                "companyName", "好帮手家政", "bossUserId", owner.userId, "jobberUserId", m.userId, "jobberName", m.realName,
                "insuranceTypeId", "22", "insuranceName", "家政责任险", "price", "120", "region", "北京",
                "beginTime", begin, "endTime", end, "xdTime", ordered);
        backend.store.insuranceOrders.add(order);
        // Every policy starts with an unpaid payment row; recordPayment below is the only step
        // that marks it paid.
        backend.store.payments.add(rec("orderNum", "P" + id, "userId", owner.userId, "kind", "insurance",
                "orderId", id, "paid", "0"));
        // Unpaid policies are the ones the policy list answers with a not-paid toast and offers to
        // pay.
        if (paid) {
            backend.store.recordPayment("P" + id);
        }
        // The live map is returned, not a copy, so a test can wait for the app's requests to write
        // claim fields into it.
        return order;
    }

    private static String day(int offset) {
        // The offset is multiplied as a long so large day counts don't overflow int; day(-10) is
        // ten 24-hour days before now and day(0) is today's date in the same format the order
        // stores.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** The order form as the type details screen opens it. */
    private Intent orderForm(Store.User m) {
        // typeList is the JSON of type 22's coverage list in the store, the same extra
        // InsuranceTypeDeailsActivity passes on, as chooseInsurerAndTypeThenReadTheDetailsAndAgree
        // checks.
        return new Intent(app, InsuranceAuditActivity.class).putExtra("jobber", jobber(m))
                .putExtra("insuranceTypeId", "22").putExtra("titleName", "家政责任险").putExtra("name", "家政责任险")
                .putExtra("typeList", new Gson().toJson(Store.find(backend.store.insuranceTypes, "id", "22").get("list")));
    }

    /** The input of the form's row (applicant rows or insured rows), by its index. */
    private static EditText field(Activity form, int layout, int index) {
        // Each input row is followed by one more child, so row i sits at child 2i; index 5, the
        // applicant's email row, is child 10.
        ViewGroup rows = form.findViewById(layout);
        return rows.getChildAt(index * 2).findViewById(R.id.edittext_content);
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates no holders until it is measured and laid out; the tall 5000-pixel
        // layout lets every row used by these tests get a holder, so
        // findViewHolderForAdapterPosition doesn't return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String qrText(String file) throws Exception {
        // The saved image is decoded, its pixels are copied into an ARGB array and ZXing reads the
        // QR code's text from it; if no code is found the reader throws and the test fails.
        Bitmap code = BitmapFactory.decodeFile(file);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        // Only explicit intents carry a component; an implicit one would make getComponent return
        // null and this line throw.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Requests still out when a test ends are dropped, so their answers don't reach the next test. */
    private static void touch(View view, float y) {
        // Sends a down and an up at the same instant at x = 1, so the side bar sees a tap at
        // height y; the caller's y of 22.5/27 of the bar's height is the centre of the 23rd of 27
        // equal slots, which the test expects to be W.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }

    @Test
    public void staffListFromTheHubWithSearchSideBarAndIdCheck() {
        ownerLoggedIn();
        // A paid payment of kind auth is recorded for the owner before the hub opens; with it, the
        // test expects the insurance entry to open the staff list.
        backend.store.payments.add(rec("userId", owner.userId, "kind", "auth", "paid", "1"));
        member("13900000002", "张三", "110101199001011234");
        // Kept to check that a member without an ID number opens the add-details screen instead of
        // the buy dialog.
        Store.User noId = member("13900000003", "李四", "");
        member("13900000004", "赵六", "110101199001015678");
        SelectClientOrServerActivity1 hub = launch(SelectClientOrServerActivity1.class,
                new Intent(app, SelectClientOrServerActivity1.class));
        // Intents started while the hub launched are dropped, so awaitStarted returns the one
        // caused by the click.
        shadowOf(app).clearNextStartedActivities();
        click(hub, R.id.ll_insurance);
        Intent start = awaitStarted();
        assertOpened(InsurancePersonalListActivity.class, start);

        InsurancePersonalListActivity list = launch(InsurancePersonalListActivity.class, start);
        ListView rows = list.findViewById(R.id.listivew);
        // Four rows: the owner plus three members.
        await(() -> rows.getAdapter().getCount() == 4);
        String text = screenText(rows);
        // Expects the member without an ID first, then the owner, then the member with the lowest
        // phone number, which is the order of the names' initials L, W and Z.
        assertTrue(text, text.indexOf("李四") < text.indexOf("王老板") && text.indexOf("王老板") < text.indexOf("张三"));

        // "ZS" matches by initials, a single character matches the name text, and an empty query
        // brings back all four rows.
        type(list, R.id.clearEditText, "ZS");
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("张三", ((InsuranceJobberListBean) rows.getAdapter().getItem(0)).getJobberName());
        type(list, R.id.clearEditText, "六");
        assertEquals(1, rows.getAdapter().getCount());
        type(list, R.id.clearEditText, "");
        assertEquals(4, rows.getAdapter().getCount());

        SideBar bar = list.findViewById(R.id.sidrbar);
        // The dialog shows the touched letter and the list jumps to position 1, the first row
        // under W, which is the owner.
        touch(bar, bar.getHeight() * (22.5f / 27));
        assertEquals("W", text(list, R.id.dialog));
        assertEquals(1, rows.getSelectedItemPosition());

        // Row 0 is the member without an ID number, so the click opens AddJobberActivity carrying
        // that member.
        shadowOf(rows).performItemClick(0);
        Intent add = awaitStarted();
        assertOpened(AddJobberActivity.class, add);
        assertEquals(noId.userId, ((Jobber) add.getSerializableExtra("jobber")).jobberUserId);

        // Row 3 has an ID number, so the click shows the "TDialog" fragment whose buy button opens
        // insurer selection with the same jobber.
        shadowOf(rows).performItemClick(3);
        await(() -> list.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("TDialog")).getDialog()
                .findViewById(R.id.tv_buy).performClick();
        Intent buy = awaitStarted();
        assertOpened(InsuranceCompanySelectActivity.class, buy);
        assertEquals(((InsuranceJobberListBean) rows.getAdapter().getItem(3)).getJobberName(),
                ((Jobber) buy.getSerializableExtra("jobber")).realName);
    }

    @Test
    public void purchaseStatisticsByMonthWithLoadMore() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        for (int i = 0; i < 12; i++) {
            // The first three policies are ordered 40 days ago and the other nine 1 day ago;
            // subtracting i milliseconds gives every policy a distinct order time, so the list
            // order is fixed.
            policy(m, day(1), day(360), false, System.currentTimeMillis() - (i < 3 ? 40 : 1) * 86400000L - i);
        }
        InsurancePersonalListActivity list = launch(InsurancePersonalListActivity.class,
                new Intent(app, InsurancePersonalListActivity.class));
        click(list, R.id.tv_ok);
        InsuranceBuyHistoryActivity history = launch(InsuranceBuyHistoryActivity.class, awaitStarted());
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Twelve orders at 120 each give the total of 1440 on the next line.
        await(() -> text(history, R.id.tv_order_num_title).equals("投保总单数  12  单"));
        assertEquals("投保总额  1440  元", text(history, R.id.tv_money_num_title));
        // Only the first page of 10 rows is loaded; scrolling to position 10 triggers the load of
        // the remaining 2.
        assertEquals(10, ((BaseQuickAdapter) rows.getAdapter()).getData().size());

        rows.scrollToPosition(10);
        await(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 12);
        List<InsuranceBuyHistoryBean> beans = ((BaseQuickAdapter) rows.getAdapter()).getData();
        // Twelve distinct order numbers show the second page repeats none of the first page's
        // rows.
        assertEquals(12, beans.stream().map(InsuranceBuyHistoryBean::getInsuranceOrderNumber).distinct().count());
        // The last row is one of the three orders from 40 days ago; 39 days lie between the two
        // groups, more than any month's length, so those three fall in their own month with 3 ×
        // 120 = 360.
        assertEquals(3, beans.get(11).getMonthcnt());
        assertEquals(360, beans.get(11).getMonthtotalPrice());
    }

    @Test
    public void chooseInsurerAndTypeThenReadTheDetailsAndAgree() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        InsuranceCompanySelectActivity companies = launch(InsuranceCompanySelectActivity.class,
                new Intent(app, InsuranceCompanySelectActivity.class).putExtra("jobber", jobber(m)));
        RecyclerView insurers = companies.findViewById(R.id.recyclerView);
        // The store holds two insurers; tapping the first passes its id "1" to the type screen.
        await(() -> insurers.getAdapter().getItemCount() == 2);
        row(insurers, 0).performClick();
        Intent typesIntent = awaitStarted();
        assertEquals("1", typesIntent.getStringExtra("insuranceCompanyId"));

        InsuranceTypeSelectActivity types = launch(InsuranceTypeSelectActivity.class, typesIntent);
        ListView typeRows = types.findViewById(R.id.listview_right);
        await(() -> typeRows.getAdapter().getCount() == 2);
        // is_look stays disabled until a type row is picked; row 1 is type 22.
        assertFalse(types.findViewById(R.id.is_look).isClickable());
        shadowOf(typeRows).performItemClick(1);
        assertTrue(types.findViewById(R.id.is_look).isClickable());
        click(types, R.id.is_look);
        Intent detailsIntent = awaitStarted();
        assertEquals("22", detailsIntent.getStringExtra("typeId"));
        assertEquals(m.userId, ((Jobber) detailsIntent.getSerializableExtra("jobber")).jobberUserId);

        InsuranceTypeDeailsActivity details = launch(InsuranceTypeDeailsActivity.class, detailsIntent);
        // The details screen loads type 22's price and period from the store.
        await(() -> text(details, R.id.tv_price).equals("￥120"));
        assertEquals("12个月", text(details, R.id.period));
        // screenText puts each cell of a coverage row on its own line, so the name, amount and
        // premium of one row appear as consecutive lines.
        assertTrue(screenText(details.findViewById(R.id.layout_content)).contains("意外伤害\n100000\n100\n"));
        TextView agreement = details.findViewById(R.id.is_agree);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent notice = awaitStarted();
        assertOpened(HtmlActivity2.class, notice);
        assertEquals("http://notice.example/22", notice.getStringExtra("url"));

        // Buying stays disabled until the agreement checkbox row is tapped.
        assertFalse(details.findViewById(R.id.tv_buy).isClickable());
        click(details, R.id.ll_checkBox);
        assertTrue(details.findViewById(R.id.tv_buy).isClickable());
        click(details, R.id.tv_buy);
        Intent form = awaitStarted();
        assertOpened(InsuranceAuditActivity.class, form);
        assertEquals("22", form.getStringExtra("insuranceTypeId"));
        assertEquals("家政责任险", form.getStringExtra("name"));
        assertTrue(form.getStringExtra("typeList").contains("意外伤害"));
    }

    @Test
    public void fillInAndSubmitAnOrderThenThePaymentPageStaysUnpaid() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        InsuranceAuditActivity form = launch(InsuranceAuditActivity.class, orderForm(m));
        // Waits until the form has filled its first applicant row from the backend before reading
        // or typing.
        await(() -> field(form, R.id.ll_edit_layout1, 0).length() > 0);
        assertEquals("好帮手家政", field(form, R.id.ll_edit_layout1, 0).getText().toString());
        // The insured ID row is prefilled from the member's ID card; the credit code and email
        // rows are not, so they are typed here.
        assertEquals("110101199001011234", field(form, R.id.ll_edit_layout2, 1).getText().toString());
        assertEquals("12个月", text(form, R.id.duration));
        field(form, R.id.ll_edit_layout1, 2).setText("91110000123456789X");
        field(form, R.id.ll_edit_layout1, 5).setText("boss@example.com");
        click(form, R.id.cb_is_agree);
        assertTrue(form.findViewById(R.id.buy).isClickable());
        click(form, R.id.buy);

        Intent pay = awaitStarted();
        assertOpened(InsutancePayHtmlActivity.class, pay);
        Map<String, Object> order = backend.store.insuranceOrders.get(0);
        assertEquals("家政责任险", order.get("insuranceName"));
        assertEquals("91110000123456789X", order.get("companyCode"));
        // The policy begins today and ends the day before the same calendar day twelve months on,
        // which the Calendar steps below compute.
        assertEquals(day(0), order.get("beginTime"));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 12);
        end.add(Calendar.DATE, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), order.get("endTime"));
        // The end date is also shown on the form in year-month-day characters with a leading dash,
        // after the start date.
        assertEquals("-" + new SimpleDateFormat("yyyy年MM月dd日").format(end.getTime()), text(form, R.id.data2));

        InsutancePayHtmlActivity page = launch(InsutancePayHtmlActivity.class, pay);
        assertEquals("支付", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.webVi_mycenter_aboutus);
        assertEquals(pay.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertTrue(pay.getStringExtra("url").startsWith(backend.baseUrl));
        // The page's WebViewClient claims the non-http payment scheme by returning true and
        // starting an intent with that URI as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), awaitStarted().getData());
        // Backing out without paying finishes the page, starts nothing and leaves the payment row
        // at "0".
        click(page, R.id.imgv_back);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0", backend.store.payments.get(0).get("paid"));
    }

    @Test
    public void aJobbersPoliciesAndTheirActions() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        // One paid policy that is running and one unpaid policy that starts tomorrow; row 0 in the
        // list is the unpaid one, as the toast below shows.
        policy(m, day(-10), day(300), true, System.currentTimeMillis());
        policy(m, day(1), day(360), false, System.currentTimeMillis());
        InsurancePersonalInfoActivity policies = launch(InsurancePersonalInfoActivity.class,
                new Intent(app, InsurancePersonalInfoActivity.class).putExtra("jobber", jobber(m)));
        RecyclerView rows = policies.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("张三的保单", text(policies, R.id.tv_title));
        row(rows, 0).performClick();
        assertEquals("您的保单还未缴费", ShadowToast.getTextOfLatestToast());
        // Tapping an unpaid row leaves look disabled; tapping the paid row enables it and checks
        // that row's checkbox.
        assertFalse(policies.findViewById(R.id.look).isClickable());
        row(rows, 1).performClick();
        assertTrue(policies.findViewById(R.id.look).isClickable());
        assertTrue(((CheckBox) row(rows, 1).findViewById(R.id.cb_chitem_checkBox1)).isChecked());
        click(policies, R.id.look);
        assertEquals("正在开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        click(policies, R.id.tv_ok); // the share stand-in shows no panel and reports no share

        // The state view in the unpaid row opens the payment page with the title "选择支付".
        row(rows, 0).findViewById(R.id.state).performClick();
        Intent pay = awaitStarted();
        assertOpened(InsutancePayHtmlActivity.class, pay);
        assertEquals("选择支付", pay.getStringExtra("title"));
        InsutancePayHtmlActivity page = launch(InsutancePayHtmlActivity.class, pay);
        WebView web = page.findViewById(R.id.webVi_mycenter_aboutus);
        // Once the web view has loaded the return URL, back reopens the policies screen with a
        // paySuccess extra, unlike the unpaid back in the previous test, which starts nothing.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.payreturn.example/1");
        click(page, R.id.imgv_back);
        Intent back = awaitStarted();
        assertOpened(InsurancePersonalInfoActivity.class, back);
        assertEquals("支付成功", back.getStringExtra("paySuccess"));
        // The reopened screen shows the same title and reloads both of the member's policies.
        InsurancePersonalInfoActivity reopened = launch(InsurancePersonalInfoActivity.class, back);
        assertEquals("张三的保单", text(reopened, R.id.tv_title));
        await(() -> reopened.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2);
    }

    @Test
    public void inviteCodePosterThenCopyAndShare() throws Exception {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        InsuranceApplyInviteCodeActivity apply = launch(InsuranceApplyInviteCodeActivity.class,
                new Intent(app, InsuranceApplyInviteCodeActivity.class).putExtra("jobberUserId", m.userId)
                        .putExtra("avatarPath", "").putExtra("name", m.realName));
        // Opening stays disabled until the checkbox is ticked.
        assertFalse(apply.findViewById(R.id.is_open).isClickable());
        click(apply, R.id.cb_chitem_checkBox1);
        assertTrue(apply.findViewById(R.id.is_open).isClickable());
        click(apply, R.id.is_open);
        Intent shareIntent = awaitStarted();
        assertOpened(InsuranceApplyCodeSuccessActivity1.class, shareIntent);
        // Opening makes the store give the member a referral code, which the next screen receives
        // as "code"; the apply screen then finishes.
        assertFalse(m.referCode.isEmpty());
        assertEquals(m.referCode, shareIntent.getStringExtra("code"));
        assertTrue(apply.isFinishing());
        // The poster's QR code holds a sign-up link with the member's id, type=1 and the code, and
        // the code image's QR ends with the shareJobber page for that member.
        String signUp = qrText(ImagePaths.posterFile);
        assertTrue(signUp, signUp.contains("state=jobberUserId=" + m.userId + "&type=1&mycode=" + m.referCode));
        assertTrue(qrText(ImagePaths.codeFile).endsWith("shareJobber.html?jobberUserId=" + m.userId));

        InsuranceApplyCodeSuccessActivity1 share = launch(InsuranceApplyCodeSuccessActivity1.class, shareIntent);
        // The avatar shows an image even though avatarPath is empty.
        assertNotNull(((android.widget.ImageView) share.findViewById(R.id.avatar)).getDrawable());
        click(share, R.id.copyToClipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the referral code, and a toast confirms the copy.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(m.referCode));
        awaitToast("已成功复制到剪贴板");
        click(share, R.id.share); // the share stand-in shows no panel and reports no share
        // Tapping the avatar opens the zoom screen, which gets its image through the static
        // SharedBitmap.image field instead of an extra.
        share.findViewById(R.id.avatar).performClick();
        assertOpened(ImageLocalScaleViewActivity.class, awaitStarted());
        assertNotNull(SharedBitmap.image);
    }

    @Test
    public void ownInviteCodeScreenCopiesAndShares() {
        ownerLoggedIn();
        InsuranceApplyCodeSuccessActivity own = launch(InsuranceApplyCodeSuccessActivity.class,
                new Intent(app, InsuranceApplyCodeSuccessActivity.class));
        // The screen asks the backend for the owner's code, and the store generates one, so the
        // wait covers both the code being created and its display.
        await(() -> !owner.referCode.isEmpty() && text(own, R.id.code).equals(owner.referCode));
        click(own, R.id.copyToClipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("我的邀请码是" + owner.referCode));
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent's text ends with
        // the owner's code.
        click(own, R.id.share);
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(owner.referCode));
    }

    @Test
    public void enterAnInvitationCodeToOpenTheBusiness() {
        ownerLoggedIn();
        Store.User referrer = member("13900000002", "张三", "");
        // The referrer gets a fixed code to type.
        referrer.referCode = "ZS1001";
        InsuranceInputinviteCodeActivity enter = launch(InsuranceInputinviteCodeActivity.class,
                new Intent(app, InsuranceInputinviteCodeActivity.class));
        // The input first shows the owner's own code as the backend returns it.
        await(() -> text(enter, R.id.edittext).equals(owner.referCode) && !owner.referCode.isEmpty());
        // A blank input of spaces counts as empty and is refused without a request.
        type(enter, R.id.edittext, "  ");
        click(enter, R.id.ok);
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        type(enter, R.id.edittext, "NOPE");
        click(enter, R.id.ok);
        // An unknown code has no asserted result; the wait only lets the pending request finish
        // before the next input.
        await(() -> true);
        // Spaces around a valid code are accepted, and success adds InsuranceOpenCodeFragment
        // tagged with the activity's class name.
        type(enter, R.id.edittext, " ZS1001 ");
        click(enter, R.id.ok);
        await(() -> enter.getSupportFragmentManager().findFragmentByTag(InsuranceInputinviteCodeActivity.class.getName()) != null);
        assertTrue(enter.getSupportFragmentManager().getFragments().get(0) instanceof InsuranceOpenCodeFragment);
    }

    @Test
    public void fileAClaimWithPictures() throws Exception {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        Map<String, Object> order = policy(m, day(-10), day(300), true, System.currentTimeMillis());
        InsuranceClaimsActivity claim = launch(InsuranceClaimsActivity.class, new Intent(app, InsuranceClaimsActivity.class)
                .putExtra("policyNumber", (String) order.get("insuranceOrderNumber")).putExtra("jobberUserId", m.userId));
        // The name and phone are filled from the member found by jobberUserId.
        await(() -> text(claim, R.id.edit_text1).equals("张三"));
        assertEquals("13900000002", text(claim, R.id.edit_text2));
        // Saving without a picture is refused before any upload.
        click(claim, R.id.text_save);
        assertEquals("请选择至少一张图片", ShadowToast.getTextOfLatestToast());

        GridView grid = claim.findViewById(R.id.gridView);
        // Grid item 0 opens a picker; its result is handed back with a file URI pointing to a
        // three-byte file.
        shadowOf(grid).performItemClick(0);
        Intent picker = awaitStarted();
        File picture = new File(app.getCacheDir(), "injury.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(claim).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        type(claim, R.id.edit_text3, "北京市朝阳区建国路8号");
        type(claim, R.id.edit_text7, "打扫时摔伤");
        click(claim, R.id.text_save);
        // The claim fields and the picture keys are written into the same order map that policy
        // returned.
        await(() -> order.get("claim") != null && order.get("claimPics") != null);
        assertEquals("打扫时摔伤", ((Map<?, ?>) order.get("claim")).get("progressSummary"));
        assertEquals("北京市朝阳区建国路8号", ((Map<?, ?>) order.get("claim")).get("currentaddress"));
        // The member's name and phone are joined with a comma into jobberinfo.
        assertEquals("张三,13900000002", ((Map<?, ?>) order.get("claim")).get("jobberinfo"));
        String pic = ((List<?>) order.get("claimPics")).get(0).toString();
        // The uploaded bytes are stored under the picture key and match the file's three bytes.
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, backend.store.files.get(pic)));
        awaitToast("图片上传成功");
    }

    @Test
    public void replaceTheInsuredPersonOnAPolicy() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        member("13900000003", "李四", "110101199001015678");
        Map<String, Object> order = policy(m, day(-10), day(300), true, System.currentTimeMillis());
        InsuranceSubstitutionsActivity replace = launch(InsuranceSubstitutionsActivity.class,
                new Intent(app, InsuranceSubstitutionsActivity.class).putExtra("policyNumber", (String) order.get("insuranceOrderNumber")));
        ListView rows = replace.<PullToRefreshListView>findViewById(R.id.listivew).getRefreshableView();
        // Five adapter positions for the owner and two members; positions 1 to 3 are the ones the
        // checkbox loop reads.
        await(() -> rows.getAdapter().getCount() == 5);
        shadowOf(rows).performItemClick(2);
        shadowOf(rows).performItemClick(3);
        // Tapping position 2, then 3 twice, leaves only position 3 checked: a tap moves the single
        // selection and a repeated tap keeps it, giving "001" below.
        shadowOf(rows).performItemClick(3);
        String checked = "";
        for (int i = 1; i <= 3; i++) {
            View item = rows.getAdapter().getView(i, null, rows);
            checked += ((CheckBox) item.findViewById(R.id.checkBox)).isChecked() ? "1" : "0";
        }
        assertEquals("001", checked);

        InsuranceSubsitutionsModel.JobberListBean lisi = (InsuranceSubsitutionsModel.JobberListBean) rows.getAdapter().getItem(3);
        assertEquals(1, lisi.getState());
        // The dialog is built directly with the bean's JSON under "aa" and the policy number, and
        // its next button opens the order form for that jobber with request code 400.
        InsuranceSubsitutionsFragment dialog = new InsuranceSubsitutionsFragment();
        Bundle args = new Bundle();
        args.putString("aa", new Gson().toJson(lisi));
        args.putString("policyNumber", (String) order.get("insuranceOrderNumber"));
        dialog.setArguments(args);
        dialog.show(replace.getSupportFragmentManager(), "replace");
        await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.next).performClick();
        Intent form = awaitStarted();
        assertOpened(InsuranceAuditActivity.class, form);
        assertEquals(lisi.getJobber().getUserId() + "", ((Jobber) form.getSerializableExtra("jobber")).jobberUserId);
        assertEquals(400, shadowOf(replace).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void searchingAfterPickingALowRowThenPickingTheOnlyResult() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        member("13900000003", "李四", "110101199001015678");
        member("13900000004", "赵六", "110101199001019012");
        Map<String, Object> order = policy(m, day(-10), day(300), true, System.currentTimeMillis());
        InsuranceSubstitutionsActivity replace = launch(InsuranceSubstitutionsActivity.class,
                new Intent(app, InsuranceSubstitutionsActivity.class).putExtra("policyNumber", (String) order.get("insuranceOrderNumber")));
        ListView rows = replace.<PullToRefreshListView>findViewById(R.id.listivew).getRefreshableView();
        // Six positions, one more than in the previous test for the added member.
        await(() -> rows.getAdapter().getCount() == 6);
        shadowOf(rows).performItemClick(4);
        EditText search = replace.findViewById(R.id.et_search);
        search.setText("李四");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching narrows the list, and the checked state follows the picked row in the new
        // list, not the position 4 picked before the search.
        await(() -> rows.getAdapter().getCount() == 3);
        shadowOf(rows).performItemClick(1);
        InsuranceSubsitutionsModel.JobberListBean lisi = (InsuranceSubsitutionsModel.JobberListBean) rows.getAdapter().getItem(1);
        assertEquals("李四", lisi.getJobber().getRealName());
        assertTrue(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void previewAnOrderFromTheFormAndASavedPolicy() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        // the form's rows in order: six applicant rows, then three insured rows
        String[] typed = {"安心家政服务有限公司", "上海市徐汇区2号", "91310000987654321Y", "刘经理", "13700000007",
                "liu@example.com", "张小三", "310101198505055678", "13600000006"};
        InsuranceAuditActivity form = launch(InsuranceAuditActivity.class, orderForm(m));
        await(() -> field(form, R.id.ll_edit_layout1, 0).length() > 0);
        // The first six values go into the applicant rows and the last three into the insured rows
        // at index i − 6.
        for (int i = 0; i < typed.length; i++) {
            field(form, i < 6 ? R.id.ll_edit_layout1 : R.id.ll_edit_layout2, i < 6 ? i : i - 6).setText(typed[i]);
        }
        click(form, R.id.cb_is_agree);
        click(form, R.id.addView);
        form.findViewById(R.id.add).performClick();
        click(form, R.id.perview);
        // The preview is started for a result; clearing the started intents makes the later
        // awaitStarted return the payment page.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertOpened(InsurancePerviewActiviy.class, asked.intent);
        shadowOf(app).clearNextStartedActivities();
        InsurancePerviewActiviy preview = launch(InsurancePerviewActiviy.class, asked.intent);
        assertEquals("120", text(preview, R.id.money));
        // the preview's rows: 公司全称, 信用代码号, 联系人, 联系电话, 邮箱; 员工姓名
        int[] shown = {0, 2, 3, 4, 5};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(typed[shown[i]], field(preview, R.id.ll_edit_layout1, i).getText().toString());
        }
        assertEquals(typed[6], field(preview, R.id.ll_edit_layout2, 0).getText().toString());
        assertTrue(screenText(preview.findViewById(R.id.layout_content)).contains("意外伤害\n200000\n200\n医疗费用\n20000\n0\n"));
        // Buying in the preview finishes it; handing RESULT_OK back to the form makes the form
        // submit and open the payment page.
        click(preview, R.id.buy);
        assertTrue(preview.isFinishing());
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertOpened(InsutancePayHtmlActivity.class, awaitStarted());

        Map<String, Object> order = backend.store.insuranceOrders.get(0);
        // The saved order holds all nine typed values in the form's row order.
        assertEquals(Arrays.asList(typed), Arrays.asList(order.get("companyName"), order.get("companyAddress"),
                order.get("companyCode"), order.get("bossName"), order.get("bossPhone"), order.get("bossEmail"),
                order.get("jobberName"), order.get("jobberIdCard"), order.get("jobberPhone")));
        // Opened with a policy id, the preview loads the saved order; with the address left out,
        // typed[2] is row 1 and typed[5] is row 4.
        InsurancePerviewActiviy saved = launch(InsurancePerviewActiviy.class, new Intent(app, InsurancePerviewActiviy.class)
                .putExtra("policy_id", (String) order.get("insuranceOrderNumber")).putExtra("jobberUserId", m.userId));
        await(() -> field(saved, R.id.ll_edit_layout1, 1).length() > 0);
        assertEquals(typed[2], field(saved, R.id.ll_edit_layout1, 1).getText().toString());
        assertEquals(typed[5], field(saved, R.id.ll_edit_layout1, 4).getText().toString());
        assertEquals(typed[6], field(saved, R.id.ll_edit_layout2, 0).getText().toString());
        // The shown period starts today, followed by a dash.
        assertTrue(text(saved, R.id.data).startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "-"));
    }

    @Test
    public void workCardOpensTheShareScreen() {
        ownerLoggedIn();
        // A blank 60 × 60 bitmap is written to both the poster and code paths, so the card screen
        // finds both files when it starts.
        Bitmap code = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        ImagePaths.saveBitmap(code, ImagePaths.posterFile);
        ImagePaths.saveBitmap(code, ImagePaths.codeFile);
        WorkCardActivity card = launch(WorkCardActivity.class, new Intent(app, WorkCardActivity.class)
                .putExtra("avatarPath", "").putExtra("qrCode", "91110000123456789X"));
        // The card screen forwards the qrCode as "code" with the bitmap bytes and finishes itself
        // without any tap.
        Intent share = awaitStarted();
        assertOpened(InsuranceApplyCodeSuccessActivity1.class, share);
        assertEquals("91110000123456789X", share.getStringExtra("code"));
        assertTrue(share.getByteArrayExtra("bitmap").length > 0);
        assertTrue(card.isFinishing());
    }

    @Test
    public void orderFormChecksEmptyFieldsInOrderAndShowsTheServersRefusal() {
        ownerLoggedIn();
        // The member has no ID number, so the insured ID row starts empty.
        Store.User m = member("13900000002", "张三", "");
        InsuranceAuditActivity form = launch(InsuranceAuditActivity.class, orderForm(m));
        await(() -> field(form, R.id.ll_edit_layout1, 0).length() > 0);
        click(form, R.id.cb_is_agree);
        field(form, R.id.ll_edit_layout1, 2).setText("91110000123456789X");
        click(form, R.id.buy);
        // With the credit code filled and the email empty, the email message comes first.
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        field(form, R.id.ll_edit_layout1, 5).setText("boss@example.com");
        click(form, R.id.buy);
        assertEquals("员工身份证不能为空", ShadowToast.getTextOfLatestToast());
        // A missing ID number also moves the focus to the insured ID row.
        assertTrue(field(form, R.id.ll_edit_layout2, 1).hasFocus());
        field(form, R.id.ll_edit_layout1, 0).setText("");
        click(form, R.id.buy);
        // The company name is checked before the email and the ID number, and no order is saved
        // while any check fails.
        assertEquals("公司全称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.insuranceOrders.isEmpty());

        field(form, R.id.ll_edit_layout1, 0).setText("好帮手家政");
        field(form, R.id.ll_edit_layout2, 1).setText("110101199001011234");
        // Clearing the member's shop id makes the backend refuse the order; the refusal is shown
        // as a toast, and no order is stored and nothing is started.
        m.companyBusinessId = "";
        click(form, R.id.buy);
        awaitToast("员工不存在");
        assertTrue(backend.store.insuranceOrders.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void typeChoiceRulesAndEmptyCatalogues() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "110101199001011234");
        Map<String, Object> first = backend.store.insurers.get(0);
        // With no insurers the company screen shows a toast, and an insurer with no types makes
        // the type screen show another.
        backend.store.insurers.clear();
        launch(InsuranceCompanySelectActivity.class, new Intent(app, InsuranceCompanySelectActivity.class));
        awaitToast("暂无险种");
        backend.store.insurers.add(rec("id", "3", "companyname", "太平保险"));
        launch(InsuranceTypeSelectActivity.class, new Intent(app, InsuranceTypeSelectActivity.class));
        awaitToast("当前公司下暂无险种");

        // the data file's first insurer, with a type that can't be bought and one that can
        backend.store.insurers.set(0, first);
        InsuranceTypeSelectActivity types = launch(InsuranceTypeSelectActivity.class,
                new Intent(app, InsuranceTypeSelectActivity.class).putExtra("jobber", jobber(m)));
        ListView rows = types.findViewById(R.id.listview_right);
        await(() -> rows.getAdapter().getCount() == 2);
        // Type row 0 can't be bought, so tapping it shows a toast and leaves is_look disabled; row
        // 1 toggles, so a second tap deselects it.
        shadowOf(rows).performItemClick(0);
        assertEquals("暂不支持购买该险种", ShadowToast.getTextOfLatestToast());
        assertFalse(types.findViewById(R.id.is_look).isClickable());
        shadowOf(rows).performItemClick(1);
        assertTrue(types.findViewById(R.id.is_look).isClickable());
        shadowOf(rows).performItemClick(1);
        assertFalse(types.findViewById(R.id.is_look).isClickable());
    }

    @Test
    public void aJobberWithoutPoliciesCanOnlyAddOne() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "");
        // jobberProperty "0" together with no policies shows a placeholder row; adding is disabled
        // and sharing is refused.
        CacheApplication.getInstance().jobberModel.jobberProperty = "0";
        InsurancePersonalInfoActivity policies = launch(InsurancePersonalInfoActivity.class,
                new Intent(app, InsurancePersonalInfoActivity.class).putExtra("jobber", jobber(m)));
        await(() -> screenText(policies.findViewById(R.id.recyclerView)).contains("暂无保单,点击添加"));
        assertFalse(policies.findViewById(R.id.add).isClickable());
        click(policies, R.id.tv_ok);
        assertEquals("暂无保单，无法分享", ShadowToast.getTextOfLatestToast());
        ((View) policies.findViewById(R.id.text_content).getParent()).performClick();
        Intent add = awaitStarted();
        assertOpened(InsuranceTypeSelectActivity.class, add);
        assertFalse(add.hasExtra("insuranceCompanyId"));
    }

    @Test
    public void staffListFollowsARenameAndAnAddedMember() {
        ownerLoggedIn();
        Store.User m = member("13900000002", "张三", "");
        ActivityController<InsurancePersonalListActivity> controller = Robolectric.buildActivity(
                InsurancePersonalListActivity.class, new Intent(app, InsurancePersonalListActivity.class)).setup();
        ListView rows = controller.get().findViewById(R.id.listivew);
        // Two rows: the owner and the member without an ID number.
        await(() -> rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        awaitStarted();
        Jobber renamed = jobber(m);
        renamed.realName = "张小三";
        // The first new intent renames the existing member's row, and the second adds a row from
        // the bean.
        controller.newIntent(new Intent(app, InsurancePersonalListActivity.class).putExtra("jobber", renamed));
        InsuranceJobberListBean added = new InsuranceJobberListBean();
        added.setJobberName("阿姨");
        controller.newIntent(new Intent(app, InsurancePersonalListActivity.class).putExtra("bean", added));
        String names = "";
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names += ((InsuranceJobberListBean) rows.getAdapter().getItem(i)).getJobberName() + ",";
        }
        // The added row sorts first, then the owner, then the renamed member, in the same
        // initial-letter order as the first test.
        assertEquals("阿姨,王老板,张小三,", names);
    }
}
