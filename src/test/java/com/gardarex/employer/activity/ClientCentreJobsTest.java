/*
 * Drives the client's personal-centre screens under Robolectric against the local backend that
 * BackendTest starts, one scenario per test method. Each test seeds backend.store records and
 * SPUtil preferences, launches an activity, and waits with await or awaitToast until the app's
 * requests are answered and handled. It then checks views, started intents, toasts, activity
 * results, backend records and the local database. logIn sets the field me and the login state
 * most tests need; address and trade read me, so they must be called after it. Backend records are
 * maps that the app's requests change in place, so a test can read its own map after a save.
 */
package com.gardarex.employer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.mycenter.AddressActivity;
import com.gardarex.employer.activity.mycenter.AddressEditActivity;
import com.gardarex.employer.activity.mycenter.AddressUpdateActivity;
import com.gardarex.employer.activity.mycenter.AlmanacActivity;
import com.gardarex.employer.activity.mycenter.CommentActivity;
import com.gardarex.employer.activity.mycenter.CommonProblemActivity;
import com.gardarex.employer.activity.mycenter.CompanyAttentionActivity;
import com.gardarex.employer.activity.mycenter.ContactActivity;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.activity.mycenter.HtmlActivity2;
import com.gardarex.employer.activity.mycenter.JobberAttentionActivity;
import com.gardarex.employer.activity.mycenter.JobberInsertMoneyActivity;
import com.gardarex.employer.activity.mycenter.MemberDealHistoryFragment;
import com.gardarex.employer.activity.mycenter.MemberDetailsActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity1;
import com.gardarex.employer.activity.mycenter.MemberPutMoneyActivity;
import com.gardarex.employer.activity.mycenter.MoreSettingsActivity;
import com.gardarex.employer.activity.mycenter.MyAttentionActivity;
import com.gardarex.employer.activity.mycenter.MyIncomeActivity;
import com.gardarex.employer.activity.mycenter.MyWalletActivity;
import com.gardarex.employer.activity.mycenter.PersonalInfoActivity;
import com.gardarex.employer.activity.mycenter.SuggestionActivity;
import com.gardarex.employer.activity.mycenter.SystemTextMessageActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.BaiDuMapViewActivity;
import com.gardarex.employer.content.activity.CityActivity;
import com.gardarex.employer.content.activity.ClientAddressManageActivity;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.ClientMessageActivity;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.activity.PayWayActivity2;
import com.gardarex.employer.content.activity.PayWayActivity3;
import com.gardarex.employer.content.fragment.main.ClientCenterFragment;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.db.dao.EmployerMessageDAO;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.ModifyPasswordActivity;
import com.gardarex.jobber.activity.mycenter.MyBalanceWithDrawActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The client's own centre: addresses, profile, wallet, member coins, comments, almanac, follows, settings, messages. */
public class ClientCentreJobsTest extends BackendTest {

    /**
     * The account's phone, reused as the phone number of every seeded address.
     */
    private static final String PHONE = "13800000003";
    /**
     * Set only by logIn; null in tests that never log in.
     */
    private Store.User me;

    /** Logs a client in as the app's log-in leaves it: ticket and account in SPUtil, the user cached and stored locally. */
    private Store.User logIn() {
        // Creates the backend user; the name, sex and age set here are copied into the local User
        // below.
        me = backend.store.addUser(PHONE);
        me.realName = "赵雇主";
        me.sex = "1";
        me.age = "35";
        // The same ticket goes into the backend's ticket tables and into SPUtil, so the app's
        // requests are taken as this user's; the backend also records "1" as the ticket's type.
        String ticket = backend.store.newTicket(me);
        backend.store.ticketTypes.put(ticket, "1");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 1);
        // Mirrors the backend user into the local database, so screens reading UserDAO see the
        // same id, name, sex and age.
        User user = new User();
        user.userId = me.userId;
        user.userName = PHONE;
        user.realName = me.realName;
        user.sex = me.sex;
        user.age = me.age;
        new UserDAO().save(user);
        // The in-memory CacheApplication copy is filled as well, so the cached user, the stored
        // user and the backend agree on name and phone.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user = user;
        cache.personalInfo.realName = me.realName;
        cache.personalInfo.telephone = PHONE;
        return me;
    }

    /** An address of mine in the backend. */
    private Map<String, String> address(String general, String contact) {
        // A LinkedHashMap keeps the keys in insertion order.
        Map<String, String> address = new LinkedHashMap<>();
        // A fresh id, and defaultAddr "0" below, so no seeded address starts as the default.
        address.put("id", backend.store.newId());
        address.put("ownerId", me.userId);
        address.put("cityName", "北京市");
        address.put("cityId", backend.store.cityId("北京市"));
        address.put("generalAddr", general);
        address.put("detailAddr", "1号");
        address.put("latitude", "39.91");
        address.put("longitude", "116.41");
        address.put("contactPerson", contact);
        address.put("phoneNumber", PHONE);
        address.put("sex", "1");
        address.put("age", "35");
        address.put("marriageStatus", "2");
        address.put("familyNumber", "3");
        address.put("familyArea", "90");
        address.put("addrTag", "");
        address.put("defaultAddr", "0");
        // Added straight to the backend's list, so the app sees it on its next fetch; the caller
        // may change the returned map later to alter the stored record.
        backend.store.addresses.add(address);
        return address;
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        // Compares the full class name of the intent's component, since a started intent is never
        // instantiated here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Taps the list's row of the adapter position (after any header rows). */
    private static void tapRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        // The row view is built fresh by the adapter instead of being taken from the screen, so
        // the row need not be laid out; the position and id both use the header-shifted index.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
        // Runs whatever the click posted to the main looper before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Address resultAddress(Activity activity) {
        // The result must be RESULT_OK. The Address is nested: a bundle extra named "address"
        // holds a serializable also named "address".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Address) shadowOf(activity).getResultIntent().getBundleExtra("address").getSerializable("address");
    }

    // ---- job 1: addresses ----

    @Test
    public void addressListOpensTheEditorInManageModeAndReturnsTheRowInPickMode() {
        logIn();
        address("北京市东城区", "赵一");
        address("北京市西城区", "赵二");
        // The startType extra puts the list in manage mode: the current-location row is hidden and
        // tapping a row opens the editor instead of returning it.
        AddressActivity manage = launch(AddressActivity.class, new Intent(app, AddressActivity.class)
                .putExtra("startType", "ClientCenterFragment"));
        ListView list = manage.findViewById(R.id.lVi_mycenter_address);
        await(() -> rows(list) == 2);
        assertEquals(View.GONE, manage.findViewById(R.id.tv_addressmanager_currentlocation).getVisibility());
        // Rows follow the order the addresses were added, so row 1 is 赵二's.
        tapRow(list, 1);
        Intent edit = awaitStarted();
        assertOpened(AddressUpdateActivity.class, edit);
        assertEquals("赵二", ((Address) edit.getBundleExtra("address").getSerializable("address")).contactPerson);
        // The add button opens the editor for a new address.
        click(manage, R.id.tv_mycenter_address_add);
        assertOpened(AddressEditActivity.class, awaitStarted());

        // Without startType the list is in pick mode: a tap returns the row as the result and
        // closes the screen.
        AddressActivity pick = launch(AddressActivity.class, new Intent(app, AddressActivity.class));
        ListView pickList = pick.findViewById(R.id.lVi_mycenter_address);
        await(() -> rows(pickList) == 2);
        tapRow(pickList, 0);
        assertEquals("北京市东城区", resultAddress(pick).generalAddr);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void addAnAddressChecksTheFormThenSavesIt() {
        logIn();
        AddressEditActivity edit = launch(AddressEditActivity.class, new Intent(app, AddressEditActivity.class));
        TextView general = edit.findViewById(R.id.tv_mycenter_address_edit_generalAddr);
        // no location fix here: the form falls back to its default place; the profile fills the contact
        await(() -> "北京市政府".equals(general.getText().toString())
                && "赵雇主".equals(((TextView) edit.findViewById(R.id.edtTxt_main_add_address_user_name)).getText().toString()));
        // Age and phone are also prefilled from the profile logIn set up.
        assertEquals("35", ((TextView) edit.findViewById(R.id.edtTxt_main_add_address_user_age)).getText().toString());
        assertEquals(PHONE, ((TextView) edit.findViewById(R.id.edtTxt_main_add_address_user_number)).getText().toString());

        // A name of a single space is rejected as empty, so the check trims the text.
        type(edit, R.id.edtTxt_main_add_address_user_name, " ");
        click(edit, R.id.tv_addressadd_conserve);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtTxt_main_add_address_user_name, "赵三");
        // Seven digits fail the phone format check.
        type(edit, R.id.edtTxt_main_add_address_user_number, "1380000");
        click(edit, R.id.tv_addressadd_conserve);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtTxt_main_add_address_user_number, PHONE);
        // The location is cleared on the view directly; it is a tap target that opens the map.
        general.setText("");
        click(edit, R.id.tv_addressadd_conserve);
        assertEquals("位置不能为空", ShadowToast.getTextOfLatestToast());
        // None of the three rejected saves reached the backend.
        assertTrue(backend.store.addresses.isEmpty());

        click(edit, R.id.tv_mycenter_address_edit_generalAddr);
        Intent map = awaitStarted();
        assertOpened(BaiDuMapViewActivity.class, map);
        // The extra's default is true here, so reading false shows the editor passed false
        // explicitly.
        assertFalse(map.getBooleanExtra("isShowAddressList", true));
        Address picked = new Address();
        picked.generalAddr = "上海市人民广场";
        picked.cityName = "上海市";
        picked.latitude = "31.23";
        picked.longitude = "121.47";
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", picked);
        // Delivers the picked place as if the map screen had returned it, in the same nested
        // bundle shape that resultAddress reads.
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", bundle));
        // The age is left empty; the saved record then carries "30".
        type(edit, R.id.edtTxt_main_add_address_user_age, "");
        click(edit, R.id.tv_addressadd_conserve);
        // The save goes through a request, so the test waits until the editor closes.
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Map<String, String> saved = backend.store.addresses.get(0);
        assertEquals("上海市人民广场", saved.get("generalAddr"));
        assertEquals("上海市", saved.get("cityName"));
        assertEquals("31.23", saved.get("latitude"));
        assertEquals("赵三", saved.get("contactPerson"));
        // Fields the test never edited come back as the form's values: sex 1, detail 家 and
        // marriage status 2.
        assertEquals("1", saved.get("sex"));
        assertEquals("30", saved.get("age"));
        assertEquals("家", saved.get("detailAddr"));
        assertEquals("2", saved.get("marriageStatus"));
    }

    private AddressUpdateActivity openUpdate(Map<String, String> stored) {
        // A JSON round trip through Gson turns the stored string map into an Address bean by
        // matching keys to field names.
        Address address = new Gson().fromJson(new Gson().toJson(stored), Address.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        // Uses the same nested "address" bundle that the list passes to this editor.
        return launch(AddressUpdateActivity.class, new Intent(app, AddressUpdateActivity.class).putExtra("address", bundle));
    }

    @Test
    public void editAnAddressSetItDefaultAndDeleteIt() {
        logIn();
        Map<String, String> current = address("北京市东城区", "赵一");
        Map<String, String> other = address("北京市西城区", "赵二");
        // Naming the current address in SPUtil makes the editor's save and delete of it also
        // update these cached keys.
        SPUtil.put(app, "addressId", current.get("id"));
        SPUtil.put(app, "generalAddr", "北京市东城区");

        AddressUpdateActivity update = openUpdate(current);
        assertEquals("赵一", ((TextView) update.findViewById(R.id.edtTxt_main_update_address_user_name)).getText().toString());
        type(update, R.id.edtTxt_main_update_address_user_name, "赵四");
        type(update, R.id.edtTxt_mycenter_address_update_edit_detailAddr, "2号");
        // The unmarried button saves marriageStatus "1".
        click(update, R.id.rdo_updateAddress_unmarried);
        click(update, R.id.tv_addressupdate_conserve);
        await(update::isFinishing);
        // The backend updated the map in place, so the test's own reference shows the save.
        assertEquals("赵四", current.get("contactPerson"));
        assertEquals("2号", current.get("detailAddr"));
        assertEquals("1", current.get("marriageStatus"));
        // Editing the address named in SPUtil refreshes its cached detail and sets
        // address_isUpdate to "1".
        assertEquals("2号", SPUtil.get(app, "detailAddr", ""));
        assertEquals("1", SPUtil.get(app, "address_isUpdate", ""));

        AddressUpdateActivity makeDefault = openUpdate(other);
        // The default button saves on its own and closes the editor.
        click(makeDefault, R.id.btn_mycenter_address_update_edit_defaultaddress);
        await(makeDefault::isFinishing);
        // Only one address stays default: other becomes "1" and current drops to "0".
        assertEquals("1", other.get("defaultAddr"));
        assertEquals("0", current.get("defaultAddr"));

        AddressUpdateActivity delete = openUpdate(current);
        // Deleting the address recorded in SPUtil also removes its cached addressId and
        // generalAddr.
        click(delete, R.id.btn_mycenter_address_update_edit_delete);
        await(delete::isFinishing);
        assertFalse(backend.store.addresses.contains(current));
        assertFalse(SPUtil.contains(app, "addressId"));
        assertFalse(SPUtil.contains(app, "generalAddr"));
    }

    @Test
    public void editAnAddressAsksBeforeLeavingChangesAndNeedsSexAndAnId() {
        logIn();
        Map<String, String> stored = address("北京市东城区", "赵一");
        // A sex of "0" is treated as unset, so saving is refused with a toast.
        stored.put("sex", "0");
        AddressUpdateActivity update = openUpdate(stored);
        click(update, R.id.tv_addressupdate_conserve);
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());

        type(update, R.id.edtTxt_main_update_address_user_name, "赵五");
        // Back after an edit shows a confirm dialog instead of leaving.
        update.onBackPressed();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(lastWithText(dialog, "信息已更改,是否保存?"));
        // lastWithText returns the last match, the dialog's button. 取消 leaves without saving, so
        // the stored name stays 赵一.
        lastWithText(dialog, "取消").performClick();
        assertTrue(update.isFinishing());
        assertEquals("赵一", stored.get("contactPerson"));

        // an address without an id is never sent, and no loading dialog is left up
        stored.put("sex", "1");
        // An empty id; the form is otherwise valid, with sex set again.
        stored.put("id", "");
        AddressUpdateActivity noId = openUpdate(stored);
        Dialog before = ShadowDialog.getLatestDialog();
        click(noId, R.id.tv_addressupdate_conserve);
        // Passes if no new dialog appeared or if the newest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        // Nothing was sent, so the screen stays open.
        assertFalse(noId.isFinishing());
        noId.onBackPressed(); // nothing changed: it leaves without asking
        assertTrue(noId.isFinishing());
    }

    @Test
    public void chooseTheServiceAddressFromSavedOnesOrTheCurrentPlace() {
        logIn();
        address("北京市东城区", "赵一");
        // The same start intent, carrying the current city, is used for both launches.
        Intent start = new Intent(app, ClientAddressManageActivity.class).putExtra("cityName", "北京市");
        ClientAddressManageActivity saved = launch(ClientAddressManageActivity.class, start);
        ListView list = saved.findViewById(R.id.lVi_mycenter_address);
        await(() -> rows(list) == 1);
        // Tapping a saved row returns that address and closes the screen.
        tapRow(list, 0);
        assertEquals("北京市东城区", resultAddress(saved).generalAddr);
        assertTrue(saved.isFinishing());

        ClientAddressManageActivity current = launch(ClientAddressManageActivity.class, start);
        TextView here = current.findViewById(R.id.tv_addressmanager_currentlocation);
        // Without a location, the current-place text falls back to the same default place the
        // editor used.
        await(() -> "北京市政府".equals(here.getText().toString()));
        click(current, R.id.tv_address_baidu_city);
        Intent city = awaitStarted();
        assertOpened(CityActivity.class, city);
        // The city picker is given the screen's current city.
        assertEquals("北京市", city.getStringExtra("cityName"));
        // The city returned by the picker replaces the city label.
        shadowOf(current).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("selectCityName", "上海市"));
        assertEquals("上海市", ((TextView) current.findViewById(R.id.tv_address_baidu_city)).getText().toString());
        // Tapping the current place returns it as the result.
        click(current, R.id.tv_addressmanager_current);
        await(current::isFinishing);
        Address chosen = resultAddress(current);
        assertEquals("北京市政府", chosen.generalAddr);
        // The returned place keeps the city id of 北京市 even though the label now reads 上海市.
        assertEquals(backend.store.cityId("北京市"), chosen.cityId);
        click(current, R.id.add_address);
        assertOpened(AddressEditActivity.class, awaitStarted());
    }

    @Test
    public void pickACityByItsNameInTheLetterGroups() {
        // Registering two cities gives two letter groups, B and S, with 保定市 second in the B
        // group's grid.
        backend.store.cityId("上海市");
        backend.store.cityId("保定市");
        CityActivity cities = launch(CityActivity.class, new Intent(app, CityActivity.class).putExtra("cityName", "北京市"));
        ListView groups = cities.findViewById(R.id.list_city_citylist);
        await(() -> rows(groups) == 2);
        // Each group row is built by the adapter; it shows the letter and a grid of that letter's
        // cities.
        View b = groups.getAdapter().getView(0, null, groups);
        assertEquals("B", ((TextView) b.findViewById(R.id.tv_listitem_city)).getText().toString());
        android.widget.GridView grid = b.findViewById(R.id.gv_listitem_city);
        // Grid position 1 is the B group's second city; tapping it returns the name as
        // selectCityName and closes the screen.
        grid.performItemClick(null, 1, 1);
        assertEquals("保定市", shadowOf(cities).getResultIntent().getStringExtra("selectCityName"));
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        CityActivity byRow = launch(CityActivity.class, new Intent(app, CityActivity.class));
        ListView rows = byRow.findViewById(R.id.list_city_citylist);
        await(() -> rows(rows) == 2);
        // Tapping the S group's row itself also returns its city, without going through the grid.
        tapRow(rows, 1);
        assertEquals("上海市", shadowOf(byRow).getResultIntent().getStringExtra("selectCityName"));
    }

    @Test
    public void touchingALetterOnTheSideBarMovesTheCityListToItsGroup() {
        // Each name starts with a different initial: C, D, G, H, J, K, N, Q, S, T, W, X, Z.
        for (String name : new String[]{"长沙市", "大连市", "广州市", "杭州市", "济南市", "昆明市", "南京市",
                "青岛市", "上海市", "天津市", "武汉市", "西安市", "郑州市"}) {
            backend.store.cityId(name);
        }
        CityActivity cities = launch(CityActivity.class, new Intent(app, CityActivity.class).putExtra("cityName", "北京市"));
        ListView groups = cities.findViewById(R.id.list_city_citylist);
        // Thirteen new groups plus B make 14.
        await(() -> rows(groups) == 14);
        View letters = cities.findViewById(R.id.letterListView_cityLetterListView);
        // The bar is split into 26 equal slots, and this is the middle of slot 13 counting from 0,
        // the slot of N. For example, a height of 520 gives slots of 20 pixels and y = 13.5 × 20 =
        // 270.
        float n = (13 + 0.5f) * letters.getHeight() / 26;
        // A down event at x 5 and y n inside the bar. The obtain arguments are down time, event
        // time, action, x, y and meta state.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, n, 0));
        // Runs the scroll the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
        // N is the eighth group: B C D G H J K N
        assertEquals(7, groups.getFirstVisiblePosition());
    }

    @Test
    public void mapPickerReturnsThePassedPlaceOnlyWhileItsTextIsKept() {
        BaiDuMapViewActivity map = launch(BaiDuMapViewActivity.class, new Intent(app, BaiDuMapViewActivity.class)
                .putExtra("latitude", "39.91").putExtra("longitude", "116.41")
                .putExtra("generalAddr", "北京市东城区").putExtra("cityName", "北京市")
                .putExtra("isShowAddressList", false));
        // With isShowAddressList false, the link to other addresses is hidden.
        assertEquals(View.GONE, map.findViewById(R.id.tv_baidumap_selectOtherAddress).getVisibility());
        TextView key = map.findViewById(R.id.autoTxt_address_searchkey);
        // The search box starts with the passed place's text.
        assertEquals("北京市东城区", key.getText().toString());
        // Once the text differs from the passed place, finishing is refused with a toast and no
        // result.
        key.setText("别处");
        click(map, R.id.btn_baidu_finish);
        assertEquals("请选择一个有效的地址", ShadowToast.getTextOfLatestToast());
        // With the original text restored, the passed place is returned with its coordinates and
        // city.
        key.setText("北京市东城区");
        click(map, R.id.btn_baidu_finish);
        Address picked = resultAddress(map);
        assertEquals("39.91", picked.latitude);
        assertEquals("北京市", picked.cityName);

        // without a place and without a location fix, it falls back to the city, which the map stand-in can't find
        launch(BaiDuMapViewActivity.class, new Intent(app, BaiDuMapViewActivity.class));
        awaitToast("抱歉，未能找到结果");
    }

    // ---- job 2: personal info ----

    @Test
    public void personalInfoSavesNameAgeSexToTheBackendAndTheLocalUserAndUploadsTheAvatar() throws Exception {
        logIn();
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        TextView name = info.findViewById(R.id.edt_center_user_info_name);
        // Waits until the profile request has filled the form.
        await(() -> "赵雇主".equals(name.getText().toString()));
        assertEquals("35", ((TextView) info.findViewById(R.id.edtTxt_mycenter_personalInfo_age)).getText().toString());
        // Sex "1" checks the male button.
        assertTrue(((RadioButton) info.findViewById(R.id.rdoBtn_mycenter_personalInfo_sex_male)).isChecked());
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.edt_center_user_info_phone)).getText().toString());

        // the host's gallery app, and a picture in it
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        // The decoded bytes are written to a cache file that the pick result then points at.
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        // The head image opens a popup window; its Photo item starts the gallery pick for a
        // result.
        click(info, R.id.img_center_user_info_head);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popup_window_Photo).performClick();
        // Taken from the started-for-result list so that receiveResult routes the answer back to
        // this activity.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is done once the backend user has a head picture URL.
        await(() -> !me.headPicLongUrl.isEmpty());
        // The app's cached profile then catches up to the same URL.
        await(() -> me.headPicLongUrl.equals(CacheApplication.getInstance().personalInfo.headPicLongUrl));
        // The backend keeps the uploaded file under that URL.
        assertTrue(backend.store.files.containsKey(me.headPicLongUrl));

        // The name is set on the view directly.
        name.setText("赵六");
        type(info, R.id.edtTxt_mycenter_personalInfo_age, "41");
        ((RadioButton) info.findViewById(R.id.rdoBtn_mycenter_personalInfo_sex_female)).setChecked(true);
        click(info, R.id.tv_mycenter_personalinfo_save);
        // The save is a request, so the test waits until the screen closes.
        await(info::isFinishing);
        assertEquals("赵六", me.realName);
        assertEquals("41", me.age);
        assertEquals("2", me.sex);
        // The local database row is updated along with the backend.
        User local = new UserDAO().getUser();
        assertEquals("赵六", local.realName);
        assertEquals("41", local.age);
        assertEquals("2", local.sex);
    }

    @Test
    public void personalInfoAsksBeforeLeavingChangesAndNeedsALogIn() {
        logIn();
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        TextView name = info.findViewById(R.id.edt_center_user_info_name);
        await(() -> "赵雇主".equals(name.getText().toString()));
        name.setText("赵七");
        // The back icon with an unsaved edit shows the confirm dialog.
        click(info, R.id.img_mycenter_personalinfo_back);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(lastWithText(dialog, "信息已更改,是否保存?"));
        // 保存 sends the change and then closes the screen.
        lastWithText(dialog, "保存").performClick();
        await(info::isFinishing);
        assertEquals("赵七", me.realName);

        // Logged out: no ticket in SPUtil and an empty cached user.
        SPUtil.remove(app, "ticket");
        CacheApplication.getInstance().user = new User();
        PersonalInfoActivity loggedOut = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        // Opening the screen while logged out shows a login prompt dialog at once.
        assertNotNull(lastWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没有登录，请先登录"));
        // The back icon still closes the screen.
        click(loggedOut, R.id.img_mycenter_personalinfo_back);
        assertTrue(loggedOut.isFinishing());
    }

    // ---- job 3: wallet and income ----

    private void trade(String kind, String service, String price) {
        // Adds a trade of the given kind for me. Every trade gets the same time value.
        backend.store.trades.add(Store.rec("userId", me.userId, "kind", kind, "service", service, "price", price,
                "times", "2024-05-01 10:00:00"));
    }

    /** Lets delayed posts (a list's first load) run. */
    private static void later() {
        // idleFor moves the main looper's clock 600 ms ahead, so posts delayed up to that long
        // run; a plain idle would run only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void pullUp(PullToRefreshListView list) {
        // With PULL_FROM_END, setRefreshing starts the list's load-more at the end instead of a
        // reload from the top.
        list.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setRefreshing();
    }

    @Test
    public void walletShowsBalanceAndPointsAndOpensItsRows() {
        // logIn returns me, so the balance is set before the screen loads it.
        logIn().money = "88.50";
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent(app, MyWalletActivity.class));
        await(() -> "88.50".equals(((TextView) wallet.findViewById(R.id.tv_wallet_jine)).getText().toString()));
        // No points were set, so "0" is shown.
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_wallet_jiabi)).getText().toString());
        click(wallet, R.id.rl_wallet_yue);
        assertOpened(MyIncomeActivity.class, awaitStarted());
        click(wallet, R.id.tv_wallet_huiyuanbi);
        assertOpened(MemberDetailsActivity.class, awaitStarted());
        click(wallet, R.id.tv_wallet_fapiao);
        assertOpened(ConstructionActivity.class, awaitStarted());
    }

    @Test
    public void incomeShowsTotalsAndPagesTheTradesUntilNoneAreLeft() {
        logIn().money = "60.00";
        // Twelve trades of 5.00, enough for two pages of 10.
        for (int i = 1; i <= 12; i++) {
            trade("onIncome", "保洁" + i, "5.00");
        }
        // Finished orders split by payWay: 80 with payWay 1 is shown as online, 30 with payWay 2
        // as offline.
        backend.store.orders.add(Store.rec("employerUserId", me.userId, "stage", "finished", "totalPrice", "80", "payWay", "1"));
        backend.store.orders.add(Store.rec("employerUserId", me.userId, "stage", "finished", "totalPrice", "30", "payWay", "2"));
        MyIncomeActivity income = launch(MyIncomeActivity.class, new Intent(app, MyIncomeActivity.class));
        PullToRefreshListView list = income.findViewById(R.id.lv_my_income_detail);
        ListView rows = list.getRefreshableView();
        // The first page holds 10 rows.
        await(() -> rows(rows) == 10);
        assertEquals("60.00", ((TextView) income.findViewById(R.id.tv_my_income_amount_total)).getText().toString());
        assertEquals("80", ((TextView) income.findViewById(R.id.tv_my_income_amount_online)).getText().toString());
        assertEquals("30", ((TextView) income.findViewById(R.id.tv_my_income_amount_offline)).getText().toString());
        // The second pull adds the remaining 2.
        pullUp(list);
        await(() -> rows(rows) == 12 && !list.isRefreshing());
        // The third pull gets an empty page, and the 12 rows stay.
        pullUp(list);
        await(() -> !list.isRefreshing());
        assertEquals(12, rows(rows));
        // The twelfth row, adapter index 11 after headers, shows 保洁1, the first trade added.
        assertEquals("保洁1", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount() + 11, null, rows)
                .findViewById(R.id.tv_my_income_name)).getText().toString());

        click(income, R.id.tv_my_income_common_problem);
        assertOpened(CommonProblemActivity.class, awaitStarted());
        click(income, R.id.tv_my_income_tixian);
        assertOpened(MyBalanceWithDrawActivity.class, awaitStarted());
    }

    // ---- job 4: member coins ----

    @Test
    public void memberCoinsShowTheBalanceAndBothHistoriesKeepingEarlierPages() {
        // The coin balance shown in the left circle.
        logIn().hyMoney = "120.00";
        for (int i = 1; i <= 3; i++) {
            trade("coinTopUp", "会员币充值", "100.00");
        }
        for (int i = 1; i <= 12; i++) {
            trade("coinUse", "保洁" + i, "-15.00");
        }
        MemberDetailsActivity coins = launch(MemberDetailsActivity.class, new Intent(app, MemberDetailsActivity.class));
        await(() -> "120.00".equals(((TextView) coins.findViewById(R.id.tv_out_circle_left)).getText().toString()));
        // 180 equals the twelve coinUse trades of 15.00 each: 12 × 15 = 180.
        assertEquals("180", ((TextView) coins.findViewById(R.id.tv_out_circle_right)).getText().toString());
        // The fragments' first loads are delayed posts.
        later();
        // Page 0 lists top-ups and page 1 lists deals.
        List<Fragment> pages = coins.getSupportFragmentManager().getFragments();
        PullToRefreshListView topUps = pages.get(0).getView().findViewById(R.id.listView);
        PullToRefreshListView deals = pages.get(1).getView().findViewById(R.id.listView);
        // The three top-ups fit on one page; deals show their first 10.
        await(() -> rows(topUps.getRefreshableView()) == 3 && rows(deals.getRefreshableView()) == 10);
        pullUp(deals);
        await(() -> rows(deals.getRefreshableView()) == 12 && !deals.isRefreshing());
        pullUp(deals);
        await(() -> !deals.isRefreshing());
        assertEquals(12, rows(deals.getRefreshableView()));
        // The empty third page neither advances pageNo past 2 nor drops earlier rows.
        assertEquals(2, ((MemberDealHistoryFragment) pages.get(1)).pageNo);

        // The deal-history tab moves the pager to page 1.
        click(coins, R.id.tv_deal_history);
        assertEquals(1, ((ViewPager) coins.findViewById(R.id.viewpager)).getCurrentItem());
        click(coins, R.id.tv_insert_money);
        // The top-up screen is started for a result.
        Intent topUp = shadowOf(coins).getNextStartedActivityForResult().intent;
        assertOpened(MemberPutMoneyActivity.class, topUp);
        // While the top-up screen is open, the test raises the balance and adds a fourth top-up,
        // then answers RESULT_OK.
        me.hyMoney = "220.00";
        trade("coinTopUp", "会员币充值", "100.00");
        shadowOf(coins).receiveResult(topUp, Activity.RESULT_OK, null);
        await(() -> "220.00".equals(((TextView) coins.findViewById(R.id.tv_out_circle_left)).getText().toString()));
        // The reloads after the result are delayed posts as well.
        later();
        // both lists reload from their first page
        await(() -> rows(topUps.getRefreshableView()) == 4 && ((MemberDealHistoryFragment) pages.get(1)).pageNo == 1
                && rows(deals.getRefreshableView()) == 10);
    }

    @Test
    public void topUpMemberCoinsCountsOnlyAPaymentTheServiceRecorded() throws InterruptedException {
        logIn().hyMoney = "0";
        MemberPutMoneyActivity put = launch(MemberPutMoneyActivity.class, new Intent(app, MemberPutMoneyActivity.class));
        ((Spinner) put.findViewById(R.id.sp_money)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // PayTask reports an unpaid result, which the app shows as a user cancel.
        PayTask.setPaidForTest(false);
        click(put, R.id.tv_ok);
        awaitToast("用户中途取消");
        // A payment is prepared on the backend even when it is cancelled, and the balance stays 0.
        assertEquals("200", Store.str(backend.store.payments.get(0), "price"));
        assertEquals("0", me.hyMoney);

        PayTask.setPaidForTest(true);
        try {
            put.findViewById(R.id.tv_ok).performClick(); // the app hears back only once the looper runs
            // The click's request runs on another thread. The main looper is not idled here, so
            // the app has not yet handled the reply while the test waits for the second payment.
            while (backend.store.payments.size() < 2) {
                Thread.sleep(10);
            }
            // the payment service's answer: the second prepared order was paid
            backend.store.recordPayment(Store.str(backend.store.payments.get(1), "orderNum"));
            awaitToast("支付成功");
        } finally {
            // The flag is static, so it is reset even if the test fails, keeping later tests
            // unaffected.
            PayTask.setPaidForTest(false);
        }
        // Only the recorded payment raised the balance, to 200.
        assertEquals("200", me.hyMoney);
        click(put, R.id.tv_back);
        // Back returns RESULT_OK to the screen that started this one.
        assertEquals(Activity.RESULT_OK, shadowOf(put).getResultCode());
        assertTrue(put.isFinishing());
    }

    @Test
    public void balanceTopUpGoesToThePaymentScreenWithTheChosenAmount() {
        logIn();
        JobberInsertMoneyActivity put = launch(JobberInsertMoneyActivity.class, new Intent(app, JobberInsertMoneyActivity.class));
        ((Spinner) put.findViewById(R.id.sp_money)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(put, R.id.tv_ok);
        Intent pay = awaitStarted();
        assertOpened(PayWayActivity3.class, pay);
        // The payment screen receives the amount text and flag and state "2", and the static
        // PayWayActivity2.wherePlace is set to "3".
        assertEquals("200元", pay.getStringExtra("money"));
        assertEquals("2", pay.getStringExtra("flag"));
        assertEquals("2", pay.getStringExtra("state"));
        assertEquals("3", PayWayActivity2.wherePlace);
    }

    @Test
    public void memberCoinTipDialogsLeadToTopUpOrConfirmTheOrder() {
        logIn();
        MemberMoneyTipDiaolgActivity low = launch(MemberMoneyTipDiaolgActivity.class, new Intent(app, MemberMoneyTipDiaolgActivity.class));
        // The low-balance dialog; 确定 opens the coin details and closes the dialog.
        assertEquals("您的会员币余额不足，请充值", ((TextView) low.findViewById(R.id.tv_tip)).getText().toString());
        lastWithText(low.findViewById(R.id.ll_btn), "确定").performClick();
        assertOpened(MemberDetailsActivity.class, awaitStarted());
        assertTrue(low.isFinishing());

        MemberMoneyTipDiaolgActivity1 confirm = launch(MemberMoneyTipDiaolgActivity1.class, new Intent(app, MemberMoneyTipDiaolgActivity1.class));
        // The button text has two spaces between its characters; it answers RESULT_CANCELED.
        lastWithText(confirm.findViewById(R.id.ll_btn), "取  消").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        MemberMoneyTipDiaolgActivity1 ok = launch(MemberMoneyTipDiaolgActivity1.class, new Intent(app, MemberMoneyTipDiaolgActivity1.class));
        // 确定下单 answers RESULT_OK and closes.
        lastWithText(ok.findViewById(R.id.ll_btn), "确定下单").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertTrue(ok.isFinishing());
    }

    // ---- job 5: my comments ----

    @Test
    public void myCommentsPageUntilAPageComesBackEmpty() {
        logIn();
        for (int i = 1; i <= 12; i++) {
            // Twelve comments by me, enough for a full page of 10 and a second page of 2.
            backend.store.comments.add(Store.rec("userId", me.userId, "aboutUserId", "1", "score", "50",
                    "jobName", "保洁" + i, "serviceTime", "2024-05-0" + (i % 9 + 1), "content", "很好" + i));
        }
        CommentActivity comments = launch(CommentActivity.class, new Intent(app, CommentActivity.class));
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.list_mycenter_comment_list)).getRefreshableView();
        await(() -> rows(list) == 10);
        // The first row holds the last comment added.
        assertNotNull(lastWithText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "很好12"));
        // Called directly, as the list does when its last row comes into view.
        comments.onLastItemVisible();
        await(() -> rows(list) == 12);
        // The third page is empty, which clears hasMore.
        comments.onLastItemVisible();
        await(() -> !comments.hasMore);
        // With hasMore false, another call loads nothing: pageNo stays 3 and the rows stay 12.
        comments.onLastItemVisible();
        assertEquals(3, comments.pageNo);
        assertEquals(12, rows(list));
    }

    // ---- job 6: almanac ----

    @Test
    public void almanacSearchesDaysAndPicksTheRecommendedJob() {
        // No login is needed; isInto is "1".
        AlmanacActivity almanac = launch(AlmanacActivity.class, new Intent(app, AlmanacActivity.class).putExtra("isInto", "1"));
        PullToRefreshListView list = almanac.findViewById(R.id.list_almanac_data);
        // Three days are listed at first.
        await(() -> rows(list.getRefreshableView()) == 3);
        // A search with no match shows the empty text and hides the list.
        type(almanac, R.id.edit_almanac_search, "婚礼");
        await(() -> almanac.findViewById(R.id.tv_almanac_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // 理发 matches one day, and the list shows again.
        type(almanac, R.id.edit_almanac_search, "理发");
        await(() -> list.getVisibility() == View.VISIBLE && rows(list.getRefreshableView()) == 1);
        // Picking the day sets the app's current job to the catalogue's 剪发 item, sets the
        // job-update flag, and closes the screen with RESULT_OK.
        tapRow(list.getRefreshableView(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(almanac).getResultCode());
        assertTrue(almanac.isFinishing());
        assertEquals(Store.str(item("剪发"), "id"), CacheApplication.getInstance().currentJob.id);
        assertEquals("剪发", CacheApplication.getInstance().currentJob.jobName);
        assertEquals("2", CacheApplication.getInstance().currentJob.serviceWay);
        assertEquals("1", SPUtil.get(app, "mainfragmnet_isUpdateJob", ""));
    }

    // ---- job 7: followed shops and jobbers ----

    /** A jobber of the city offering a service item, owning a shop of the name (or none). */
    private Store.User jobber(String phone, String name, String shop) {
        // The jobber offers the catalogue's 日常保洁 item at 80, marked default and with auditStatus
        // "1".
        Store.User u = backend.store.addUser(phone);
        u.realName = name;
        backend.store.jobberJobs.add(Store.rec("id", backend.store.newId(), "jobberUserId", u.userId,
                "jobId", item("日常保洁").get("id"), "priceWay", "1", "jobPrice", "80",
                "isDefault", "1", "auditStatus", "1"));
        if (shop != null) {
            // The shop record; its jobIdList is empty.
            Map<String, Object> company = Store.rec("id", backend.store.newId(), "ownerUserId", u.userId, "name", shop,
                    "cityName", "北京市", "latitude", "39.92", "longitude", "116.41", "generalAddr", "北京市东城区",
                    "detailAddr", "1号", "phoneNumber", "01012345678", "digest", "", "jobIdList", new ArrayList<>());
            backend.store.companies.add(company);
            // The user carries the shop's id and name, so follows and rows can refer to the shop.
            u.companyBusinessId = Store.str(company, "id");
            u.companyBusinessName = shop;
        }
        return u;
    }

    @Test
    public void followedShopsOpenTheShopWhereItIsUnfollowed() {
        logIn();
        Store.User owner = jobber("13900000011", "王店长", "王家政");
        // A follow of type "2" targets the shop's id.
        backend.store.follows.add(Store.rec("userId", me.userId, "type", "2", "targetId", owner.companyBusinessId));
        MyAttentionActivity mine = launch(MyAttentionActivity.class, new Intent(app, MyAttentionActivity.class));
        click(mine, R.id.tv_my_attention_company);
        Intent listIntent = awaitStarted();
        assertOpened(CompanyAttentionActivity.class, listIntent);
        // Built through a controller that the test keeps, so it can pause and resume this screen
        // later.
        ActivityController<CompanyAttentionActivity> controller = Robolectric.buildActivity(CompanyAttentionActivity.class, listIntent).setup();
        ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.lv_company_attention_content)).getRefreshableView();
        await(() -> rows(list) == 1);
        assertNotNull(lastWithText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "王家政"));
        tapRow(list, 0);
        Intent shop = awaitStarted();
        assertOpened(ClientCompanyDetailActivity1.class, shop);
        // Opened from the followed list, the shop is marked as followed.
        assertTrue(((Business) shop.getSerializableExtra("curBusiness")).hasFollow);

        // Pauses the list screen, as when another screen covers it.
        controller.pause();
        ClientCompanyDetailActivity1 detail = launch(ClientCompanyDetailActivity1.class, shop);
        // The follow button on a followed shop removes the backend follow.
        click(detail, R.id.tv_nearby_business_detail_follow);
        await(() -> backend.store.follows.isEmpty());
        // Resuming reloads the list, which is now empty.
        controller.resume();
        await(() -> rows(list) == 0);
    }

    @Test
    public void followedJobbersOpenTheJobberOrSayHeIsGone() {
        logIn();
        Store.User worker = jobber("13900000012", "钱师傅", "钱家政");
        Store.User gone = backend.store.addUser("13900000013");
        gone.realName = "孙师傅";
        // A follow of type "1" targets a user. The first one points at a user with no service
        // offer.
        backend.store.follows.add(Store.rec("userId", me.userId, "type", "1", "targetId", gone.userId));
        backend.store.follows.add(Store.rec("userId", me.userId, "type", "1", "targetId", worker.userId));
        JobberAttentionActivity jobbers = launch(JobberAttentionActivity.class, new Intent(app, JobberAttentionActivity.class));
        ListView list = ((PullToRefreshListView) jobbers.findViewById(R.id.lv_jobber_attention_content)).getRefreshableView();
        await(() -> rows(list) == 2);
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first row shows the jobber with his shop's name.
        assertNotNull(lastWithText(first, "钱师傅"));
        assertNotNull(lastWithText(first, "钱家政"));
        tapRow(list, 0);
        Intent info = awaitStarted();
        assertOpened(JobberInfoActivity.class, info);
        // The jobber screen receives the tapped jobber's user id.
        assertEquals(worker.userId, ((Jobber) info.getSerializableExtra("jobber")).jobberUserId);
        tapRow(list, 1);
        // Tapping the user with no offer shows this toast and opens nothing.
        awaitToast("没有此伙计信息");

        // Pulling up finds no more jobbers, and the two rows stay.
        pullUp((PullToRefreshListView) jobbers.findViewById(R.id.lv_jobber_attention_content));
        awaitToast("没有更多伙计啦！！！");
        assertEquals(2, rows(list));
    }

    // ---- job 8: settings and log out ----

    @Test
    public void settingsOpenTheirPagesAndCheckForUpdatesOnlyWithStorage() {
        logIn();
        MoreSettingsActivity settings = launch(MoreSettingsActivity.class, new Intent(app, MoreSettingsActivity.class));
        click(settings, R.id.tv_mycenter_workingagreement);
        Intent agreement = awaitStarted();
        assertOpened(HtmlActivity.class, agreement);
        // The agreement and about pages are given as paths, not full URLs.
        assertEquals("mycenter/employeragreement.html", agreement.getStringExtra("url"));
        click(settings, R.id.tv_mycenter_aboutus);
        assertEquals("mycenter/aboutus.html", awaitStarted().getStringExtra("url"));
        click(settings, R.id.tv_mycenter_modifypassword);
        assertOpened(ModifyPasswordActivity.class, awaitStarted());
        click(settings, R.id.tv_mycenter_opinion);
        assertOpened(SuggestionActivity.class, awaitStarted());

        // With no external storage, the update check stops at a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(settings, R.id.tv_mycenter_update_app);
        assertEquals("抱歉，无外部存储卡，无法升级", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The backend's version equals the installed versionCode, so the app reports it is up to
        // date.
        backend.store.employerVersion.put("versionNum", String.valueOf(CacheApplication.packageInfo.versionCode));
        click(settings, R.id.tv_mycenter_update_app);
        awaitToast("当前已是最新版本");
    }

    @Test
    public void logOutFromTheCentreEndsTheSessionAndForgetsTheLocalUser() {
        logIn();
        String ticket = (String) SPUtil.get(app, "ticket", "");
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so getView is
        // ready on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientCenterFragment centre = new ClientCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        centre.getView().findViewById(R.id.btn_mycenter_logout).performClick();
        assertOpened(LoginActivity.class, awaitStarted());
        // Logging out ends the ticket on the backend, removes the login type from SPUtil, and
        // leaves a local user with no id; the login screen opens and the host closes.
        assertFalse(backend.store.usersByTicket.containsKey(ticket));
        assertFalse(SPUtil.contains(app, "userLoginType"));
        assertNull(new UserDAO().getUser().userId);
        assertTrue(host.isFinishing());
    }

    // ---- job 9: feedback ----

    @Test
    public void feedbackChecksItsLengthThenIsSent() {
        logIn();
        SuggestionActivity suggestion = launch(SuggestionActivity.class, new Intent(app, SuggestionActivity.class));
        // Trimmed to three characters, below the minimum of 5.
        type(suggestion, R.id.edit_center_suggest_for_app, "  太慢了  ");
        click(suggestion, R.id.tv_suggestion_send);
        assertEquals("反馈内容太短，小于5个字符", ShadowToast.getTextOfLatestToast());
        // 241 characters, above the limit of 200.
        type(suggestion, R.id.edit_center_suggest_for_app, new String(new char[241]).replace('\0', '慢'));
        click(suggestion, R.id.tv_suggestion_send);
        assertEquals("反馈内容太长，大于200个字符", ShadowToast.getTextOfLatestToast());
        // Neither rejected text was sent.
        assertTrue(backend.store.opinions.isEmpty());
        type(suggestion, R.id.edit_center_suggest_for_app, " 师傅来得太慢 ");
        click(suggestion, R.id.tv_suggestion_send);
        awaitToast("感谢您的反馈");
        assertTrue(suggestion.isFinishing());
        // The stored content is the trimmed text with an H in front.
        assertEquals("H师傅来得太慢", Store.str(backend.store.opinions.get(0), "content"));
    }

    // ---- job 10: contact, web pages, help ----

    @Test
    public void contactWebPagesHelpAndTheComingSoonPage() {
        // With userLoginType 2 the contact title uses main_title_color.
        SPUtil.put(app, "userLoginType", 2);
        ContactActivity contact = launch(ContactActivity.class, new Intent(app, ContactActivity.class));
        assertEquals(app.getResources().getColor(R.color.main_title_color),
                ((ColorDrawable) contact.findViewById(R.id.rl_title_mycenter_contact_title).getBackground()).getColor());
        // The website opens through a chooser that wraps a view intent for the site.
        click(contact, R.id.tv_mycenter_contact_website);
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://www.homeservice.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // The phone entry opens the dialer with the number.
        click(contact, R.id.tv_mycenter_contact_phone);
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        HtmlActivity page = launch(HtmlActivity.class, new Intent(app, HtmlActivity.class)
                .putExtra("url", "mycenter/aboutus.html").putExtra("title", "关于我们"));
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The page path is joined to the app's web host.
        assertEquals("http://app.homeservice.example/mycenter/aboutus.html",
                shadowOf((WebView) page.findViewById(R.id.webVi_mycenter_aboutus)).getLastLoadedUrl());
        // HtmlActivity2 loads the URL exactly as given and turns the cache off.
        HtmlActivity2 full = launch(HtmlActivity2.class, new Intent(app, HtmlActivity2.class)
                .putExtra("url", "http://127.0.0.1:9/terms.html").putExtra("title", "条款"));
        WebView web = full.findViewById(R.id.webVi_mycenter_aboutus);
        assertEquals("http://127.0.0.1:9/terms.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        click(full, R.id.imgv_back);
        assertTrue(full.isFinishing());

        CommonProblemActivity help = launch(CommonProblemActivity.class, new Intent(app, CommonProblemActivity.class));
        // The help title comes from the string resource.
        assertEquals(app.getString(R.string.title_activity_common_problem),
                ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        ConstructionActivity soon = launch(ConstructionActivity.class, new Intent(app, ConstructionActivity.class));
        // Tapping anywhere on the coming-soon layout closes it.
        click(soon, R.id.ll_activity_construction);
        assertTrue(soon.isFinishing());
    }

    // ---- job 11: messages ----

    @Test
    public void messagesAreFetchedStoredOnceMarkedReadAndOpenedByType() {
        logIn();
        // Timestamps are one, two and three minutes ahead of now, so m3 is the newest.
        long now = System.currentTimeMillis();
        backend.store.messages.add(Store.rec("id", "m1", "userId", me.userId, "msgType", "2", "msgTimestamp", now + 60000L,
                "title", "服务通知", "sendTime", "2024-05-01 10:00", "digest", "", "content", "您的订单已完成"));
        backend.store.messages.add(Store.rec("id", "m2", "userId", me.userId, "msgType", "1", "msgTimestamp", now + 120000L,
                "title", "活动", "sendTime", "2024-05-01 11:00", "digest", "五一活动", "contentUrl", "news/51.html"));
        backend.store.messages.add(Store.rec("id", "m3", "userId", me.userId, "msgType", "4", "msgTimestamp", now + 180000L,
                "title", "订单提醒", "sendTime", "2024-05-01 12:00", "digest", "有新订单"));
        ClientMessageActivity messages = launch(ClientMessageActivity.class, new Intent(app, ClientMessageActivity.class));
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.listview_message_messageList)).getRefreshableView();
        // All three are shown with the newest, 订单提醒, in the first row.
        await(() -> rows(list) == 3);
        assertNotNull(lastWithText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "订单提醒"));
        // Fetched messages are also stored in the local database.
        assertEquals(3, new EmployerMessageDAO().getAllMessageList().size());

        // Row 2 is m1, type "2", which opens the text screen and marks the message read in the
        // database.
        tapRow(list, 2);
        Intent text = awaitStarted();
        assertOpened(SystemTextMessageActivity.class, text);
        assertEquals(1, new EmployerMessageDAO().getMessageList(12, 0).get(2).whetherToRead);
        SystemTextMessageActivity read = launch(SystemTextMessageActivity.class, text);
        assertEquals("服务通知", ((TextView) read.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的订单已完成", ((TextView) read.findViewById(R.id.tv_system_textmessage_content)).getText().toString());
        // The empty digest hides the digest view.
        assertEquals(View.GONE, read.findViewById(R.id.tv_system_textmessage_digest).getVisibility());
        click(read, R.id.imgv_back);
        assertTrue(read.isFinishing());
        // Row 1 is m2, type "1", which opens HtmlActivity at its contentUrl.
        tapRow(list, 1);
        Intent web = awaitStarted();
        assertOpened(HtmlActivity.class, web);
        assertEquals("news/51.html", web.getStringExtra("url"));
        // Row 0 is m3, type "4", which closes the list and sets the order-reminder keys in SPUtil.
        tapRow(list, 0);
        assertTrue(messages.isFinishing());
        assertEquals(true, SPUtil.get(app, "messageFlagMyOrder", false));
        assertEquals("1", SPUtil.get(app, "employerOrderRemindType", ""));

        // opened again: the stored ones are shown and only newer ones are asked for
        ClientMessageActivity again = launch(ClientMessageActivity.class, new Intent(app, ClientMessageActivity.class));
        ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.listview_message_messageList)).getRefreshableView();
        await(() -> rows(list2) == 3); // and its own request for newer ones answered
        // m4 is newer than every stored message, so a refresh should bring only it.
        backend.store.messages.add(Store.rec("id", "m4", "userId", me.userId, "msgType", "2", "msgTimestamp", now + 240000L,
                "title", "新消息", "sendTime", "2024-05-01 13:00", "digest", "", "content", "再见"));
        again.onRefresh((PullToRefreshListView) again.findViewById(R.id.listview_message_messageList));
        await(() -> rows(list2) == 4);
        // The store grows by one, and the entry at index 3 is still marked read.
        assertEquals(4, new EmployerMessageDAO().getAllMessageList().size());
        assertEquals(1, new EmployerMessageDAO().getMessageList(12, 0).get(3).whetherToRead);
    }

    @Test
    public void aRefreshAfterScrollingToTheEndRepeatsNoMessage() {
        logIn();
        long now = System.currentTimeMillis();
        // Fourteen messages one minute apart, more than the 12 rows of a page.
        for (int i = 1; i <= 14; i++) {
            backend.store.messages.add(Store.rec("id", "m" + i, "userId", me.userId, "msgType", "2", "msgTimestamp", now + i * 60000L,
                    "title", "通知" + i, "sendTime", "2024-05-01 10:00", "digest", "", "content", "内容" + i));
        }
        // a first opening fetches and stores them
        launch(ClientMessageActivity.class, new Intent(app, ClientMessageActivity.class));
        await(() -> new EmployerMessageDAO().getAllMessageList().size() == 14);

        ClientMessageActivity messages = launch(ClientMessageActivity.class, new Intent(app, ClientMessageActivity.class));
        PullToRefreshListView pull = messages.findViewById(R.id.listview_message_messageList);
        ListView list = pull.getRefreshableView();
        // The second opening shows its first page of 12.
        await(() -> rows(list) == 12);
        // The next page comes without a request, so the test checks right away instead of waiting.
        messages.onLastItemVisible();
        assertEquals(14, rows(list));
        // A fifteenth message newer than all the others, then a refresh.
        backend.store.messages.add(Store.rec("id", "m15", "userId", me.userId, "msgType", "2", "msgTimestamp", now + 15 * 60000L,
                "title", "通知15", "sendTime", "2024-05-01 11:00", "digest", "", "content", "内容15"));
        messages.onRefresh(pull);
        await(() -> rows(list) == 15 && !pull.isRefreshing());
        // Scrolling to the end after the refresh must not add rows again.
        messages.onLastItemVisible();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            ids.add(((EmployerMessage) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).id);
        }
        assertEquals(15, rows(list));
        // Fifteen distinct ids across 15 rows means no message appears twice.
        assertEquals(15, ids.size());
    }
}
