/*
 * Chooses the first screen after the splash. If checkVersionUpdated reports a fresh install or
 * update, it seeds a welcome message into each empty message table and sends the guide page.
 * Otherwise it needs a stored username and password, derives the user type from the deep-link
 * scheme, and logs in through v1/user/loginNew. On success it saves the ticket and user, sets the
 * push alias and loads the profile from v1/jobber/my. It then navigates to ServerMainActivity for
 * type 2 and ClientMainActivity for anything else. Failures before login succeeds go to onError.
 */
package com.gardarex.employer.content.main.splash.model;

import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.main.GuidePageActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.db.dao.EmployerLastStartMessageTimeDAO;
import com.gardarex.employer.db.dao.EmployerMessageDAO;
import com.gardarex.employer.db.dao.JobberLastStartMessageTimeDAO;
import com.gardarex.employer.db.dao.JobberMessageDAO;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.db.dao.model.JobberMessage;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginRouter implements RouteContract.Router {

    /**
     * Reads the type stored by the last successful login, defaulting to 1. Only a stored 2 returns
     * 2: a stored 3, for example, returns 1.
     */
    private int getLoginType() {
        return (int) SPUtil.get(CacheApplication.getContext(), "userLoginType", Integer.valueOf(1)) == 2 ? 2 : 1;
    }

    /**
     * Each table is checked on its own, so only the one that is null or empty gets the message
     * with id "1", msgType "2" and the current time as timestamp. Seeding either table sets
     * loginCount to 1.
     */
    private void seedMessagesAndGuide(RouteContract.Callback callback) {
        EmployerMessageDAO employerMessageDAO = new EmployerMessageDAO();
        List listAll = employerMessageDAO.getListAll();
        if (listAll == null || listAll.size() == 0) {
            CacheApplication.instance.loginCount = 1;
            EmployerMessage employerMessage = new EmployerMessage();
            employerMessage.id = "1";
            employerMessage.title = "欢迎登录乐居通";
            employerMessage.msgType = "2";
            employerMessage.content = "【乐居通】欢迎您！我们将全心全意为家庭排忧解难，让家务无死角无难处；同时助力传统服务企业“互联网+”转型升级，让生意不难做。如果你是经营者，是商家，请点击“我的”页面重新登录商家入口，到”个人中心”查看编辑完善您的商家信息，期待我们能助您生意红红火火。";
            employerMessage.msgTimestamp = new Date().getTime();
            employerMessageDAO.save(employerMessage);
            new EmployerLastStartMessageTimeDAO().getLastStartMessageTime();
        }
        JobberMessageDAO jobberMessageDAO = new JobberMessageDAO();
        List listAll2 = jobberMessageDAO.getListAll();
        if (listAll2 == null || listAll2.size() == 0) {
            CacheApplication.instance.loginCount = 1;
            JobberMessage jobberMessage = new JobberMessage();
            jobberMessage.id = "1";
            jobberMessage.title = "欢迎登录乐居通";
            jobberMessage.msgType = "2";
            jobberMessage.content = "【乐居通】欢迎您！我们将全心全意为家庭排忧解难，让家务无死角无难处；同时助力传统服务企业“互联网+”转型升级，让生意不难做。如果你是经营者，是商家，请点击“我的”页面重新登录商家入口，到”个人中心”查看编辑完善您的商家信息，期待我们能助您生意红红火火。";
            jobberMessage.msgTimestamp = new Date().getTime();
            jobberMessageDAO.save(jobberMessage);
            new JobberLastStartMessageTimeDAO().getLastStartMessageTime();
        }
        // The guide page is sent whether or not anything was seeded.
        callback.onNavigate(GuidePageActivity.class);
    }

    /**
     * Stores the ticket in preferences, builds a User from the string fields, caches it on the
     * application and persists it. A key absent from the map leaves its field null.
     */
    private void saveUser(Map<String, String> map) {
        String str = (String) map.get("ticket");
        SPUtil.put(MyApplication.getAppContext(), "ticket", str);
        User user = new User();
        user.userName = (String) map.get("userName");
        user.realName = (String) map.get("realName");
        user.age = (String) map.get("age");
        user.sex = (String) map.get("sex");
        user.picId = (String) map.get("picId");
        user.property = (String) map.get("property");
        user.imUserName = (String) map.get("imUserName");
        user.imPassword = (String) map.get("imPassword");
        user.nick = (String) map.get("nick");
        user.userId = (String) map.get("userId");
        CacheApplication.getInstance().user = user;
        new UserDAO().save(user);
        // Business id and name are set only when haveCompanyBusiness is present and equals "1";
        // otherwise the cached business is left as it was.
        if (map.containsKey("haveCompanyBusiness") && ((String) map.get("haveCompanyBusiness")).equals("1")) {
            CacheApplication.getInstance().business.id = (String) map.get("companyBusinessId");
            CacheApplication.getInstance().business.name = (String) map.get("companyBusinessName");
        }
    }

    /**
     * The user type i is sent as a decimal string, so 2 becomes "2". deviceType and loginWay are
     * fixed values.
     */
    private void login(final int i, final RouteContract.Callback callback) {
        String str = (String) SPUtil.get(CacheApplication.getContext(), "username", "");
        String str2 = (String) SPUtil.get(CacheApplication.getContext(), "password", "");
        Map hashMap = new HashMap();
        hashMap.put("userName", str);
        hashMap.put("password", str2);
        hashMap.put("userType", i + "");
        hashMap.put("deviceType", "1");
        hashMap.put("deviceId", DeviceInfoUtil.getDeviceId(CacheApplication.getContext()));
        hashMap.put("clientVersion", CacheApplication.packageInfo.versionName);
        hashMap.put("securityCode", str2);
        hashMap.put("loginWay", "2");
        // A final copy of the username so the inner callback can use it as the push alias.
        final String str3 = str;
        ApiClient.post("v1/user/loginNew", CacheApplication.getContext(), hashMap, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                // Only resultCode 200 counts as success; any other code passes resultMessage to
                // onError.
                if (baseResultVo.resultCode == 200) {
                    // Stores i so that a later "openhome" launch reuses it through getLoginType.
                    SPUtil.put(CacheApplication.getContext(), "userLoginType", Integer.valueOf(i));
                    SPUtil.put(CacheApplication.getContext(), "lianmeng", Boolean.valueOf(false));
                    String str = baseResultVo.resultData;
                    // resultData is parsed as a flat map of string to string.
                    Map hashMap = (Map) new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
                    }.getType());
                    LoginRouter.this.saveUser(hashMap);
                    // The server's jobState is kept under currentCompanyType.
                    SPUtil.put(CacheApplication.getContext(), "currentCompanyType", hashMap.get("jobState"));
                    // The alias callback is empty, so the outcome of setting the alias does not
                    // affect routing.
                    JPushInterface.setAlias(CacheApplication.getContext(), str3, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String str, Set<String> set) {
                        }
                    });
                    // Continues to the profile request with the same user type that logged in.
                    LoginRouter.this.loadProfileAndNavigate(i, callback);
                    return;
                }
                callback.onError(baseResultVo.resultMessage);
            }

            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // A network failure gives a fixed message, which the splash presenter shows before
                // opening the login screen.
                callback.onError("登录失败，重新登录");
            }
        }, null);
    }

    private void routeByUri(Uri uri, int i, RouteContract.Callback callback) {
        // The deep-link scheme decides which user type logs in
        if (uri != null) {
            switch (uri.getScheme()) {
                case "openhome":
                    i = getLoginType();
                    break;
                case "jobberunreceiveorder":
                case "jobberunreceivemanager":
                    i = 2;
                    break;
                case "unionpost":
                    String host = uri.getHost();
                    if (TextUtils.equals(host, "com.sharecompany") || TextUtils.equals(host, "com.sharejobber")) {
                        i = 1;
                    }
                    break;
                case "employerorder":
                case "employerwallet":
                case "insurancesuggest":
                default:
                    i = 1;
                    break;
            }
        }
        // If the mini-app extra info key is stored, type 1 is used whatever the URI chose.
        login(SPUtil.contains(CacheApplication.getContext(), CacheLocationKey.MINIAPP_EXTINFO) ? 1 : i, callback);
    }

    /**
     * Loads the profile, then navigates by user type. A profile failure still goes on to a main
     * screen, because the login has already succeeded.
     */
    public void loadProfileAndNavigate(final int i, final RouteContract.Callback callback) {
        Map hashMap = new HashMap();
        hashMap.put("containJob", "0");
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, hashMap, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // Already logged in: go on as for a non-200 profile answer.
                callback.onNavigate(i == 2 ? ServerMainActivity.class : ClientMainActivity.class);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                // A non-200 answer leaves the cached personalInfo unchanged but still navigates.
                if (baseResultVo.resultCode == 200) {
                    CacheApplication.instance.personalInfo = (PersonalInfoModel) new Gson().fromJson(baseResultVo.resultData, PersonalInfoModel.class);
                }

                RouteContract.Callback target;
                Class activity;
                // Both branches use the same callback; only the target activity differs, 2 giving
                // the server screen.
                if (i == 2) {
                    target = callback;
                    activity = ServerMainActivity.class;
                } else {
                    target = callback;
                    activity = ClientMainActivity.class;
                }
                target.onNavigate(activity);
            }
        }, null);
    }

    @Override
    public void route(Uri uri, int i, RouteContract.Callback callback) {
        // A fresh install or update shows the guide pages first
        if (CacheApplication.getInstance().checkVersionUpdated(CacheApplication.getContext())) {
            seedMessagesAndGuide(callback);
            return;
        }
        // Sent before the credential check, so the presenter's progress is showing when a later
        // onError hides it.
        callback.onFinished();
        String str = (String) SPUtil.get(CacheApplication.getContext(), "username", "");
        String str2 = (String) SPUtil.get(CacheApplication.getContext(), "password", "");
        // Both stored values must be non-empty; if either is missing, onError sends the user to
        // the login screen.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            routeByUri(uri, i, callback);
        } else {
            callback.onError("账号或密码为空，请重新登录");
        }
    }
}
