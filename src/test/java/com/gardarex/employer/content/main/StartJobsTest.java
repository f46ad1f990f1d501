/*
 * Runs the app's start-up screens under Robolectric against an in-process backend store. Each test
 * seeds the store and the shared preferences, launches a screen, types into and clicks its views,
 * then checks the next started intent, the latest toast, the saved preferences or the store's
 * records. registered() sets up the server half of an existing account and laterStart() sets up
 * the device half. For the automatic log-in at the splash to succeed, the store user must exist
 * before the splash is launched.
 */
package com.gardarex.employer.content.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardarex.employer.BackendTest;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.activity.BaiDuMapViewActivity;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.main.splash.view.SplashActivity;
import com.gardarex.employer.content.main.splash.view.SplashWebActivity;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.security.SecurityUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: splash, guide, log-in, registration, host setting and the hub. */
public class StartJobsTest extends BackendTest {

    /**
     * One number is used for the store user, the typed log-in name and the saved preference, so
     * the account the app sends always matches the one the store knows.
     */
    private static final String PHONE = "13800000001";

    /**
     * Stores the password as its MD5 hash, the same form the tests later compare against the saved
     * preference and against the record after a reset. The record is returned so a test can read
     * changes the app makes to it, such as a new password.
     */
    private Store.User registered(String password) {
        Store.User user = backend.store.addUser(PHONE);
        user.password = SecurityUtil.encryptMD5(password);
        return user;
    }

    /**
     * A MAIN/LAUNCHER intent with an explicit SplashActivity target, so the splash starts as it
     * would from the home screen.
     */
    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
    }

    /** Marks the install as already started once, at the current version. */
    private void laterStart(String username, String md5Password) {
        // The saved version equals the running package's version. With these keys left unset, as
        // in firstStartShowsTheGuideThenLogin, the splash opens the guide instead of logging in.
        SPUtil.put(app, "isFirstStartApp", true);
        SPUtil.put(app, "versionCode", CacheApplication.packageInfo.versionCode);
        // Empty strings here lead to the empty-account toast in
        // laterStartWithoutAccountAsksToLogIn.
        SPUtil.put(app, "username", username);
        SPUtil.put(app, "password", md5Password);
    }

    /**
     * Compares by the component's class name, so the intent must be explicit; an intent without a
     * component makes getComponent() return null and the check fails.
     */
    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() {
        // No preferences are set, so this counts as a first start.
        launch(SplashActivity.class, launcher());
        Intent guide = awaitStarted();
        assertOpened(GuidePageActivity.class, guide);
        GuidePageActivity page = launch(GuidePageActivity.class, guide);
        click(page, R.id.tv_skip);
        assertOpened(LoginActivity.class, awaitStarted());
    }

    @Test
    public void laterStartLogsInWithTheStoredAccount() {
        registered("secret1");
        laterStart(PHONE, SecurityUtil.encryptMD5("secret1"));
        launch(SplashActivity.class, launcher());
        Intent hub = awaitStarted();
        assertOpened(SelectClientOrServerActivity1.class, hub);
        // The extra and the cached telephone show that the splash itself logged in and filled the
        // app-wide personal info before it opened the hub.
        assertTrue(hub.getBooleanExtra("isLoginActivityInto", false));
        assertEquals(PHONE, CacheApplication.getInstance().personalInfo.telephone);
    }

    @Test
    public void laterStartWithAWrongPasswordGoesToLogin() {
        registered("secret1");
        // The saved hash comes from "other", while the store holds the hash of "secret1", so the
        // server's answer is a password error.
        laterStart(PHONE, SecurityUtil.encryptMD5("other"));
        launch(SplashActivity.class, launcher());
        assertOpened(LoginActivity.class, awaitStarted());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartWithoutAccountAsksToLogIn() {
        laterStart("", "");
        launch(SplashActivity.class, launcher());
        assertOpened(LoginActivity.class, awaitStarted());
        assertEquals("账号或密码为空，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        registered("secret1");
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Switches the screen to the password way of logging in before the fields are filled.
        click(login, R.id.tv_login_switch_login_way);
        type(login, R.id.et_login_userName, PHONE);
        type(login, R.id.et_login_password, "wrong1");
        click(login, R.id.tv_login_login);
        awaitToast("密码错误");
        // After the failed attempt no screen may have been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.tv_login_login);
        assertOpened(SelectClientOrServerActivity1.class, awaitStarted());
        // A successful log-in saves the plain user name and the MD5 hash of the typed password.
        assertEquals(PHONE, SPUtil.get(app, "username", ""));
        assertEquals(SecurityUtil.encryptMD5("secret1"), SPUtil.get(app, "password", ""));
    }

    @Test
    public void logInChecksThePhoneBeforeAsking() {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Five digits is not a valid phone number, so neither the log-in nor the code request may
        // reach the server.
        type(login, R.id.et_login_userName, "12345");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login_login);
        click(login, R.id.tv_login_get_verification_code);
        await(() -> true);
        // An empty code map shows that no SMS request was sent.
        assertTrue(backend.store.smsCodes.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        registered("secret1");
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_login_userName, PHONE);
        click(login, R.id.tv_login_get_verification_code);
        // The code the store generated for the number is typed into the password field, which also
        // serves as the code field here.
        await(() -> backend.store.smsCodes.containsKey(PHONE));
        type(login, R.id.et_login_password, backend.store.smsCodes.get(PHONE));
        click(login, R.id.tv_login_login);
        assertOpened(SelectClientOrServerActivity1.class, awaitStarted());
    }

    @Test
    public void registerWithSmsCodeThenCompleteTheProfile() {
        SetPasswordActivity set = launch(SetPasswordActivity.class, new Intent(app, SetPasswordActivity.class));
        type(set, R.id.et_set_password_userName, PHONE);
        // This first finish click has only the phone filled in; the flow must still go on to the
        // code request afterwards.
        click(set, R.id.tv_set_password_finish);
        click(set, R.id.tv_set_password_get_verification_code);
        await(() -> backend.store.smsCodes.containsKey(PHONE));
        type(set, R.id.et_set_password_verfication_code, backend.store.smsCodes.get(PHONE));
        type(set, R.id.et_set_password_password, "secret1");
        type(set, R.id.et_set_password_password_again, "secret2");
        click(set, R.id.tv_set_password_finish);
        // Mismatched entries are caught on the device before anything is sent.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_set_password_password_again, "secret1");
        click(set, R.id.tv_set_password_finish);
        Intent perfect = awaitStarted();
        assertOpened(PerfectInformationActivity.class, perfect);
        // The new account's phone number is passed to the profile screen in the "userName" extra.
        assertEquals(PHONE, perfect.getStringExtra("userName"));
        Store.User user = backend.store.user(PHONE);
        assertEquals(SecurityUtil.encryptMD5("secret1"), user.password);

        PerfectInformationActivity info = launch(PerfectInformationActivity.class, perfect);
        type(info, R.id.et_perfect_info_name, "张三");
        // no location fix here: the screen falls back to its default place
        await(() -> "北京市政府".equals(((TextView) info.findViewById(R.id.tv_perfect_info_generalAddr)).getText().toString()));
        // The picked place is wrapped the way the map screen returns it: a Bundle under "address",
        // placed inside the result intent's "address" extra.
        Address picked = new Address();
        picked.generalAddr = "北京市东城区";
        picked.cityName = "北京市";
        picked.latitude = "39.91";
        picked.longitude = "116.41";
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", picked);
        click(info, R.id.tv_perfect_info_generalAddr);
        Intent pick = awaitStarted();
        assertOpened(BaiDuMapViewActivity.class, pick);
        // Delivers RESULT_OK for the map intent to the profile screen as if the map screen had
        // answered.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("address", bundle));
        type(info, R.id.et_perfect_info_address_detail, "1号");
        click(info, R.id.btn_perfect_info_ok);
        assertOpened(SelectClientOrServerActivity1.class, awaitStarted());
        // The test holds the same store record the backend updated, so the saved name is read from
        // it directly.
        assertEquals("张三", user.realName);
        assertFalse(backend.store.addresses.isEmpty());
    }

    @Test
    public void resetThePasswordOfARegisteredUser() {
        Store.User user = registered("secret1");
        SetPasswordActivity set = launch(SetPasswordActivity.class, new Intent(app, SetPasswordActivity.class));
        type(set, R.id.et_set_password_userName, PHONE);
        click(set, R.id.tv_set_password_get_verification_code);
        await(() -> backend.store.smsCodes.containsKey(PHONE));
        type(set, R.id.et_set_password_verfication_code, backend.store.smsCodes.get(PHONE));
        type(set, R.id.et_set_password_password, "newpass");
        type(set, R.id.et_set_password_password_again, "newpass");
        // While offline, the finish click must show the network-error toast and close its loading
        // dialog. The same click must then work once the network is back.
        offline(() -> {
            click(set, R.id.tv_set_password_finish);
            awaitToast("网络请求异常，无法连接服务器，请稍后重试");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        click(set, R.id.tv_set_password_finish);
        assertOpened(SelectClientOrServerActivity1.class, awaitStarted());
        // The reset replaces the stored hash with the hash of the new password.
        assertEquals(SecurityUtil.encryptMD5("newpass"), user.password);
    }

    @Test
    public void chosenHostReceivesTheLaterRequests() {
        // Keeps the current host, then saves a different one so the later request can only reach
        // the store if the screen writes the kept host back.
        String url = (String) SPUtil.get(app, "hostStr", "");
        SPUtil.put(app, "hostStr", "http://127.0.0.1:9/");
        LoginSetHostActivity host = launch(LoginSetHostActivity.class, new Intent(app, LoginSetHostActivity.class));
        type(host, R.id.ed_my, url);
        ((RadioButton) host.findViewById(R.id.rb_my)).setChecked(true);
        // Checking the custom option stores the typed URL at once, with no confirm button.
        assertEquals(url, SPUtil.get(app, "hostStr", ""));

        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_login_userName, PHONE);
        click(login, R.id.tv_login_get_verification_code);
        // The code request reaching the store proves it went to the host chosen above.
        await(() -> backend.store.smsCodes.containsKey(PHONE));
    }

    @Test
    public void splashPictureLinkPageGoesBackToTheStart() {
        // Launched without any start preferences, so going back leads to the first-start path.
        SplashWebActivity web = launch(SplashWebActivity.class, new Intent(app, SplashWebActivity.class)
                .putExtra("url", "http://127.0.0.1:9/ad.html").putExtra("title", "详情"));
        click(web, R.id.imgv_back);
        assertOpened(GuidePageActivity.class, awaitStarted());
    }

    @Test
    public void hubLoadsTheProfileAndLogsOut() {
        registered("secret1");
        laterStart(PHONE, SecurityUtil.encryptMD5("secret1"));
        launch(SplashActivity.class, launcher());
        Intent hubIntent = awaitStarted();
        // The ticket saved at log-in must be one the store maps to a user.
        String ticket = (String) SPUtil.get(app, "ticket", "");
        assertTrue(backend.store.usersByTicket.containsKey(ticket));
        SelectClientOrServerActivity1 hub = launch(SelectClientOrServerActivity1.class, hubIntent);
        click(hub, R.id.tv_goback_login);
        assertOpened(LoginActivity.class, awaitStarted());
        // Logging out removes the ticket on the server and the login type on the device.
        assertFalse(backend.store.usersByTicket.containsKey(ticket));
        assertFalse(SPUtil.contains(app, "userLoginType"));
    }
}
