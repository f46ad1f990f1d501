/*
 * Reuses the payment chooser layout for a fee payment, with the wechat and alipay rows and a
 * top-up button visible. The caller passes a route in "wherePlace", and the "alipayFlag", "flag"
 * and "state" extras are handed on unchanged to CertificationFeePay and WeChatPay. The wallet code
 * 0 checks the balance on the server. That check, and the CertificationFeePay callback, both end
 * in onPaySuccess, which opens the screen chosen by wherePlace, clears it and closes this one. The
 * wechat code hands off the payment and closes the screen without waiting for a result.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.JobberInsertMoneyActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.pay.CertificationFeePay;
import com.gardarex.employer.content.utils.pay.WeChatPay;
import com.gardarex.employer.myinterface.VoidCallback;

import java.util.HashMap;
import java.util.Map;

public class PayWayActivity2 extends BaseConfigActivity {

    @BindView(R.id.imgv_pay_way_wechat_icon)
    ImageView weChatIconImgView;
    @BindView(R.id.imgv_pay_way_cmb_icon)
    ImageView cmbIconImgView;
    @BindView(R.id.imgv_pay_way_alipay_icon)
    ImageView alipayIconImgView;
    @BindView(R.id.imgv_pay_way_offline_icon)
    ImageView offlineIConImgView;
    /**
     * onCreate hides the cmb and offline rows together with view2 and view3, leaving the wechat
     * and alipay rows.
     */
    @BindView(R.id.ll_pay_way_cmb)
    LinearLayout ll_pay_way_cmb;
    @BindView(R.id.ll_pay_way_offline)
    LinearLayout ll_pay_way_offline;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    /**
     * Shown in onCreate. A click opens JobberInsertMoneyActivity and closes this screen.
     */
    @BindView(R.id.btn_chongzhi)
    TextView btn_chongzhi;
    // 默认是微信
    private int selectedPayWay = 3;

    /**
     * Clears all four icons, then marks the one for codes 0 to 3; any other code leaves none
     * marked.
     */
    public void selectPayWay(int payWay) {
        cmbIconImgView.setSelected(false);
        alipayIconImgView.setSelected(false);
        offlineIConImgView.setSelected(false);
        weChatIconImgView.setSelected(false);
        switch (payWay) {
            case 0:
                offlineIConImgView.setSelected(true);
                break;
            case 1:
                alipayIconImgView.setSelected(true);
                break;
            case 2:
                cmbIconImgView.setSelected(true);
                break;
            case 3:
                weChatIconImgView.setSelected(true);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        ButterKnife.bind(this);

        // Stored in the static field so that onPaySuccess can read it later, including from a
        // request callback.
        wherePlace = getIntent().getStringExtra("wherePlace");
        btn_chongzhi.setVisibility(View.VISIBLE);
        ll_pay_way_cmb.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        ll_pay_way_offline.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        // The starting code is 3, so the wechat icon shows as selected.
        selectPayWay(selectedPayWay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the screen.
        removeFromStack();
        return true;
    }

    @OnClick({R.id.btn_pay_way_cancel, R.id.btn_pay_way_ok, R.id.ll_pay_way_wechat, R.id.ll_pay_way_alipay, R.id.ll_pay_way_cmb, R.id.ll_pay_way_offline, R.id.btn_chongzhi})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_way_cancel:
                removeFromStack();
                break;
            case R.id.btn_pay_way_ok:

                // Codes 0, 1 and 2 return, which skips the removeFromStack below. The wallet and
                // alipay paths close the screen themselves through onPaySuccess, and code 2 does
                // nothing. Only code 3 falls through and closes the screen at once.
                switch (selectedPayWay) {
                    case 0: // 钱包支付
                        checkBalanceAndPay();
                        return;
                    case 1:
                        // 支付宝认证费支付
                        new CertificationFeePay(PayWayActivity2.this, new VoidCallback() {
                            @Override
                            public void onDone() {
                                onPaySuccess();
                            }
                        }).requestCertificationFee(getIntent().getStringExtra("alipayFlag"));
                        return;
                    case 2:
                        return;
                    case 3:
                        //微信认证费支付
                        new WeChatPay(PayWayActivity2.this, getIntent().getStringExtra("flag"), getIntent().getStringExtra("state"), "");
                        break;
                }
                removeFromStack();
                break;
            case R.id.btn_chongzhi:
                // Opens the top-up screen and closes this one.
                openActivity2(JobberInsertMoneyActivity.class);
                removeFromStack();
                break;
            case R.id.ll_pay_way_wechat:
                //微信支付
                selectedPayWay = 3;
                selectPayWay(selectedPayWay);
                break;
            case R.id.ll_pay_way_alipay:
                //支付宝支付
                selectedPayWay = 1;
                selectPayWay(selectedPayWay);
                break;
            case R.id.ll_pay_way_cmb:
                selectedPayWay = 2;
                selectPayWay(selectedPayWay);
                break;
            case R.id.ll_pay_way_offline:
                //钱包支付
                selectedPayWay = 0;
                selectPayWay(selectedPayWay);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the shared progress dialog and sends the user id with the fixed price "0.48" to
     * checkSum. A resultCode of 200 counts as paid and leads to onPaySuccess. Any other code shows
     * a toast and keeps the screen open. The request is given null as its dialog, so
     * ProgressDialogManager is the only loading indicator.
     */
    private void checkBalanceAndPay() {
        ProgressDialogManager.getInstance().showLoading(PayWayActivity2.this);
        Map<String, String> map0 = new HashMap<>();
        // CacheApplication.instance.user must be non-null when this runs.
        map0.put("userId", CacheApplication.instance.user.userId);
        map0.put("price", "0.48");
        ApiClient.getQueryWithTicketDialog("/v1/apliPay/checkSum", this, map0, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // On a network error only the progress dialog closes and the screen stays open.
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                ProgressDialogManager.getInstance().dismissDialog();
                if (baseResultVo.resultCode == 200) {
                    onPaySuccess();
                } else {
                    ToastUtil.getInstance().showLong("支付失败，余额不足");
                }
            }
        }, null);
    }


    /**
     * Routes by wherePlace: "1" opens AddCompanyYingYeZhiZhao and "2" opens AddJobberActivity,
     * each with an empty "paySuccess" extra, and any other value opens nothing. It then clears
     * wherePlace and closes this screen.
     */
    private void onPaySuccess() {
        switch (wherePlace) {
            case "1":
                startActivity(new Intent(PayWayActivity2.this, AddCompanyYingYeZhiZhao.class).putExtra("paySuccess", ""));
                break;
            case "2":
                startActivity(new Intent(PayWayActivity2.this, AddJobberActivity.class).putExtra("paySuccess", ""));

                break;
        }
        wherePlace = "";
        removeFromStack();
    }

    /**
     * Because the field is static it is shared by all instances and outlives them. onCreate
     * overwrites it from the intent, and onPaySuccess resets it to "".
     */
    public static String wherePlace = "";
}
