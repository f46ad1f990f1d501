/*
 * Contract through which LoginPresenter reads the screen's input and reports results back.
 */
package com.gardarex.employer.content.main.login;

public interface LoginView {

    //获取用户名
    String getUserName();
    //获取密码
    String getPassword();
    //获取验证码
    String getSecurityCode();
    //登录成功，跳转
    void onLoginSuccess(String loginType);
    //提示信息
    void showToast(String message);
    //验证码已发送，传入是否已注册标识
    void setCodeType(String codeType);
    /**
     * Passed to the repository as login's second argument; the counterpart type is passed first.
     */
    String getRequestType();
    String getCounterpartType();
    //开启加载
    void showLoading();
    //关闭加载
    void hideLoading();
}
