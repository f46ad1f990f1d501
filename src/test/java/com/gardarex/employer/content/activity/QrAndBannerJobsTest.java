/*
 * Covers screens reached from the client's personal-centre menu, from banners and advertisements,
 * the QR screens and web page, the job chooser, the chat room and a combo's date picker. Each is
 * driven through Robolectric against the in-process backend. logIn seeds a client with a ticket of
 * login type "1", a saved address written to the preferences and to CacheApplication, and shop
 * adds a company in the same city near that address. Tests click views, take started intents from
 * the shadow application and relaunch them to follow each path. Two recursive helpers find picker
 * wheels and labelled buttons in a dialog's view tree.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarex.app.zxing.CaptureActivity;
import com.gardarex.app.zxing.QrCodeEncoder;
import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.mycenter.CompanyAttentionActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.bean.ServerBuycomboBean;
import com.gardarex.employer.content.fragment.main.ClientCenterFragment;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.view.MarqueTextView;
import com.gardarex.employer.util.cache.SPUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

/** Scanning, the QR screens and web page, advertisements from a banner, the more menu, the job chooser, chat room and date picker. */
public class QrAndBannerJobsTest extends BackendTest {

    private static final String PHONE = "13800000002";

    /** A client logged in as the app's log-in leaves it, with a saved address in 北京市. */
    private Store.User logIn() {
        Store.User me = backend.store.addUser(PHONE);
        me.realName = "李雇主";
        String ticket = backend.store.newTicket(me);
        // The store records the ticket's type as "1", matching the userLoginType the app saves.
        backend.store.ticketTypes.put(ticket, "1");
        SPUtil.put(app, "ticket", ticket);
        SPUtil.put(app, "username", PHONE);
        SPUtil.put(app, "userLoginType", 1);
        // Each pair is a preference key and its value, written by the loop below; addrTag is left
        // empty.
        String[][] address = {{"cityName", "北京市"}, {"generalAddr", "北京市东城区"}, {"detailAddr", "1号"},
                {"latitude", "39.91"}, {"longitude", "116.41"}, {"addrTag", ""}};
        for (String[] field : address) {
            SPUtil.put(app, field[0], field[1]);
        }
        // The in-memory cache gets the same city and coordinates as the preferences, plus the name
        // and phone.
        CacheApplication cache = CacheApplication.getInstance();
        cache.user.userId = me.userId;
        cache.user.userName = PHONE;
        cache.personalInfo.realName = me.realName;
        cache.personalInfo.telephone = PHONE;
        cache.address.cityName = "北京市";
        cache.address.latitude = "39.91";
        cache.address.longitude = "116.41";
        return me;
    }

    private Map<String, Object> shop(String name) {
        // ownerUserId is empty, so the shop belongs to no seeded user; its city matches the
        // client's and its coordinates sit next to the saved address.
        Map<String, Object> shop = rec("id", backend.store.newId(), "ownerUserId", "", "name", name,
                "cityName", "北京市", "latitude", "39.92", "longitude", "116.41", "generalAddr", "北京市东城区");
        backend.store.companies.add(shop);
        return shop;
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The more menu of the personal centre, opened with its menu button. */
    private PopupWindow openMoreMenu() {
        ClientMainActivity main = launch(ClientMainActivity.class, new Intent(app, ClientMainActivity.class));
        // Clicks the menu button of every ClientCenterFragment among the main screen's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClientCenterFragment) {
                f.getView().findViewById(R.id.ll_fragment_employer_menu).performClick();
            }
        }
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Each call removes one started intent, so the loop ends once the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the main screen started on its own
        }
        return menu;
    }

    private static Bitmap qrCode(String text) {
        // The encoder reports through a callback, so a one-element array carries the bitmap out.
        // It is read right after encode2 returns, so the method returns null if onSuccess has not
        // run by then.
        final Bitmap[] made = new Bitmap[1];
        QrCodeEncoder.encode2(text, 300, null, new QrCodeEncoder.QrCallback() {
            @Override
            public void onSuccess(Bitmap mQrCode) {
                made[0] = mQrCode;
            }

            @Override
            public void onFailed() {
            }
        });
        return made[0];
    }

    /** The advertisement screen as a banner opens it: item[0] decides the jump, item[1] holds the picture. */
    private AdvertisementActivity advertisement(int jumpType, String jumpUrl) {
        // jumpType is stored as a number, and the whole list is sent to the screen as Gson JSON in
        // the advertisement extra.
        List<Map<String, Object>> ads = Arrays.asList(rec("jumpType", jumpType, "jumpUrl", jumpUrl),
                rec("picUrl", "ad.png"));
        return launch(AdvertisementActivity.class, new Intent(app, AdvertisementActivity.class)
                .putExtra("advertisement", new Gson().toJson(ads)));
    }

    // ---- job 1: scanning (and the scanned text of job 2) ----

    @Test
    public void scanFromTheMenuDecodesAFrameAndShowsItsText() {
        logIn();
        PopupWindow menu = openMoreMenu();
        menu.getContentView().findViewById(R.id.tr_sao).performClick();
        assertFalse(menu.isShowing());
        Intent scan = awaitStarted();
        assertOpened(CaptureActivity.class, scan);
        CaptureActivity capture = launch(CaptureActivity.class, scan);

        // A blank 300 by 300 bitmap holds no code, so decodeFrame returns false and the scanner
        // stays open. A frame holding a code returns true, closes the scanner and opens the text
        // result screen.
        assertFalse(capture.decodeFrame(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertFalse(capture.isFinishing());
        assertTrue(capture.decodeFrame(qrCode("保洁阿姨 王")));
        assertTrue(capture.isFinishing());

        Intent text = awaitStarted();
        assertOpened(QRScanResultTextActivity.class, text);
        QRScanResultTextActivity result = launch(QRScanResultTextActivity.class, text);
        assertEquals("详情\n保洁阿姨 王\n", screenText(result.findViewById(R.id.tv_title))
                + screenText(result.findViewById(R.id.tv_scan_result_text)));
        click(result, R.id.imgv_back);
        assertTrue(result.isFinishing());
    }

    // ---- job 2: the QR screens and the web page ----

    @Test
    public void qrScreensCloseOnTapAndTheWebPageGetsAScheme() {
        MyQRCodeActivity mine = launch(MyQRCodeActivity.class,
                new Intent(app, MyQRCodeActivity.class).putExtra("codeUrl", "qr/13800000002.png"));
        // Tapping the outer layout of either QR screen closes it.
        click(mine, R.id.ll_activity_my_qrcode);
        assertTrue(mine.isFinishing());
        QRCodeActivity download = launch(QRCodeActivity.class, new Intent(app, QRCodeActivity.class));
        click(download, R.id.ll_activity_qr_code);
        assertTrue(download.isFinishing());

        UriActivity page = launch(UriActivity.class, new Intent(app, UriActivity.class)
                .putExtra("url", "www.example.com/ad").putExtra("title", "详情"));
        assertEquals("http://www.example.com/ad",
                shadowOf((WebView) page.findViewById(R.id.webVi_mycenter_aboutus)).getLastLoadedUrl());
        page = launch(UriActivity.class, new Intent(app, UriActivity.class).putExtra("url", "https://example.com/a"));
        assertEquals("https://example.com/a",
                shadowOf((WebView) page.findViewById(R.id.webVi_mycenter_aboutus)).getLastLoadedUrl());
    }

    // ---- job 3: an advertisement from a banner ----

    @Test
    public void bannerOpensTheAdvertisementWhosePictureFollowsTheFirstItem() {
        logIn();
        Map<String, Object> shop = shop("好帮手家政");
        // The banner's first ad jumps to the shop, with type 2 and the shop's id as jumpUrl. The
        // second ad carries only the picture.
        backend.store.banners.add(rec("explain", "8", "cityName", "北京市", "ads", Arrays.asList(
                rec("isBigPic", 0, "jumpType", 2, "jumpUrl", str(shop, "id"), "picUrl", "banner.png"),
                rec("picUrl", "ad.png"))));
        AddJobberSelectJobActivity chooser = launch(AddJobberSelectJobActivity.class,
                new Intent(app, AddJobberSelectJobActivity.class).putExtra("list", "[]"));
        // The banner pager is the first child of ll_layout; the test waits until its pages exist
        // before clicking the first one.
        ViewPager pages = (ViewPager) ((ViewGroup) chooser.findViewById(R.id.ll_layout)).getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent ad = awaitStarted();
        assertOpened(AdvertisementActivity.class, ad);

        AdvertisementActivity page = launch(AdvertisementActivity.class, ad);
        assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Clicking the picture follows the first ad's jump: type 2 looks up the shop and opens its
        // detail with a Business extra.
        page.findViewById(R.id.imgv_activity_advertisement).performClick();
        Intent detail = awaitStarted();
        assertOpened(ClientCompanyDetailActivity1.class, detail);
        assertEquals("好帮手家政", ((Business) detail.getSerializableExtra("curBusiness")).name);
    }

    @Test
    public void advertisementJumpsByTypeAndTellsWhatIsMissing() {
        logIn();
        advertisement(1, "www.example.com/ad").findViewById(R.id.imgv_activity_advertisement).performClick();
        Intent web = awaitStarted();
        assertOpened(UriActivity.class, web);
        // Type 1 passes jumpUrl to UriActivity as it is, without the http prefix that UriActivity
        // adds when it loads.
        assertEquals("www.example.com/ad", web.getStringExtra("url"));
        // a web advertisement without its address stays where it is
        advertisement(1, "").findViewById(R.id.imgv_activity_advertisement).performClick();
        // Idling the main looper runs anything the click posted, so the null check also covers
        // starts that come later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        Store.User jobber = backend.store.addUser("13900000001");
        jobber.realName = "王师傅";
        // Type 3 opens the jobber's profile. The seeded job entry, with the id of the catalogue
        // item, gives the lookup something to find.
        backend.store.jobberJobs.add(rec("id", backend.store.newId(), "jobberUserId", jobber.userId,
                "jobId", item("日常保洁").get("id"), "priceWay", "1", "jobPrice", "80",
                "isDefault", "1", "auditStatus", "1"));
        advertisement(3, jobber.userId).findViewById(R.id.imgv_activity_advertisement).performClick();
        Intent info = awaitStarted();
        assertOpened(JobberInfoActivity.class, info);
        assertTrue(info.getBooleanExtra("isAdJump", false));

        // An id of "0" matches no jobber and no shop, so types 3 and 2 each show a toast and open
        // nothing.
        advertisement(3, "0").findViewById(R.id.imgv_activity_advertisement).performClick();
        awaitToast("没有此伙计信息");
        advertisement(2, "0").findViewById(R.id.imgv_activity_advertisement).performClick();
        awaitToast("网店不存在");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- job 4: the more menu ----

    @Test
    public void moreMenuRowsOpenTheirScreensOrJustCloseTheMenu() {
        logIn();
        PopupWindow menu = openMoreMenu();
        menu.getContentView().findViewById(R.id.tr_sao_download).performClick();
        assertFalse(menu.isShowing());
        assertOpened(QRCodeActivity.class, awaitStarted());

        // The menu is shown again before the next row because every row closes it.
        menu.showAsDropDown(menu.getContentView());
        menu.getContentView().findViewById(R.id.tr_popup_attention).performClick();
        assertOpened(CompanyAttentionActivity.class, awaitStarted());

        // the share service can't be had (it reports an error); the conversation row has no action
        for (int row : new int[]{R.id.tr_share, R.id.tr_conversation}) {
            menu.showAsDropDown(menu.getContentView());
            menu.getContentView().findViewById(row).performClick();
            assertFalse(menu.isShowing());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- job 5: the job chooser with its marquee, and the chat room ----

    @Test
    public void jobChooserShowsTheMarqueeAndMovesTheCategory() {
        logIn();
        shop("好帮手家政");
        ClientMainSelectJobActivity chooser = launch(ClientMainSelectJobActivity.class,
                new Intent(app, ClientMainSelectJobActivity.class));
        MarqueTextView marquee = chooser.findViewById(R.id.tv_selectjob_bottom_textview);
        await(() -> marquee.getText().length() > 0);
        // The figures come from the backend: one user, since only the client was seeded, and one
        // shop, the one added above.
        assertEquals("平台用户总量1、雷锋奖金0元、本地商铺总量1", marquee.getText().toString());

        ListView categories = chooser.findViewById(R.id.oneListView);
        await(() -> categories.getAdapter() != null);
        // The backend's catalogue gives two categories. Clicking the second turns its text white
        // and the first black, and the side list changes from the first category's items to the
        // second's.
        assertEquals(2, categories.getAdapter().getCount());
        // the items beside the list follow the category
        RecyclerView sections = chooser.findViewById(R.id.recyclerView);
        await(() -> lastWithText(sections, "日常保洁") != null);
        categories.performItemClick(null, 1, 0);
        TextView first = categories.getAdapter().getView(0, null, categories).findViewById(R.id.tv_item_list_selectjob_one_content);
        TextView second = categories.getAdapter().getView(1, null, categories).findViewById(R.id.tv_item_list_selectjob_one_content);
        assertEquals("维修", second.getText().toString());
        assertEquals(0xFFFFFFFF, second.getCurrentTextColor());
        assertEquals(0xFF000000, first.getCurrentTextColor());
        await(() -> lastWithText(sections, "空调") != null);
        assertNull(lastWithText(sections, "日常保洁"));

        // the marquee hides when its figures can't be had
        SPUtil.put(app, "hostStr", "http://127.0.0.1:9/");
        MarqueTextView offline = launch(ClientMainSelectJobActivity.class,
                new Intent(app, ClientMainSelectJobActivity.class)).findViewById(R.id.tv_selectjob_bottom_textview);
        await(() -> offline.getVisibility() == View.GONE);
    }

    @Test
    public void chatRoomListsMessagesTopDown() {
        // No log-in is done; the test checks only how the message list is set up.
        ChatRoomActivity room = launch(ChatRoomActivity.class, new Intent(app, ChatRoomActivity.class));
        RecyclerView messages = room.findViewById(R.id.messageListView);
        assertTrue(messages.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(View.OVER_SCROLL_NEVER, messages.getOverScrollMode());
    }

    // ---- job 6: the date picker ----

    @Test
    public void comboStartDateIsPickedAndSent() throws Exception {
        Store.User me = logIn();
        // The combo is bought for the shop seeded here, and CacheApplication gets a fresh Business
        // carrying that id.
        me.companyBusinessId = str(shop("好帮手家政"), "id");
        CacheApplication.getInstance().business = new Business();
        CacheApplication.getInstance().business.id = me.companyBusinessId;
        Gson gson = new Gson();
        ServerBuyComboDetailsSelectMoneyActivity buy = launch(ServerBuyComboDetailsSelectMoneyActivity.class,
                new Intent(app, ServerBuyComboDetailsSelectMoneyActivity.class).putExtra("isFirst", true)
                        .putExtra("bean", gson.fromJson(gson.toJson(backend.store.combos.get(0)), ServerBuycomboBean.class))
                        .putExtra("list", "[]"));
        TextView begin = buy.findViewById(R.id.tv_begin_time);
        // The start date shows a preset value before any pick; cancelling has to leave it
        // unchanged.
        String today = begin.getText().toString();

        click(buy, R.id.tv_begin_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected depth-first in view order, and the test treats indexes 0, 1 and 2
        // as year, month and day.
        collectWheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2030);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(15);
        button(picker.getWindow().getDecorView(), "取消").performClick();
        assertEquals(today, begin.getText().toString());

        click(buy, R.id.tv_begin_time);
        picker = ShadowDialog.getLatestDialog();
        wheels.clear();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        assertEquals(View.GONE, wheels.get(3).getVisibility()); // a date only: no hours and minutes
        wheels.get(0).setValue(2030);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(15);
        button(picker.getWindow().getDecorView(), "确定").performClick();
        assertFalse(picker.isShowing());
        // Picking 2030, 3 and 15 shows the date with month and day padded to two digits.
        assertEquals("2030年03月15日", begin.getText().toString());

        buy.findViewById(R.id.tv_next).performClick();
        // The start time sent is that day at midnight in the default time zone, in epoch
        // milliseconds. The test parses the same day with the same pattern and compares the string
        // form.
        long picked = new SimpleDateFormat("yyyy-MM-dd").parse("2030-03-15").getTime();
        // Expects this purchase to be the only payment in the store.
        await(() -> backend.store.payments.size() == 1);
        assertEquals(String.valueOf(picked), str(backend.store.payments.get(0), "startTime"));
    }

    /**
     * Adds each NumberPicker it meets without looking inside it, and recurses into every child of
     * other groups.
     */
    private static void collectWheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Returns the first view, depth-first, whose text equals the label, or null when none does.
     * contentEquals compares with the CharSequence without converting it to a String.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
