/*
 * Collects a real name and an account number from two text fields and submits them as the
 * withdrawal account in one query request. onCreate must call setContentView before
 * ButterKnife.bind, because binding looks up the views in that layout. The click handler then
 * reads the bound fields. On a server result of 200 the screen sets RESULT_OK for its caller and
 * removes itself. Any other result only shows the server message and leaves the screen open.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.validate.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class AddAccountActivity extends BaseConfigActivity {
    @BindView(R.id.et_add_account_name)
    EditText nameEdtTxt;
    @BindView(R.id.et_add_account_account)
    EditText accountEdtTxt;
    @BindView(R.id.tv_title)
    TextView titleTView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_add_account);
        ButterKnife.bind(this);
        titleTView.setText("添加账号");
    }

    @OnClick({R.id.imgv_back, R.id.tv_add_account_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_add_account_ok://设置提现账户
                // Both fields are trimmed before the empty check, so input made only of spaces
                // counts as empty. break leaves the case so that no request is sent.
                if (TextUtils.isEmpty(nameEdtTxt.getText().toString().trim())) {
                    ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("姓名"));
                    break;
                }
                if (TextUtils.isEmpty(accountEdtTxt.getText().toString().trim())) {
                    ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("支付宝账号"));
                    break;
                }
                // The trimmed values are sent. withdrawType and isFlag are fixed at "1" on every
                // request, so this screen only ever sets one kind of withdrawal account.
                Map<String, String> params = new HashMap<>();
                params.put("withdrawType", "1");
                params.put("withdrawAccount", accountEdtTxt.getText().toString().trim());
                params.put("accountRealName", nameEdtTxt.getText().toString().trim());
                params.put("isFlag", "1");
                ApiClient.getQueryWithTicketDialog("v1/withdrawOrder/setCashAccount", this, params, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        // Only resultCode 200 counts as success. The server message is shown in
                        // both branches, but the caller receives RESULT_OK only here.
                        if (resultVo.resultCode == 200) {//成功
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                            setResult(RESULT_OK);
                            AddAccountActivity.this.removeFromStack();
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                }, null);
                break;
        }
    }
}
