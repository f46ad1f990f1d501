/*
 * Validates the phone number that the view supplies, calls LoginRepository to send a code or log
 * in, and reports results back through LoginView. Both public methods show loading first and rely
 * on isInputValid to hide it on rejection; after a successful login, hiding is left to the view's
 * onLoginSuccess. On login, the presenter caches the user name and server password, and either
 * stores or clears express_password depending on the counterpart type.
 */
package com.gardarex.employer.content.main.login;

import android.text.TextUtils;

import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.main.login.api.LoginContract;
import com.gardarex.employer.content.main.login.api.LoginRepository;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.regex.RegexUtil;

import java.util.Map;

public class LoginPresenter {

    private LoginContract.LoginApi loginService = new LoginRepository();

    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Rejects input in this order: both name and password empty, name empty, then name failing
     * RegexUtil.isRightPhone. When a code is requested, getPassword is usually null, so the first
     * check fails and the name checks decide the result.
     */
    private boolean isInputValid() {
        if (view.getUserName().equals("") && "".equals(view.getPassword())) {
            view.showToast("");
        }else if (TextUtils.isEmpty(view.getUserName())) {
            view.showToast("");
        }else if(!RegexUtil.isRightPhone(view.getUserName())){
            view.showToast("");
        }else {
            return true;
        }
        view.hideLoading();
        return false;
    }

    public void login() {
        // Shown before validation so that the hideLoading call in isInputValid always pairs with
        // it.
        view.showLoading();
        if (isInputValid()) {
            loginService.login(view.getCounterpartType(), view.getRequestType(), view.getUserName(), view.getPassword(), view.getSecurityCode(), new LoginContract.LoginCallback() {
                @Override
                public void showMessage(String message) {
                    // A null message only hides the loading indicator, without showing a toast.
                    if (message != null){
                        view.showToast(message);
                    }
                    view.hideLoading();
                }

                @Override
                public void onLoginSuccess(Map<String, String> data) {
                    // A counterpart type of "1" removes the cached express_password; any other
                    // value stores the view's hashed password under that key.
                    if (view.getCounterpartType().equals("1")){
                        SPUtil.remove(CacheApplication.e(), "express_password");
                    }else{
                        SPUtil.put(CacheApplication.e(), "express_password", view.getPassword());
                    }
                    SPUtil.put(CacheApplication.e(), "username", view.getUserName());
                    // The cached "password" comes from the server's "passWord" field, not from the
                    // view.
                    SPUtil.put(CacheApplication.e(), "password", data.get("passWord"));

                    // Falls back to 1 when nothing is stored, so the view receives "1".
                    String loginType = String.valueOf(SPUtil.get(CacheApplication.e(), "userLoginType", Integer.valueOf(1)));
                    view.onLoginSuccess(loginType);
                }
            });
        }
    }

    public void sendVerificationCode() {
        view.showLoading();
        if (isInputValid()) {
            loginService.sendVerificationCode(view.getUserName(), new LoginContract.LoginCallback() {
                @Override
                public void showMessage(String message) {
                    view.hideLoading();
                    view.showToast(message);
                }

                @Override
                public void onLoginSuccess(Map<String, String> data) {
                    view.hideLoading();
                    // The server's "isRegist" value becomes the view's codeType.
                    view.setCodeType(data.get("isRegist"));
                }
            });
        }
    }

}
