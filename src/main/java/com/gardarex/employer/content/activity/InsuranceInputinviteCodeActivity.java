/*
 * Shows a form for requesting activation of the insurance service with a referral code. On
 * creation it asks the server for the user's code and fills it into the input field. Tapping ok
 * sends the trimmed input back for checking. Only a result code of 200 opens the
 * InsuranceOpenCodeFragment dialog. Back and close both leave the screen, and all three views
 * reach onViewClick through the activity's own click listener.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.bean.ReferCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceInputinviteCodeActivity extends ThemeActivity {


    private TextView titleView;
    private ImageView backImageView;
    private EditText inviteCodeInput;
    private TextView contentView;
    private TextView okView;
    private TextView closeView;
    /**
     * Created on the first successful check and reused after that, so repeated checks show the
     * same fragment instance.
     */
    private InsuranceOpenCodeFragment openCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_code);
        initViews();

        // Runs after initViews because the success callback writes into inviteCodeInput, which
        // must already be bound.
        requestInviteCode(); // 请求邀请码

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        inviteCodeInput = (EditText) findViewById(R.id.edittext);
        contentView = (TextView) findViewById(R.id.text_content);
        closeView = (TextView) findViewById(R.id.close);
        okView = (TextView) findViewById(R.id.ok);
        contentView.setText("告知家政责任险的意义，要求所有员工上保险会有什么利益");
        titleView.setText("保险业务开通申请");
        // The activity itself is the listener, and clicks on these three views are routed by id in
        // onViewClick.
        backImageView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);

    }

    /**
     * 获取邀请码
     */

    private void requestInviteCode(){
        ApiClient.getQueryWithTicketDialog("v1/suggest/getInvitationCode",InsuranceInputinviteCodeActivity.this,null,true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) throws JSONException {
                Log.e("邀请码获取成功",baseResultVo.resultData);
                // Only code 200 touches the field; any other code leaves whatever the user typed
                // in place.
                if (baseResultVo.resultCode==200){
                    JSONObject jsonObject=new JSONObject(baseResultVo.resultData);
                    Gson gson=new Gson();
                    // The "referee" entry is itself a JSON string, which Gson turns into a
                    // ReferCode. A missing key makes getString throw the JSONException this method
                    // declares. The code then replaces the current input.
                    ReferCode rc=gson.fromJson(jsonObject.getString("referee"),new TypeToken<ReferCode>(){}.getType());
                    inviteCodeInput.setText(rc.getRefercode());
                }
            }
        },null);
    }
    /**
     * 提交邀请码
     */
    private void submitInviteCode() {


        // Trimming makes whitespace-only input count as empty: "  " becomes "", a toast is shown
        // and no request is sent.
        if (inviteCodeInput.getText().toString().trim().isEmpty()) {
            ToastUtil.getInstance().show("邀请码不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The same trimmed text that passed the empty check is sent under the key "refercode".
        map.put("refercode", inviteCodeInput.getText().toString().trim());
        ApiClient.getQueryWithTicketDialog("v1/suggest/checkoutReferee", this, map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                // Only a 200 result opens the activation dialog; other codes produce nothing
                // visible here.
                if (baseResultVo.resultCode == 200) {

                    showOpenCodeDialog();


                }
            }
        }, null);
    }

    /**
     * 展示输入邀请码的开通Dialog
     */
    private void showOpenCodeDialog() {
        if (openCodeFragment == null) {
            openCodeFragment = new InsuranceOpenCodeFragment();
        }
        openCodeFragment.show(getSupportFragmentManager(), InsuranceInputinviteCodeActivity.class.getName());
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
            // Back arrow and close fall through to the same action.
            case R.id.close:
                onBackPressed();
                break;
            case R.id.ok:
                submitInviteCode();
                break;
        }
    }

}
