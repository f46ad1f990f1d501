/*
 * Drives the jobber-side screens of the app against an in-process backend, one scenario per test:
 * wallet and withdrawals, colleague transfers, personal info and adding an employee, joining or
 * leaving a shop, service addresses with the map and city picker, messages, evaluations, settings,
 * password and feedback, and the notice board. Each test first calls logIn, which fills the
 * backend store, the shared preferences, the local user table and CacheApplication with one
 * signed-in jobber. It then seeds backend records through the small helpers and launches
 * activities one at a time. Results move between screens by hand: the intent a screen started is
 * fed into the next launch, and result codes go back through receiveResult. Assertions read both
 * the views and the backend store, so after a screen acts, the test can check exactly what was
 * written.
 */
package com.gardarex.jobber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.JobberInsertMoneyActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.PayWayActivity3;
import com.gardarex.employer.db.dao.JobberMessageDAO;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.security.SecurityUtil;
import com.gardarex.enotice.ui.MainTabActivity;
import com.gardarex.enotice.ui.MyNoticeListActivity;
import com.gardarex.enotice.ui.NoticeMySendActivity;
import com.gardarex.enotice.ui.adapter.NoticeBannerAdapter;
import com.gardarex.jobber.activity.mycenter.AddAccountActivity;
import com.gardarex.jobber.activity.mycenter.AddressActivity;
import com.gardarex.jobber.activity.mycenter.AddressEditActivity;
import com.gardarex.jobber.activity.mycenter.BaiDuMapViewActivity;
import com.gardarex.jobber.activity.mycenter.ByCityJobFindCompanyActivity;
import com.gardarex.jobber.activity.mycenter.CityActivity;
import com.gardarex.jobber.activity.mycenter.CompanyActivity;
import com.gardarex.jobber.activity.mycenter.CompanyViewActivity;
import com.gardarex.jobber.activity.mycenter.ContactActivity;
import com.gardarex.jobber.activity.mycenter.EvaluateActivity;
import com.gardarex.jobber.activity.mycenter.FAQActivity;
import com.gardarex.jobber.activity.mycenter.JobberMyBalanceActivity;
import com.gardarex.jobber.activity.mycenter.JobberMyWalletActivity;
import com.gardarex.jobber.activity.mycenter.MessageActivity;
import com.gardarex.jobber.activity.mycenter.ModifyPasswordActivity;
import com.gardarex.jobber.activity.mycenter.MoreSettingActivity;
import com.gardarex.jobber.activity.mycenter.MyBalanceWithDrawActivity;
import com.gardarex.jobber.activity.mycenter.MyIncomeActivity;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;
import com.gardarex.jobber.activity.mycenter.OpinionActivity;
import com.gardarex.jobber.activity.mycenter.OrderRemindActivity;
import com.gardarex.jobber.activity.mycenter.PersonalInfoActivity;
import com.gardarex.jobber.activity.mycenter.SystemTextMessageActivity;
import com.gardarex.jobber.activity.mycenter.WithDrawActivity;
import com.gardarex.jobber.activity.mycenter.WithDrawDetailActivity;
import com.gardarex.jobber.adapter.list.JobberAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobber's wallet, profile, shop binding, addresses, messages, evaluations, settings and the notice board. */
public class JobberSideTwoJobsTest extends BackendTest {

    /**
     * Log-in name of the signed-in jobber; the personal-info test also expects it in the phone
     * field.
     */
    private static final String PHONE = "13900000002";
    /**
     * Base64 text that the tests decode into picture bytes, used for the picked head photo and for
     * every notice picture.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Backend record of the signed-in jobber, set by logIn; trade, address and most assertions
     * read it, so logIn must run first in every test.
     */
    private Store.User me;

    /** Logs in a jobber as the app's log-in does. */
    private Store.User logIn() {
        // Creates the backend user first, because the ticket, the local User row and the cache
        // below all take its userId.
        me = backend.store.addUser(PHONE);
        me.realName = "王伙计";
        // The ticket is typed "2" in the backend and the log-in type 2 is stored locally, so the
        // server and the app agree that this session is a jobber's.
        String ticket = backend.store.newTicket(me);
        backend.store.ticketTypes.put(ticket, "2");
        // The ticket, user name and log-in type go into shared preferences, where the app's
        // requests and screens look for them.
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 2);
        User user = new User();
        user.userId = me.userId;
        user.userName = PHONE;
        user.realName = me.realName;
        // The same user is saved to the local table and set on CacheApplication, so screens that
        // read either source see the same signed-in jobber.
        new UserDAO().save(user);
        CacheApplication cache = CacheApplication.getInstance();
        cache.user = user;
        cache.personalInfo.realName = me.realName;
        // A cached current location in Beijing; the city picker, the map and the notice board's
        // distance ordering start from it.
        Address address = new Address();
        address.cityName = "北京市";
        address.latitude = "39.91";
        address.longitude = "116.41";
        cache.address = address;
        return me;
    }

    /**
     * Appends one money record for the user, stamped with the backend's current time; kind
     * separates online income, offline income and other entries, which the income screens split
     * into their totals and lists.
     */
    private void trade(Store.User user, String kind, String service, String price) {
        backend.store.trades.add(Store.rec("userId", user.userId, "kind", kind, "service", service,
                "price", price, "times", BackendServer.now()));
    }

    /**
     * Returns the text shown by the TextView with that id; a view of another type would fail the
     * cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the on-screen text of every adapter row of a pull-to-refresh list, building each row
     * fresh with no recycled view; an empty adapter gives "", so contains checks on it fail.
     */
    private static String listText(Activity activity, int id) {
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(screenText(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** Taps the view showing exactly the text (a dialog's button). */
    private static void tapText(View root, String text) {
        // Clicks every TextView in the tree whose whole text equals the given text, not only the
        // first one, so a label that repeats the button text would be clicked too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        // Runs the main looper on every visited view, so work posted by a click (a dismissal or a
        // request callback) has happened before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a Beijing shop owned by the given user and makes that user its owner: the owner's
     * companyBusinessId and companyBusinessName point at it and property becomes "1". The Map is
     * returned so tests can add job lists, coordinates or another city.
     */
    private Map<String, Object> shop(String name, Store.User owner) {
        Map<String, Object> shop = Store.rec("id", backend.store.newId(), "name", name, "ownerUserId", owner.userId,
                "cityName", "北京市", "generalAddr", "北京市东城区", "detailAddr", "1号", "phoneNumber", "01012345678",
                "contactPerson", "赵店长", "digest", "好店");
        backend.store.companies.add(shop);
        // The owner's shop id is read back from the record so it matches whatever newId produced.
        owner.companyBusinessId = Store.str(shop, "id");
        owner.companyBusinessName = name;
        owner.property = "1";
        return shop;
    }

    /** An address of mine in the backend. */
    private Map<String, String> address(String general, String detail) {
        // A LinkedHashMap keeps the keys in insertion order; the address test later compares the
        // store's list to this very map, so later edits made by the backend show up through it.
        Map<String, String> address = new LinkedHashMap<>();
        address.put("id", backend.store.newId());
        address.put("ownerId", me.userId);
        address.put("cityName", "北京市");
        // The city id comes from the store's city table for Beijing; the city-picker test relies
        // on this call to put Beijing among its cities.
        address.put("cityId", backend.store.cityId("北京市"));
        address.put("generalAddr", general);
        address.put("detailAddr", detail);
        address.put("latitude", "39.93");
        address.put("longitude", "116.43");
        // Each address made here is the default one ("1"); the address test expects it to fall to
        // "0" once another address is made the default.
        address.put("defaultAddr", "1");
        backend.store.addresses.add(address);
        return address;
    }

    /** Clicks the list's row showing the text, as a tap would (position and id from the list's adapter). */
    private static void tapRow(ListView list, String text) {
        // Looks for the first row whose built view contains the text and clicks it with that row's
        // position and adapter id; with no such row it throws AssertionError naming the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (screenText(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                // Idles the main looper so the screen the click starts is already recorded when
                // the caller asks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Compares only the target class name; an intent with no component, such as an implicit one,
     * throws here instead of failing the assertion.
     */
    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    // ---- 1. wallet, income, top-up, withdraw ----

    @Test
    public void walletShowsTheMoneyAndIncomeLeadsToTopUp() {
        // The wallet balance is the user's money field, not a sum of trades: the two incomes below
        // add up to 120.75, yet the income screen's total must show 120.50.
        logIn().money = "120.50";
        trade(me, "onIncome", "保洁收入", "80.25");
        trade(me, "offIncome", "线下收入", "40.50");
        JobberMyWalletActivity wallet = launch(JobberMyWalletActivity.class, new Intent(app, JobberMyWalletActivity.class));
        // The wallet loads its figures in the background, so the test waits for the balance text
        // before reading the other field, which must read "0".
        await(() -> "120.50".equals(text(wallet, R.id.tv_wallet_jine)));
        assertEquals("0", text(wallet, R.id.tv_wallet_jiabi));
        // Tapping the balance row must open the income screen; its intent is reused below to
        // launch it.
        click(wallet, R.id.rl_wallet_yue);
        Intent incomeIntent = awaitStarted();
        assertOpened(MyIncomeActivity.class, incomeIntent);

        // The online and offline amounts come from the two trade kinds (80.25 and 40.50), while
        // the total is the stored money.
        MyIncomeActivity income = launch(MyIncomeActivity.class, incomeIntent);
        await(() -> "80.25".equals(text(income, R.id.tv_my_income_amount_online)));
        assertEquals("120.50", text(income, R.id.tv_my_income_amount_total));
        assertEquals("40.50", text(income, R.id.tv_my_income_amount_offline));
        await(() -> listText(income, R.id.lv_my_income_detail).contains("保洁收入"));
        // Top-up leads to the amount-entry screen, and confirming there leads on to the
        // payment-way screen.
        click(income, R.id.tv_my_income_chongzhi);
        Intent topUp = awaitStarted();
        assertOpened(JobberInsertMoneyActivity.class, topUp);
        JobberInsertMoneyActivity insert = launch(JobberInsertMoneyActivity.class, topUp);
        click(insert, R.id.tv_ok);
        assertOpened(PayWayActivity3.class, awaitStarted());
    }

    @Test
    public void withdrawBindsAnAlipayAccountThenWithdraws() {
        // This user has no cash account, so asking to withdraw must first show the bind-account
        // dialog instead of the withdraw screen.
        logIn().money = "100.00";
        MyBalanceWithDrawActivity balance = launch(MyBalanceWithDrawActivity.class,
                new Intent(app, MyBalanceWithDrawActivity.class));
        await(() -> "100.00".equals(text(balance, R.id.tv_my_income_amount_total)));
        click(balance, R.id.tv_my_income_tixian);
        await(() -> balance.bindAccountDialog != null && balance.bindAccountDialog.isShowing());
        assertEquals("您未捆绑支付宝账号", ((TextView) balance.bindAccountDialog.findViewById(R.id.msgtitle)).getText().toString());
        // Confirming the dialog must start the add-account screen, and that intent is passed on to
        // the launch below.
        balance.bindAccountDialog.findViewById(R.id.ok).performClick();
        Intent addIntent = awaitStarted();
        assertOpened(AddAccountActivity.class, addIntent);

        AddAccountActivity add = launch(AddAccountActivity.class, addIntent);
        type(add, R.id.et_add_account_name, "王伙计");
        type(add, R.id.et_add_account_account, "wang@example.com");
        click(add, R.id.tv_add_account_ok);
        // Saving the account finishes the screen with RESULT_OK and writes the account to the
        // backend user.
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("wang@example.com", me.cashAccount);
        // Handing RESULT_OK back to the balance screen is what makes it go on to the withdraw
        // screen.
        shadowOf(balance).receiveResult(addIntent, Activity.RESULT_OK, null);
        Intent withdrawIntent = awaitStarted();
        assertOpened(WithDrawActivity.class, withdrawIntent);

        WithDrawActivity withdraw = launch(WithDrawActivity.class, withdrawIntent);
        // The shown fee rate is 0.6%; the charge checked further down is worked out from it.
        assertEquals("提现手续费率0.6%", text(withdraw, R.id.tv_withdraw_rate));
        // The amount field filters what is typed: "12.345" keeps only two decimals (12.34), "05"
        // keeps the leading 0 alone, and a bare "." becomes "0.".
        type(withdraw, R.id.et_withdraw_amount, "12.345");
        assertEquals("12.34", text(withdraw, R.id.et_withdraw_amount));
        type(withdraw, R.id.et_withdraw_amount, "05");
        assertEquals("0", text(withdraw, R.id.et_withdraw_amount));
        type(withdraw, R.id.et_withdraw_amount, ".");
        assertEquals("0.", text(withdraw, R.id.et_withdraw_amount));
        type(withdraw, R.id.et_withdraw_amount, "40.25");
        // For 40.25 the charge is 40.25 × 0.006 = 0.2415, shown as 0.24 on top of the amount.
        assertEquals("额外扣除\u00A50.24手续费", text(withdraw, R.id.tv_withdraw_charge));
        click(withdraw, R.id.tv_withdraw);
        Intent detailIntent = awaitStarted();
        assertOpened(WithDrawDetailActivity.class, detailIntent);
        // The stored balance falls by the amount alone: 100.00 − 40.25 = 59.75, with the charge
        // not taken from it.
        assertEquals("59.75", me.money);

        WithDrawDetailActivity detail = launch(WithDrawDetailActivity.class, detailIntent);
        assertEquals("\u00A540.25", text(detail, R.id.tv_withdraw_amount));
        assertEquals("\u00A50.24", text(detail, R.id.tv_withdraw_charge));
        // The detail screen repeats the amount and the charge and names the account as an Alipay
        // one.
        assertTrue(text(detail, R.id.tv_withdraw_card_type).startsWith("支付宝("));
        click(detail, R.id.tv_withdraw_finish);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The finish result goes back up the chain: the withdraw screen closes on RESULT_OK, and
        // the balance screen, given RESULT_OK in turn, reloads to 59.75 and lists the 40.25
        // withdrawal.
        shadowOf(withdraw).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertTrue(withdraw.isFinishing());
        shadowOf(balance).receiveResult(withdrawIntent, Activity.RESULT_OK, null);
        await(() -> "59.75".equals(text(balance, R.id.tv_my_income_amount_total))
                && listText(balance, R.id.lv_my_income_detail).contains("40.25"));
    }

    @Test
    public void aMemberSeesTheirOwnBalanceAndTransfersToAColleague() {
        // The jobber and the member are put in the same shop, each with their own money and
        // trades, to show that the balance screen keeps to the signed-in jobber.
        logIn().money = "100";
        Store.User owner = backend.store.addUser("13900000004");
        me.companyBusinessId = Store.str(shop("好帮手", owner), "id");
        Store.User member = backend.store.addUser("13900000003");
        member.realName = "李员工";
        member.companyBusinessId = me.companyBusinessId;
        member.money = "5";
        trade(member, "onIncome", "员工收入", "5");
        trade(me, "onIncome", "我的收入", "100");
        Jobber row = new Jobber();
        row.jobberUserId = member.userId;
        row.realName = member.realName;
        // A bare activity hosts the colleague adapter; building one row and clicking its transfer
        // link must start the balance screen for that colleague.
        Activity staff = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(staff);
        new JobberAdapter(staff, Collections.singletonList(row)).getView(0, null, list)
                .findViewById(R.id.tv_company_colleague_transfer_account).performClick();
        Intent intent = awaitStarted();
        assertOpened(JobberMyBalanceActivity.class, intent);

        JobberMyBalanceActivity balance = launch(JobberMyBalanceActivity.class, intent);
        // The screen shows the jobber's own 100 and own income record, and must not list the
        // member's income.
        await(() -> "100".equals(text(balance, R.id.tv_my_income_amount_total))
                && listText(balance, R.id.lv_my_income_detail).contains("我的收入"));
        assertFalse(listText(balance, R.id.lv_my_income_detail).contains("员工收入"));
        click(balance, R.id.tv_my_income_tixian);
        assertEquals("确定要转给李员工：", ((TextView) balance.transferDialog.findViewById(R.id.msgtitle)).getText().toString());
        ((TextView) balance.transferDialog.findViewById(R.id.et_dialog_transfer_jine)).setText("200");
        balance.transferDialog.findViewById(R.id.ok).performClick();
        awaitToast("余额不足");
        ((TextView) balance.transferDialog.findViewById(R.id.et_dialog_transfer_jine)).setText("10");
        balance.transferDialog.findViewById(R.id.ok).performClick();
        awaitToast("转账成功");
        assertEquals(Arrays.asList("90", "15"), Arrays.asList(me.money, member.money));
        await(() -> "90".equals(text(balance, R.id.tv_my_income_amount_total))
                && listText(balance, R.id.lv_my_income_detail).contains("转账给李员工"));
        // No request along the way may have been treated as signed out.
        assertFalse(ShadowToast.showedToast("请先登录"));
    }

    // ---- 3. personal info; step 1 of adding an employee ----

    @Test
    public void personalInfoLoadsAndAsksToSaveChangesOnBack() {
        // Sex "2" must come out as the female radio button checked.
        logIn().age = "30";
        me.sex = "2";
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        await(() -> "王伙计".equals(text(info, R.id.edtTxt_mycenter_personalInfo_realname)));
        assertEquals("30", text(info, R.id.edtTxt_mycenter_personalInfo_age));
        assertEquals(PHONE, text(info, R.id.et_mycenter_personalInfo_phonenumber));
        assertTrue(((RadioButton) info.findViewById(R.id.rdoBtn_mycenter_personalInfo_sex_female)).isChecked());
        // A jobber with no shop sees the not-in-a-shop label, and the next button used for adding
        // employees stays hidden.
        assertEquals("未加入网店", text(info, R.id.tv_mycenter_personalInfo_company));
        assertFalse(info.findViewById(R.id.btn_mycenter_personalInfo_next).isShown());

        // Changing only the age is enough to make back ask whether to save; choosing save writes
        // 31 to the backend and then closes the screen.
        type(info, R.id.edtTxt_mycenter_personalInfo_age, "31");
        info.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(screenText(ask.getWindow().getDecorView()).contains("信息已更改,是否保存?"));
        tapText(ask.getWindow().getDecorView(), "保存");
        await(() -> "31".equals(me.age));
        assertTrue(info.isFinishing());

        // A fresh screen loads the saved age and, with nothing changed, back closes it at once
        // without a dialog.
        PersonalInfoActivity again = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        await(() -> "31".equals(text(again, R.id.edtTxt_mycenter_personalInfo_age)));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void addingAnEmployeeChecksTheFormThenSavesAndGoesToTheirServiceItems() throws Exception {
        // The jobber owns the shop, and the cached business id and name are what the add-employee
        // form shows as the new member's shop.
        logIn();
        Map<String, Object> shop = shop("好帮手", me);
        CacheApplication.getInstance().business.id = Store.str(shop, "id");
        CacheApplication.getInstance().business.name = "好帮手";
        // The isAddJobber extra switches the screen to the empty form with the next button shown,
        // and the female radio button already checked.
        PersonalInfoActivity add = launch(PersonalInfoActivity.class,
                new Intent(app, PersonalInfoActivity.class).putExtra("isAddJobber", true));
        assertEquals("好帮手", text(add, R.id.tv_mycenter_personalInfo_company));
        assertTrue(add.findViewById(R.id.btn_mycenter_personalInfo_next).isShown());
        assertTrue(((RadioButton) add.findViewById(R.id.rdoBtn_mycenter_personalInfo_sex_female)).isChecked());
        // The checks run in a fixed order, each stopping at its own toast: empty name, empty
        // phone, a phone too short to be valid, and a missing head picture.
        click(add, R.id.btn_mycenter_personalInfo_next);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edtTxt_mycenter_personalInfo_realname, "孙阿姨");
        click(add, R.id.btn_mycenter_personalInfo_next);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mycenter_personalInfo_phonenumber, "1390000");
        click(add, R.id.btn_mycenter_personalInfo_next);
        assertEquals("手机号码错误，请核对", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mycenter_personalInfo_phonenumber, "13900000009");
        click(add, R.id.btn_mycenter_personalInfo_next);
        assertEquals("请上传伙计头像", ShadowToast.getTextOfLatestToast());
        // Only the signed-in jobber exists, so none of the rejected attempts created a backend
        // user.
        assertEquals(1, backend.store.usersByName.size());

        // the host's gallery app, and a picture in it
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        // Writes the decoded picture to the cache directory; its file URI is handed back below as
        // the picked result.
        File photo = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(PNG, 0));
        }
        click(add, R.id.img_mycenter_personalInfo_headpic);
        // Opens the head-picture menu and chooses the album item, which starts the pick intent
        // awaited next.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popup_window_Photo).performClick();
        Intent pick = awaitStarted();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Handling the picked file shows a progress dialog; the next step waits for it to close so
        // that the picture is ready before the form is sent.
        Dialog compressing = ShadowDialog.getLatestDialog();
        await(() -> !compressing.isShowing());
        // With everything valid, next creates the employee and opens the job screen with the new
        // user's id and the add-employee flag.
        click(add, R.id.btn_mycenter_personalInfo_next);
        Intent jobs = awaitStarted();
        assertOpened(MyJobActivity.class, jobs);
        Store.User added = backend.store.user("13900000009");
        assertEquals(added.userId, jobs.getStringExtra("jobberUserId"));
        assertTrue(jobs.getBooleanExtra("isAddJobber", false));
        assertEquals("孙阿姨", added.realName);
        // The new employee gets sex "2" from the default choice, the owner's shop, and a head
        // picture URL that is a key of the backend's stored files.
        assertEquals("2", added.sex);
        assertEquals(Store.str(shop, "id"), added.companyBusinessId);
        assertTrue(backend.store.files.containsKey(added.headPicLongUrl));
    }

    // ---- 4. a shop's binding request; find a shop by city and job ----

    @Test
    public void answeringAShopsInvitationJoinsIt() {
        logIn();
        Map<String, Object> shop = shop("好帮手", backend.store.addUser("13900000005"));
        // A bind request of "3" with a requesting shop is shown on the personal-info screen as an
        // invitation from that shop.
        me.bindRequest = "3";
        me.requestShop = shop;
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        await(() -> "好帮手【邀请您加入】".equals(text(info, R.id.tv_mycenter_personalInfo_company)));
        click(info, R.id.btn_mycenter_personalInfo_checkCompany);
        Intent view = awaitStarted();
        assertOpened(CompanyViewActivity.class, view);

        // The shop page shows the invitation label, hides both the join button and the leave
        // button, and offers consent instead.
        CompanyViewActivity company = launch(CompanyViewActivity.class, view);
        assertEquals("好帮手", text(company, R.id.tv_mycenter_company_view_name));
        assertEquals("北京市东城区1号", text(company, R.id.tv_mycenter_company_view_address));
        assertEquals("邀请您加入我公司：", text(company, R.id.tv_mycenter_company_Label));
        assertEquals(View.GONE, company.findViewById(R.id.btn_mycenter_company_view_finish).getVisibility());
        assertFalse(company.findViewById(R.id.btn_mycenter_company_unbind).isShown());
        // Consenting closes the page, binds the jobber to the shop as property "2" (a member,
        // where shop() gives owners "1") and clears the request to "".
        click(company, R.id.btn_mycenter_company_consent);
        await(company::isFinishing);
        assertEquals(Store.str(shop, "id"), me.companyBusinessId);
        assertEquals("2", me.property);
        assertEquals("", me.bindRequest);
    }

    @Test
    public void leavingTheBoundShopFromItsPage() {
        logIn();
        Map<String, Object> shop = shop("好帮手", backend.store.addUser("13900000005"));
        // The jobber is already bound as a member, so the personal-info screen shows the shop as
        // joined and its page offers the leave button.
        me.companyBusinessId = Store.str(shop, "id");
        me.companyBusinessName = "好帮手";
        me.property = "2";
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        await(() -> "好帮手【已加入】".equals(text(info, R.id.tv_mycenter_personalInfo_company)));
        click(info, R.id.btn_mycenter_personalInfo_checkCompany);
        CompanyViewActivity company = launch(CompanyViewActivity.class, awaitStarted());
        assertTrue(company.findViewById(R.id.btn_mycenter_company_unbind).isShown());
        // Leaving closes the page with result code 3 and clears the backend's shop id to "".
        click(company, R.id.btn_mycenter_company_unbind);
        await(company::isFinishing);
        assertEquals(3, shadowOf(company).getResultCode());
        assertEquals("", me.companyBusinessId);
    }

    @Test
    public void findingAShopByCityAndJobThenJoiningIt() {
        logIn();
        // Creates a top category and a sub-item; both shops that offer a job list the sub-item's
        // id, not the top one.
        Map<String, Object> top = item("家政"), leaf = item("日常保洁");
        Map<String, Object> near = shop("好帮手", backend.store.addUser("13900000005"));
        near.put("jobIdList", Collections.singletonList(Store.str(leaf, "id")));
        // A second Beijing shop has no job list and the third offering shop is moved to another
        // city, so only the first one should match Beijing and the chosen job.
        shop("别家店", backend.store.addUser("13900000006"));
        Map<String, Object> far = shop("远方店", backend.store.addUser("13900000007"));
        far.put("jobIdList", Collections.singletonList(Store.str(leaf, "id")));
        far.put("cityName", "上海市");

        ByCityJobFindCompanyActivity find = launch(ByCityJobFindCompanyActivity.class,
                new Intent(app, ByCityJobFindCompanyActivity.class));
        ListView jobs = find.findViewById(R.id.list_bycityjobfindcompany_joblist);
        RadioGroup cities = find.findViewById(R.id.rg_bycityjobfindcompany_cityRG);
        // Waits for three job rows and a single city button; the only city offered, Beijing, must
        // start checked.
        await(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 3 && cities.getChildCount() == 1);
        assertEquals("北京市", ((RadioButton) find.findViewById(cities.getCheckedRadioButtonId())).getText().toString());
        // the categories of the two trees come in the order the trees arrive
        int row = 0;
        // Finds the top category's row by value, because its position depends on which tree
        // answers first.
        while (!"家政".equals(jobs.getAdapter().getItem(row))) {
            row++;
        }
        jobs.performItemClick(null, row, row);
        // Confirming sends the top category's id as jobId to the shop list.
        click(find, R.id.btn_bycityjobfindcompany_ok);
        Intent listIntent = awaitStarted();
        assertOpened(CompanyActivity.class, listIntent);
        assertEquals(Store.str(top, "id"), listIntent.getStringExtra("jobId"));

        CompanyActivity list = launch(CompanyActivity.class, listIntent);
        ListView shops = list.findViewById(R.id.lVi_mycenter_company);
        // Only the near shop is listed; choosing it opens its page, which shows a jobber count of
        // 1 and no leave button, because this jobber has not joined.
        await(() -> shops.getAdapter().getCount() == 1);
        assertTrue(screenText(shops.getAdapter().getView(0, null, shops)).contains("好帮手"));
        shops.performItemClick(null, 0, 0);
        Intent viewIntent = awaitStarted();
        CompanyViewActivity view = launch(CompanyViewActivity.class, viewIntent);
        assertEquals("好帮手", text(view, R.id.tv_mycenter_company_view_name));
        assertEquals("1", text(view, R.id.tv_mycenter_company_view_jobberNum));
        assertFalse(view.findViewById(R.id.btn_mycenter_company_unbind).isShown());
        // Joining finishes the page with result code 2 and binds the jobber to the near shop.
        click(view, R.id.btn_mycenter_company_view_finish);
        await(view::isFinishing);
        assertEquals(2, shadowOf(view).getResultCode());
        assertEquals(Store.str(near, "id"), me.companyBusinessId);
        // Code 2 is passed back up, and each screen on the way finishes on it: first the shop
        // list, then the finder.
        shadowOf(list).receiveResult(viewIntent, 2, null);
        assertTrue(list.isFinishing());
        shadowOf(find).receiveResult(listIntent, 2, null);
        assertTrue(find.isFinishing());
    }

    // ---- 5. service addresses, the map, the city picker ----

    @Test
    public void serviceAddressesAreListedAddedEditedMadeDefaultAndDeleted() {
        logIn();
        Map<String, String> home = address("北京市东城区", "2号");
        AddressActivity list = launch(AddressActivity.class, new Intent(app, AddressActivity.class));
        ListView rows = list.findViewById(R.id.lVi_mycenter_address);
        // The list must show the one seeded address before adding another.
        await(() -> rows.getAdapter().getCount() == 1);
        assertTrue(screenText(rows.getAdapter().getView(0, null, rows)).contains("北京市东城区"));

        click(list, R.id.tv_ok);
        Intent addIntent = awaitStarted();
        AddressEditActivity add;
        // a new address locates itself (no fix here: the default place) and asks its city, which the stand-in
        // answers only once the test lets go of its store: finishing before that has no position
        synchronized (backend.store) {
            // Inside the block the new address has no position yet, so the default and delete
            // buttons are hidden and finishing is refused with the empty-position toast.
            add = launch(AddressEditActivity.class, addIntent);
            assertFalse(add.findViewById(R.id.btn_mycenter_address_edit_default_address).isShown());
            assertFalse(add.findViewById(R.id.btn_mycenter_address_edit_delete).isShown());
            click(add, R.id.btn_mycenter_address_edit_finish);
            assertEquals("位置不能为空", ShadowToast.getTextOfLatestToast());
        }
        // After the block ends, the located place arrives and fills the general address.
        await(() -> "北京市政府".equals(text(add, R.id.tv_mycenter_address_edit_generalAddr)));
        click(add, R.id.tv_mycenter_address_edit_generalAddr);
        Intent map = awaitStarted();
        assertOpened(BaiDuMapViewActivity.class, map);
        // the map stand-in finds no places: this is its answer for a place picked on it
        Address picked = new Address();
        picked.generalAddr = "北京市西城区";
        picked.cityName = "北京市";
        picked.latitude = "39.91";
        picked.longitude = "116.36";
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", picked);
        // Handing back a place picked on the map replaces the general address at once.
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", bundle));
        assertEquals("北京市西城区", text(add, R.id.tv_mycenter_address_edit_generalAddr));
        type(add, R.id.edtTxt_mycenter_address_edit_detailAddr, "5号");
        click(add, R.id.btn_mycenter_address_edit_finish);
        await(add::isFinishing);
        // The added address follows the seeded one in the store's list, carrying the map's
        // coordinates and the typed detail.
        Map<String, String> added = backend.store.addresses.get(1);
        assertEquals("北京市西城区", added.get("generalAddr"));
        assertEquals("5号", added.get("detailAddr"));
        assertEquals("39.91", added.get("latitude"));

        // Row 0 is the seeded address; editing it sets the title to the edit label and writes the
        // new detail straight into the map returned by address().
        rows.performItemClick(null, 0, 0);
        AddressEditActivity edit = launch(AddressEditActivity.class, awaitStarted());
        assertEquals("修改服务地址", text(edit, R.id.tv_mycenter_address_edit_title));
        type(edit, R.id.edtTxt_mycenter_address_edit_detailAddr, "3号");
        click(edit, R.id.btn_mycenter_address_edit_finish);
        await(() -> "3号".equals(home.get("detailAddr")));

        // A fresh list holds both addresses; row 1 is the added one, which shows a set-default
        // button because it is not the default.
        AddressActivity again = launch(AddressActivity.class, new Intent(app, AddressActivity.class));
        ListView now = again.findViewById(R.id.lVi_mycenter_address);
        await(() -> now.getAdapter().getCount() == 2);
        now.performItemClick(null, 1, 1);
        AddressEditActivity setDefault = launch(AddressEditActivity.class, awaitStarted());
        assertTrue(setDefault.findViewById(R.id.btn_mycenter_address_edit_default_address).isShown());
        click(setDefault, R.id.btn_mycenter_address_edit_default_address);
        await(setDefault::isFinishing);
        // Making the added address the default clears the seeded one's flag to "0".
        assertEquals("0", home.get("defaultAddr"));
        // Row 1 again is the added address; deleting it leaves the store holding only the seeded
        // one.
        now.performItemClick(null, 1, 1);
        AddressEditActivity delete = launch(AddressEditActivity.class, awaitStarted());
        assertTrue(delete.findViewById(R.id.btn_mycenter_address_edit_delete).isShown());
        click(delete, R.id.btn_mycenter_address_edit_delete);
        await(delete::isFinishing);
        assertEquals(Collections.singletonList(home), backend.store.addresses);
    }

    @Test
    public void theMapReturnsTheAddressWithItsCityAndTheCityPickerGoesByLetter() {
        logIn();
        // Registers thirteen more cities; with Beijing, added by address() below, the picker has
        // fourteen, and the test expects one list row for each.
        for (String name : new String[]{"长沙市", "大连市", "广州市", "杭州市", "济南市", "昆明市", "南京市",
                "青岛市", "上海市", "天津市", "武汉市", "西安市", "郑州市"}) {
            backend.store.cityId(name);
        }
        Map<String, String> home = address("北京市东城区", "2号");
        Address mine = new Address();
        mine.id = home.get("id");
        mine.generalAddr = home.get("generalAddr");
        mine.cityName = "北京市";
        mine.latitude = home.get("latitude");
        mine.longitude = home.get("longitude");
        Bundle extras = new Bundle();
        extras.putSerializable("address", mine);
        extras.putBoolean("update", true);
        // The update flag opens the edit screen for an existing address, so the map starts from
        // its general address.
        AddressEditActivity edit = launch(AddressEditActivity.class, new Intent(app, AddressEditActivity.class).putExtras(extras));
        click(edit, R.id.tv_mycenter_address_edit_generalAddr);
        Intent mapIntent = awaitStarted();

        BaiDuMapViewActivity map = launch(BaiDuMapViewActivity.class, mapIntent);
        assertEquals("北京市东城区", text(map, R.id.autoTxt_address_searchkey));
        // With an address passed in, the map hides its choose-another-address link and fills the
        // search box with the address.
        assertEquals(View.GONE, map.findViewById(R.id.tv_baidumap_selectOtherAddress).getVisibility());
        click(map, R.id.btn_baidu_finish);
        await(map::isFinishing);
        Bundle result = shadowOf(map).getResultIntent().getBundleExtra("address");
        // Finishing the map returns the address with the city id filled in from the store's city
        // table, plus the city name.
        assertEquals(backend.store.cityId("北京市"), ((Address) result.getSerializable("address")).cityId);
        assertEquals("北京市", result.getString("selectCityName"));

        BaiDuMapViewActivity other = launch(BaiDuMapViewActivity.class, mapIntent);
        click(other, R.id.tv_address_baidu_city);
        Intent cityIntent = awaitStarted();
        assertOpened(CityActivity.class, cityIntent);
        CityActivity cities = launch(CityActivity.class, cityIntent);
        ListView groups = cities.findViewById(R.id.list_city_citylist);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 14);
        View letters = cities.findViewById(R.id.letterListView_cityLetterListView);
        // The letter bar is split into 26 equal bands; y = 13.5 × height / 26 is the middle of the
        // 14th band, N if it runs A to Z.
        float n = (13 + 0.5f) * letters.getHeight() / 26;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, n, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // With the fourteen cities sorted by initial (B, C, D, G, H, J, K, N, Q, S, …), N is row
        // 7, so the touch scrolls the list there, and row 9 is S, the city chosen next.
        assertEquals(7, groups.getFirstVisiblePosition());
        groups.performItemClick(null, 9, 9);
        assertTrue(cities.isFinishing());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("上海市", chosen.getStringExtra("selectCityName"));
        // Once the new city is returned to the map screen, the city label changes, the search
        // there finds nothing, and finishing is refused until a valid place is picked.
        shadowOf(other).receiveResult(cityIntent, Activity.RESULT_OK, chosen);
        assertEquals("上海市", text(other, R.id.tv_address_baidu_city));
        awaitToast("抱歉，未能找到结果");
        click(other, R.id.btn_baidu_finish);
        assertEquals("请选择一个有效的地址", ShadowToast.getTextOfLatestToast());
    }

    // ---- 6. messages ----

    @Test
    public void messagesAreKeptInTheDatabaseAndOpened() {
        logIn();
        MessageActivity messages = launch(MessageActivity.class, new Intent(app, MessageActivity.class));
        PullToRefreshListView pull = messages.findViewById(R.id.listview_message_messageList);
        ListView list = pull.getRefreshableView();
        // The first opening shows a loading dialog; waiting for it to close marks the point after
        // which messages count as new.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // messages come from the first opening on
        long now = System.currentTimeMillis() + 1000;
        backend.store.messages.add(Store.rec("id", "m1", "userId", me.userId, "msgType", "2", "msgTimestamp", now - 1000,
                "sendTime", "2024-05-01 10:00:00", "title", "系统通知", "digest", "平台升级", "content", "今晚升级"));
        backend.store.messages.add(Store.rec("id", "m2", "userId", me.userId, "msgType", "3", "msgTimestamp", now,
                "sendTime", "2024-05-01 11:00:00", "title", "新订单", "digest", "有人下单", "content", "有人下单"));
        // A pull to refresh fetches the two messages and must store them in the local database as
        // well as listing them.
        pull.setRefreshing();
        await(() -> rows(list) == 2 && !pull.isRefreshing());
        // The DAO call is read as a list of rows: both messages are stored locally.
        assertEquals(2, new JobberMessageDAO().getMessageList(12, 0).size());
        tapRow(list, "系统通知");
        Intent open = awaitStarted();
        assertOpened(SystemTextMessageActivity.class, open);
        SystemTextMessageActivity text = launch(SystemTextMessageActivity.class, open);
        assertEquals("系统通知", text(text, R.id.tv_title));
        assertEquals("平台升级", text(text, R.id.tv_system_textmessage_digest));
        assertEquals("今晚升级", text(text, R.id.tv_system_textmessage_content));

        // The second opening lists the two stored messages without fetching them again.
        MessageActivity again = launch(MessageActivity.class, new Intent(app, MessageActivity.class));
        ListView kept = ((PullToRefreshListView) again.findViewById(R.id.listview_message_messageList)).getRefreshableView();
        assertEquals(2, rows(kept));
        // Row 1 is m1, the older one, so newer messages come first; opening it marked it read
        // (whetherToRead 1).
        assertEquals("m1", new JobberMessageDAO().getMessageList(12, 0).get(1).id);
        assertEquals(1, new JobberMessageDAO().getMessageList(12, 0).get(1).whetherToRead);
        // Opening an order message sets the unreceived flag, sets the order-remind type to "0" and
        // closes the message screen.
        tapRow(kept, "新订单");
        assertTrue((Boolean) SPUtil.get(app, "UnReceived", false));
        assertEquals("0", SPUtil.get(app, "jobberOrderRemindType", ""));
        assertTrue(again.isFinishing());
    }

    // ---- 7. my evaluations ----

    @Test
    public void myEvaluationsLoadPageByPageToTheEnd() {
        logIn();
        Store.User employer = backend.store.addUser("13900000008");
        employer.realName = "赵雇主";
        // Twelve comments about this jobber are made, more than the first page of ten holds.
        for (int i = 1; i <= 12; i++) {
            backend.store.comments.add(Store.rec("userId", employer.userId, "aboutUserId", me.userId, "score", "5",
                    "jobName", "保洁", "serviceTime", "2024-05-01 09:00:00", "content", "评价" + i));
        }
        EvaluateActivity evaluations = launch(EvaluateActivity.class, new Intent(app, EvaluateActivity.class));
        ListView list = ((PullToRefreshListView) evaluations.findViewById(R.id.lVi_mycenter_evaluate)).getRefreshableView();
        await(() -> rows(list) == 10);
        assertTrue(listText(evaluations, R.id.lVi_mycenter_evaluate).contains("赵雇主"));
        // Each time the end is reached the next page loads: 10 rows, then 12, then an empty page
        // turns hasMore off.
        evaluations.onLastItemVisible();
        await(() -> rows(list) == 12);
        evaluations.onLastItemVisible();
        await(() -> !evaluations.hasMore);
        // Once hasMore is off another call loads nothing, so pageNo stays at 3 and the list at 12
        // rows.
        evaluations.onLastItemVisible();
        assertEquals(3, evaluations.pageNo);
        assertEquals(12, rows(list));
    }

    // ---- 8. settings ----

    @Test
    public void settingsOpenTheirScreensAndCheckForAnUpdate() {
        logIn();
        MoreSettingActivity settings = launch(MoreSettingActivity.class, new Intent(app, MoreSettingActivity.class));
        // Each entry starts its screen; the agreement and about-us entries pass a relative page
        // path in the url extra instead.
        click(settings, R.id.tv_mycenter_modifypassword);
        assertOpened(ModifyPasswordActivity.class, awaitStarted());
        click(settings, R.id.tv_mycenter_workingagreement);
        assertEquals("mycenter/employeragreement.html", awaitStarted().getStringExtra("url"));
        click(settings, R.id.tv_mycenter_opinion);
        assertOpened(OpinionActivity.class, awaitStarted());
        click(settings, R.id.tv_mycenter_contact);
        Intent contactIntent = awaitStarted();
        assertOpened(ContactActivity.class, contactIntent);
        click(settings, R.id.tv_mycenter_aboutus);
        assertEquals("mycenter/aboutus.html", awaitStarted().getStringExtra("url"));
        // With external storage removed, the update check stops at once with a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(settings, R.id.tv_mycenter_version);
        assertEquals("抱歉，无外部存储卡，无法升级", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Setting the backend's version equal to the app's own version code makes the check report
        // that the app is up to date.
        backend.store.employerVersion.put("versionNum", String.valueOf(CacheApplication.packageInfo.versionCode));
        click(settings, R.id.tv_mycenter_version);
        awaitToast("当前已是最新版本");

        ContactActivity contact = launch(ContactActivity.class, contactIntent);
        // The hotline entry opens the dialer with the number rather than calling it.
        click(contact, R.id.tv_mycenter_contact_8);
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The FAQ page loads its web page into the WebView, and each of the two pages closes from
        // its back button.
        for (Class<? extends Activity> page : Arrays.asList(FAQActivity.class, OrderRemindActivity.class)) {
            Activity opened = launch(page, new Intent(app, page));
            if (page == FAQActivity.class) {
                assertEquals("http://app.homeservice.example/mycenter/faq.html",
                        shadowOf((WebView) opened.findViewById(R.id.webVi_mycenter_faq)).getLastLoadedUrl());
            }
            click(opened, page == FAQActivity.class ? R.id.imgBtn_mycenter_faq_back : R.id.imgBtn_mycenter_orderremind_back);
            assertTrue(opened.isFinishing());
        }
    }

    @Test
    public void changingThePasswordChecksTheFormThenChangesIt() {
        // The backend keeps the MD5 of the password, so the old and new passwords are compared
        // through encryptMD5.
        logIn().password = SecurityUtil.encryptMD5("oldpass");
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, new Intent(app, ModifyPasswordActivity.class));
        // The form checks run before any request, in order: old password missing, new password
        // missing, the two new ones different, then a new password shorter than six.
        click(modify, R.id.center_modifyPassword_finish);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.center_modifyPWD_old_password, "wrong12");
        click(modify, R.id.center_modifyPassword_finish);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.center_modifyPWD_new_password, "newpass1");
        type(modify, R.id.center_modifyPWD_reinput_new_password, "newpass2");
        click(modify, R.id.center_modifyPassword_finish);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.center_modifyPWD_new_password, "abc");
        type(modify, R.id.center_modifyPWD_reinput_new_password, "abc");
        click(modify, R.id.center_modifyPassword_finish);
        assertEquals("密码长度必须在六位以上", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.center_modifyPWD_new_password, "newpass1");
        type(modify, R.id.center_modifyPWD_reinput_new_password, "newpass1");
        click(modify, R.id.center_modifyPassword_finish);
        // Only once the form passes does the backend reject the wrong old password; the right one
        // closes the screen.
        awaitToast("旧密码错误");
        type(modify, R.id.center_modifyPWD_old_password, "oldpass");
        click(modify, R.id.center_modifyPassword_finish);
        await(modify::isFinishing);
        // The new password's MD5 is stored in the backend and under both preference keys.
        assertEquals(SecurityUtil.encryptMD5("newpass1"), me.password);
        assertEquals(SecurityUtil.encryptMD5("newpass1"), SPUtil.get(app, "password", ""));
        assertEquals(SecurityUtil.encryptMD5("newpass1"), SPUtil.get(app, "express_password", ""));
    }

    @Test
    public void feedbackMustBeFiveTo240Characters() {
        logIn();
        OpinionActivity opinion = launch(OpinionActivity.class, new Intent(app, OpinionActivity.class));
        // The surrounding spaces are not counted: four characters remain, fewer than five.
        type(opinion, R.id.edtTxt_mycenter_opinion, "  abcd  ");
        click(opinion, R.id.txt_mycenter_opinion_save);
        assertEquals("反馈内容太短，小于5个字符", ShadowToast.getTextOfLatestToast());
        // 241 characters are refused and nothing is sent, while 240 are accepted and stored whole.
        type(opinion, R.id.edtTxt_mycenter_opinion, new String(new char[241]).replace('\0', '好'));
        click(opinion, R.id.txt_mycenter_opinion_save);
        assertEquals("反馈内容太长，大于200个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.opinions.isEmpty());
        type(opinion, R.id.edtTxt_mycenter_opinion, new String(new char[240]).replace('\0', '好'));
        click(opinion, R.id.txt_mycenter_opinion_save);
        await(opinion::isFinishing);
        assertEquals(240, Store.str(backend.store.opinions.get(0), "content").length());
    }

    // ---- 9. the notice board ----

    @Test
    public void theNoticeBoardShowsEachShopsNoticePicturesNearestFirst() {
        logIn();
        // The far shop's coordinates are set away from the cached location and the near shop's
        // close to it; the far shop gets one notice and the near shop two.
        Map<String, Object> far = shop("远方店", backend.store.addUser("13900000005"));
        far.put("latitude", "31.23");
        far.put("longitude", "121.47");
        Map<String, Object> near = shop("好帮手", backend.store.addUser("13900000006"));
        near.put("latitude", "39.92");
        near.put("longitude", "116.42");
        for (Map<String, Object> notice : Arrays.asList(far, near, near)) {
            backend.store.notices.add(Store.rec("id", backend.store.newId(), "companyId", Store.str(notice, "id"),
                    "picUrl", backend.store.addFile("n.png", Base64.decode(PNG, 0)), "title", "公告"));
        }
        MainTabActivity board = launch(MainTabActivity.class, new Intent(app, MainTabActivity.class));
        // The board reports the load finished with a toast before its banner adapter is read.
        awaitToast("加载完成");
        NoticeBannerAdapter groups = (NoticeBannerAdapter) ((RecyclerView) board.findViewById(R.id.recyclerView)).getAdapter();
        // The notices are grouped per shop and ordered by distance: the near shop's two pictures
        // first, then the far shop's one.
        assertEquals(2, groups.getItemCount());
        assertEquals(2, groups.getData().get(0).size());
        assertEquals(1, groups.getData().get(1).size());
        // Each picture is read back from the stored file, so its decoded width must match the
        // source picture's.
        assertEquals(1, groups.getData().get(1).get(0).getIntrinsicWidth());

        // From the board the test goes to the jobber's own notice list and then to the publish
        // page.
        click(board, R.id.ll_item3);
        MyNoticeListActivity mine = launch(MyNoticeListActivity.class, awaitStarted());
        click(mine, R.id.ll_send);
        NoticeMySendActivity send = launch(NoticeMySendActivity.class, awaitStarted());
        assertEquals("发布公告", text(send, R.id.tv_title));
    }
}
