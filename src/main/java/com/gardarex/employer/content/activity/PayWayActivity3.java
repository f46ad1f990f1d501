/*
 * A payment chooser for topping up the amount given in the "money" extra, with only the wechat and
 * alipay rows visible. Code 1 deposits through RechargePayer and acts only on a successful result.
 * Code 3 hands the amount and the "flag" and "state" extras to WeChatPay, then at once closes
 * JobberInsertMoneyActivity and this screen. The selection codes and icon painting follow the same
 * 0 to 3 scheme as the other chooser screens.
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

import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.JobberInsertMoneyActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.content.utils.pay.RechargePayer;
import com.gardarex.employer.content.utils.pay.WeChatPay;
import com.gardarex.jobber.activity.mycenter.MyIncomeActivity;

public class PayWayActivity3 extends BaseConfigActivity {

    @BindView(R.id.imgv_pay_way_wechat_icon)
    ImageView weChatIconImgView;
    @BindView(R.id.imgv_pay_way_cmb_icon)
    ImageView cmbIconImgView;
    @BindView(R.id.imgv_pay_way_alipay_icon)
    ImageView alipayIconImgView;
    @BindView(R.id.imgv_pay_way_offline_icon)
    ImageView offlineIConImgView;
    /**
     * onCreate hides these rows, view2, view3 and btn_chongzhi, although all of them except the
     * two plain views stay wired to viewClick.
     */
    @BindView(R.id.ll_pay_way_cmb)
    LinearLayout ll_pay_way_cmb;
    @BindView(R.id.ll_pay_way_offline)
    LinearLayout ll_pay_way_offline;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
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

        btn_chongzhi.setVisibility(View.GONE);
        ll_pay_way_cmb.setVisibility(View.GONE);
        ll_pay_way_offline.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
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
                // Only codes 1 and 3 have branches. Any other code does nothing and keeps the
                // screen open.
                switch (selectedPayWay) {
                    case 1:
                        // Deposits the money extra with type "2". When isOk is true the callback
                        // opens MyIncomeActivity with a "paySuccess" marker and closes the
                        // top-up screen and this one.
                        new RechargePayer(PayWayActivity3.this, new RechargePayer.RechargePayCallback() {
                            @Override
                            public void onPayResult(boolean isOk) {
                                // On failure nothing happens, and both this screen and the top-up
                                // screen stay open.
                                if (!isOk) {
                                    return;
                                }
                                startActivity(new Intent(PayWayActivity3.this, MyIncomeActivity.class).putExtra("paySuccess", ""));
                                ActivityStack.getInstance().finishActivity(JobberInsertMoneyActivity.class);
                                removeFromStack();
                            }
                        }).deposit(getIntent().getStringExtra("money"), "2");


                        break;
                    case 3:
                        //微信充值
                        new WeChatPay(PayWayActivity3.this, getIntent().getStringExtra("flag"), getIntent().getStringExtra("state"), getIntent().getStringExtra("money"));
                        // The top-up screen is finished through ActivityStack before this one is
                        // removed, so going back does not return to it.
                        ActivityStack.getInstance().finishActivity(JobberInsertMoneyActivity.class);
                        removeFromStack();
                        break;
                }
                break;
            case R.id.btn_chongzhi:
                // Opens the top-up screen and closes this one.
                openActivity2(JobberInsertMoneyActivity.class);
                removeFromStack();
                break;
            // The row clicks only store a code and repaint the icons; OK acts on the stored code.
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
                selectedPayWay = 0;
                selectPayWay(selectedPayWay);
                break;

            default:
                break;
        }
    }


}
