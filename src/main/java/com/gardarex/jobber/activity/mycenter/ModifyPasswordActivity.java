/*
 * Lets the user change the account password. The finish button reads three trimmed fields, checks
 * them in a fixed order, and posts the hashed old and new passwords to the server. On a 200 result
 * the hashed new password is written to two preference keys and the screen closes; any other
 * result only shows the server message.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.security.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseConfigActivity {
    /**
     * These are fields rather than locals so the response callback can read newPassword after
     * saveModifyPWD returns.
     */
    String oldPassword;
    String newPassword;
    String reinputPassword;

    @BindView(R.id.center_modifyPWD_old_password)
    EditText center_modifyPWD_old_password;
    @BindView(R.id.center_modifyPWD_new_password)
    EditText center_modifyPWD_new_password;
    @BindView(R.id.center_modifyPWD_reinput_new_password)
    EditText center_modifyPWD_reinput_new_password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_modifypassword);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.imgBtn_mycenter_modifypassword_back, R.id.center_modifyPassword_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_mycenter_modifypassword_back: {// 返回
                removeFromStack();
                break;
            }
            case R.id.center_modifyPassword_finish: {// 完成
                saveModifyPWD();
                break;
            }
        }
    }

    private void saveModifyPWD() {
        Map<String, String> params = new HashMap<>();
        oldPassword = center_modifyPWD_old_password.getText().toString().trim();
        newPassword = center_modifyPWD_new_password.getText().toString().trim();
        reinputPassword = center_modifyPWD_reinput_new_password.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty old password, empty new
        // password, an empty or differing repeat, then length.
        if (oldPassword.length() == 0) {// 密码不能为空
            ToastUtil.getInstance().show("请输入旧密码");
            return;
        } else if (newPassword.length() == 0) {
            ToastUtil.getInstance().show("请输入新密码");
            return;
        } else if (reinputPassword.length() == 0 || !newPassword.equals(reinputPassword)) {
            ToastUtil.getInstance().show("两次输入密码不一致");
            return;
        }
        // The repeat equals the new password by this point, so this checks the trimmed new
        // password's length: "12345" is refused and "123456" passes.
        if (reinputPassword.length() < 6) {
            ToastUtil.getInstance().show("密码长度必须在六位以上");
            return;
        }

        // Both passwords go through SecurityUtil.encryptMD5 before they are put in params, so the
        // plain text is never sent.
        params.put("oldPassword", SecurityUtil.encryptMD5(oldPassword));
        params.put("newPassword", SecurityUtil.encryptMD5(newPassword));
        ApiClient.postWithTicketDialog("v1/user/passwordModification", this, params, true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    ToastUtil.getInstance().show(result.resultMessage);
                    // The same hash is stored under "express_password" and "password", so both
                    // saved copies match the new password.
                    SPUtil.put(ModifyPasswordActivity.this, "express_password",
                            SecurityUtil.encryptMD5(newPassword));
                    SPUtil.put(ModifyPasswordActivity.this, "password",
                            SecurityUtil.encryptMD5(newPassword));
                    finish();
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, null);
    }
}
