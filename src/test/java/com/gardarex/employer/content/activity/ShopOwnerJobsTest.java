/*
 * Robolectric tests that drive a shop owner's screens against the in-process backend store
 * inherited from BackendTest, then check the intents started, the toasts shown and the records the
 * store holds afterwards. Each test first logs a user in through logIn or logInOwner, which fill
 * both the shared preferences and the CacheApplication cache, then launches screens and acts on
 * them. The helpers feed gallery answers, find views by their text and wait until the app's
 * dialogs have closed. The owner and photo fields are shared by helpers and tests, and the PayTask
 * paid flag is reset after every test.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.company.CompanyApplyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's own side: verifying it, its page and pictures, staff, goods, notices, combos and profile. */
public class ShopOwnerJobsTest extends BackendTest {

    /**
     * Serves both as the owner's account name passed to addUser and as the shop's phoneNumber; the
     * profile test expects it back in the phone field.
     */
    private static final String OWNER = "13900000001";

    /**
     * Set only by logInOwner, so addEmployee and any use of the owner's fields require that call
     * first; tests that log in another user leave it null.
     */
    private Store.User owner;
    /**
     * Recreated in the cache directory before each test; every simulated gallery answer returns
     * Uri.fromFile of this file.
     */
    private File photo;

    /** The host's gallery app, and a picture in it to pick. */
    @Before
    public void hostGallery() throws IOException {
        // Dismisses any dialog the shared ProgressDialogManager instance still holds, so a test
        // does not begin with a loading dialog open.
        ProgressDialogManager.getInstance().dismissDialog();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "host.gallery";
        gallery.activityInfo.name = "host.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Flag 0 is Base64.DEFAULT; the decoded bytes become the picture that each gallery
            // answer hands back.
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
    }

    /**
     * Tests that pay switch PayTask's paid flag on; switching it off here means the next test's
     * payments start unpaid, which the combo test relies on for its cancelled first payment.
     */
    @After
    public void paymentsUnpaidAgain() {
        PayTask.setPaidForTest(false);
    }

    /** Logs the user in as the app's log-in leaves it: ticket and account stored, the user cached. */
    private void logIn(Store.User u, int loginType) {
        // The store user and the preferences get the same password, so both sides of the log-in
        // agree.
        u.password = "pw";
        // The ticket is issued by the backend store, which records its type in ticketTypes; the
        // apply test reads that type back through this same preference key.
        SPUtil.put(app, "ticket", backend.store.newTicket(u));
        SPUtil.put(app, "username", u.userName);
        SPUtil.put(app, "password", "pw");
        SPUtil.put(app, "userLoginType", loginType);
        // A user with no shop id gets company type "0" and one with a shop gets "1", so logInOwner
        // must set companyBusinessId before it calls logIn.
        SPUtil.put(app, "currentCompanyType", u.companyBusinessId.isEmpty() ? "0" : "1");
        // Only id, user name, real name and property are copied into the cached user, and the
        // cached city is set to match the shop's cityName of 北京市.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user = new User();
        cache.user.userId = u.userId;
        cache.user.userName = u.userName;
        cache.user.realName = u.realName;
        cache.user.property = u.property;
        cache.address.cityName = "北京市";
    }

    /** A logged-in jobber who owns a shop, as the app's log-in and shop page leave the cache. */
    private void logInOwner() {
        owner = backend.store.addUser(OWNER);
        owner.realName = "王店长";
        owner.property = "1";
        // The shop record's id comes from newId and links the shop to its owner through
        // ownerUserId; visitCount starts at "0".
        Map<String, Object> shop = Store.rec("id", backend.store.newId(), "ownerUserId", owner.userId, "name", "好帮手家政",
                "cityName", "北京市", "contactPerson", "王店长", "phoneNumber", OWNER, "visitCount", "0");
        backend.store.companies.add(shop);
        // The owner's companyBusinessId must be set before logIn so that currentCompanyType
        // becomes "1".
        owner.companyBusinessId = (String) shop.get("id");
        owner.companyBusinessName = "好帮手家政";
        logIn(owner, 2);
        // The cached Business carries only id and name, the two fields the shop screens receive
        // from the shop list.
        CacheApplication.getInstance().business = new Business();
        CacheApplication.getInstance().business.id = owner.companyBusinessId;
        CacheApplication.getInstance().business.name = owner.companyBusinessName;
    }

    /** An employee of the owner's shop offering one service item of the catalogue. */
    private Store.User addEmployee(String phone, String name) {
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        u.sex = "1";
        u.property = "2";
        // The employee shares the owner's shop id and name, which is how the shop's screens and
        // the duplicate-phone check find it.
        u.companyBusinessId = owner.companyBusinessId;
        u.companyBusinessName = owner.companyBusinessName;
        // Each employee offers one audited 日常保洁 item priced by range, 50 to 80; item() looks the
        // catalogue entry up by name.
        backend.store.jobberJobs.add(Store.rec("id", backend.store.newId(), "jobberUserId", u.userId,
                "jobId", Store.str(item("日常保洁"), "id"), "priceWay", "2", "jobPrice", "50",
                "rangePriceLow", "50", "rangePriceHigh", "80", "onceTime", "1", "auditStatus", "1"));
        return u;
    }

    /**
     * Opens the add-employee screen. Its hint arrow bounces without end and Robolectric would run those frames
     * for ever, so frames wait while the screen starts, the animation is stopped, and one frame lets layout through.
     */
    private AddJobberOrShopActivity openAddEmployee(boolean byBoss) {
        ShadowChoreographer.setPaused(true);
        AddJobberOrShopActivity add = launch(AddJobberOrShopActivity.class,
                new Intent(app, AddJobberOrShopActivity.class).putExtra("isBoos_addJobber", byBoss));
        // Clearing the animation while frames are paused means the endless bounce never gets a
        // frame to run in.
        add.findViewById(R.id.img_allow).clearAnimation();
        ShadowChoreographer.setPaused(false);
        // Idling 20 ms of the main looper lets the single layout frame through after the
        // choreographer resumes.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return add;
    }

    /** The owner's shop page, loaded, as the shop list opens it. */
    private CompanyDetailsActivity ownShopPage() {
        Business business = new Business();
        business.id = owner.companyBusinessId;
        business.name = owner.companyBusinessName;
        business.address = "";
        business.distanceStr = "";
        business.companyLogoUrl = "";
        CompanyDetailsActivity page = launch(CompanyDetailsActivity.class,
                new Intent(app, CompanyDetailsActivity.class).putExtra("curBusiness", business));
        // The 公司照片 heading appears only once the page has loaded, and quiet() adds that its
        // loading dialog has closed.
        await(() -> withText(page.getWindow().getDecorView(), "公司照片") != null && quiet());
        return page;
    }

    /**
     * True when no dialog Robolectric has recorded as shown is still showing, and also when none
     * was ever shown.
     */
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
        // The picker is either a dialog with tv_select_photo or a popup window with
        // item_popup_window_Photo; the dialog is tried first and the latest popup is the fallback.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View gallery = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_select_photo) : null;
        if (gallery == null) {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            gallery = popup.getContentView().findViewById(R.id.item_popup_window_Photo);
        }
        gallery.performClick();
        // Idling the main looper runs the click's posted work, so the pick intent has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The same intent also sits in the application's started-activity queue;
        // getNextStartedActivity removes it there, so a later look at that queue sees only what
        // follows.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pick, shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The activity receives RESULT_OK with the photo's file Uri as the data, the same shape a
        // gallery answer has.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Counts the store's picture records whose picType equals the argument; tests poll this value
     * to know when an upload has reached the backend.
     */
    private long pics(String picType) {
        return backend.store.pics.stream().filter(p -> picType.equals(Store.str(p, "picType"))).count();
    }

    /**
     * Only the target's class name is compared, so the package part of the component does not
     * affect the check.
     */
    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Reads the latest toast straight after the tap, so this check suits only validations that
     * toast before any background work runs.
     */
    private static void assertSaveSays(Activity form, String message) {
        click(form, R.id.tv_btn);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the launch mode declared for the activity; a class the package manager does not know
     * fails the test with an AssertionError.
     */
    private int launchMode(Class<?> activity) {
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, activity), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the argument, or null when none does.
     */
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
        // Climbs until the view is a direct child of an AdapterView or has its own click listener,
        // so a tap on a label reaches its row or its button.
        while (!(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The row's adapter position comes from the list itself, so performItemClick receives
            // the same position and id that a real tap would give.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Idling the main looper runs whatever the click posted, such as a started activity or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the widget titled so. */
    private static AdapterView<?> gridTitled(Activity activity, String title) {
        View view = withText(activity.getWindow().getDecorView(), title);
        // Climbs from the title until an ancestor contains an AdapterView, the smallest group that
        // holds both the title and its grid.
        while (!(view instanceof ViewGroup) || find((ViewGroup) view) == null) {
            view = (View) view.getParent();
        }
        return find((ViewGroup) view);
    }

    /**
     * Returns the first AdapterView in depth-first order and does not search inside one, so a
     * nested list inside a grid is never returned.
     */
    private static AdapterView<?> find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            AdapterView<?> found = child instanceof AdapterView ? (AdapterView<?>) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // The position also serves as the child index, which holds while the grid shows its first
        // row at the top.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's phone book: two contacts. */
    public static class HostContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Whatever the query, it returns the same two rows; the second number carries a
            // country code, a space and dashes so the app's cleanup of numbers is tested.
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

    @Test
    public void verifyTheShopsLicenceAndIdCard() {
        logInOwner();
        // A paid "auth" payment already on record lets the hub open verification directly instead
        // of asking the owner to pay first.
        backend.store.payments.add(Store.rec("orderNum", "A1", "userId", owner.userId, "kind", "auth", "paid", "1"));
        SelectClientOrServerActivity1 hub = launch(SelectClientOrServerActivity1.class,
                new Intent(app, SelectClientOrServerActivity1.class));
        click(hub, R.id.ll_insurance);
        Intent verify = awaitStarted();
        assertOpened(CreComSaceYingYzzAndIDCardActivity.class, verify);
        // The extra defaults to true here, so a false result shows that the hub put false in
        // explicitly.
        assertFalse(verify.getBooleanExtra("isCreateCompany", true));

        CreComSaceYingYzzAndIDCardActivity form = launch(CreComSaceYingYzzAndIDCardActivity.class, verify);
        pickPhoto(form, R.id.ll_YingYeZZ);
        // Each upload is awaited before the next pick, so one picker and one loading dialog are
        // open at a time.
        awaitQuiet(() -> pics("licence") == 1);
        pickPhoto(form, R.id.ll_idcard_Z);
        awaitQuiet(() -> pics("idcard") == 1);
        pickPhoto(form, R.id.ll_idcard_F);
        // For the back side the test waits for the image to show rather than for a store record.
        await(() -> form.findViewById(R.id.img_idcard_F).getVisibility() == View.VISIBLE);
        type(form, R.id.ed_name, "王店长");
        type(form, R.id.ed_sex, "男");
        type(form, R.id.ed_address, "北京市东城区");
        type(form, R.id.ed_year, "19800101");
        click(form, R.id.tv_btn);
        assertOpened(InsurancePersonalListActivity.class, awaitStarted());
        // Only after submitting does the store hold a second idcard picture.
        assertEquals(2, pics("idcard"));

        // With verification done, the same hub entry now goes straight to the insurance list.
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
        // Saving without a licence picture only toasts; no payment or picker appears.
        assertEquals("请添加营业执照", ShadowToast.getTextOfLatestToast());
        click(licence, R.id.ll_img1);
        Intent pay = awaitStarted();
        assertOpened(PayWayActivity2.class, pay);
        // wherePlace "1" marks a payment started from the licence screen; the employee scan uses
        // "2".
        assertEquals("1", pay.getStringExtra("wherePlace"));

        PayWayActivity2 chooser = launch(PayWayActivity2.class, pay);
        click(chooser, R.id.ll_pay_way_alipay);
        // The flag is set before the tap so the payment call made by the OK button already reports
        // success.
        PayTask.setPaidForTest(true);
        chooser.findViewById(R.id.btn_pay_way_ok).performClick();
        // the payment service's answer, given before the app hears back: the prepared scan fee was paid
        while (backend.store.payments.stream().noneMatch(p -> "scan".equals(Store.str(p, "kind")))) {
            Thread.sleep(10);
        }
        // Only one payment exists in this test by now, so entry 0 is the scan fee just prepared,
        // and it is marked paid in the store.
        backend.store.recordPayment(Store.str(backend.store.payments.get(0), "orderNum"));
        Intent paid = awaitStarted();
        assertOpened(AddCompanyYingYeZhiZhao.class, paid);
        assertTrue(paid.hasExtra("paySuccess"));
        // The paid intent is delivered through newIntent to the running controller instead of a
        // new launch, because singleTask sends it to the existing instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(AddCompanyYingYeZhiZhao.class));

        controller.newIntent(paid);
        // The screen opens the picker by itself after a successful payment; 300 ms of looper time
        // lets it appear before it is used.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        pickFromPicker(licence);
        awaitQuiet(() -> pics("licence") == 1);
        click(licence, R.id.tv_btn);
        assertOpened(InsurancePersonalListActivity.class, awaitStarted());
    }

    @Test
    public void applyForAShopForOneselfOrOnBehalf() {
        Store.User jobber = backend.store.addUser("13700000003");
        jobber.realName = "赵六";
        logIn(jobber, 1);
        CompanyApplyWayActivity way = launch(CompanyApplyWayActivity.class, new Intent(app, CompanyApplyWayActivity.class));
        // The label text appears only after the screen's check of the user has finished, so
        // waiting for it avoids tapping a screen that has not loaded.
        await(() -> "我要申请网店".equals(text(way, R.id.btn_company_apply_my)));
        click(way, R.id.btn_company_apply_someone);
        Intent forOther = awaitStarted();
        assertOpened(CompanyApplyActivity.class, forOther);
        // Applying on someone else's behalf marks the intent with other "1".
        assertEquals("1", forOther.getStringExtra("other"));

        click(way, R.id.btn_company_apply_my);
        // The first tap on the apply-for-myself button switches the log-in to type 2; the test
        // waits for the stored type and for the dialogs to close.
        await(() -> Integer.valueOf(2).equals(SPUtil.get(app, "userLoginType", 1)) && quiet());
        // The backend must also have recorded type "2" against the ticket now in the preferences.
        assertEquals("2", backend.store.ticketTypes.get(SPUtil.get(app, "ticket", "")));
        // Only the second tap opens the application form, now with other "0".
        click(way, R.id.btn_company_apply_my);
        Intent forSelf = awaitStarted();
        assertOpened(CompanyApplyActivity.class, forSelf);
        assertEquals("0", forSelf.getStringExtra("other"));
    }

    /** The shop page's 点击装饰店铺 opened and its edit screen loaded. */
    private CompanyEditActivity decorateOwnShop() {
        CompanyDetailsActivity page = ownShopPage();
        click(page, R.id.tv_phone_contant);
        Intent editIntent = awaitStarted();
        assertOpened(CompanyEditActivity.class, editIntent);
        CompanyEditActivity edit = launch(CompanyEditActivity.class, editIntent);
        await(() -> withText(edit.getWindow().getDecorView(), "荣誉证书编辑") != null && quiet());
        return edit;
    }

    @Test
    public void editTheShopPageBannerAndAPictureWithTitle() {
        logInOwner();
        addEmployee("13800000005", "刘师傅");
        CompanyEditActivity edit = decorateOwnShop();

        edit.findViewById(R.id.rl_banner1).performClick();
        pickFromPicker(edit);
        awaitQuiet(() -> pics("001") == 1);
        // The first banner is stored with slot "1".
        assertEquals("1", Store.str(Store.find(backend.store.pics, "picType", "001"), "slot"));

        // Position 0 of the certificate grid opens the picture editor for a new picture.
        tapItem(gridTitled(edit, "荣誉证书编辑"), 0);
        Intent pictureIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(pictureIntent, shadowOf(app).getNextStartedActivity());
        CompanyEditImageActivity picture = launch(CompanyEditImageActivity.class, pictureIntent);
        // A new picture has nothing to delete, so the delete button is not shown.
        assertFalse(picture.findViewById(R.id.tv_delete).isShown());
        pickPhoto(picture, R.id.rl_img);
        awaitQuiet(() -> picture.findViewById(R.id.img_add).getVisibility() == View.VISIBLE);
        type(picture, R.id.ed_title, "优秀家政企业");
        type(picture, R.id.et_content, "2020年度");
        click(picture, R.id.tv_save);
        await(picture::isFinishing);
        Map<String, Object> credit = Store.find(backend.store.pics, "picType", "006");
        assertEquals("优秀家政企业", credit.get("picTitle"));
        assertEquals("2020年度", credit.get("picContent"));
        // The editor's result is delivered by hand; only then does the certificate grid reload and
        // reach a count of 2.
        shadowOf(edit).receiveResult(pictureIntent, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        assertEquals(2, gridTitled(edit, "荣誉证书编辑").getCount());

        // The 日常保洁 row appears because the employee added above offers that item, and tapping it
        // opens that item's picture group.
        tap(edit.getWindow().getDecorView(), "日常保洁");
        Intent group = awaitStarted();
        assertOpened(CompanyAddMoreImagesActivity.class, group);
        assertEquals("011", group.getStringExtra("picType"));
        click(edit, R.id.imgv_back);
        // Leaving the edit screen reports RESULT_OK to whichever screen opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void shopEditScreenListsTheNoticesOrOffersANewOne() {
        logInOwner();
        CompanyEditActivity empty = decorateOwnShop();
        // With no notices the screen offers 新建公告 in their place.
        tap(empty.getWindow().getDecorView(), "新建公告");
        assertOpened(ServerSendNoticeActivity.class, shadowOf(empty).getNextStartedActivity());

        for (String text : new String[]{"开业八折", "招保洁阿姨"}) {
            backend.store.notices.add(Store.rec("id", backend.store.newId(), "companyId", owner.companyBusinessId,
                    "title", "公告", "text", text, "picUrl", "", "createTime", 0));
        }
        // A fresh edit screen is opened so that it loads the two notices just stored.
        CompanyEditActivity edit = decorateOwnShop();
        assertNull(withText(edit.getWindow().getDecorView(), "新建公告"));
        AdapterView<?> notices = gridTitled(edit, "最新公告编辑");
        // Idling lets the notice list lay out its rows before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, notices.getChildCount());
        assertNotNull(withText(notices, "开业八折"));
        assertNotNull(withText(notices, "招保洁阿姨"));
    }

    @Test
    public void addReplaceAndDeleteAServiceItemsPictures() {
        logInOwner();
        String jobId = Store.str(item("日常保洁"), "id");
        CompanyAddMoreImagesActivity group = launch(CompanyAddMoreImagesActivity.class,
                new Intent(app, CompanyAddMoreImagesActivity.class).putExtra("title", "编辑日常保洁服务项目介绍")
                        .putExtra("comId", owner.companyBusinessId).putExtra("jobId", jobId).putExtra("picType", "011"));
        AdapterView<?> grid = (AdapterView<?>) group.findViewById(R.id.gridView);
        // A grid count of 1 before anything is uploaded means that position 0 is the add cell.
        awaitQuiet(() -> grid.getCount() == 1);
        tapItem(grid, 0);
        pickFromPicker(group);
        // After the upload the grid holds two cells and position 0 is the uploaded picture; the
        // stored record keeps the item's jobId.
        awaitQuiet(() -> pics("011") == 1 && grid.getCount() == 2);
        Map<String, Object> added = Store.find(backend.store.pics, "picType", "011");
        assertEquals(jobId, added.get("jobId"));

        tapItem(grid, 0);
        // Tapping a picture opens a dialog offering to change or delete it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_img).performClick();
        Intent pick = shadowOf(group).getNextStartedActivityForResult().intent;
        // Removes the pick intent from the application's queue so later checks do not see it.
        shadowOf(app).getNextStartedActivity();
        shadowOf(group).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A replacement removes the old record and stores a new one, so the count of 011 pictures
        // stays at 1.
        awaitQuiet(() -> !backend.store.pics.contains(added) && pics("011") == 1);

        tapItem(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_img).performClick();
        // Deleting brings both the store count and the grid back to where they started.
        awaitQuiet(() -> pics("011") == 0 && grid.getCount() == 1);
    }

    @Test
    public void editAnEmployeesPage() {
        logInOwner();
        Store.User employee = addEmployee("13800000005", "刘师傅");
        employee.education = "6";
        CacheApplication.getInstance().isReady = true;
        CompanyJobberDetailsActivity details = launch(CompanyJobberDetailsActivity.class,
                new Intent(app, CompanyJobberDetailsActivity.class).putExtra("companyId", owner.companyBusinessId)
                        .putExtra("jobBean", "{\"jobberUserId\":" + employee.userId + ",\"realName\":\"刘师傅\",\"jobList\":[]}"));
        // An always-true condition makes awaitQuiet wait only for the loading dialogs to close.
        awaitQuiet(() -> true);
        click(details, R.id.tv_contant);
        Intent editIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(editIntent, shadowOf(app).getNextStartedActivity());
        assertOpened(CompanyEditJobberActivity.class, editIntent);
        CompanyEditJobberActivity edit = launch(CompanyEditJobberActivity.class, editIntent);
        assertEquals("刘师傅", text(edit, R.id.tv_name));
        assertEquals("男", text(edit, R.id.tv_sex));
        // Stored sex "1" is shown as 男 and education "6" as 本科.
        assertEquals("本科", text(edit, R.id.tv_education));

        pickPhoto(edit, R.id.img_myAvatar);
        awaitQuiet(() -> pics("008") == 1);
        // The uploaded avatar's picUrl becomes the employee's headPicLongUrl.
        assertEquals(Store.find(backend.store.pics, "picType", "008").get("picUrl"), employee.headPicLongUrl);
        type(edit, R.id.tv_age, "41");
        type(edit, R.id.tv_work_year, "5");
        type(edit, R.id.tv_remark, "擅长深度保洁");
        click(edit, R.id.tv_btn);
        awaitQuiet(() -> "41".equals(employee.age));
        assertEquals("5", employee.career);
        // Education was not edited and keeps its stored "6".
        assertEquals("6", employee.education);
        assertEquals("擅长深度保洁", employee.companyBusinessComment);
        click(edit, R.id.imgv_back);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void addAnEmployeeFromThePhoneBook() {
        logInOwner();
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // Registering the provider under ContactsContract.AUTHORITY routes the app's phone-book
        // query to HostContacts.
        Robolectric.buildContentProvider(HostContacts.class).create(contacts);
        AddJobberOrShopActivity add = openAddEmployee(true);
        click(add, R.id.tv_phone_book);
        Intent pickContact = awaitStarted();
        assertOpened(PhoneBookListActivity.class, pickContact);
        PhoneBookListActivity book = launch(PhoneBookListActivity.class, pickContact);
        ListView list = (ListView) book.findViewById(R.id.listivew);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        tap(list, "李四");
        // The phone-book result is delivered by hand to the screen that asked for it.
        shadowOf(add).receiveResult(pickContact, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // The app turns "+86 138-0000-0002" into 13800000002 by dropping the country code, the
        // space and the dashes.
        assertEquals("13800000002", text(add, R.id.ed_jobber));

        click(add, R.id.tv_btn);
        Intent register = awaitStarted();
        assertOpened(AddJobberActivity.class, register);
        assertEquals("13800000002", register.getStringExtra("phone"));
        // The boss flag passed to openAddEmployee is handed on to the registration form.
        assertTrue(register.getBooleanExtra("isBoos_addJobber", false));
    }

    @Test
    public void registerAnEmployeeFromAnIdCardScanWithServiceItems() {
        logInOwner();
        owner.money = "1.00";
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
        // newIntent on the running form delivers the chosen item, because AddJobberActivity is
        // singleTask.
        assertEquals("日常保洁", text(form, R.id.tv_job_content));

        click(form, R.id.ll_img1);
        // The OK button of the fee dialog pays for the scan from the owner's balance.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The balance falls from 1.00 to 0.52, so the scan fee is 0.48.
        awaitQuiet(() -> "0.52".equals(owner.money));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // After paying, the form opens the picker by itself, so the picture is chosen without
        // another tap.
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
        // Typed sex 女 is stored as "2".
        assertEquals("2", employee.sex);
        assertEquals(owner.companyBusinessId, employee.companyBusinessId);
        Map<String, Object> item = Store.find(backend.store.jobberJobs, "jobberUserId", employee.userId);
        assertEquals("50", item.get("rangePriceLow"));
        assertEquals("80", item.get("rangePriceHigh"));
    }

    @Test
    public void addGoodsWithAServiceItem() {
        logInOwner();
        AddJobberOrShopActivity add = openAddEmployee(false);
        // With no phone entered and not opened by the boss, the button leads to the goods form
        // instead.
        click(add, R.id.tv_btn);
        Intent goodsIntent = awaitStarted();
        assertOpened(AddShopActivity.class, goodsIntent);
        ActivityController<AddShopActivity> controller = Robolectric.buildActivity(AddShopActivity.class, goodsIntent).setup();
        AddShopActivity goods = controller.get();
        click(goods, R.id.tv_btn);
        // Goods are checked in order: name, then introduction, then service items.
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast());
        type(goods, R.id.ed_name, "家庭保洁套餐");
        click(goods, R.id.tv_btn);
        assertEquals("商品简介不能为空", ShadowToast.getTextOfLatestToast());
        type(goods, R.id.ed_intro, "三小时上门保洁");
        click(goods, R.id.tv_btn);
        assertEquals("请选择至少一个服务项目", ShadowToast.getTextOfLatestToast());

        click(goods, R.id.tv_job_content);
        Intent chooseIntent = awaitStarted();
        // addType "2" marks the item selection as made for goods.
        assertEquals("2", chooseIntent.getStringExtra("addType"));
        AddJobberSelectJobActivity select = launch(AddJobberSelectJobActivity.class, chooseIntent);
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.recyclerView);
        await(() -> withText(grid, "深度保洁") != null);
        tap(grid, "深度保洁");
        AddJobberSelectedJobActivity prices = launch(AddJobberSelectedJobActivity.class, awaitStarted());
        type(prices, R.id.ed_min_price, "100");
        type(prices, R.id.ed_max_price, "150");
        click(prices, R.id.tv_save);
        Intent chosen = awaitStarted();
        assertOpened(AddShopActivity.class, chosen);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(AddShopActivity.class));
        controller.newIntent(chosen);
        type(goods, R.id.ed_remark, "自带工具");
        click(goods, R.id.tv_btn);
        assertOpened(InsurancePersonalListActivity.class, awaitStarted());
        // Goods are stored as a user record whose realName is the goods name, with addType "2".
        Store.User item = backend.store.usersByName.values().stream()
                .filter(u -> "家庭保洁套餐".equals(u.realName)).findFirst().get();
        assertEquals("三小时上门保洁", item.summaryText);
        assertEquals("自带工具", item.companyBusinessComment);
        assertEquals("2", item.addType);
        assertEquals(owner.companyBusinessId, item.companyBusinessId);
        assertEquals("100", Store.find(backend.store.jobberJobs, "jobberUserId", item.userId).get("rangePriceLow"));
    }

    @Test
    public void publishEditAndDeleteANoticeAndSeeTheHistory() {
        logInOwner();
        ServerSendNoticeActivity send = launch(ServerSendNoticeActivity.class, new Intent(app, ServerSendNoticeActivity.class));
        // A new notice has nothing to delete, so the delete button is hidden.
        assertFalse(send.findViewById(R.id.tv_delete).isShown());
        type(send, R.id.et_title, "国庆放假");
        click(send, R.id.tv_sned);
        // A notice needs a picture first and content second; the title is typed before either
        // check.
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        pickPhoto(send, R.id.img_content);
        awaitQuiet(() -> true);
        click(send, R.id.tv_sned);
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_content, "十月一日至三日休息");
        click(send, R.id.tv_sned);
        awaitToast("发布成功");
        Map<String, Object> notice = backend.store.notices.get(0);
        assertEquals(owner.companyBusinessId, notice.get("companyId"));

        click(send, R.id.tv_sned_history);
        ServerSendNoticeHistoryActivity history = launch(ServerSendNoticeHistoryActivity.class, awaitStarted());
        // 500 ms of looper time lets the history's first load run before the wait begins.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> withText(history.getWindow().getDecorView(), "国庆放假") != null);
        tap(history.getWindow().getDecorView(), "国庆放假");
        Intent editIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(editIntent, shadowOf(app).getNextStartedActivity());
        ServerSendNoticeActivity edit = launch(ServerSendNoticeActivity.class, editIntent);
        assertEquals("十月一日至三日休息", text(edit, R.id.et_content));
        type(edit, R.id.et_title, "国庆照常营业");
        click(edit, R.id.tv_sned);
        await(edit::isFinishing);
        assertEquals("国庆照常营业", notice.get("title"));
        // The edit result is delivered to the history by hand so that it reloads and shows the new
        // title.
        shadowOf(history).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> withText(history.getWindow().getDecorView(), "国庆照常营业") != null);

        // Opening the same edit intent again shows the delete button, which removes the notice
        // from the store.
        ServerSendNoticeActivity delete = launch(ServerSendNoticeActivity.class, new Intent(editIntent));
        assertTrue(delete.findViewById(R.id.tv_delete).isShown());
        click(delete, R.id.tv_delete);
        await(delete::isFinishing);
        assertTrue(backend.store.notices.isEmpty());
    }

    @Test
    public void aFailedLoadMoreOfTheNoticeHistoryEndsAndIsAskedForAgain() {
        logInOwner();
        // Eleven notices make a first page of 10 rows with one left over for load-more.
        for (int i = 1; i <= 11; i++) {
            backend.store.notices.add(Store.rec("id", backend.store.newId(), "companyId", owner.companyBusinessId,
                    "title", "公告" + i, "text", "内容", "picUrl", "", "createTime", System.currentTimeMillis()));
        }
        ServerSendNoticeHistoryActivity history = launch(ServerSendNoticeHistoryActivity.class,
                new Intent(app, ServerSendNoticeHistoryActivity.class));
        PullToRefreshListView list = history.findViewById(R.id.listView);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> rows(list.getRefreshableView()) == 10);
        list.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The load-more made while offline must still end the refresh, or the list would stay
        // stuck refreshing.
        offline(() -> {
            list.setRefreshing();
            await(() -> !list.isRefreshing());
        });
        // Asking again once online loads the eleventh row.
        list.setRefreshing();
        await(() -> rows(list.getRefreshableView()) == 11);
    }

    @Test
    public void buyAMarketingComboUpToTheUnpaidPayment() {
        logInOwner();
        // Clearing the catalogue leaves this one combo, so the single 查看 found is its own.
        backend.store.combos.clear();
        backend.store.combos.add(Store.rec("id", 7, "name", "店铺置顶", "packageDescription", "网店排在附近列表前面",
                "picUrl", "combo.png", "basicPrice", 10, "unit", "月", "maxBuyNumber", 3,
                "prices", java.util.Collections.singletonList(Store.rec("startNum", 1, "endNum", 10, "price", 50, "maxBuyNum", 12))));
        ServerBuyComboListActivity list = launch(ServerBuyComboListActivity.class, new Intent(app, ServerBuyComboListActivity.class));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> withText(list.getWindow().getDecorView(), "查看") != null);
        tap(list.getWindow().getDecorView(), "查看");
        Intent detailsIntent = awaitStarted();
        ServerBuyComboDetailsActivity details = launch(ServerBuyComboDetailsActivity.class, detailsIntent);
        await(() -> text(details, R.id.tv_content2).contains("1家<=店铺<=10家，收取50.0元/月;不超过12月。"));
        click(details, R.id.tv_next);
        Intent buyIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(buyIntent, shadowOf(app).getNextStartedActivity());
        assertTrue(buyIntent.getBooleanExtra("isFirst", false));

        ServerBuyComboDetailsSelectMoneyActivity buy = launch(ServerBuyComboDetailsSelectMoneyActivity.class, buyIntent);
        // One month at the basic price of 10 gives 10.0元.
        assertEquals("10.0元", text(buy, R.id.tv_all_money));
        type(buy, R.id.et_month, "0");
        // Zero is raised to the minimum of 1 with a toast.
        assertEquals("最少购买1个月", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(buy, R.id.et_month));
        type(buy, R.id.et_month, "20");
        // The cap of 15 equals maxBuyNumber 3 plus the tier's maxBuyNum 12, and a larger value is
        // lowered to it.
        assertEquals("最大购买月数不能大于15个月", ShadowToast.getTextOfLatestToast());
        assertEquals("15", text(buy, R.id.et_month));
        // the first 3 months at the basic price, the 4th at the tier's; the stand-in charges the same
        type(buy, R.id.et_month, "4");
        // 3 × 10.0 + 1 × 50.0 = 80.0.
        assertEquals("80.0元", text(buy, R.id.tv_all_money));
        click(buy, R.id.tv_next);
        // PayTask is unpaid here, so the payment reports a cancel and the screen stays open.
        awaitToast("用户中途取消");
        assertFalse(buy.isFinishing());
        type(buy, R.id.et_month, "2");
        // Two months, both within the three at the basic price: 2 × 10.0 = 20.0.
        assertEquals("20.0元", text(buy, R.id.tv_all_money));
        click(buy, R.id.tv_next);
        await(() -> backend.store.payments.size() == 2);
        Map<String, Object> payment = backend.store.payments.get(0);
        // The cancelled first order still stays in the store as unpaid, with 4 months and price
        // 80.
        assertEquals("4", payment.get("buyNum"));
        assertEquals("80", payment.get("price"));
        assertEquals("20", backend.store.payments.get(1).get("price"));
        assertEquals(owner.companyBusinessId, payment.get("companyId"));
        assertEquals("0", payment.get("paid"));
    }

    @Test
    public void editTheProfileWithAvatarAndALongText() {
        logInOwner();
        owner.age = "35";
        ServerPersonalInfoActivity info = launch(ServerPersonalInfoActivity.class, new Intent(app, ServerPersonalInfoActivity.class));
        // The form is ready once the cached name has filled the name field and loading has ended.
        await(() -> "王店长".equals(text(info, R.id.et_name)) && quiet());
        assertEquals(OWNER, text(info, R.id.et_phone));
        pickPhoto(info, R.id.img_avatar);
        awaitQuiet(() -> true);
        type(info, R.id.et_name, "王大伟");
        type(info, R.id.et_age, "36");

        click(info, R.id.tv_sing);
        Intent textIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(textIntent, shadowOf(app).getNextStartedActivity());
        EditInputActivity input = launch(EditInputActivity.class, textIntent);
        StringBuilder longText = new StringBuilder();
        // Five characters per round, so the loop stops at exactly 305 characters.
        while (longText.length() < 305) {
            longText.append("踏实肯干，");
        }
        type(input, R.id.input, " " + longText + " ");
        // The counter counts the two added spaces as well: 300 minus 307 typed characters gives
        // -7.
        assertEquals("-7", text(input, R.id.num));
        click(input, R.id.tv_ok);
        shadowOf(info).receiveResult(textIntent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        click(info, R.id.btn_ok);
        await(info::isFinishing);
        assertEquals("王大伟", owner.realName);
        assertEquals("36", owner.age);
        // The saved summary is the text without its surrounding spaces.
        assertEquals(longText.toString(), owner.summaryText);
        assertFalse(owner.headPicLongUrl.isEmpty());
    }

    @Test
    public void shopCreationFormChecksPicturesThenTypedFieldsInOrder() {
        Store.User jobber = backend.store.addUser("13700000003");
        logIn(jobber, 2);
        CreComSaceYingYzzAndIDCardActivity form = launch(CreComSaceYingYzzAndIDCardActivity.class,
                new Intent(app, CreComSaceYingYzzAndIDCardActivity.class).putExtra("isCreateCompany", true));
        // The shop-creation form checks the licence first, then the front and back of the ID card,
        // then each typed field in order.
        assertSaveSays(form, "请添加营业执照照片");
        pickPhoto(form, R.id.ll_YingYeZZ);
        awaitQuiet(() -> pics("licence") == 1);
        assertSaveSays(form, "请添加身份证正面照片");
        pickPhoto(form, R.id.ll_idcard_Z);
        awaitQuiet(() -> pics("idcard") == 1);
        assertSaveSays(form, "请添加身份证反面照片");
        pickPhoto(form, R.id.ll_idcard_F);
        await(() -> form.findViewById(R.id.img_idcard_F).getVisibility() == View.VISIBLE);
        assertSaveSays(form, "姓名不能为空，请换个新的照片重新扫描");
        type(form, R.id.ed_name, "赵六");
        assertSaveSays(form, "性别不能为空，请换个新的照片重新扫描");
        type(form, R.id.ed_sex, "男");
        assertSaveSays(form, "籍贯地址不能为空，请换个新的照片重新扫描");
        type(form, R.id.ed_address, "天津市");
        assertSaveSays(form, "出生年月不能为空，请换个新的照片重新扫描");
        // The back of the ID card is not uploaded until the form is submitted, so only one idcard
        // picture exists yet.
        assertEquals(1, pics("idcard"));
        type(form, R.id.ed_year, "19850505");
        click(form, R.id.tv_btn);
        Intent apply = awaitStarted();
        assertOpened(CompanyApplyActivity.class, apply);
        assertEquals("0", apply.getStringExtra("other"));
        // The application form receives the shop id under which the licence picture was stored.
        assertEquals(Store.find(backend.store.pics, "picType", "licence").get("picComId"), apply.getStringExtra("companyId"));
        // The third stored picture, the back side uploaded at submit, carries isFace "2".
        assertEquals("2", Store.str(backend.store.pics.get(2), "isFace"));
    }

    @Test
    public void atMostThreeDistinctServiceItemsEachWithAnOrderedPriceRange() throws JSONException {
        logInOwner();
        AddJobberSelectJobActivity select = launch(AddJobberSelectJobActivity.class,
                new Intent(app, AddJobberSelectJobActivity.class).putExtra("list", "[]").putExtra("addType", "1"));
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.recyclerView);
        await(() -> withText(grid, "洗衣") != null);
        tap(grid, "日常保洁");
        // Tapping the same item twice is refused with a toast.
        tap(grid, "日常保洁");
        assertEquals("不能添加重复的服务项目", ShadowToast.getTextOfLatestToast());
        tap(grid, "深度保洁");
        tap(grid, "擦玻璃");
        tap(grid, "洗衣");
        // A fourth item is refused; only three are kept.
        assertEquals("最多只能选择三个服务项目", ShadowToast.getTextOfLatestToast());
        // The selection screen has already started the prices screen for the three chosen items.
        Intent selected = shadowOf(app).getNextStartedActivity();
        AddJobberSelectedJobActivity prices = launch(AddJobberSelectedJobActivity.class, selected);
        ViewGroup rows = (ViewGroup) prices.findViewById(R.id.ll_content);
        assertEquals(3, rows.getChildCount());
        click(prices, R.id.tv_secter_job);
        // Empty minimum prices are reported before empty maximums, naming the first row's item.
        assertEquals("日常保洁的最低价不能为空", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.ed_min_price)).setText("100");
        }
        click(prices, R.id.tv_secter_job);
        assertEquals("日常保洁的最高价不能为空", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.ed_max_price)).setText(i == 1 ? "99" : "120");
        }
        click(prices, R.id.tv_secter_job);
        // Row 1, 深度保洁, has a minimum of 100 above its maximum of 99, so it is named.
        assertEquals("深度保洁最低价不能大于最高价", ShadowToast.getTextOfLatestToast());
        ((TextView) rows.getChildAt(1).findViewById(R.id.ed_max_price)).setText("100");
        // A minimum equal to the maximum, 100 and 100, is accepted.
        click(prices, R.id.tv_secter_job);
        assertTrue(prices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prices).getResultCode());
        // The result carries the three items as a JSON array.
        assertEquals(3, new JSONArray(shadowOf(prices).getResultIntent().getStringExtra("list")).length());
    }

    @Test
    public void addEmployeeRefusesBadPhonesAndScansNeedPaymentAndBothCardSides() {
        logInOwner();
        addEmployee("13800000005", "刘师傅");
        AddJobberOrShopActivity add = openAddEmployee(false);
        type(add, R.id.ed_jobber, "1380000000");
        click(add, R.id.tv_btn);
        // A ten-digit number is refused before any request is made.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ed_jobber, "13800000005");
        click(add, R.id.tv_btn);
        awaitToast("该手机号已加入网店");
        // An employee's phone number already in the shop only toasts, and no screen opens.
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<AddJobberActivity> controller = Robolectric.buildActivity(AddJobberActivity.class,
                new Intent(app, AddJobberActivity.class).putExtra("phone", "13800000006")).setup();
        AddJobberActivity form = controller.get();
        assertSaveSays(form, "请选择至少一个服务项目");
        controller.newIntent(new Intent(app, AddJobberActivity.class)
                .putExtra("list", "[{\"id\":\"" + Store.str(item("日常保洁"), "id") + "\",\"jobName\":\"日常保洁\",\"minPrice\":\"50\",\"maxPrice\":\"80\"}]"));
        assertSaveSays(form, "请添加身份证背面照片");
        pickPhoto(form, R.id.ll_img2);
        await(() -> form.findViewById(R.id.img_card2).getVisibility() == View.VISIBLE);
        // With only the back side picked, the form asks for the ID card photos to be uploaded
        // again, since the front was never scanned.
        assertSaveSays(form, "请重新上传身份证照片");

        click(form, R.id.ll_img1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // A balance that is too small fails the scan fee and sends the owner to choose a payment
        // method instead.
        awaitToast("支付失败，余额不足");
        Intent pay = awaitStarted();
        assertOpened(PayWayActivity2.class, pay);
        assertEquals("2", pay.getStringExtra("wherePlace"));
        // No picture was uploaded and the balance still reads "0".
        assertTrue(pics("idcard") == 0 && "0".equals(owner.money));
    }
}
