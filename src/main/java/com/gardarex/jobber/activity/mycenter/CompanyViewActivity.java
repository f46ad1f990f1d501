/*
 * Shows one company's details from intent extras and offers the action that matches how the screen
 * was opened. Without a true "type" extra, only the bind button shows; a bind posts companyId to
 * "v1/company/bind" and finishes with result 2. With "type" true, bindStatus "3" or "5" shows the
 * reject and consent panel, whose buttons post an answer through submitDeal, and "1" shows the
 * unbind button. The phone view dials the number from the extras.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class CompanyViewActivity extends ThemeActivity {

    @ViewInject(R.id.imgBtn_mycenter_company_view_back)
    private ImageButton backButton;
    @ViewInject(R.id.tv_mycenter_company_view_address)
    private TextView addressText;
    @ViewInject(R.id.tv_mycenter_company_view_jobberNum)
    private TextView jobberNumText;
    @ViewInject(R.id.tv_mycenter_company_view_name)
    private TextView nameText;
    @ViewInject(R.id.tv_mycenter_company_view_digest)
    private TextView digestText;
    @ViewInject(R.id.btn_mycenter_company_view_finish)
    private Button finishButton;
    @ViewInject(R.id.imgView_mycenter_company_view_phoneNumber)
    private TextView phoneButton;

    @ViewInject(R.id.rv_mycenter_company_binding)
    private RelativeLayout bindingLayout;
    @ViewInject(R.id.tv_mycenter_company_Label)
    private TextView labelText;
    @ViewInject(R.id.btn_mycenter_company_reject)
    private Button rejectButton;
    @ViewInject(R.id.btn_mycenter_company_consent)
    private Button consentButton;
    @ViewInject(R.id.btn_mycenter_company_unbind)
    private Button unbindButton;

    private String companyId;
    private String phoneNumber;
    private String contactPerson;
    /**
     * Stays empty unless the "type" extra is true. Reject and consent send nothing when it is
     * neither "3" nor "5".
     */
    private String bindStatus = "";

    /**
     * 解除绑定
     */
    private void unbindCompany() {
        // On code 200 the screen finishes with result code 3, unlike the 2 that a bind returns.
        // Any other code shows the server message, and the screen stays open.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.postWithTicket("v1/company/unbind", this,true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo vo) {
                dialog.dismiss();
                if (vo.resultCode == 200) {
                    setResult(3);
                    finish();
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, dialog);

    }
    /**
     * 提交用户处理结果
     * 
     * @param opration
     * @param result
     */
    private void submitDeal(String opration, String result) {
        // action says which request is answered and deal gives the answer. onViewClick maps
        // bindStatus "3" to action "1" and "5" to action "2", with deal "1" for consent and "2"
        // for reject; for example, consent on status "5" sends action "2", deal "1". On code 200
        // the screen is left through onBackPressed, so no result code is set here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", opration);
        params.put("deal", result);
        ApiClient.postWithTicketDialog("/v1/company/action/deal", this, params,true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    onBackPressed();
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, null);
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
        case R.id.imgBtn_mycenter_company_view_back:
            finish();
            break;
        case R.id.btn_mycenter_company_view_finish:
            Map<String, String> params = new HashMap<String, String>();
            params.put("companyId", companyId);
            // The bind request is posted with no dialog. On code 200, result 2 makes
            // CompanyActivity close, and through it the screen before it.
            ApiClient.postWithTicketDialog("v1/company/bind", this, params,true, new ApiCallback() {

                @Override
                public void requestSuccess(BaseResultVo vo) {
                    if (vo.resultCode == 200) {
                        setResult(2);
                        CompanyViewActivity.this.finish();
                    } else {
                        ToastUtil.getInstance().show(vo.resultMessage);
                    }
                }
            }, null);
            break;
        case R.id.imgView_mycenter_company_view_phoneNumber:
            // Dials the phoneNumber extra through PhoneUtils2.
            PhoneUtils2.dial(phoneNumber, CompanyViewActivity.this);
            break;
        case R.id.btn_mycenter_company_reject:
            if ("3".equals(bindStatus)) {
                submitDeal("1", "2");
            } else if ("5".equals(bindStatus)) {
                submitDeal("2", "2");
            }
            break;
        case R.id.btn_mycenter_company_consent:
            if ("3".equals(bindStatus)) {
                submitDeal("1", "1");
            } else if ("5".equals(bindStatus)) {
                submitDeal("2", "1");
            }
            break;
        case R.id.btn_mycenter_company_unbind:
            unbindCompany();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_company_view);
        if (Build.VERSION.SDK_INT < 19) {
            ((RelativeLayout) findViewById(R.id.rv_mycenter_company_view_title)).setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        }
        com.lidroid.xutils.ViewUtils.inject(this);

        setOnClickListeners(backButton, finishButton, phoneButton, rejectButton, consentButton, unbindButton);
        final Intent intent = getIntent();
        companyId = intent.getStringExtra("id");
        String companyName = intent.getStringExtra("name");
        String companyAddress = intent.getStringExtra("address");
        String jobberNum = intent.getStringExtra("jobberNum");
        String digest = intent.getStringExtra("digest");
        phoneNumber = intent.getStringExtra("phoneNumber");
        contactPerson = intent.getStringExtra("contactPerson");

        addressText.setText(companyAddress);
        jobberNumText.setText(jobberNum);
        nameText.setText(companyName);
        digestText.setText(digest);

        // A true "type" extra means bindStatus decides which controls show.
        if (intent.getBooleanExtra("type", false)) {
            finishButton.setVisibility(View.GONE);
            bindStatus = intent.getStringExtra("bindStatus");
            if ("3".equals(bindStatus)) {
                labelText.setText("邀请您加入我公司：");
                bindingLayout.setVisibility(View.VISIBLE);
            } else if ("5".equals(bindStatus)) {
                labelText.setText("将与您解除绑定关系：");
                bindingLayout.setVisibility(View.VISIBLE);
            } else if ("1".equals(bindStatus)) {
                unbindButton.setVisibility(View.VISIBLE);
                bindingLayout.setVisibility(View.GONE);
            }

        } else {
            // When the screen is opened without the type extra, as CompanyActivity does, only the
            // bind button is offered.
            finishButton.setVisibility(View.VISIBLE);
            bindingLayout.setVisibility(View.GONE);
        }

    }

}
