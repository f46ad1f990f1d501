/*
 * Login screen that reads input for LoginPresenter through the LoginView getters and reacts to its
 * callbacks. Clicks go to the presenter for sending a code or logging in. setCodeType starts a
 * 59-to-0 countdown on the code button, and onLoginSuccess moves on to the next screen. A single
 * flag, passwordMode, switches the form. When it is true the code entry is shown, and when it is
 * false the password entry is shown. The SP keys userLoginType, loginMode, username and password
 * restore the last state in onCreate. The countdown subscription is kept so onDestroy can dispose
 * it.
 */
package com.gardarex.employer.content.main.login.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.main.SetPasswordActivity;
import com.gardarex.employer.content.main.login.LoginPresenter;
import com.gardarex.employer.content.main.login.LoginView;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.security.SecurityUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
* Function: 登录页
*/
public class LoginActivity extends BaseConfigActivity implements LoginView {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and must not be used before it
     * runs.
     */
    @BindView(R.id.imgv_login_head)
    ImageView imgv_login_head;
    @BindView(R.id.et_login_userName)
    EditText et_login_userName;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.tv_login_get_verification_code)
    TextView getAuthCode;
    @BindView(R.id.tv_login_switch_login_way)
    TextView switchLoginWay;
    @BindView(R.id.tv_login_login)
    TextView loginTView;

    /**
     * The presenter is built during field initialisation with this screen as its view, before any
     * views are bound.
     */
    private LoginPresenter presenter = new LoginPresenter(this);
    private Disposable countdownDisposable;
    /**
     * When true, the code entry form is shown (it is passed as codeMode), getPassword returns the
     * raw text, and getCounterpartType returns "1".
     */
    private boolean passwordMode;
    /**
     * Replaced by the value passed to setCodeType.
     */
    private String userType = "1";
    /**
     * Loaded from SP "userLoginType" (default 1) and returned as text by getRequestType.
     */
    private int loginType;
    private int countdownSeconds = 59;
    /**
     * True from startCountdown until onComplete. It stops updateLoginMode from re-enabling the
     * code button while a countdown is running.
     */
    private boolean countingDown;

    @OnClick({R.id.tv_login_get_verification_code, R.id.tv_login_login, R.id.tv_login_switch_login_way,
            R.id.tv_login_agreement, R.id.tv_login_set_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_get_verification_code: // 获取验证码
                presenter.sendVerificationCode();
                break;
            case R.id.tv_login_login: // 登录
                presenter.login();
                break;
            case R.id.tv_login_set_password: // 设置密码
                openActivity2(SetPasswordActivity.class);
                break;
            case R.id.tv_login_agreement: // 服务协议
                // Opens the agreement page with a relative URL and its title.
                startActivity(createIntent(HtmlActivity.class)
                        .putExtra("url", "mycenter/employeragreement.html")
                        .putExtra("title", "用户协议"));
                break;
            case R.id.tv_login_switch_login_way:    // 切换登录方式
                // Flips the form in place and keeps the name the user has already typed.
                passwordMode = !passwordMode;
                updateLoginMode(passwordMode, false);
                break;
            default:
                break;
        }
    }

    /**
     * 切换登录模式
     *
     * @param codeMode           true表示验证码登录，false表示密码登录
     * @param isDefaultUserName  是否取SP存的之前登录成功的用户名，用于APP首次打开时
     */
    private void updateLoginMode(boolean codeMode, boolean isDefaultUserName) {
        // 切换时重新设置一下这部分
        et_login_userName.setText(isDefaultUserName ?
                (String) SPUtil.get(MyApplication.getAppContext(), "username", "") :
                et_login_userName.getText().toString().trim());
        // Puts the cursor after the restored text.
        et_login_userName.setSelection(et_login_userName.getText().length());
        if (codeMode) {
            getAuthCode.setVisibility(View.VISIBLE);
            et_login_password.setHint("输入验证码");
            et_login_password.setInputType(InputType.TYPE_CLASS_NUMBER);
            switchLoginWay.setText("用密码登录");
            // The field is cleared so that a stored password left in it is not sent as a code.
            et_login_password.setText("");

            // 倒计时进行中时不重置获取验证码按钮
            if (!countingDown) {
                getAuthCode.setEnabled(true);
                getAuthCode.setText("获取验证码");
                getAuthCode.setTextColor(this.getResources().getColor(R.color.black));
            }
        } else {
            getAuthCode.setVisibility(View.GONE);
            et_login_password.setHint("输入密码");
            et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_PASSWORD);
            switchLoginWay.setText("用手机验证码登录");
            // Password entry is prefilled with the stored value. getPassword relies on this to
            // send that value without hashing it again.
            et_login_password.setText((String) SPUtil.get(this, "password", ""));
        }
    }

    /**
     * 绑定用户名输入监听器
     */
    private void bindUserNameWatcher() {
        et_login_userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String userName = et_login_userName.getText().toString().trim();
                // The avatar only loads when the typed name equals the cached profile's telephone.
                // Typing any other name does not reset the image.
                if (userName.equals(CacheApplication.getInstance().personalInfo.telephone)) {
                    UtilsTools.loadImage_Avatar_Once(LoginActivity.this,
                            CacheApplication.getInstance().personalInfo.headPicLongUrl, imgv_login_head,
                            R.drawable.img_login_head);
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        countingDown = true;
        // interval emits 0, 1, 2… with the first tick immediately, and take(60) keeps 60 ticks.
        // map turns tick 0 into 59 and tick 59 into 0, so the label counts 59s down to 0s, then
        // completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countdownSeconds - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getAuthCode.setEnabled(false);
                        getAuthCode.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop the ticks.
                        countdownDisposable = d;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Long aLong) {
                        getAuthCode.setText("获取验证码（" + aLong + "s）");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Resets both the flag and the button once the last tick (0s) is shown.
                        countingDown = false;
                        getAuthCode.setText("获取验证码");
                        getAuthCode.setEnabled(true);
                        getAuthCode.setTextColor(getResources().getColor(R.color.black));
                    }
                });
    }

    @Override
    public String getUserName() {
        return et_login_userName.getText().toString().trim();
    }

    @Override
    public void showToast(String s) {
        ToastUtil.getInstance().showLong(s);
    }

    /**
     * 获取真实密码
     * 密码登录时提交的是MD5加密之后的密码，所以这里需要做一个判断
     *
     * @return 验证码登录时返回验证码，密码登录时返回MD5加密后的密码
     */
    @Override
    public String getPassword() {
        // In code mode the typed code is returned unchanged.
        String tempPassword = et_login_password.getText().toString().trim();
        // 验证码直接返回
        if (passwordMode) {
            return tempPassword;
        }
        // 密码需要判断输入框中密码是否和sp中密码一致
        String oldPassword = (String) SPUtil.get(this, "password", "");
        // Text typed by the user is MD5-hashed. The prefilled stored value is returned as-is,
        // because hashing it again would send a different string.
        if (!tempPassword.equals(oldPassword)) {
            return SecurityUtil.encryptMD5(tempPassword);
        } else {
            return oldPassword;
        }
    }

    /**
     * 验证码登录时即输入的验证码
     */
    @Override
    public String getSecurityCode() {
        // Returns the same value as getPassword, so in password mode this is the hashed or stored
        // password rather than a code.
        return getPassword();
    }

    @Override
    public void onLoginSuccess(String password) {
        hideLoading();
        Intent intent = new Intent();
        intent.setClass(this, SelectClientOrServerActivity1.class);
        intent.putExtra("isLoginActivityInto", true);
        startActivity(intent);
        removeFromStack();
    }

    /**
     * 开始倒计时并记录验证码类型
     */
    @Override
    public void setCodeType(String codeType) {
        // Starts the countdown first, then records the type and resets the login button label.
        startCountdown();
        this.userType = codeType;
        loginTView.setText(getResources().getString(R.string.app_login));
    }

    @Override
    public String getRequestType() {
        // Sends the stored login type as text, for example 1 becomes "1".
        return String.valueOf(loginType);
    }

    @Override
    public String getCounterpartType() {
        // "1" when the code form is showing and "2" for the password form.
        if (passwordMode) {
            return "1";
        } else {
            return "2";
        }
    }

    @Override
    public void showLoading() {
        ProgressDialogManager.getInstance().showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogManager.getInstance().dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The defaults are type 1 and code entry, which apply before any successful login. After a
        // login, the repository stores loginMode=false, so password entry is shown on the next
        // launch.
        loginType = (Integer) SPUtil.get(this, "userLoginType", 1);
        passwordMode = (boolean) SPUtil.get(this, "loginMode", true);
        // Passing true fills the user name from SP "username" instead of the empty field.
        updateLoginMode(passwordMode, true);

        // The watcher is added after the name is restored, so the restored name does not trigger
        // the avatar check.
        bindUserNameWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending ticks from touching views after destroy. It is null if no
        // countdown was ever started.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
}
