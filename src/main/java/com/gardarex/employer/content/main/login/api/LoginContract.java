/*
 * Groups the two login-flow interfaces: LoginApi sends the code and login requests, and
 * LoginCallback carries either the parsed result map or a message back to the caller.
 */
package com.gardarex.employer.content.main.login.api;

import java.util.Map;

public class LoginContract {

    /**
     * 处理请求回调给View
     */
    public interface LoginCallback {
        void onLoginSuccess(Map<String, String> map);
        void showMessage(String message);

    }

    public interface LoginApi {
        void sendVerificationCode(String userName, LoginCallback callback);
       void  login(String loginWay, String userType, String userName, String password, String securityCode, LoginCallback callback);

    }

}
