/*
 * Implements the login API on top of ApiClient. sendVerificationCode encrypts the user name
 * together with a timestamp and queries v1/user/sendCode. login posts the form to
 * v1/user/loginNew. On a 200 result it saves preferences and a User record, binds the push alias,
 * and then chains into loadJobberInfo. loadJobberInfo calls onLoginSuccess whether or not
 * v1/jobber/my succeeds. Other failures reach the caller through showMessage. The user, business
 * and personalInfo fields on CacheApplication, along with the SP keys written here, are read by
 * other code such as the login screen.
 */
package com.gardarex.employer.content.main.login.api;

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
import com.gardarex.employer.content.utils.AesEncryptor;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
* Function: 登录接口
*/
@SuppressWarnings("unchecked")
public class LoginRepository implements LoginContract.LoginApi {

    /**
     * 保存登录成功返回的用户信息
     * @param map
     */
    private void saveUserInfo(Map<String, String> map) {
        // Copies the login result into SP, the cached User and the DB. A key missing from the map
        // is simply stored as null in the User fields.
        SPUtil.put(CacheApplication.getContext(), "currentCompanyType", map.get("jobState"));

        SPUtil.put(MyApplication.getAppContext(), "ticket", map.get("ticket"));
        User user = new User();
        user.userName = map.get("userName");
        user.realName = map.get("realName");
        user.age = map.get("age");
        user.sex = map.get("sex");
        user.picId = map.get("picId");
        user.property = map.get("property");

        user.imUserName = map.get("imUserName");
        user.imPassword = map.get("imPassword");
        user.nick = map.get("nick");
        user.userId = map.get("userId");
        // The in-memory user is replaced before the DB save, so later code reads the new user even
        // if the save does something else.
        CacheApplication.getInstance().user = user;

        UserDAO dao = new UserDAO();
        dao.save(user);
        // Company business id and name are only overwritten when the flag is exactly "1".
        // Otherwise the cached business keeps whatever values it already had.
        if (map.containsKey("haveCompanyBusiness")) {
            if (map.get("haveCompanyBusiness").equals("1")) {
                CacheApplication.getInstance().business.id = map.get("companyBusinessId");
                CacheApplication.getInstance().business.name = map.get("companyBusinessName");
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param userName
     * @param callback
     */
    @Override
    public void sendVerificationCode(String userName, LoginContract.LoginCallback callback) {
        Map<String, String> map = new HashMap<>();
        try {
            AesEncryptor.getInstance();
            // The plaintext is the user name, "_jiaxiaoer_" and the current millis; for user
            // "alice" it is "alice_jiaxiaoer_" followed by the epoch milliseconds.
            map.put("userName", AesEncryptor.encrypt(userName + "_" + "jiaxiaoer_" + System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().showLong("获取失败");
            return;
        }
        ApiClient.getQueryDialog("v1/user/sendCode", this,
                map, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo json) {
                        // Only resultCode 200 counts as success. resultData is parsed as a flat
                        // string map and reported through onLoginSuccess, the same method a
                        // completed login uses.
                        if (json.resultCode == 200) {
                            String resourceDate = json.resultData;
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(resourceDate, new TypeToken<Map<String, String>>() {
                            }.getType());
                            callback.onLoginSuccess(map);
                        } else {
                            callback.showMessage(json.resultMessage);
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        // Base error handling runs first; the caller then gets a fixed failure
                        // text.
                        super.requestError(error);
                        callback.showMessage("获取失败");
                    }
                }, null);
    }


    /**
     *  登录
     * @param loginWay 登录方式
     * @param userType 用户类型
     * @param userName 用户名
     * @param password 密码或验证码（验证码注册时为新设的密码）
     * @param securityCode 验证码
     * @param callback
     */
    @Override
    public void  login(String loginWay, String userType, String  userName  , String password, String securityCode, LoginContract.LoginCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginWay", loginWay);
        map.put("userType", userType);
        map.put("userName", userName);
        map.put("password", password);
        map.put("securityCode", securityCode);  // 安全码
        // Device type is always "1". Device id and app version name are added so the server gets
        // client details with every login.
        map.put("deviceType", "1");
        map.put("deviceId", DeviceInfoUtil.getDeviceId(CacheApplication.getContext()));

        map.put("clientVersion", CacheApplication.packageInfo.versionName);

        ApiClient.post("v1/user/loginNew", CacheApplication.getContext(), map, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo json) {
                if (json.resultCode == 200) {
                    // userType must be numeric text, or Integer.valueOf throws here. The stored
                    // value is read back as loginType by the login screen, and loginMode=false
                    // makes the next launch open in password entry.
                    SPUtil.put(CacheApplication.getContext(), "userLoginType", Integer.valueOf(userType));
                    SPUtil.put(CacheApplication.getContext(), "loginMode", false);

                    String resourceDate = json.resultData;
                    Gson gson = new Gson();
                    final Map<String, String> map = gson.fromJson(resourceDate, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // User info, including the ticket, is saved before the alias binding and
                    // before the v1/jobber/my request is issued.
                    saveUserInfo(map);

                    // 绑定别名
                    JPushInterface.setAlias(CacheApplication.getContext(), userName, new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String s, Set<String> set) {
                        }
                    });

                    // onLoginSuccess is deferred until the jobber request finishes, on either
                    // success or error.
                    loadJobberInfo(map, callback);
                } else {
                    // A non-200 login passes the server's message through unchanged.
                    callback.showMessage(json.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // On a network error the callback gets null instead of a text, so the view must
                // handle a null message.
                callback.showMessage(null);
            }
        }, null);
    }

    /**
     * Fetches the profile with containJob "0". Both branches end in onLoginSuccess with the
     * original login map, so a profile failure never blocks login. personalInfo is only replaced
     * on a 200 result and keeps its previous value otherwise.
     */
    public void loadJobberInfo(final Map<String, String> map, LoginContract.LoginCallback callback) {
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("containJob", "0");
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this,
                map1, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                        callback.onLoginSuccess(map);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo responseVo) {
                        if (responseVo.resultCode == 200) {
                            Gson gson = new Gson();
                            CacheApplication.instance.personalInfo = gson.fromJson(responseVo.resultData, PersonalInfoModel.class);
                        }
                        callback.onLoginSuccess(map);
                    }
                },

                null);
    }
}
