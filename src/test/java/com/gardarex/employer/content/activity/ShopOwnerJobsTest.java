package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Store;

import com.alipay.sdk.app.PayTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's own side: verifying it, its page and pictures, staff, goods, notices, combos and profile. */
public class ShopOwnerJobsTest extends BackendTest {

    private static final String OWNER = "13900000001";

    private Store.User owner;
    private Map<String, Object> shop;
    private File photo;

    /** The host's gallery app, and a picture in it to pick. */
    @Before
    public void hostGallery() throws IOException {
        ProgressDialogManager.getInstance().dismissDialog();
        // frames run only as the clock moves, so the add-employee screen's endless hint animation can't spin
        ShadowChoreographer.setPaused(true);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "host.gallery";
        gallery.activityInfo.name = "host.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
    }

    /** A logged-in jobber who owns a shop, as the app's log-in and shop page leave the cache. */
    private void logInOwner() {
        owner = backend.store.addUser(OWNER);
        owner.realName = "王店长";
        owner.password = "pw";
        owner.property = "1";
        shop = Store.rec("id", backend.store.newId(), "ownerUserId", owner.userId, "name", "好帮手家政",
                "cityName", "北京市", "contactPerson", "王店长", "phoneNumber", OWNER, "visitCount", "0");
        backend.store.companies.add(shop);
        owner.companyBusinessId = (String) shop.get("id");
        owner.companyBusinessName = "好帮手家政";
        SPUtil.put(app, "ticket", backend.store.newTicket(owner));
        SPUtil.put(app, "username", OWNER);
        SPUtil.put(app, "password", "pw");
        SPUtil.put(app, "userLoginType", 2);
        SPUtil.put(app, "currentCompanyType", "1");
        CacheApplication cache = CacheApplication.getInstance();
        cache.user = new User();
        cache.user.userId = owner.userId;
        cache.user.userName = OWNER;
        cache.user.realName = owner.realName;
        cache.user.property = "1";
        cache.business = new Business();
        cache.business.id = owner.companyBusinessId;
        cache.business.name = owner.companyBusinessName;
        cache.address.cityName = "北京市";
    }

    private static boolean quiet() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Waits for the condition and for the app's loading dialogs to close. */
    private static void awaitQuiet(java.util.function.BooleanSupplier condition) {
        await(() -> condition.getAsBoolean() && quiet());
    }

    /** Taps the view and picks the picture from the gallery in the picker that opens. */
    private void pickPhoto(Activity activity, int openerId) {
        click(activity, openerId);
        pickFromPicker(activity);
    }

    /** Chooses the gallery in the open picker and hands back the picture as the host does. */
    private void pickFromPicker(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View gallery = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_select_photo) : null;
        if (gallery == null) {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            gallery = popup.getContentView().findViewById(R.id.item_popup_window_Photo);
        }
        gallery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pick, shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private long pics(String picType) {
        return backend.store.pics.stream().filter(p -> picType.equals(Store.str(p, "picType"))).count();
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @After
    public void paymentsUnpaidAgain() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void verifyTheShopsLicenceAndIdCard() {
        logInOwner();
        backend.store.payments.add(Store.rec("orderNum", "A1", "userId", owner.userId, "kind", "auth", "paid", "1"));
        SelectClientOrServerActivity1 hub = launch(SelectClientOrServerActivity1.class,
                new Intent(app, SelectClientOrServerActivity1.class));
        click(hub, R.id.ll_insurance);
        Intent verify = awaitStarted();
        assertOpened(CreComSaceYingYzzAndIDCardActivity.class, verify);
        assertFalse(verify.getBooleanExtra("isCreateCompany", true));

        CreComSaceYingYzzAndIDCardActivity form = launch(CreComSaceYingYzzAndIDCardActivity.class, verify);
        pickPhoto(form, R.id.ll_YingYeZZ);
        awaitQuiet(() -> pics("licence") == 1);
        pickPhoto(form, R.id.ll_idcard_Z);
        awaitQuiet(() -> pics("idcard") == 1);
        pickPhoto(form, R.id.ll_idcard_F);
        await(() -> form.findViewById(R.id.img_idcard_F).getVisibility() == View.VISIBLE);
        type(form, R.id.ed_name, "王店长");
        type(form, R.id.ed_sex, "男");
        type(form, R.id.ed_address, "北京市东城区");
        type(form, R.id.ed_year, "19800101");
        click(form, R.id.tv_btn);
        assertOpened(InsurancePersonalListActivity.class, awaitStarted());
        assertEquals(2, pics("idcard"));

        click(hub, R.id.ll_insurance);
        assertOpened(InsurancePersonalListActivity.class, awaitStarted());
    }

    @Test
    public void addTheLicenceAfterPayingForScans() throws InterruptedException {
        logInOwner();
        ActivityController<AddCompanyYingYeZhiZhao> controller = Robolectric.buildActivity(
                AddCompanyYingYeZhiZhao.class, new Intent(app, AddCompanyYingYeZhiZhao.class)).setup();
        AddCompanyYingYeZhiZhao licence = controller.get();
        click(licence, R.id.tv_btn);
        assertEquals("请添加营业执照", ShadowToast.getTextOfLatestToast());
        click(licence, R.id.ll_img1);
        Intent pay = awaitStarted();
        assertOpened(PayWayActivity2.class, pay);
        assertEquals("1", pay.getStringExtra("wherePlace"));

        PayWayActivity2 chooser = launch(PayWayActivity2.class, pay);
        click(chooser, R.id.ll_pay_way_alipay);
        PayTask.setPaidForTest(true);
        chooser.findViewById(R.id.btn_pay_way_ok).performClick();
        // the payment service's answer, given before the app hears back: the prepared scan fee was paid
        while (backend.store.payments.stream().noneMatch(p -> "scan".equals(Store.str(p, "kind")))) {
            Thread.sleep(10);
        }
        backend.store.recordPayment(Store.str(backend.store.payments.get(0), "orderNum"));
        Intent paid = awaitStarted();
        assertOpened(AddCompanyYingYeZhiZhao.class, paid);
        assertTrue(paid.hasExtra("paySuccess"));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(AddCompanyYingYeZhiZhao.class));

        controller.newIntent(paid);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        pickFromPicker(licence);
        awaitQuiet(() -> pics("licence") == 1);
        click(licence, R.id.tv_btn);
        assertOpened(InsurancePersonalListActivity.class, awaitStarted());
    }

    private int launchMode(Class<?> activity) {
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, activity), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's phone book: two contacts. */
    public static class HostContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            System.out.println("DBGQ " + Thread.currentThread().getName() + " " + uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"张三", "13800000009"});
            cursor.addRow(new Object[]{"李四", "+86 138-0000-0002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row or clickable view that shows the text. */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service-item catalogue: one category, one group, four items. */
    private void catalogue() {
        Map<String, Object> top = backend.store.addJob("", "家政服务", "1");
        Map<String, Object> group = backend.store.addJob((String) top.get("id"), "保洁", "1");
        for (String item : new String[]{"日常保洁", "深度保洁", "擦玻璃", "开荒保洁"}) {
            backend.store.addJob((String) group.get("id"), item, "1");
        }
    }

    @Test
    public void addAnEmployeeFromThePhoneBook() {
        logInOwner();
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(HostContacts.class).create(contacts);
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(t -> t.printStackTrace(System.out));
        final boolean[] got = new boolean[2];
        io.reactivex.Observable.just(1).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(x -> got[0] = true);
        io.reactivex.Observable.just(1).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(x -> got[1] = true);
        try { await(() -> got[0] && got[1]); } finally { System.out.println("DBGR " + got[0] + got[1]); }
        AddJobberOrShopActivity add = launch(AddJobberOrShopActivity.class,
                new Intent(app, AddJobberOrShopActivity.class).putExtra("isBoos_addJobber", true));
        click(add, R.id.tv_phone_book);
        Intent pickContact = awaitStarted();
        assertOpened(PhoneBookListActivity.class, pickContact);
        PhoneBookListActivity book = launch(PhoneBookListActivity.class, pickContact);
        ListView list = (ListView) book.findViewById(R.id.listivew);
        try { await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); } catch (AssertionError e) { System.out.println("DBG " + list.getAdapter() + " " + (list.getAdapter()==null?-1:list.getAdapter().getCount()) + " " + app.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null)); throw e; }
        tap(list, "李四");
        shadowOf(add).receiveResult(pickContact, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("13800000002", text(add, R.id.ed_jobber));

        click(add, R.id.tv_btn);
        Intent register = awaitStarted();
        assertOpened(AddJobberActivity.class, register);
        assertEquals("13800000002", register.getStringExtra("phone"));
        assertTrue(register.getBooleanExtra("isBoos_addJobber", false));
    }

    @Test
    public void registerAnEmployeeFromAnIdCardScanWithServiceItems() {
        logInOwner();
        owner.money = "1.00";
        catalogue();
        ActivityController<AddJobberActivity> controller = Robolectric.buildActivity(AddJobberActivity.class,
                new Intent(app, AddJobberActivity.class).putExtra("phone", "13800000002")).setup();
        AddJobberActivity form = controller.get();
        click(form, R.id.tv_job_content);
        AddJobberSelectJobActivity select = launch(AddJobberSelectJobActivity.class, awaitStarted());
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.recyclerView);
        await(() -> withText(grid, "日常保洁") != null);
        tap(grid, "日常保洁");
        AddJobberSelectedJobActivity prices = launch(AddJobberSelectedJobActivity.class, awaitStarted());
        type(prices, R.id.ed_min_price, "50");
        type(prices, R.id.ed_max_price, "80");
        click(prices, R.id.tv_save);
        Intent chosen = awaitStarted();
        assertOpened(AddJobberActivity.class, chosen);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(AddJobberActivity.class));
        controller.newIntent(chosen);
        assertEquals("日常保洁", text(form, R.id.tv_job_content));

        click(form, R.id.ll_img1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> "0.52".equals(owner.money));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        pickFromPicker(form);
        awaitToast("身份扫描成功");
        pickPhoto(form, R.id.ll_img2);
        await(() -> form.findViewById(R.id.img_card2).getVisibility() == View.VISIBLE);
        type(form, R.id.ed_name, "李四");
        type(form, R.id.ed_sex, "女");
        type(form, R.id.ed_address, "河北省保定市");
        type(form, R.id.ed_year, "19900101");
        click(form, R.id.tv_btn);
        Intent done = awaitStarted();
        assertOpened(InsurancePersonalListActivity.class, done);
        Store.User employee = backend.store.user("13800000002");
        assertEquals("李四", employee.realName);
        assertEquals("2", employee.sex);
        assertEquals(owner.companyBusinessId, employee.companyBusinessId);
        Map<String, Object> item = Store.find(backend.store.jobberJobs, "jobberUserId", employee.userId);
        assertEquals("50", item.get("rangePriceLow"));
        assertEquals("80", item.get("rangePriceHigh"));
    }
}
