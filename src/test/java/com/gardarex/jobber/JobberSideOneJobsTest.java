/*
 * Runs the jobber-side screens under Robolectric against the in-process store: pricing service
 * items, applying for or joining a shop, editing a shop, employees' photos and cards, and
 * transferring money. The @Before method finds catalogue items by name, clears static picker
 * state, registers a gallery for image picks and writes a picture file. logIn() seeds both the
 * store and the app's preferences, cache and database, so every screen starts as a logged-in
 * jobber. Screens launched separately do not pass results to each other, so the tests read intents
 * with startedFor(), answer pickers with pickPhoto() and mapAnswers(), and hand results back with
 * relay().
 */
package com.gardarex.jobber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.ViewGroup;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.activity.InsuranceApplyCodeSuccessActivity1;
import com.gardarex.employer.content.activity.ServerPersonalInfoActivity;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.common.SelectCompanyJobActivity;
import com.gardarex.jobber.activity.common.SelectJobActivity;
import com.gardarex.jobber.activity.company.CompanyAddressEditActivity;
import com.gardarex.jobber.activity.company.CompanyApplyActivity;
import com.gardarex.jobber.activity.company.CompanyDigestEditActivity;
import com.gardarex.jobber.activity.company.CompanyMyBalanceActivity;
import com.gardarex.jobber.activity.company.CompanySummaryActivity;
import com.gardarex.jobber.activity.company.DataAuditActivity;
import com.gardarex.jobber.activity.company.EarnInfoPerfectActivity;
import com.gardarex.jobber.activity.company.JobberInfoCreditRecordActivity;
import com.gardarex.jobber.activity.company.JobberInfoEditActivity;
import com.gardarex.jobber.activity.company.JobberInfoStoryActivity;
import com.gardarex.jobber.activity.company.MyIncomeWithdrawActivity;
import com.gardarex.jobber.activity.company.SelectBusinessActivity;
import com.gardarex.jobber.activity.company.TransferAllActivity;
import com.gardarex.jobber.activity.mycenter.BaiDuMapViewActivity;
import com.gardarex.jobber.activity.mycenter.EditJobIntroduction;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;
import com.gardarex.jobber.activity.mycenter.MyJobPriceActivity;
import com.gardarex.jobber.activity.mycenter.MyJobPriceModifyActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobber side, part one: service items and prices, shop application, joining a shop, shop page, staff, transfers. */
public class JobberSideOneJobsTest extends BackendTest {

    /**
     * The logged-in user's store record; tests read its money, shop id and property after screens
     * change them.
     */
    private Store.User me;
    /**
     * The shop record logIn() creates when the property is not "0"; stays null otherwise.
     */
    private Map<String, Object> shop;
    private Map<String, Object> home, daily, deep;
    /**
     * The picture file that pickPhoto() hands back as a file URI.
     */
    private File photo;

    /** The data file's catalogue: home 家政/保洁/{日常保洁 fixed per visit, 深度保洁 range per hour, ...}; shop 美容/美发/剪发, ... */
    @Before
    public void catalogueAndGallery() throws IOException {
        home = item("家政");
        daily = item("日常保洁");
        deep = item("深度保洁");
        // selectedJobs is static, so choices from an earlier test would otherwise carry into the
        // count checked in the business-scope test.
        CompanyApplyActivity.selectedJobs.clear();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "host.gallery";
        gallery.activityInfo.name = "host.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        photo = new File(app.getCacheDir(), "picked.png");
        // Writes the decoded bytes (flag 0 is Base64.DEFAULT) to the cache directory and closes
        // the stream through try-with-resources.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
    }

    /** Logs in a jobber as the app's log-in does; property "0" unbound, "1" shop owner, "2" member of the shop. */
    private Store.User logIn(String phone, String property, Object... shopJobIds) {
        // Each call adds a new store user and replaces me, so a test can switch accounts midway,
        // as the first picker test does.
        me = backend.store.addUser(phone);
        me.realName = "李四";
        me.property = property;
        // Property "0" creates no shop, so shop keeps its previous value and the user gets no shop
        // id.
        if (!"0".equals(property)) {
            shop = Store.rec("id", backend.store.newId(), "name", "好帮手家政", "cityName", "北京市", "phoneNumber", "01012345678",
                    "latitude", "39.92", "longitude", "116.42", "generalAddr", "北京市东城区", "detailAddr", "1号",
                    "digest", "好店", "jobIdList", Arrays.asList(shopJobIds));
            // Only an owner ("1") is recorded as ownerUserId; a member's shop has an empty owner.
            shop.put("ownerUserId", "1".equals(property) ? me.userId : "");
            backend.store.companies.add(shop);
            me.companyBusinessId = Store.str(shop, "id");
            me.companyBusinessName = "好帮手家政";
        }
        // The ticket is registered in the store with type "2" and saved as the preference the
        // app's requests use.
        String ticket = backend.store.newTicket(me);
        backend.store.ticketTypes.put(ticket, "2");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", phone);
        // Saves the store's password field as it stands; this is not the MD5 hash of a typed
        // password.
        SPUtil.put(app, "password", me.password);
        SPUtil.put(app, "userLoginType", 2);
        CacheApplication cache = CacheApplication.getInstance();
        // Fills the app-wide cache the screens read instead of going through the log-in screen.
        cache.user = new User();
        cache.user.userId = me.userId;
        cache.user.userName = phone;
        cache.user.realName = me.realName;
        cache.user.property = property;
        // Saved through UserDAO so screens that read the local database find the same user.
        new UserDAO().save(cache.user);
        cache.jobberModel.jobberProperty = property;
        cache.personalInfo.realName = me.realName;
        cache.business = new Business();
        cache.business.id = me.companyBusinessId;
        cache.business.name = me.companyBusinessName;
        cache.address = new Address();
        cache.address.cityName = "北京市";
        cache.address.generalAddr = "北京市东城区";
        // The cached address differs from the shop's ("2号" and its own coordinates against "1号"),
        // so a check can tell which one a screen used.
        cache.address.detailAddr = "2号";
        cache.address.latitude = "39.93";
        cache.address.longitude = "116.43";
        return me;
    }

    /**
     * Adds an employee of the current shop, so it needs an earlier logIn() with a property other
     * than "0", or shop is null.
     */
    private Store.User member(String name, String phone) {
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        u.property = "2";
        u.companyBusinessId = Store.str(shop, "id");
        u.companyBusinessName = Store.str(shop, "name");
        return u;
    }

    /**
     * Builds the Jobber extra that employee screens expect from the store user's id, name and
     * head-picture URL.
     */
    private static Jobber jobber(Store.User u) {
        Jobber jobber = new Jobber();
        jobber.jobberUserId = u.userId;
        jobber.realName = u.realName;
        jobber.headPicLongUrl = u.headPicLongUrl;
        return jobber;
    }

    /** The catalogue item as the category tree hands it to the price page. */
    private static Job job(Map<String, Object> item) {
        // Each field is read with Store.str from the item's map under the same key name.
        Job job = new Job();
        job.id = Store.str(item, "id");
        job.jobName = Store.str(item, "jobName");
        job.serviceWay = Store.str(item, "serviceWay");
        job.priceWay = Store.str(item, "priceWay");
        job.priceUnit = Store.str(item, "priceUnit");
        job.timeUnitStr = Store.str(item, "timeUnitStr");
        return job;
    }

    /** The next screen the app started, of the expected class. */
    private Intent startedFor(Class<?> expected) {
        // Takes one started intent per call, so two calls check two separate starts.
        Intent intent = awaitStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row of the list showing the text, as a person does. */
    private static void tapRow(ListView list, String text) {
        // Waits until the row shows up, then looks it up again, because the list may still be
        // filling when the wait begins.
        await(() -> row(list, text) >= 0);
        int position = row(list, text);
        // Clicks with a freshly built row view and passes the position as the id too; idling the
        // main looper lets the click's posted work run before the test goes on.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row whose visible text contains the text as a substring, for example
     * "30-50" inside a row showing a price range, or -1 when there is no adapter or no match. Each
     * row view is built anew with a null convertView.
     */
    private static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (screenText(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the leaf in the third-level grid of the second list's row. */
    private static void tapLeaf(ListView second, String leaf) {
        await(() -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
        AdapterView<?> grid = (AdapterView<?>) second.getAdapter().getView(0, null, second)
                .findViewById(R.id.gv_listitem_third_category);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (leaf.equals(((Job) grid.getAdapter().getItem(i)).jobName)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError("no " + leaf);
    }

    private static String toast() {
        // Idles the main looper first, so a toast posted by the click has been shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Chooses the gallery in the open picker and hands back the picture as the host does. */
    private void pickPhoto(Activity activity) {
        // Prefers the photo option of a dialog that is still showing and falls back to the latest
        // popup window's photo item.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View gallery = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_select_photo) : null;
        if (gallery == null) {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            gallery = popup.getContentView().findViewById(R.id.item_popup_window_Photo);
        }
        gallery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the gallery intent from the activity's for-result list, and also takes the next
        // entry from the application's started list, so a later check of the next started screen
        // does not find this pick.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The map screen's answer (the map itself is a stand-in that shows nothing): a place in the city. */
    private void mapAnswers(Activity activity, String generalAddr) {
        // The next for-result start must be the jobber-side map screen; its application-level
        // entry is consumed for the same reason as in pickPhoto().
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BaiDuMapViewActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(app).getNextStartedActivity();
        Address place = new Address();
        place.generalAddr = generalAddr;
        place.cityName = "北京市";
        // These coordinates are the ones the shop address test reads back from the store
        // ("39.95").
        place.latitude = "39.95";
        place.longitude = "116.45";
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", place);
        bundle.putString("selectCityName", "北京市");
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", bundle));
    }

    /** Taps the view showing exactly the text (a button of a dialog built in code). */
    private static void tapText(View root, String text) {
        // Walks the view tree depth-first and clicks each TextView whose text equals the given
        // text exactly, idling after each click; it does not stop at the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Hands the screen's result back to the screen that started it for a result. */
    private static void relay(Activity from, Activity to) {
        // Needs a pending for-result start on the receiving screen and a result already set on the
        // answering one, so call it after the answering screen has set its result, usually after
        // it finishes.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void pickAServiceItemFromThePlatformOrTheShopsTreeAndSearchIt() {
        logIn("13900000001", "0");
        MyJobActivity mine = launch(MyJobActivity.class, new Intent(app, MyJobActivity.class));
        click(mine, R.id.btn_mycenter_myjob_add);
        SelectJobActivity platform = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        // Tapping a leaf in the platform tree opens its price page with that item as the "job"
        // extra.
        tapLeaf((ListView) platform.findViewById(R.id.listview_selectjon_job_two), "深度保洁");
        assertEquals("深度保洁", ((Job) startedFor(MyJobPriceActivity.class).getSerializableExtra("job")).jobName);

        // typing alone searches the leaves of both trees; a result opens its price page from its own tab
        click(platform, R.id.imgv_select_job_search);
        type(platform, R.id.et_search, "剪");
        ListView results = (ListView) platform.findViewById(R.id.listview_selectjob_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        tapRow(results, "剪发");
        assertEquals("剪发", ((Job) startedFor(MyJobPriceActivity.class).getSerializableExtra("job")).jobName);
        // After a search hit is opened, the tree has moved to the hit's place: its group shows as
        // the first second-level row.
        assertEquals(0, row((ListView) platform.findViewById(R.id.listview_selectjon_job_two), "美发"));
        // opened again, the picker reloads the trees and still finds each item once
        click(mine, R.id.btn_mycenter_myjob_add);
        SelectJobActivity again = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        // Waits for the reloaded tree before searching; "保洁" then matches only the two cleaning
        // leaves, with no copies from the first load.
        await(() -> row((ListView) again.findViewById(R.id.listview_selectjon_job_one), "家政") == 0);
        click(again, R.id.imgv_select_job_search);
        type(again, R.id.et_search, "保洁");
        assertEquals(2, ((ListView) again.findViewById(R.id.listview_selectjob_result)).getAdapter().getCount());

        // a member of a shop picks from the shop's own tree: only the items the shop offers
        logIn("13900000002", "2", Store.str(daily, "id"));
        mine = launch(MyJobActivity.class, new Intent(app, MyJobActivity.class));
        click(mine, R.id.btn_mycenter_myjob_add);
        SelectCompanyJobActivity own = launch(SelectCompanyJobActivity.class, startedFor(SelectCompanyJobActivity.class));
        await(() -> row((ListView) own.findViewById(R.id.listview_selectjon_job_one), "家政") == 0);
        click(own, R.id.imgv_select_job_search);
        EditText search = (EditText) own.findViewById(R.id.et_search);
        search.setText("保洁");
        // Submits the search as the keyboard's search key would; for this member, one result of
        // the two cleaning items.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) own.findViewById(R.id.listview_selectjob_result);
        assertEquals(1, found.getAdapter().getCount());
        click(own, R.id.imgv_select_job_search);
        tapLeaf((ListView) own.findViewById(R.id.listview_selectjon_job_two), "日常保洁");
        assertEquals("日常保洁", ((Job) startedFor(MyJobPriceActivity.class).getSerializableExtra("job")).jobName);
    }

    @Test
    public void anItemFoundBySearchIsPricedAndListed() {
        // A catalogue item looked up by name, not one of the fields set in @Before.
        Map<String, Object> windows = item("擦玻璃");
        logIn("13900000001", "0");
        MyJobActivity mine = launch(MyJobActivity.class, new Intent(app, MyJobActivity.class));
        click(mine, R.id.btn_mycenter_myjob_add);
        SelectJobActivity pick = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        // Waits for the trees to load so the search has leaves to look in.
        await(() -> row((ListView) pick.findViewById(R.id.listview_selectjon_job_one), "家政") >= 0);
        click(pick, R.id.imgv_select_job_search);
        type(pick, R.id.et_search, "玻璃");
        tapRow((ListView) pick.findViewById(R.id.listview_selectjob_result), "擦玻璃");
        MyJobPriceActivity price = launch(MyJobPriceActivity.class, startedFor(MyJobPriceActivity.class));
        type(price, R.id.edtTxt_mycenter_myjob_serviceprice_standard, "80");
        click(price, R.id.btn_mycenter_myjob_serviceprice_submit);
        await(price::isFinishing);
        // The first priced item the store holds carries the searched item's id and the typed
        // price.
        Map<String, Object> priced = backend.store.jobberJobs.get(0);
        assertEquals(Arrays.asList(Store.str(windows, "id"), "80"), Arrays.asList(Store.str(priced, "jobId"), Store.str(priced, "jobPrice")));
        // Handing the price page's result to the picker makes the picker finish too.
        relay(price, pick);
        assertTrue(pick.isFinishing());
        ListView list = (ListView) launch(MyJobActivity.class, new Intent(app, MyJobActivity.class)).findViewById(R.id.lVi_mycenter_myjob);
        // The list row must show both the item's name and its price.
        await(() -> row(list, "擦玻璃") >= 0 && screenText(list.getAdapter().getView(row(list, "擦玻璃"), null, list)).contains("80"));
    }

    @Test
    public void priceNewItemsListThemModifyOneSetTheDefaultAndDeleteOne() {
        logIn("13900000001", "0");
        MyJobPriceActivity fixed = launch(MyJobPriceActivity.class, new Intent(app, MyJobPriceActivity.class).putExtra("job", job(daily)));
        type(fixed, R.id.edtTxt_mycenter_myjob_serviceprice_standard, "80");
        click(fixed, R.id.btn_mycenter_myjob_serviceprice_submit);
        await(fixed::isFinishing);
        // A fixed price returns result code 1 and a "currentJob" whose price text joins the price
        // and its unit, here 80 and per visit.
        assertEquals(1, shadowOf(fixed).getResultCode());
        assertEquals("80元/次", ((Job) shadowOf(fixed).getResultIntent().getSerializableExtra("currentJob")).jobPriceStr);

        MyJobPriceActivity range = launch(MyJobPriceActivity.class, new Intent(app, MyJobPriceActivity.class).putExtra("job", job(deep)));
        // a late answer of the screen's load would overwrite the introduction given below
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        type(range, R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceLow, "30");
        type(range, R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceHigh, "50");
        type(range, R.id.edtTxt_mycenter_myjob_serviceprice_frequency_estimatetime, "2");
        click(range, R.id.tv_mycenter_myjob_serviceprice_jobIntroduction);
        EditJobIntroduction intro = launch(EditJobIntroduction.class, startedFor(EditJobIntroduction.class));
        type(intro, R.id.edit_editintroduction_jobintroduction, "带工具上门");
        click(intro, R.id.btn_editintroduction_ok);
        relay(intro, range);
        click(range, R.id.btn_mycenter_myjob_serviceprice_submit);
        await(range::isFinishing);
        // The range item is the second priced record, and the introduction entered on the
        // sub-screen reaches the store.
        assertEquals("带工具上门", Store.str(backend.store.jobberJobs.get(1), "jobNote"));

        MyJobActivity mine = launch(MyJobActivity.class, new Intent(app, MyJobActivity.class));
        ListView list = (ListView) mine.findViewById(R.id.lVi_mycenter_myjob);
        // The range row is found by its "30-50" price text.
        tapRow(list, "30-50");
        MyJobPriceModifyActivity modify = launch(MyJobPriceModifyActivity.class, startedFor(MyJobPriceModifyActivity.class));
        TextView note = (TextView) modify.findViewById(R.id.tv_mycenter_myjob_serviceprice_modify_jobIntroduction);
        // Waits for the saved introduction to load, so the change is made on a filled-in form.
        await(() -> "带工具上门".equals(note.getText().toString()));
        type(modify, R.id.edtTxt_mycenter_myjob_serviceprice_modify_rangePriceHigh, "60");
        click(modify, R.id.btn_mycenter_myjob_serviceprice_modify_submit);
        await(modify::isFinishing);
        Map<String, Object> ranged = backend.store.jobberJobs.get(1);
        // Raising the top price to 60 keeps priceWay "2" (range) and the low price of 30.
        assertEquals(Arrays.asList("2", "30", "60"), Arrays.asList(Store.str(ranged, "priceWay"),
                Store.str(ranged, "rangePriceLow"), Store.str(ranged, "rangePriceHigh")));

        tapRow(list, "30-50");
        modify = launch(MyJobPriceModifyActivity.class, startedFor(MyJobPriceModifyActivity.class));
        click(modify, R.id.btn_mycenter_myjob_serviceprice_modify_setdefault);
        awaitToast("设置成功");
        // Setting the default marks the record with "1" and closes the screen.
        assertEquals("1", Store.str(ranged, "isDefault"));
        assertTrue(modify.isFinishing());
        tapRow(list, "30-50");
        modify = launch(MyJobPriceModifyActivity.class, startedFor(MyJobPriceModifyActivity.class));
        click(modify, R.id.btn_mycenter_myjob_serviceprice_modify_delete);
        // Deleting the range item leaves only the daily cleaning record.
        await(() -> backend.store.jobberJobs.size() == 1);
        assertEquals(Store.str(daily, "id"), Store.str(backend.store.jobberJobs.get(0), "jobId"));
    }

    @Test
    public void applyForAShopWithItsPlaceAndPhotosThenItWaitsForReview() {
        logIn("13900000001", "0");
        // Starts with the flag false so the check at the end shows the audit screen's back button
        // setting it.
        SPUtil.put(app, "is_jobber_login_directly", false);
        // the city's branch is the data file's
        CompanyApplyActivity apply = launch(CompanyApplyActivity.class, new Intent(app, CompanyApplyActivity.class).putExtra("other", "0"));
        TextView branch = (TextView) apply.findViewById(R.id.tv_company_apply_branch_office);
        await(() -> "所属公司:北京分公司".equals(branch.getText().toString()));
        // The contact person is filled in from the cached real name.
        assertEquals("李四", ((TextView) apply.findViewById(R.id.et_company_apply_contactPerson)).getText().toString());
        type(apply, R.id.et_company_apply_business_name, "李四家政");
        click(apply, R.id.tv_company_apply_address);
        mapAnswers(apply, "北京市朝阳区");
        click(apply, R.id.tv_company_apply_service_category);
        SelectJobActivity scope = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        tapRow((ListView) scope.findViewById(R.id.listview_selectjon_job_one), "家政");
        // Confirms the selection of the top-level category as the business scope; relay() hands it
        // to the application screen.
        click(scope, R.id.ok_btn);
        relay(scope, apply);
        assertEquals("家政", ((TextView) apply.findViewById(R.id.tv_company_apply_service_category)).getText().toString());
        click(apply, R.id.imgv_company_apply_business_certificate);
        pickPhoto(apply);
        // Each picture's loading dialog closes before the next tap.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(apply, R.id.imgv_company_apply_company_pic);
        pickPhoto(apply);
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        click(apply, R.id.btn_company_apply_submit);
        DataAuditActivity audit = launch(DataAuditActivity.class, startedFor(DataAuditActivity.class));
        assertEquals("资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        Map<String, Object> applied = backend.store.applications.get(0);
        // The stored application holds the typed name, the map's place, the data file's branch id
        // and the single chosen category id.
        assertEquals(Arrays.asList("李四家政", "北京市朝阳区", Store.str(backend.store.branches.get(0), "id"), Arrays.asList(Store.str(home, "id"))),
                Arrays.asList(applied.get("name"), applied.get("generalAddr"), applied.get("branchId"), applied.get("jobIdList")));
        await(() -> backend.store.pics.size() == 2);
        // Both uploaded pictures are attached to the application's id.
        assertTrue(backend.store.pics.stream().allMatch(pic -> Store.str(applied, "id").equals(Store.str(pic, "picComId"))));
        // Applying does not bind the user to a shop before review.
        assertEquals("", me.companyBusinessId);

        click(audit, R.id.btn_data_audit_back);
        startedFor(ServerMainActivity.class);
        // Leaving the audit screen opens the main screen and sets the direct-log-in flag.
        assertEquals(true, SPUtil.get(app, "is_jobber_login_directly", false));
    }

    @Test
    public void completeTheEarnInfoAndJoinAShop() {
        logIn("13900000001", "0");
        // A shop with no owner that offers the home category, so it can be joined.
        Map<String, Object> other = Store.rec("id", backend.store.newId(), "name", "好帮手家政", "cityName", "北京市",
                "ownerUserId", "", "jobIdList", Arrays.asList(Store.str(home, "id")), "digest", "好店");
        backend.store.companies.add(other);
        EarnInfoPerfectActivity earn = launch(EarnInfoPerfectActivity.class, new Intent(app, EarnInfoPerfectActivity.class));
        TextView name = (TextView) earn.findViewById(R.id.et_eran_info_perfect_name);
        // Waits for the cached name to be filled in before adding items.
        await(() -> "李四".equals(name.getText().toString()));
        click(earn, R.id.imgv_earn_info_perfect_add_service_item);
        SelectJobActivity pick = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        tapLeaf((ListView) pick.findViewById(R.id.listview_selectjon_job_two), "日常保洁");
        MyJobPriceActivity price = launch(MyJobPriceActivity.class, startedFor(MyJobPriceActivity.class));
        type(price, R.id.edtTxt_mycenter_myjob_serviceprice_standard, "80");
        click(price, R.id.btn_mycenter_myjob_serviceprice_submit);
        await(price::isFinishing);
        relay(price, pick);
        // Results go back in order: from the price page to the picker, then from the picker to the
        // earn-info screen.
        relay(pick, earn);
        // The added item shows its name and its price text on two lines.
        assertTrue(screenText(earn.findViewById(R.id.ll_earn_info_perfect_content)).contains("日常保洁\n80元/次"));
        click(earn, R.id.tv_earn_info_perfect_address);
        mapAnswers(earn, "北京市朝阳区");
        type(earn, R.id.et_earn_info_perfect_address_detail, "3号");
        click(earn, R.id.btn_earn_info_perfect_next);

        SelectBusinessActivity business = launch(SelectBusinessActivity.class, startedFor(SelectBusinessActivity.class));
        tapRow(((PullToRefreshListView) business.findViewById(R.id.lv_select_business_company)).getRefreshableView(), "好帮手家政");
        click(business, R.id.btn_select_business_next);
        CompanySummaryActivity summary = launch(CompanySummaryActivity.class, startedFor(CompanySummaryActivity.class));
        assertEquals("好店", ((TextView) summary.findViewById(R.id.tv_company_summary_introduce)).getText().toString());
        click(summary, R.id.btn_company_summary_ok);
        await(summary::isFinishing);
        // The confirmation passes back through the shop list to the earn-info screen, which ends
        // with result code 12.
        relay(summary, business);
        relay(business, earn);
        assertEquals(12, shadowOf(earn).getResultCode());
        assertEquals(Store.str(other, "id"), me.companyBusinessId);
        Map<String, String> saved = backend.store.addresses.get(0);
        // The saved address joins the map's place and the typed detail: "北京市朝阳区" and "3号".
        assertEquals("北京市朝阳区3号", saved.get("generalAddr") + saved.get("detailAddr"));
    }

    @Test
    public void editTheShopsAddressAndDigest() {
        logIn("13900000001", "1");
        Address address = new Address();
        address.generalAddr = "北京市东城区";
        address.detailAddr = "1号";
        address.cityName = "北京市";
        address.latitude = "39.92";
        address.longitude = "116.42";
        // The current address is handed in as a Serializable extra, the way the shop page opens
        // it.
        CompanyAddressEditActivity place = launch(CompanyAddressEditActivity.class,
                new Intent(app, CompanyAddressEditActivity.class).putExtra("address", address));
        click(place, R.id.tv_mycenter_address_edit_generalAddr);
        mapAnswers(place, "北京市朝阳区");
        type(place, R.id.edtTxt_mycenter_address_edit_detailAddr, "8号");
        click(place, R.id.btn_mycenter_address_edit_finish);
        await(place::isFinishing);
        // The map's place, the typed detail and the map's latitude all reach the owner's shop
        // record.
        assertEquals(Arrays.asList("北京市朝阳区", "8号", "39.95"), Arrays.asList(shop.get("generalAddr"), shop.get("detailAddr"), shop.get("latitude")));

        Business business = new Business();
        business.id = Store.str(shop, "id");
        business.digest = "好店";
        CompanyDigestEditActivity digest = launch(CompanyDigestEditActivity.class,
                new Intent(app, CompanyDigestEditActivity.class).putExtra("business", business));
        type(digest, R.id.edit_editintroduction_jobintroduction, "十年老店");
        click(digest, R.id.btn_editintroduction_ok);
        await(digest::isFinishing);
        assertEquals("十年老店", shop.get("digest"));
        // The new digest is saved in the store and also returned to the caller in the "business"
        // extra.
        assertEquals("十年老店", ((Business) shadowOf(digest).getResultIntent().getSerializableExtra("business")).digest);
    }

    @Test
    public void addCreditAndStoryPhotosForTheShopAndAnEmployee() {
        logIn("13900000001", "1");
        Store.User zhang = member("张三", "13900000012");
        JobberInfoCreditRecordActivity credit = launch(JobberInfoCreditRecordActivity.class,
                new Intent(app, JobberInfoCreditRecordActivity.class).putExtra("userType", "1"));
        click(credit, R.id.btn_save);
        assertEquals("请选择一张图片", toast());
        click(credit, R.id.imgv_credit_record_photo);
        pickPhoto(credit);
        click(credit, R.id.imgv_credit_record_photo_title);
        // The title is chosen from the popup list that the title field opens.
        tapRow((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_common_pop_window), "锦旗");
        click(credit, R.id.btn_save);
        await(credit::isFinishing);
        Map<String, Object> banner = backend.store.pics.get(0);
        // A shop record is stored as picType "1" for the shop's id with the chosen title, and with
        // picOpenOut "1" because the box was not ticked.
        assertEquals(Arrays.asList("1", "1", Store.str(shop, "id"), "锦旗", "1"), Arrays.asList(banner.get("picType"),
                banner.get("userType"), banner.get("picComId"), banner.get("picTitle"), banner.get("picOpenOut")));

        JobberInfoStoryActivity story = launch(JobberInfoStoryActivity.class, new Intent(app, JobberInfoStoryActivity.class)
                .putExtra("userType", "2").putExtra("jobber", jobber(zhang)));
        click(story, R.id.imgv_credit_record_photo);
        pickPhoto(story);
        type(story, R.id.et_credit_record_photo_title, "第一位客户");
        // Ticking the display box makes picOpenOut "2".
        click(story, R.id.chk_credit_record_display_statuss);
        click(story, R.id.btn_save);
        await(story::isFinishing);
        Map<String, Object> told = backend.store.pics.get(1);
        assertEquals(Arrays.asList("2", zhang.userId, "第一位客户", "2"), Arrays.asList(told.get("picType"),
                told.get("uploadUserId"), told.get("picTitle"), told.get("picOpenOut")));

        // the shop's record is deleted from its edit screen
        credit = launch(JobberInfoCreditRecordActivity.class, new Intent(app, JobberInfoCreditRecordActivity.class)
                .putExtra("userType", "1").putExtra("isModify", true).putExtra("picModel", shadowOf(credit).getResultIntent()
                        .getSerializableExtra("picModel")));
        click(credit, R.id.btn_delete);
        await(credit::isFinishing);
        // Deleting ends with result code 258 and leaves only the employee's story picture.
        assertEquals(258, shadowOf(credit).getResultCode());
        assertEquals(Arrays.asList(told), backend.store.pics);
    }

    @Test
    public void manageOneEmployeeDetailsWorkCardAndShareLink() {
        logIn("13900000001", "1");
        Store.User zhang = member("张三", "13900000012");
        zhang.referCode = "ZS1001";
        // A credit picture preloaded for the employee, so the edit screen's credit area has one
        // entry to show.
        backend.store.pics.add(Store.rec("id", backend.store.newId(), "picType", "1", "userType", "2",
                "uploadUserId", zhang.userId, "picComId", "", "picUrl", "f.png", "picOpenOut", "2"));
        JobberInfoEditActivity edit = launch(JobberInfoEditActivity.class,
                new Intent(app, JobberInfoEditActivity.class).putExtra("jobber", jobber(zhang)));
        ViewGroup credits = (ViewGroup) edit.findViewById(R.id.fl_edit_jobber_credit_record);
        await(() -> credits.getChildCount() == 1);
        click(edit, R.id.tv_activity_edit_jobber_personalInfo);
        Intent details = startedFor(ServerPersonalInfoActivity.class);
        assertEquals(zhang.userId, ((Jobber) details.getSerializableExtra("jobber")).jobberUserId);
        // The details screen is opened for the employee, in manager mode.
        assertTrue(details.getBooleanExtra("isManager", false));

        click(edit, R.id.direct_salesman);
        Intent card = startedFor(InsuranceApplyCodeSuccessActivity1.class);
        assertEquals("ZS1001", card.getStringExtra("code"));
        // The work card carries the employee's referral code and a non-empty encoded image.
        assertTrue(card.getByteArrayExtra("bitmap").length > 0);
        InsuranceApplyCodeSuccessActivity1 share = launch(InsuranceApplyCodeSuccessActivity1.class, card);
        click(share, R.id.share);
        // Sharing starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void transferToAllOrOneEmployeeAndSeeTheIncomeToWithdraw() {
        logIn("13900000001", "1").money = "100";
        Store.User zhang = member("张三", "13900000012"), wang = member("王五", "13900000013");
        // Two income trades, 30 and 20, are the amounts the transfer screen offers.
        backend.store.trades.add(Store.rec("userId", zhang.userId, "kind", "onIncome", "service", "保洁", "price", "30", "times", "2024-01-01 10:00:00"));
        backend.store.trades.add(Store.rec("userId", wang.userId, "kind", "onIncome", "service", "保洁", "price", "20", "times", "2024-01-01 11:00:00"));
        TransferAllActivity all = launch(TransferAllActivity.class, new Intent(app, TransferAllActivity.class));
        ListView rows = ((PullToRefreshListView) all.findViewById(R.id.lv_transfer_all_employee)).getRefreshableView();
        await(() -> row(rows, "王五") >= 0);
        click(all, R.id.checkBox_transfer_all_selected);
        // Selecting all sums the two amounts: 30 + 20 = 50.00.
        assertEquals("50.00", ((TextView) all.findViewById(R.id.tv_transfer_all_money)).getText().toString());
        click(all, R.id.btn_transfer_all_transfer);
        // Confirms with the dialog's button labelled with the transfer text.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转账");
        awaitToast("转账成功");
        // The owner's 100 drops by 50, and each employee gets their own amount.
        assertEquals(Arrays.asList("50", "30", "20"), Arrays.asList(me.money, zhang.money, wang.money));

        CompanyMyBalanceActivity one = launch(CompanyMyBalanceActivity.class, new Intent(app, CompanyMyBalanceActivity.class).putExtra("jobber", jobber(zhang)));
        TextView total = (TextView) one.findViewById(R.id.tv_my_income_amount_total);
        ListView zhangs = ((PullToRefreshListView) one.findViewById(R.id.lv_my_income_detail)).getRefreshableView();
        await(() -> "30".equals(total.getText().toString()) && row(zhangs, "保洁") >= 0);
        // The employee's detail list shows the income trade but no transfer row.
        assertEquals(-1, row(zhangs, "转账给"));
        click(one, R.id.tv_my_income_tixian);
        // The dialog is read from the activity's field, because it is built in code and has no
        // layout to look up.
        Dialog transfer = one.transferDialog;
        ((TextView) transfer.findViewById(R.id.et_dialog_transfer_jine)).setText("10");
        transfer.findViewById(R.id.ok).performClick();
        // Transferring 10 more raises the employee's total from 30 to 40 and lowers the owner's
        // balance from 50 to 40.
        await(() -> "40".equals(total.getText().toString()));
        assertEquals("40", me.money);

        MyIncomeWithdrawActivity income = launch(MyIncomeWithdrawActivity.class, new Intent(app, MyIncomeWithdrawActivity.class));
        TextView mine = (TextView) income.findViewById(R.id.tv_my_income_amount_total);
        await(() -> "40".equals(mine.getText().toString()));
        ListView trades = ((PullToRefreshListView) income.findViewById(R.id.lv_my_income_detail)).getRefreshableView();
        // The owner's income page shows 40 and a row for the transfer to the employee.
        await(() -> row(trades, "转账给张三") >= 0);
        click(income, R.id.tv_my_income_tixian);
        // Withdrawing opens the placeholder screen instead of a withdrawal form.
        startedFor(ConstructionActivity.class);
    }

    @Test
    public void pricesAreCheckedBeforeTheyAreSentAndAnItemIsPricedOnce() {
        logIn("13900000001", "0");
        MyJobPriceActivity fixed = launch(MyJobPriceActivity.class, new Intent(app, MyJobPriceActivity.class).putExtra("job", job(daily)));
        click(fixed, R.id.btn_mycenter_myjob_serviceprice_submit);
        // Checks run on the device in this order: empty price, then low above high (60 > 50), then
        // a missing time estimate.
        assertEquals("服务价格不能为空", toast());
        MyJobPriceActivity range = launch(MyJobPriceActivity.class, new Intent(app, MyJobPriceActivity.class).putExtra("job", job(deep)));
        type(range, R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceLow, "60");
        type(range, R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceHigh, "50");
        click(range, R.id.btn_mycenter_myjob_serviceprice_submit);
        assertEquals("起始价不能高于最高价", toast());
        type(range, R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceLow, "30");
        click(range, R.id.btn_mycenter_myjob_serviceprice_submit);
        assertEquals("预估时间不能为空", toast());

        // as a person does, wait for the loading dialogs: until an item's introduction is in, its field shows a placeholder
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        type(fixed, R.id.edtTxt_mycenter_myjob_serviceprice_standard, "80");
        click(fixed, R.id.btn_mycenter_myjob_serviceprice_submit);
        await(fixed::isFinishing);
        MyJobPriceActivity again = launch(MyJobPriceActivity.class, new Intent(app, MyJobPriceActivity.class).putExtra("job", job(daily)));
        type(again, R.id.edtTxt_mycenter_myjob_serviceprice_standard, "90");
        click(again, R.id.btn_mycenter_myjob_serviceprice_submit);
        // A second price for the same item is refused, and the store still holds one record.
        awaitToast("已添加过该服务项目");
        assertEquals(1, backend.store.jobberJobs.size());

        // a change needs a price and an introduction
        MyJobActivity mine = launch(MyJobActivity.class, new Intent(app, MyJobActivity.class));
        tapRow((ListView) mine.findViewById(R.id.lVi_mycenter_myjob), "日常保洁");
        MyJobPriceModifyActivity modify = launch(MyJobPriceModifyActivity.class, startedFor(MyJobPriceModifyActivity.class));
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Clearing the price is refused first; with 90 typed, the missing introduction is refused
        // next, so the stored price stays 80.
        type(modify, R.id.edtTxt_mycenter_myjob_serviceprice_modify_standard, "");
        click(modify, R.id.btn_mycenter_myjob_serviceprice_modify_submit);
        assertEquals("价格不能为空", toast());
        type(modify, R.id.edtTxt_mycenter_myjob_serviceprice_modify_standard, "90");
        click(modify, R.id.btn_mycenter_myjob_serviceprice_modify_submit);
        assertEquals("服务介绍不能为空", toast());
        assertEquals("80", Store.str(backend.store.jobberJobs.get(0), "jobPrice"));
    }

    @Test
    public void anApplicationIsCheckedAndOneWithItsLicenceOnFileIsApprovedAtOnce() {
        logIn("13900000001", "0");
        // A licence picture already on file under the id that is passed to the screen as
        // "companyId".
        Map<String, Object> licence = Store.rec("id", backend.store.newId(), "picType", "licence", "picComId", "1700000000000", "picUrl", "l.png");
        backend.store.pics.add(licence);
        CompanyApplyActivity apply = launch(CompanyApplyActivity.class, new Intent(app, CompanyApplyActivity.class)
                .putExtra("other", "0").putExtra("companyId", "1700000000000"));
        TextView branch = (TextView) apply.findViewById(R.id.tv_company_apply_branch_office);
        await(() -> "所属公司:北京分公司".equals(branch.getText().toString()));
        click(apply, R.id.btn_company_apply_submit);
        // Required fields are checked in order: shop name, then contact person, then business
        // scope.
        assertEquals("网店名称不能为空", toast());
        type(apply, R.id.et_company_apply_business_name, "李四家政");
        type(apply, R.id.et_company_apply_address_detail, "3号");
        type(apply, R.id.et_company_apply_contactPerson, "");
        click(apply, R.id.btn_company_apply_submit);
        assertEquals("联系人不能为空", toast());
        type(apply, R.id.et_company_apply_contactPerson, "李四");
        click(apply, R.id.btn_company_apply_submit);
        assertEquals("经营范围不能为空", toast());
        click(apply, R.id.tv_company_apply_service_category);
        SelectJobActivity scope = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        tapRow((ListView) scope.findViewById(R.id.listview_selectjon_job_one), "家政");
        click(scope, R.id.ok_btn);
        relay(scope, apply);

        click(apply, R.id.btn_company_apply_submit);
        await(apply::isFinishing);
        Map<String, Object> opened = backend.store.companies.get(0);
        // With the licence on file, the shop opens at once: the user joins it as owner ("1"), and
        // the licence's picComId is changed to the new shop's id.
        assertEquals(Arrays.asList(Store.str(opened, "id"), "1", Store.str(opened, "id")),
                Arrays.asList(me.companyBusinessId, me.property, licence.get("picComId")));
        assertTrue(backend.store.applications.isEmpty());
        // No application is stored and no audit screen opens; the screen just finishes.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The typed detail address is saved with the new shop.
        assertEquals("3号", backend.store.addresses.get(0).get("detailAddr"));
    }

    @Test
    public void earnInfoNeedsOneOrTwoItemsAndJoiningNeedsAChosenShop() {
        logIn("13900000001", "0");
        EarnInfoPerfectActivity earn = launch(EarnInfoPerfectActivity.class, new Intent(app, EarnInfoPerfectActivity.class));
        TextView name = (TextView) earn.findViewById(R.id.et_eran_info_perfect_name);
        await(() -> "李四".equals(name.getText().toString()));
        click(earn, R.id.btn_earn_info_perfect_next);
        // At least one item is needed before going on.
        assertEquals("请至少添加一个服务项目", toast());
        // the picker's OK hands back its job
        click(earn, R.id.imgv_earn_info_perfect_add_service_item);
        SelectJobActivity pick = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        // OK with nothing tapped still returns a job, which is added as a row tagged
        // "serviceItem".
        click(pick, R.id.ok_btn);
        relay(pick, earn);
        assertTrue(earn.findViewById(R.id.ll_earn_info_perfect_content).findViewWithTag("serviceItem") != null);
        // a tapped second-level row is the job handed back
        click(earn, R.id.imgv_earn_info_perfect_add_service_item);
        pick = launch(SelectJobActivity.class, startedFor(SelectJobActivity.class));
        tapRow((ListView) pick.findViewById(R.id.listview_selectjon_job_two), "家务");
        click(pick, R.id.ok_btn);
        Job chosen = (Job) shadowOf(pick).getResultIntent().getSerializableExtra("currentJob");
        // A tapped second-level row is returned with the id and name of that catalogue entry.
        assertEquals(Arrays.asList(Store.str(item("家务"), "id"), "家务"), Arrays.asList(chosen.id, chosen.jobName));

        // Two priced items preloaded for the user, so the earn-info screen starts at its limit.
        for (Map<String, Object> item : Arrays.asList(daily, deep)) {
            backend.store.jobberJobs.add(Store.rec("id", backend.store.newId(), "jobberUserId", me.userId, "jobId",
                    Store.str(item, "id"), "priceWay", "1", "jobPrice", "50", "auditStatusName", "已审核"));
        }
        earn = launch(EarnInfoPerfectActivity.class, new Intent(app, EarnInfoPerfectActivity.class));
        View items = earn.findViewById(R.id.ll_earn_info_perfect_content);
        await(() -> screenText(items).contains("深度保洁"));
        click(earn, R.id.imgv_earn_info_perfect_add_service_item);
        assertEquals("只能添加两个服务项目", toast());
        // At the limit, the add button shows a toast and starts no picker.
        assertNull(shadowOf(app).getNextStartedActivity());

        SelectBusinessActivity business = launch(SelectBusinessActivity.class,
                new Intent(app, SelectBusinessActivity.class).putExtra("jobId", Store.str(daily, "id")));
        click(business, R.id.et_search_button);
        // The search needs a keyword, and going on needs a chosen shop; neither starts a screen.
        assertEquals("请输入搜索关键词", toast());
        click(business, R.id.btn_select_business_next);
        assertEquals("请选择一个公司", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theBusinessScopeHoldsAtMostThreeCategoriesDroppingTheOldest() {
        logIn("13900000001", "0");
        // Adds two more names, so the five taps below cover four categories.
        for (String name : new String[]{"搬家", "养老"}) {
            backend.store.addJob("", name, "1");
        }
        SelectJobActivity scope = launch(SelectJobActivity.class, new Intent(app, SelectJobActivity.class).putExtra("multiselect", true));
        ListView tops = (ListView) scope.findViewById(R.id.listview_selectjon_job_one);
        // Traced: after 家政, 维修 and 搬家 the list is full at three; 养老 drops the oldest, leaving 维修,
        // 搬家, 养老; tapping 搬家 again removes it, leaving 维修 and 养老.
        for (String name : new String[]{"家政", "维修", "搬家", "养老", "搬家"}) {
            tapRow(tops, name);
        }
        assertEquals(Arrays.asList("维修", "养老"), Arrays.asList(CompanyApplyActivity.selectedJobs.get(0).jobName,
                CompanyApplyActivity.selectedJobs.get(1).jobName));
        assertEquals(2, CompanyApplyActivity.selectedJobs.size());
    }

    @Test
    public void theShopPickerPlacesASearchResultInTheShopsOwnTree() {
        // The member's shop offers only the nail-painting item.
        logIn("13900000001", "2", Store.str(item("彩绘美甲"), "id"));
        // the platform's trees are in the app's cache, where 美甲 is the second group of the shop category 美容
        SelectJobActivity platform = launch(SelectJobActivity.class, new Intent(app, SelectJobActivity.class));
        await(() -> row((ListView) platform.findViewById(R.id.listview_selectjon_job_one), "家政") == 0);

        SelectCompanyJobActivity own = launch(SelectCompanyJobActivity.class, new Intent(app, SelectCompanyJobActivity.class));
        ListView tops = (ListView) own.findViewById(R.id.listview_selectjon_job_one);
        await(() -> tops.getAdapter() != null);
        click(own, R.id.imgv_select_job_search);
        EditText search = (EditText) own.findViewById(R.id.et_search);
        search.setText("彩绘");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapRow((ListView) own.findViewById(R.id.listview_selectjob_result), "彩绘美甲");
        Job found = (Job) startedFor(MyJobPriceActivity.class).getSerializableExtra("job");
        // The hit keeps the catalogue's price way "1" and its unit.
        assertEquals(Arrays.asList("彩绘美甲", "1", "次"), Arrays.asList(found.jobName, found.priceWay, found.timeUnitStr));
        assertEquals(0, row(tops, "美容"));
        // After the hit is opened, the shop tree shows the hit's top category and group in first
        // position.
        assertEquals(0, row((ListView) own.findViewById(R.id.listview_selectjon_job_two), "美甲"));
    }

    @Test
    public void aTransferNeedsAChoiceAndEnoughBalance() {
        logIn("13900000001", "1").money = "10";
        Store.User zhang = member("张三", "13900000012");
        backend.store.trades.add(Store.rec("userId", zhang.userId, "kind", "onIncome", "service", "保洁", "price", "30", "times", "2024-01-01 10:00:00"));
        TransferAllActivity all = launch(TransferAllActivity.class, new Intent(app, TransferAllActivity.class));
        ListView rows = ((PullToRefreshListView) all.findViewById(R.id.lv_transfer_all_employee)).getRefreshableView();
        await(() -> row(rows, "张三") >= 0);
        click(all, R.id.btn_transfer_all_transfer);
        // Transferring with no row chosen is refused.
        assertEquals("请至少选择一条数据", toast());
        tapRow(rows, "张三");
        // Tapping one row selects its 30.
        assertEquals("30.00", ((TextView) all.findViewById(R.id.tv_transfer_all_money)).getText().toString());
        click(all, R.id.btn_transfer_all_transfer);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转账");
        awaitToast("余额不足");
        // The owner's 10 is less than 30, so the transfer is refused and both balances stay as
        // they were.
        assertEquals(Arrays.asList("10", "0"), Arrays.asList(me.money, zhang.money));
    }
}
