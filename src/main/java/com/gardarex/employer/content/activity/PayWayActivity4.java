/*
 * Shows a payment-method picker that offers WeChat and Alipay, keeps the chosen method in
 * selectedIndex and starts a payment when OK is pressed. onCreate binds the layout through
 * ButterKnife, hides the other options and highlights the default. viewClick is reached through
 * PayWayActivity4_ViewBinding. It updates selectedIndex and the icons or, on OK, builds a
 * WeChatPay or a reused DepositPayer from the launching Intent's string extras. Touches that no
 * child view consumes leave the screen.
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
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.pay.DepositPayer;
import com.gardarex.employer.content.utils.pay.WeChatPay;

/**
 * 支付方式选择
 */
public class PayWayActivity4 extends BaseConfigActivity {

    // 选中的下标
    private int selectedIndex = 3;//默认选中微信支付

    /**
     * 选中支付方式
     *
     * @param index 对应下标
     */
    public void selectPayWay(int index) {
        // All four icons are cleared first so exactly one is marked after the switch; an index
        // outside 0 to 3 leaves none selected.
        cmbIconImgView.setSelected(false);
        alipayIconImgView.setSelected(false);
        offlineIConImgView.setSelected(false);
        weChatIconImgView.setSelected(false);

        // Index mapping: 0 offline, 1 Alipay, 2 CMB, 3 WeChat; for example the default 3 selects
        // weChatIconImgView.
        switch (index) {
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);

        // Must follow setContentView, because binding looks the ids up in the activity's content;
        // bound earlier, the required views would be missing and binding would throw.
        ButterKnife.bind(this);

        //充值按钮隐藏
        btn_chongzhi.setVisibility(View.GONE);

        // Hiding these containers and the two views leaves only the WeChat and Alipay rows on
        // screen.
        ll_pay_way_cmb.setVisibility(View.GONE);
        ll_pay_way_offline.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);


        selectPayWay(selectedIndex);

    }

    /**
     * Called only for touches that no child view consumed; returning true claims the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //单击直接关闭页面
        removeFromStack();
        return true;
    }

    /**
     * Package-private rather than private because PayWayActivity4_ViewBinding writes these fields
     * directly.
     */
    @BindView(R.id.btn_chongzhi)
    TextView btn_chongzhi;
    @BindView(R.id.ll_pay_way_cmb)
    LinearLayout ll_pay_way_cmb;
    @BindView(R.id.ll_pay_way_offline)
    LinearLayout ll_pay_way_offline;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;

    @OnClick({R.id.ll_pay_way_cmb, R.id.ll_pay_way_offline, R.id.btn_chongzhi, R.id.ll_pay_way_wechat,
            R.id.ll_pay_way_alipay, R.id.btn_pay_way_cancel, R.id.btn_pay_way_ok})
    public void viewClick(View view) {
        // Selection rows set selectedIndex and repaint the icons; only OK acts on selectedIndex.
        switch (view.getId()) {
            case R.id.ll_pay_way_wechat:
                selectedIndex = 3;
                selectPayWay(selectedIndex);
                break;

            case R.id.ll_pay_way_alipay:
                selectedIndex = 1;
                selectPayWay(selectedIndex);
                break;

            case R.id.ll_pay_way_cmb:
                selectedIndex = 2;
                selectPayWay(selectedIndex);
                break;

            case R.id.ll_pay_way_offline:
                selectedIndex = 0;
                selectPayWay(selectedIndex);
                break;

            case R.id.btn_pay_way_cancel:
                //关闭窗口
                removeFromStack();
                break;

            case R.id.btn_pay_way_ok:
                switch (selectedIndex) {
                    case 2:
                        break;

                    case 1:
                        // The DepositPayer is built once, on the first Alipay confirmation, with
                        // the 'alipayIsFlag' extra, and reused for later OK presses.
                        if (alipayTask == null) {
                            alipayTask = new DepositPayer(this,
                                    getIntent().getStringExtra("alipayIsFlag"),
                                    new DepositPayer.DepositPayCallback() {
                                        @Override
                                        public void onPayResult(boolean success) {
                                            Intent intent = new Intent();
                                            // The destination comes only from the static
                                            // PayWayActivity2.wherePlace: '5' opens
                                            // ServerMainActivity, '4' opens
                                            // SelectClientOrServerActivity1.
                                            switch (PayWayActivity2.wherePlace) {
                                                case "5":
                                                    intent.setClass(PayWayActivity4.this, ServerMainActivity.class);
                                                    break;

                                                case "4":
                                                    intent.setClass(PayWayActivity4.this, SelectClientOrServerActivity1.class);
                                                    break;
                                            }
                                            intent.putExtra("paySuccess", "");
                                            startActivity(intent);
                                            removeFromStack();
                                        }
                                    });
                        }
                        // Each confirmation passes the current 'money' extra to deposit on the
                        // same payer.
                        alipayTask.deposit(getIntent().getStringExtra("money"));
                        break;

                    case 3:
                        // WeChatPay receives the 'flag', 'state' and 'money' extras, and the
                        // screen is left right after construction without waiting for a result.
                        new WeChatPay(this, getIntent().getStringExtra("flag"), getIntent().getStringExtra("state"), getIntent().getStringExtra("money"));
                        removeFromStack();
                        break;
                }
                break;
            case R.id.btn_chongzhi:
                // This button is hidden in onCreate, so this branch runs only if it is shown
                // again.
                openActivity2(JobberInsertMoneyActivity.class);
                removeFromStack();
                break;
        }
    }

    private DepositPayer alipayTask;

    @BindView(R.id.imgv_pay_way_wechat_icon)
    ImageView weChatIconImgView;

    @BindView(R.id.imgv_pay_way_cmb_icon)
    ImageView cmbIconImgView;

    @BindView(R.id.imgv_pay_way_alipay_icon)
    ImageView alipayIconImgView;

    @BindView(R.id.imgv_pay_way_offline_icon)
    ImageView offlineIConImgView;

}
