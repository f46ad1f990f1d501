package com.gardarex.employer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.AddressActivity;
import com.gardarex.employer.activity.mycenter.AddressEditActivity;
import com.gardarex.employer.activity.mycenter.AddressUpdateActivity;
import com.gardarex.employer.activity.mycenter.PersonalInfoActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.activity.BaiDuMapViewActivity;
import com.gardarex.employer.content.activity.CityActivity;
import com.gardarex.employer.content.activity.ClientAddressManageActivity;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The client's own centre: addresses, profile, wallet, member coins, comments, almanac, follows, settings, messages. */
public class ClientCentreJobsTest extends BackendTest {

    private static final String PHONE = "13800000003";
    private Store.User me;

    /** Logs a client in as the app's log-in leaves it: ticket and account in SPUtil, the user cached and stored locally. */
    private Store.User logIn() {
        me = backend.store.addUser(PHONE);
        me.realName = "赵雇主";
        me.sex = "1";
        me.age = "35";
        String ticket = backend.store.newTicket(me);
        backend.store.ticketTypes.put(ticket, "1");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 1);
        User user = new User();
        user.userId = me.userId;
        user.userName = PHONE;
        user.realName = me.realName;
        user.sex = me.sex;
        user.age = me.age;
        new UserDAO().save(user);
        CacheApplication cache = CacheApplication.getInstance();
        cache.user = user;
        cache.personalInfo.realName = me.realName;
        cache.personalInfo.telephone = PHONE;
        return me;
    }

    /** An address of mine in the backend. */
    private Map<String, String> address(String general, String contact) {
        Map<String, String> address = new LinkedHashMap<>();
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
        backend.store.addresses.add(address);
        return address;
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Taps the list's row of the adapter position (after any header rows). */
    private static void tapRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The last view under root showing exactly the text, or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Address resultAddress(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Address) shadowOf(activity).getResultIntent().getBundleExtra("address").getSerializable("address");
    }

    // ---- job 1: addresses ----

    @Test
    public void addressListOpensTheEditorInManageModeAndReturnsTheRowInPickMode() {
        logIn();
        address("北京市东城区", "赵一");
        address("北京市西城区", "赵二");
        AddressActivity manage = launch(AddressActivity.class, new Intent(app, AddressActivity.class)
                .putExtra("startType", "ClientCenterFragment"));
        ListView list = manage.findViewById(R.id.lVi_mycenter_address);
        await(() -> rows(list) == 2);
        assertEquals(View.GONE, manage.findViewById(R.id.tv_addressmanager_currentlocation).getVisibility());
        tapRow(list, 1);
        Intent edit = awaitStarted();
        assertOpened(AddressUpdateActivity.class, edit);
        assertEquals("赵二", ((Address) edit.getBundleExtra("address").getSerializable("address")).contactPerson);
        click(manage, R.id.tv_mycenter_address_add);
        assertOpened(AddressEditActivity.class, awaitStarted());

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
        assertEquals("35", ((TextView) edit.findViewById(R.id.edtTxt_main_add_address_user_age)).getText().toString());
        assertEquals(PHONE, ((TextView) edit.findViewById(R.id.edtTxt_main_add_address_user_number)).getText().toString());

        type(edit, R.id.edtTxt_main_add_address_user_name, " ");
        click(edit, R.id.tv_addressadd_conserve);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtTxt_main_add_address_user_name, "赵三");
        type(edit, R.id.edtTxt_main_add_address_user_number, "1380000");
        click(edit, R.id.tv_addressadd_conserve);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtTxt_main_add_address_user_number, PHONE);
        general.setText("");
        click(edit, R.id.tv_addressadd_conserve);
        assertEquals("位置不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.addresses.isEmpty());

        click(edit, R.id.tv_mycenter_address_edit_generalAddr);
        Intent map = awaitStarted();
        assertOpened(BaiDuMapViewActivity.class, map);
        assertFalse(map.getBooleanExtra("isShowAddressList", true));
        Address picked = new Address();
        picked.generalAddr = "上海市人民广场";
        picked.cityName = "上海市";
        picked.latitude = "31.23";
        picked.longitude = "121.47";
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", picked);
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", bundle));
        type(edit, R.id.edtTxt_main_add_address_user_age, "");
        click(edit, R.id.tv_addressadd_conserve);
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Map<String, String> saved = backend.store.addresses.get(0);
        assertEquals("上海市人民广场", saved.get("generalAddr"));
        assertEquals("上海市", saved.get("cityName"));
        assertEquals("31.23", saved.get("latitude"));
        assertEquals("赵三", saved.get("contactPerson"));
        assertEquals("1", saved.get("sex"));
        assertEquals("30", saved.get("age"));
        assertEquals("家", saved.get("detailAddr"));
        assertEquals("2", saved.get("marriageStatus"));
    }

    private AddressUpdateActivity openUpdate(Map<String, String> stored) {
        Address address = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(stored), Address.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        return launch(AddressUpdateActivity.class, new Intent(app, AddressUpdateActivity.class).putExtra("address", bundle));
    }

    @Test
    public void editAnAddressSetItDefaultAndDeleteIt() {
        logIn();
        Map<String, String> current = address("北京市东城区", "赵一");
        Map<String, String> other = address("北京市西城区", "赵二");
        SPUtil.put(app, "addressId", current.get("id"));
        SPUtil.put(app, "generalAddr", "北京市东城区");

        AddressUpdateActivity update = openUpdate(current);
        assertEquals("赵一", ((TextView) update.findViewById(R.id.edtTxt_main_update_address_user_name)).getText().toString());
        type(update, R.id.edtTxt_main_update_address_user_name, "赵四");
        type(update, R.id.edtTxt_mycenter_address_update_edit_detailAddr, "2号");
        click(update, R.id.rdo_updateAddress_unmarried);
        click(update, R.id.tv_addressupdate_conserve);
        await(update::isFinishing);
        assertEquals("赵四", current.get("contactPerson"));
        assertEquals("2号", current.get("detailAddr"));
        assertEquals("1", current.get("marriageStatus"));
        assertEquals("2号", SPUtil.get(app, "detailAddr", ""));
        assertEquals("1", SPUtil.get(app, "address_isUpdate", ""));

        AddressUpdateActivity makeDefault = openUpdate(other);
        click(makeDefault, R.id.btn_mycenter_address_update_edit_defaultaddress);
        await(makeDefault::isFinishing);
        assertEquals("1", other.get("defaultAddr"));
        assertEquals("0", current.get("defaultAddr"));

        AddressUpdateActivity delete = openUpdate(current);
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
        stored.put("sex", "0");
        AddressUpdateActivity update = openUpdate(stored);
        click(update, R.id.tv_addressupdate_conserve);
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());

        type(update, R.id.edtTxt_main_update_address_user_name, "赵五");
        update.onBackPressed();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "信息已更改,是否保存?"));
        withText(dialog, "取消").performClick();
        assertTrue(update.isFinishing());
        assertEquals("赵一", stored.get("contactPerson"));

        // an address without an id is never sent, and no loading dialog is left up
        stored.put("sex", "1");
        stored.put("id", "");
        AddressUpdateActivity noId = openUpdate(stored);
        Dialog before = ShadowDialog.getLatestDialog();
        click(noId, R.id.tv_addressupdate_conserve);
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(noId.isFinishing());
        noId.onBackPressed(); // nothing changed: it leaves without asking
        assertTrue(noId.isFinishing());
    }

    @Test
    public void chooseTheServiceAddressFromSavedOnesOrTheCurrentPlace() {
        logIn();
        address("北京市东城区", "赵一");
        Intent start = new Intent(app, ClientAddressManageActivity.class).putExtra("cityName", "北京市");
        ClientAddressManageActivity saved = launch(ClientAddressManageActivity.class, start);
        ListView list = saved.findViewById(R.id.lVi_mycenter_address);
        await(() -> rows(list) == 1);
        tapRow(list, 0);
        assertEquals("北京市东城区", resultAddress(saved).generalAddr);
        assertTrue(saved.isFinishing());

        ClientAddressManageActivity current = launch(ClientAddressManageActivity.class, start);
        TextView here = current.findViewById(R.id.tv_addressmanager_currentlocation);
        await(() -> "北京市政府".equals(here.getText().toString()));
        click(current, R.id.tv_address_baidu_city);
        Intent city = awaitStarted();
        assertOpened(CityActivity.class, city);
        assertEquals("北京市", city.getStringExtra("cityName"));
        shadowOf(current).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("selectCityName", "上海市"));
        assertEquals("上海市", ((TextView) current.findViewById(R.id.tv_address_baidu_city)).getText().toString());
        click(current, R.id.tv_addressmanager_current);
        await(current::isFinishing);
        Address chosen = resultAddress(current);
        assertEquals("北京市政府", chosen.generalAddr);
        assertEquals(backend.store.cityId("北京市"), chosen.cityId);
        click(current, R.id.add_address);
        assertOpened(AddressEditActivity.class, awaitStarted());
    }

    @Test
    public void pickACityByItsNameInTheLetterGroups() {
        backend.store.cityId("北京市");
        backend.store.cityId("上海市");
        backend.store.cityId("保定市");
        CityActivity cities = launch(CityActivity.class, new Intent(app, CityActivity.class).putExtra("cityName", "北京市"));
        ListView groups = cities.findViewById(R.id.list_city_citylist);
        await(() -> rows(groups) == 2);
        View b = groups.getAdapter().getView(0, null, groups);
        assertEquals("B", ((TextView) b.findViewById(R.id.tv_listitem_city)).getText().toString());
        android.widget.GridView grid = b.findViewById(R.id.gv_listitem_city);
        grid.performItemClick(null, 1, 1);
        assertEquals("保定市", shadowOf(cities).getResultIntent().getStringExtra("selectCityName"));
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());

        CityActivity byRow = launch(CityActivity.class, new Intent(app, CityActivity.class));
        ListView rows = byRow.findViewById(R.id.list_city_citylist);
        await(() -> rows(rows) == 2);
        tapRow(rows, 1);
        assertEquals("上海市", shadowOf(byRow).getResultIntent().getStringExtra("selectCityName"));
    }

    @Test
    public void mapPickerReturnsThePassedPlaceOnlyWhileItsTextIsKept() {
        BaiDuMapViewActivity map = launch(BaiDuMapViewActivity.class, new Intent(app, BaiDuMapViewActivity.class)
                .putExtra("latitude", "39.91").putExtra("longitude", "116.41")
                .putExtra("generalAddr", "北京市东城区").putExtra("cityName", "北京市")
                .putExtra("isShowAddressList", false));
        assertEquals(View.GONE, map.findViewById(R.id.tv_baidumap_selectOtherAddress).getVisibility());
        TextView key = map.findViewById(R.id.autoTxt_address_searchkey);
        assertEquals("北京市东城区", key.getText().toString());
        key.setText("别处");
        click(map, R.id.btn_baidu_finish);
        assertEquals("请选择一个有效的地址", ShadowToast.getTextOfLatestToast());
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
        await(() -> "赵雇主".equals(name.getText().toString()));
        assertEquals("35", ((TextView) info.findViewById(R.id.edtTxt_mycenter_personalInfo_age)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.rdoBtn_mycenter_personalInfo_sex_male)).isChecked());
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.edt_center_user_info_phone)).getText().toString());

        // the host's gallery app, and a picture in it
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        }
        click(info, R.id.img_center_user_info_head);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popup_window_Photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> !me.headPicLongUrl.isEmpty());
        await(() -> me.headPicLongUrl.equals(CacheApplication.getInstance().personalInfo.headPicLongUrl));
        assertTrue(backend.store.files.containsKey(me.headPicLongUrl));

        name.setText("赵六");
        type(info, R.id.edtTxt_mycenter_personalInfo_age, "41");
        ((RadioButton) info.findViewById(R.id.rdoBtn_mycenter_personalInfo_sex_female)).setChecked(true);
        click(info, R.id.tv_mycenter_personalinfo_save);
        await(info::isFinishing);
        assertEquals("赵六", me.realName);
        assertEquals("41", me.age);
        assertEquals("2", me.sex);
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
        click(info, R.id.img_mycenter_personalinfo_back);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "信息已更改,是否保存?"));
        withText(dialog, "保存").performClick();
        await(info::isFinishing);
        assertEquals("赵七", me.realName);

        SPUtil.remove(app, "ticket");
        CacheApplication.getInstance().user = new User();
        PersonalInfoActivity loggedOut = launch(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没有登录，请先登录"));
        click(loggedOut, R.id.img_mycenter_personalinfo_back);
        assertTrue(loggedOut.isFinishing());
    }
}
