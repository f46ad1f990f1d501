/*
 * Drives the app's payment screens end to end against the in-process backend from BackendTest.
 * Helpers write the log-in state the screens read and seed an order waiting for payment; each test
 * then launches a payment chooser, clicks, and checks the payments and order fields in
 * backend.store. Prepared payments are picked out of backend.store.payments by their kind field.
 * awaitPrepared polls that list on the test thread, and payWhenPrepared marks one paid before the
 * app's main thread runs. PayTask's paid flag and PayWayActivity2.wherePlace are static, so unpay
 * resets both after each test.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.JobberInsertMoneyActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.bean.ServerBuycomboBean;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.main.splash.view.SplashActivity;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.wxapi.WXEntryActivity;
import com.gardarex.employer.wxapi.WXPayEntryActivity;
import com.gardarex.jobber.activity.mycenter.MyIncomeActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

import static backend.Store.rec;
import static backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payments: a service order, the certification fee, top-ups, the verification fee and WeChat's callbacks. */
public class PaymentJobsTest extends BackendTest {

    /**
     * The user logIn created; unpaidOrder reads its userId, so logIn has to run before an order is
     * seeded.
     */
    private Store.User me;

    /**
     * Runs after every test: both values are static, so one set by a test would otherwise steer
     * the next test's payment path.
     */
    @After
    public void unpay() {
        PayTask.setPaidForTest(false);
        PayWayActivity2.wherePlace = "";
    }

    /** Logs in as the app's log-in leaves things: ticket, login type and the cached user. */
    private Store.User logIn() {
        String phone = "13800000001";
        me = backend.store.addUser(phone);
        // The ticket is issued by the store for this user, so requests the app makes with it are
        // tied to me.
        SPUtil.put(app, "ticket", backend.store.newTicket(me));
        SPUtil.put(app, "username", phone);
        SPUtil.put(app, "userLoginType", 1);
        // Besides the preferences, the in-memory CacheApplication user and business get the same
        // ids.
        CacheApplication.getInstance().user.userId = me.userId;
        CacheApplication.getInstance().user.userName = phone;
        CacheApplication.getInstance().business.id = me.companyBusinessId;
        return me;
    }

    /** An order of mine that its jobber finished and that waits for payment. */
    private Map<String, Object> unpaidOrder(String price) {
        // A second user is added on each call to act as the jobber; its money field is what the
        // Alipay test checks after the order is paid.
        Store.User jobber = backend.store.addUser("13900000009");
        // orderStatus 30 with payStatus 0 is the state every order test starts from. A completed
        // payment shows as status 40 with payWay set: "1" after Alipay, "2" after cash. totalPrice
        // is a string such as "120", and the prepared payment's price is compared against it.
        Map<String, Object> order = rec("id", backend.store.newId(), "stage", "order", "orderStatus", "30",
                "payStatus", "0", "employerUserId", me.userId, "jobberUserId", jobber.userId,
                "jobberContactPerson", "李师傅", "jobberJobName", "保洁", "totalPrice", price);
        // The test keeps this same map and reads its orderStatus afterwards to see what the
        // backend changed.
        backend.store.orders.add(order);
        return order;
    }

    /**
     * The order map is turned into JSON with Gson and back into a UserOrder, so its keys fill the
     * bean fields of the same name for the chooser's userOrder extra.
     */
    private PayWayActivity payWay(Map<String, Object> order) {
        Gson gson = new Gson();
        UserOrder userOrder = gson.fromJson(gson.toJson(order), UserOrder.class);
        return launch(PayWayActivity.class, new Intent(app, PayWayActivity.class).putExtra("userOrder", userOrder));
    }

    /**
     * The loop runs over a snapshot, so a payment the backend adds while the test is reading does
     * not disturb it.
     */
    private List<Map<String, Object>> payments(String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> payment : new ArrayList<>(backend.store.payments)) {
            if (kind.equals(str(payment, "kind"))) {
                list.add(payment);
            }
        }
        return list;
    }

    /** Waits, without running the app's main thread, until the backend holds the n-th payment of the kind. */
    private Map<String, Object> awaitPrepared(String kind, int n) {
        // Polls for at most 15 seconds, after which the assert fails and names the kind, so a test
        // does not hang.
        long end = System.currentTimeMillis() + 15000;
        while (payments(kind).size() < n && System.currentTimeMillis() < end) {
            sleep();
        }
        assertTrue("no " + kind + " payment prepared", payments(kind).size() >= n);
        // With n = 2 it waits until two payments of that kind exist and returns the second one, at
        // index n - 1.
        return payments(kind).get(n - 1);
    }

    private Map<String, Object> awaitPrepared(String kind) {
        return awaitPrepared(kind, 1);
    }

    /** The payment service reports the n-th prepared payment paid before the app asks the backend. */
    private void payWhenPrepared(String kind, int n) {
        // The prepared payment's orderNum is recorded as paid in the store. Callers use tap rather
        // than click, so this happens before the app's main thread handles any reply.
        backend.store.recordPayment(str(awaitPrepared(kind, n), "orderNum"));
    }

    /** Clicks without running the main thread after, so the app sees no reply before the test lets it. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Wrapping the interrupt lets the polling helpers do without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The intent the WeChat app sends back to one of the app's wxapi screens, through the SDK's channel. */
    private Intent fromWeChat(Class<?> target, Bundle fields) {
        fields.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = fields;
        // send starts the target activity through the application. The test then takes that
        // started intent from the shadow application instead of letting it run, and the caller
        // launches it itself.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent payResult(int errCode) {
        // errCode uses WeChat's values as the callback test uses them: 0 paid, -1 failed, -2
        // cancelled. toBundle writes the response into the fields that fromWeChat sends.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle fields = new Bundle();
        resp.toBundle(fields);
        return fromWeChat(WXPayEntryActivity.class, fields);
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        // Launched intents name their target through their component, so the class name is
        // compared there.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    // ---- 1. a service order ----

    @Test
    public void orderByAlipayEndsUnpaid() {
        logIn();
        Map<String, Object> order = unpaidOrder("120");
        PayWayActivity pay = payWay(order);
        // For an order payment the top-up button stays hidden.
        assertFalse(pay.findViewById(R.id.btn_chongzhi).isShown());
        // No way is picked, and the test expects this confirm to go through Alipay. With PayTask's
        // paid flag off, the SDK reports that the user cancelled.
        click(pay, R.id.btn_pay_way_ok);
        awaitToast("用户中途取消");
        // The backend prepared a payment at the order's price before the cancel; the order stays
        // at 30 and no screen opens.
        assertEquals("120", str(payments("order").get(0), "price"));
        assertEquals("30", str(order, "orderStatus"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void orderByCmbOpensTheBankPage() {
        logIn();
        Map<String, Object> order = unpaidOrder("120");
        PayWayActivity pay = payWay(order);
        click(pay, R.id.ll_pay_way_cmb);
        click(pay, R.id.btn_pay_way_ok);
        Intent page = awaitStarted();
        assertOpened(PayCmbActivity.class, page);
        // The bank page's URL carries the orderNum of the payment the backend prepared.
        assertTrue(page.getStringExtra("url").contains(str(payments("order").get(0), "orderNum")));
        PayCmbActivity cmb = launch(PayCmbActivity.class, page);
        WebView web = cmb.findViewById(R.id.wv_cmb_pay);
        // The page's WebView client takes over the return URL, returning true, and the page
        // closes. Nothing recorded the payment, so the order stays at 30.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.payreturn.example/1"));
        assertTrue(cmb.isFinishing());
        assertEquals("30", str(order, "orderStatus"));
    }

    @Test
    public void orderByWeChatEndsUnpaid() {
        logIn();
        Map<String, Object> order = unpaidOrder("120");
        PayWayActivity pay = payWay(order);
        click(pay, R.id.ll_pay_way_wechat);
        click(pay, R.id.btn_pay_way_ok);
        Map<String, Object> payment = awaitPrepared("order");
        assertEquals(str(order, "id"), str(payment, "orderId"));
        assertEquals("120", str(payment, "price"));
        // Lets the main thread handle the pending reply before the checks. WeChat never reports
        // back in this test, so the payment stays unpaid.
        await(() -> true);
        assertEquals("0", str(payment, "paid"));
        assertEquals("30", str(order, "orderStatus"));
    }

    @Test
    public void orderInCashIsPaidAfterConfirming() {
        logIn();
        Map<String, Object> order = unpaidOrder("120");
        PayWayActivity pay = payWay(order);
        click(pay, R.id.ll_pay_way_offline);
        click(pay, R.id.btn_pay_way_ok);
        // Cash asks for confirmation in a dialog whose message names the jobber's contact and the
        // price. Confirming moves the order to 40 with payWay 2 and returns to ClientMainActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定已经现金支付给李师傅 120？", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertOpened(ClientMainActivity.class, awaitStarted());
        assertEquals("40", str(order, "orderStatus"));
        assertEquals("2", str(order, "payWay"));
    }

    // ---- 2. the certification fee ----

    @Test
    public void certificationFeeByWeChatAndAlipayEndUnpaid() {
        logIn();
        PayWayActivity2 pay = launch(PayWayActivity2.class, new Intent(app, PayWayActivity2.class)
                .putExtra("wherePlace", "2").putExtra("flag", "1").putExtra("state", "1").putExtra("alipayFlag", "1"));
        // For this fee the cash row is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_way_offline).getVisibility());
        click(pay, R.id.btn_pay_way_ok);
        Map<String, Object> weChat = awaitPrepared("scan");
        assertEquals("0.48", str(weChat, "price"));
        // The state extra given to the chooser shows up again on the prepared payment.
        assertEquals("1", str(weChat, "state"));

        pay = launch(PayWayActivity2.class, new Intent(app, PayWayActivity2.class)
                .putExtra("wherePlace", "2").putExtra("flag", "1").putExtra("state", "1").putExtra("alipayFlag", "1"));
        click(pay, R.id.ll_pay_way_alipay);
        click(pay, R.id.btn_pay_way_ok);
        awaitToast("用户中途取消");
        // The WeChat attempt and this Alipay attempt make two scan payments. After the cancel the
        // chooser stays open with the top-up button shown; that button opens the wallet top-up
        // screen and closes the chooser.
        assertEquals(2, payments("scan").size());
        assertFalse(pay.isFinishing());
        assertTrue(pay.findViewById(R.id.btn_chongzhi).isShown());
        click(pay, R.id.btn_chongzhi);
        assertOpened(JobberInsertMoneyActivity.class, awaitStarted());
        assertTrue(pay.isFinishing());
    }

    // ---- 3. top up the wallet ----

    @Test
    public void topUpFromTheWalletScreenEndsUnpaid() {
        logIn();
        JobberInsertMoneyActivity insert = launch(JobberInsertMoneyActivity.class,
                new Intent(app, JobberInsertMoneyActivity.class));
        // With the amount left as it opens, the wallet screen passes "50元" to PayWayActivity3. The
        // prepared wallet payment's price is the bare number "50".
        click(insert, R.id.tv_ok);
        Intent chooser = awaitStarted();
        assertOpened(PayWayActivity3.class, chooser);
        assertEquals("50元", chooser.getStringExtra("money"));
        PayWayActivity3 pay = launch(PayWayActivity3.class, chooser);
        click(pay, R.id.btn_pay_way_ok);
        Map<String, Object> weChat = awaitPrepared("wallet");
        assertEquals("50", str(weChat, "price"));

        // Relaunching from the same intent gives a fresh chooser for the Alipay attempt; after the
        // cancel my money is still "0".
        pay = launch(PayWayActivity3.class, chooser);
        click(pay, R.id.ll_pay_way_alipay);
        click(pay, R.id.btn_pay_way_ok);
        awaitToast("用户中途取消");
        assertEquals("0", me.money);
    }

    // ---- 4. the 98元 verification fee ----

    @Test
    public void verificationFeeFromTheHubDialogEndsUnpaid() {
        logIn();
        SelectClientOrServerActivity1 hub = launch(SelectClientOrServerActivity1.class,
                new Intent(app, SelectClientOrServerActivity1.class));
        // The insurance row opens a dialog fragment tagged TDialog. Its paid option sets the
        // static wherePlace to "4" and starts PayWayActivity4, whose payments have kind auth.
        click(hub, R.id.ll_insurance);
        await(() -> hub.getSupportFragmentManager().findFragmentByTag("TDialog") != null);
        DialogFragment dialog = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("TDialog");
        dialog.getView().findViewById(R.id.img_fufei).performClick();
        Intent chooser = awaitStarted();
        assertOpened(PayWayActivity4.class, chooser);
        assertEquals("4", PayWayActivity2.wherePlace);

        PayWayActivity4 pay = launch(PayWayActivity4.class, chooser);
        click(pay, R.id.btn_pay_way_ok);
        assertEquals("98", str(awaitPrepared("auth"), "price"));

        pay = launch(PayWayActivity4.class, chooser);
        click(pay, R.id.ll_pay_way_alipay);
        click(pay, R.id.btn_pay_way_ok);
        awaitToast("用户中途取消");
        assertEquals(2, payments("auth").size());
        // A cancelled Alipay payment opens no screen here.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- 5. WeChat's callbacks ----

    @Test
    public void weChatPayResultCancelledFailedOrPaid() {
        // With wherePlace "3", a paid result opens MyIncomeActivity. A cancel or a failure only
        // shows a toast and closes. After success, wherePlace is cleared so it cannot steer a
        // later payment.
        PayWayActivity2.wherePlace = "3";
        launch(WXPayEntryActivity.class, payResult(-2));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        WXPayEntryActivity failed = launch(WXPayEntryActivity.class, payResult(-1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        launch(WXPayEntryActivity.class, payResult(0));
        Intent income = shadowOf(app).getNextStartedActivity();
        assertOpened(MyIncomeActivity.class, income);
        assertTrue(income.hasExtra("paySuccess"));
        assertEquals("", PayWayActivity2.wherePlace);
    }

    @Test
    public void weChatMiniAppLaunchStoresItsInfoAndOpensTheSplash() {
        // A ShowMessageFromWX request whose WXAppExtendObject carries extInfo. The entry screen
        // saves that extInfo under MINIAPP_EXTINFO, opens the splash and closes itself.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = "openhome://index";
        req.message = new WXMediaMessage(object);
        Bundle fields = new Bundle();
        req.toBundle(fields);
        WXEntryActivity entry = launch(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, fields));
        assertEquals("openhome://index", SPUtil.get(app, CacheLocationKey.MINIAPP_EXTINFO, ""));
        assertOpened(SplashActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    // ---- 6. the Alipay/WeChat chooser ----

    @Test
    public void chooserPaysAnOrderByAlipayOrWeChat() {
        logIn();
        Map<String, Object> order = unpaidOrder("80");
        Gson gson = new Gson();
        Intent intent = new Intent(app, PayWaySelectOnlyActivity.class)
                .putExtra("userOrder", gson.fromJson(gson.toJson(order), UserOrder.class));
        PayWaySelectOnlyActivity chooser = launch(PayWaySelectOnlyActivity.class, intent);
        // This chooser starts with Alipay selected and without the top-up button. Choosing WeChat
        // prepares a second order payment for the same order, closes the chooser and leaves the
        // order at 30.
        assertTrue(chooser.findViewById(R.id.imgv_pay_way_alipay_icon).isSelected());
        assertFalse(chooser.findViewById(R.id.btn_chongzhi).isShown());
        click(chooser, R.id.btn_pay_way_ok);
        awaitToast("用户中途取消");

        chooser = launch(PayWaySelectOnlyActivity.class, intent);
        click(chooser, R.id.ll_pay_way_wechat);
        click(chooser, R.id.btn_pay_way_ok);
        await(() -> payments("order").size() == 2);
        assertEquals(str(order, "id"), str(payments("order").get(1), "orderId"));
        assertTrue(chooser.isFinishing());
        assertEquals("30", str(order, "orderStatus"));
    }

    // ---- rules and error paths ----

    @Test
    public void orderPaidByAlipayIsClosedOnlineAndPaysTheJobber() {
        logIn();
        Map<String, Object> order = unpaidOrder("120");
        // With the paid flag on, the Alipay SDK reports success. The backend confirms the payment
        // because it was recorded first, so the order moves to 40 with payWay 1.
        PayTask.setPaidForTest(true);
        tap(payWay(order), R.id.btn_pay_way_ok);
        payWhenPrepared("order", 1);
        assertOpened(ClientMainActivity.class, awaitStarted());
        assertEquals("40", str(order, "orderStatus"));
        assertEquals("1", str(order, "payWay"));
        // money is a decimal string, so it is parsed and compared within 0.001; the jobber
        // receives the full 120.
        assertEquals(120, Double.parseDouble(backend.store.userById(str(order, "jobberUserId")).money), 0.001);
    }

    @Test
    public void cashForAnOrderNoLongerAwaitingPaymentIsRefused() {
        logIn();
        Map<String, Object> order = unpaidOrder("120");
        // The order is already at 40 before the chooser opens, so the backend refuses the cash
        // confirmation, a toast is shown and no screen opens.
        order.put("orderStatus", "40");
        PayWayActivity pay = payWay(order);
        click(pay, R.id.ll_pay_way_offline);
        click(pay, R.id.btn_pay_way_ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        awaitToast("订单不存在或无需支付");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void topUpIsCreditedOnlyWhenTheBackendHoldsThePayment() {
        Store.User user = logIn();
        // The money extra "100元" sets what a paid top-up credits.
        Intent chooser = new Intent(app, PayWayActivity3.class).putExtra("flag", "2").putExtra("state", "2")
                .putExtra("money", "100元");
        PayTask.setPaidForTest(true);
        PayWayActivity3 pay = launch(PayWayActivity3.class, chooser);
        click(pay, R.id.ll_pay_way_alipay);
        click(pay, R.id.btn_pay_way_ok);
        // The SDK reports paid, but the backend never recorded this first wallet payment. The app
        // shows the not-paid toast and credits nothing.
        awaitToast("未支付");
        assertEquals("0", user.money);
        assertNull(shadowOf(app).getNextStartedActivity());

        pay = launch(PayWayActivity3.class, chooser);
        click(pay, R.id.ll_pay_way_alipay);
        // This second attempt is the second wallet payment. Recording it before the main thread
        // runs lets the backend confirm it: 100 is credited, MyIncomeActivity opens with
        // paySuccess, and the chooser closes.
        tap(pay, R.id.btn_pay_way_ok);
        payWhenPrepared("wallet", 2);
        Intent income = awaitStarted();
        assertOpened(MyIncomeActivity.class, income);
        assertTrue(income.hasExtra("paySuccess"));
        assertEquals(100, Double.parseDouble(user.money), 0.001);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidFeesReturnToTheScreenThatAskedForThem() {
        logIn();
        PayTask.setPaidForTest(true);
        // wherePlace "1" sends a paid certification fee back to AddCompanyYingYeZhiZhao, and the
        // app clears wherePlace afterwards.
        PayWayActivity2 cert = launch(PayWayActivity2.class, new Intent(app, PayWayActivity2.class)
                .putExtra("wherePlace", "1").putExtra("flag", "1").putExtra("state", "2").putExtra("alipayFlag", "2"));
        click(cert, R.id.ll_pay_way_alipay);
        tap(cert, R.id.btn_pay_way_ok);
        payWhenPrepared("scan", 1);
        Intent back = awaitStarted();
        assertOpened(AddCompanyYingYeZhiZhao.class, back);
        assertTrue(back.hasExtra("paySuccess"));
        assertEquals("", PayWayActivity2.wherePlace);

        // PayWayActivity4's intent carries no wherePlace, so the static value set here picks the
        // destination; "5" leads to ServerMainActivity.
        PayWayActivity2.wherePlace = "5";
        PayWayActivity4 fee = launch(PayWayActivity4.class, new Intent(app, PayWayActivity4.class)
                .putExtra("flag", "3").putExtra("state", "3").putExtra("money", "98元").putExtra("alipayIsFlag", "3"));
        click(fee, R.id.ll_pay_way_alipay);
        tap(fee, R.id.btn_pay_way_ok);
        payWhenPrepared("auth", 1);
        back = awaitStarted();
        assertOpened(ServerMainActivity.class, back);
        assertTrue(back.hasExtra("paySuccess"));
    }

    @Test
    public void comboPaidByAlipayClosesWithoutAnOrderUpdate() {
        logIn();
        // a combo without price tiers, paid at its basic price
        Map<String, Object> combo = rec("id", "7", "name", "置顶", "basicPrice", "10", "unit", "月", "maxBuyNumber", "3");
        backend.store.combos.add(combo);
        Gson gson = new Gson();
        Intent intent = new Intent(app, ServerBuyComboDetailsSelectMoneyActivity.class)
                .putExtra("bean", gson.fromJson(gson.toJson(combo),
                        ServerBuycomboBean.class))
                .putExtra("isFirst", true).putExtra("list", "[]");
        ServerBuyComboDetailsSelectMoneyActivity buy = launch(ServerBuyComboDetailsSelectMoneyActivity.class, intent);
        PayTask.setPaidForTest(true);
        // The purchase ends by closing the screen with RESULT_OK, and no order is updated. The
        // prepared combo payment is priced at the basic price, 10.
        tap(buy, R.id.tv_next);
        payWhenPrepared("combo", 1);
        await(buy::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertEquals(10, Double.parseDouble(str(payments("combo").get(0), "price")), 0.001);
    }
}
