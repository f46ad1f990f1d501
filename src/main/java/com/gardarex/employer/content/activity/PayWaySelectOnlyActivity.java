/*
 * Lets a client choose WeChat or Alipay for an existing order and starts that payment on confirm.
 * onCreate looks up the layout views by hand, hides the CMB and offline rows, and passes the
 * remaining rows and buttons to setOnClickListeners. It also reads the UserOrder and the
 * 'noListener' code from the Intent. onViewClick keeps payType and selectionState in step with the
 * highlighted icon; OK dispatches on selectionState and then finishes the screen.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.pay.AlipayOrderPay;
import com.gardarex.employer.content.utils.pay.WeChatPay;

/**
 * 支付方式选择
 */
public class PayWaySelectOnlyActivity extends ThemeActivity {

    // 当前使用的支付方式
    private int payType = 1;
    /**
     * Read from the 'noListener' extra in onCreate; 1 means Alipay is started without a result
     * callback, and any other value, including the default -1, adds one.
     */
    private int noListenerCode = -1;

    @Override
    public void onViewClick(int viewId) {
        // Only the ids passed to setOnClickListeners in onCreate are handled; the CMB and offline
        // rows are hidden and never registered.
        switch (viewId) {
            case R.id.ll_pay_way_wechat:
                // payType and selectionState use different codes for the same choice: WeChat is
                // payType 3 and selectionState 0, Alipay is payType 1 and selectionState 1.
                selectionState = 0;
                payType = 3;
                wechatIcon.setSelected(true);
                cmbIcon.setSelected(false);
                alipayIcon.setSelected(false);
                offlineIcon.setSelected(false);
                break;

            case R.id.ll_pay_way_alipay:
                selectionState = 1;
                payType = 1;
                wechatIcon.setSelected(false);
                cmbIcon.setSelected(false);
                alipayIcon.setSelected(true);
                offlineIcon.setSelected(false);
                break;

            case R.id.btn_pay_way_cancel:
                //关闭窗口
                finish();
                break;

            case R.id.btn_pay_way_ok:
                switch (selectionState) {
                    case 0:
                        // Needs a UserOrder under 'userOrder'; the amount is sent as text with the
                        // order id, for example a totalPrice of 25 becomes '25元'.
                        new WeChatPay(this, "4", "1", userOrder.totalPrice + "元", userOrder.id);
                        finish();//关闭选择界面
                        break;
                    case 1:
                        final AlipayOrderPay alipayTask;
                        // With noListener 1 the payer gets a null callback; otherwise the callback
                        // opens ClientMainActivity whatever the success value.
                        if (noListenerCode == 1) {
                            alipayTask = new AlipayOrderPay(PayWaySelectOnlyActivity.this, userOrder.id, null);
                        } else {
                            alipayTask = new AlipayOrderPay(PayWaySelectOnlyActivity.this, userOrder.id, new AlipayOrderPay.Callback() {
                                @Override
                                public void onResult(boolean success) {
                                    Intent intent = new Intent(PayWaySelectOnlyActivity.this, ClientMainActivity.class);
                                    startActivity(intent);//跳转主界面
                                }
                            });
                        }
                        // The screen finishes right after starting the request, so it does not
                        // wait for the Alipay result.
                        alipayTask.fetchPayInfo();
                        finish();//关闭选择界面
                        break;
                }
                break;
        }
    }

    private LinearLayout wechatLayout, cmbLayout, alipayLayout, offlineLayout;

    private ImageView wechatIcon, cmbIcon, alipayIcon, offlineIcon;

    private TextView cancelButton, okButton;
    private int selectionState = -1;// 确认时执行的支付流程：0 为 WeChatPay，1 为 AlipayOrderPay

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_pay_way with PayWayActivity4, which is why the CMB and offline rows are
        // hidden below.
        setContentView(R.layout.activity_pay_way);

        wechatLayout = (LinearLayout) findViewById(R.id.ll_pay_way_wechat);
        wechatIcon = (ImageView) findViewById(R.id.imgv_pay_way_wechat_icon);

        cmbLayout = (LinearLayout) findViewById(R.id.ll_pay_way_cmb);
        cmbIcon = (ImageView) findViewById(R.id.imgv_pay_way_cmb_icon);

        alipayLayout = (LinearLayout) findViewById(R.id.ll_pay_way_alipay);
        alipayIcon = (ImageView) findViewById(R.id.imgv_pay_way_alipay_icon);

        offlineLayout = (LinearLayout) findViewById(R.id.ll_pay_way_offline);
        offlineIcon = (ImageView) findViewById(R.id.imgv_pay_way_offline_icon);

        cancelButton = (TextView) findViewById(R.id.btn_pay_way_cancel);
        okButton = (TextView) findViewById(R.id.btn_pay_way_ok);

        cmbLayout.setVisibility(View.GONE);

        offlineLayout.setVisibility(View.GONE);

        // 设置点击监听器
        setOnClickListeners(wechatLayout, alipayLayout, cancelButton, okButton);

        //获取订单数据
        userOrder = (UserOrder) getIntent().getSerializableExtra("userOrder");
        noListenerCode = getIntent().getIntExtra("noListener", -1);

        // 选中当前使用的支付方式
        switch (payType) {
            // payType starts at 1 and nothing changes it before this point, so the screen opens
            // with Alipay highlighted and selectionState 1.
            case 1:
                alipayIcon.setSelected(true);
                selectionState = 1;
                break;

            case 3:
                wechatIcon.setSelected(true);
                selectionState = 0;
                break;
        }
    }

    private UserOrder userOrder;

    /**
     * Reached only for touches that no child view consumes; returning true claims the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //单击直接关闭页面
        finish();
        return true;
    }

}
