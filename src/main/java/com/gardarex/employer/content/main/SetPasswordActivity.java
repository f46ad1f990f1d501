/*
 * Drives the set-password screen: the user enters a phone number, requests a verification code,
 * types a password twice, and then either resets the password through "v1/user/lostPassword" and
 * logs in, or logs in directly. The activity serves as the LoginView for LoginPresenter, which
 * pulls input through the getters and calls back into setCodeType and onLoginSuccess. The codeType
 * returned when a code is sent picks the path on finish and the next screen after login, and it
 * also starts the resend countdown. If finish is pressed before any code was sent, codeType stays
 * null, so the direct-login path is taken.
 */
package com.gardarex.employer.content.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.main.login.LoginPresenter;
import com.gardarex.employer.content.main.login.LoginView;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.security.SecurityUtil;
import com.gardarex.employer.util.validate.ValidateUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SetPasswordActivity extends BaseConfigActivity implements LoginView {

    @BindView(R.id.tv_title)
    TextView titleTView;

    @BindView(R.id.et_set_password_userName)
    EditText et_login_userName;



    @BindView(R.id.tv_set_password_get_verification_code)
    TextView getAuthCode;

    @BindView(R.id.et_set_password_verfication_code)
    EditText verficationCodeEText;


    @BindView(R.id.et_set_password_password)
    EditText passwordEText;

    @BindView(R.id.et_set_password_password_again)
    EditText passwordAgainEText;

    /**
     * Built during field initialisation with this activity as its view, so the presenter reads
     * input through the getters below rather than being handed values.
     */
    private LoginPresenter presenter = new LoginPresenter(this);

    /**
     * Filled in only when finish is pressed, and read back by the presenter through
     * getSecurityCode.
     */
    private String verificationCode;
    /**
     * Null until the finish click passes every check, so getPassword returns null during a code
     * request.
     */
    private String encryptedPassword;
    /**
     * The "isRegist" value from the send-code response: "1" leads to the lost-password reset plus
     * login, "0" leads to PerfectInformationActivity after login, and null means no code has been
     * sent yet.
     */
    private String codeType;

    /**
     * Kept so that onDestroy can stop a running countdown; each new countdown overwrites it.
     */
    private Disposable disposable;
    /**
     * With take(countdownSeconds + 1) and the map below, the button shows 59, 58, down to 0, which
     * is 60 ticks one second apart.
     */
    private int countdownSeconds = 59;




    //开始计时
    private void startCountdown() {
        // The zero initial delay makes the first tick immediate; tick n is mapped to
        // countdownSeconds - n, so tick 0 shows 59 and tick 59 shows 0, after which take completes
        // the stream.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return countdownSeconds - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Greys out and disables the code button as soon as the countdown is
                    // subscribed.
                    @Override
                    public void accept(Disposable d) {
                        getAuthCode.setEnabled(false);//将按钮变成灰色，而且不可点击
                        getAuthCode.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @SuppressLint("")
                    @Override
                    public void onNext(Long aLong) {
                        showCountdown(aLong);
                    }

                    @SuppressLint("")
                    private void showCountdown(Long aLong) {
                        getAuthCode.setText("" + aLong + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        getAuthCode.setText("");
                        getAuthCode.setEnabled(true);//将按钮设置可用
                        getAuthCode.setTextColor(getResources().getColor(R.color.black));
                    }
                });
    }


    @Override
    public String getUserName() {
        return et_login_userName.getText().toString().trim();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.getInstance().show(message);
    }

    @Override
    public String getPassword() {
        return encryptedPassword;
    }

    @Override
    public String getSecurityCode() {
        return verificationCode;
    }

    @Override
    public void onLoginSuccess(String loginType) {
        hideLoading();
        finishLogin(loginType);
    }

    @Override
    public void setCodeType(String codeType) {
        this.codeType = codeType;
        startCountdown();
    }

    @Override
    public String getRequestType(){
        // Always "1" on this screen; the presenter passes it to the repository as the request
        // type.
        return String.valueOf(1);
    }

    @Override
    public String getCounterpartType(){
        if ("1".equals(codeType)) {
            return "2";
        } else {
            return "1";
        }
    }

    @Override
    public void showLoading(){
        ProgressDialogManager.getInstance().showLoading(this);
    }

    @Override
    public void hideLoading(){
        ProgressDialogManager.getInstance().dismissDialog();
    }

    private void finishLogin(String loginType) {
        // For codeType "0", the trimmed user name is passed to PerfectInformationActivity and this
        // activity stays on the stack; every other value opens SelectClientOrServerActivity1 and
        // removes this activity.
        if ("0".equals(codeType)) {
            Bundle bundle = new Bundle();
            bundle.putString("userName", et_login_userName.getText().toString().trim());
            startActivity(createIntent(PerfectInformationActivity.class).putExtras(bundle));
        } else {
            startActivity(new Intent(this, SelectClientOrServerActivity1.class));
            removeFromStack();
        }
    }


    @OnClick({
            R.id.tv_set_password_get_verification_code,
            R.id.tv_set_password_agreement,
            R.id.tv_set_password_finish,
            R.id.imgv_back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            // 获取验证码
            case R.id.tv_set_password_get_verification_code:
                // The presenter validates the phone number first and calls setCodeType only when
                // the send succeeds.
                presenter.sendVerificationCode();
                break;
            case R.id.tv_set_password_agreement:
                startActivity(createIntent(HtmlActivity.class).putExtra("url", "mycenter/employeragreement.html").putExtra("title", ""));
                break;
            // 完成
            case R.id.tv_set_password_finish:
                // Stored in the field rather than a local variable so the presenter's later
                // getSecurityCode call sees the same trimmed code.
                verificationCode = verficationCodeEText.getText().toString().trim();
                String password = passwordEText.getText().toString().trim();
                String passwordAgain = passwordAgainEText.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty code, either password
                // empty, length under 6, then mismatch. For example, "12345" typed twice stops at
                // the length check, and "123456" against "123457" stops at the mismatch check.
                if (verificationCode.length() == 0) {
                    ToastUtil.getInstance().show(ValidateUtil.emptyPrompt(""));
                } else if (password.length() == 0 || passwordAgain.length() == 0) {
                    ToastUtil.getInstance().show(ValidateUtil.emptyPrompt(""));
                } else if (password.length() < 6) {
                    ToastUtil.getInstance().show("密码长度必须在六位以上");
                } else if (!passwordAgain.equals(password)) {
                    ToastUtil.getInstance().show("两次密码不一致");
                } else {
                    // Hashed before branching so both paths hand the same value to the presenter
                    // through getPassword.
                    encryptedPassword = SecurityUtil.encryptMD5(password);
                    if ("1".equals(codeType)) {
                        // The presenter's login shows the loading dialog again, so this one covers
                        // only the reset request.
                        ProgressDialogManager.getInstance().showLoading(this);
                        Map<String, String> map = new HashMap<>();
                        map.put("userName", et_login_userName.getText().toString().trim());
                        map.put("securityCode", verificationCode);
                        map.put("password", encryptedPassword);
                        ApiClient.post("v1/user/lostPassword", this, map, new ApiCallback() {
                            @Override
                            public void requestSuccess(BaseResultVo baseResultVo) {
                                ProgressDialogManager.getInstance().dismissDialog();
                                // Only resultCode 200 continues to login, reusing the same code
                                // and hashed password; any other code shows the server's
                                // resultMessage and stops.
                                if (baseResultVo.resultCode == 200) {
                                    presenter.login();
                                } else {
                                    showToast(baseResultVo.resultMessage);
                                }
                            }

                            @Override
                            public void requestError(VolleyError error) {
                                // Keeps ApiCallback's default error handling before closing the
                                // dialog.
                                super.requestError(error);
                                ProgressDialogManager.getInstance().dismissDialog();
                            }
                        }, null);
                    }else{
                        // codeType is "0" or null here, so no reset request is made and login is
                        // attempted directly.
                        presenter.login();

                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Must run before titleTView is used below, because the fields are null until binding.
        ButterKnife.bind(this);

        titleTView.setText(getResources().getString(R.string.title_activity_set_password));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onNext no longer writes to views after the activity is destroyed; it
        // stays null if no code was ever sent.
        if (disposable != null) {
            disposable.dispose();
        }
    }


}
