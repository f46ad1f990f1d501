/*
 * Lets the user pick a payment option for the UserOrder passed in the "userOrder" extra, then
 * starts that payment when OK is pressed. selectedPayWay holds the choice as a code from 0 to 3.
 * The row click handlers change it, and selectPayWay shows it on the four icons. On OK, viewClick
 * branches on the code: the offline choice first asks for confirmation in a dialog, the alipay and
 * wechat choices hand the order to AlipayOrderPay and WeChatPay, and the cmb choice asks the
 * server for a page address and opens PayCmbActivity with it. Each branch then closes this screen
 * with removeFromStack, though the cmb branch does so only after its request succeeds.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.pay.AlipayOrderPay;
import com.gardarex.employer.content.utils.pay.WeChatPay;
import com.gardarex.employer.global.EnumGLobal;

import java.util.HashMap;
import java.util.Map;

public class PayWayActivity extends BaseConfigActivity {

    /**
     * The four icon fields are filled by ButterKnife.bind in onCreate, and their selected state is
     * the only visible mark of the current choice.
     */
    @BindView(R.id.imgv_pay_way_wechat_icon)
    ImageView weChatIconImgView;
    @BindView(R.id.imgv_pay_way_cmb_icon)
    ImageView cmbIconImgView;
    @BindView(R.id.imgv_pay_way_alipay_icon)
    ImageView alipayIconImgView;
    @BindView(R.id.imgv_pay_way_offline_icon)
    ImageView offlineIConImgView;

    /**
     * Read from the intent in onCreate, and every OK branch uses it. All four branches read its
     * id, and the offline branch also reads jobberContactPerson and totalPrice.
     */
    private UserOrder order;

    // 默认是支付宝
    private int selectedPayWay = 1;

    /**
     * Clears all four icons and then selects one, so exactly one is marked for codes 0 to 3 (0
     * offline, 1 alipay, 2 cmb, 3 wechat). Any other code leaves none marked. These codes must
     * match the ones viewClick stores and tests on OK.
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

        // The caller must put a UserOrder under "userOrder", because the OK branches use this
        // object without a check.
        order = (UserOrder) getIntent().getSerializableExtra("userOrder");
        // Syncs the icons with the starting value of selectedPayWay, which is 1.
        selectPayWay(selectedPayWay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This handler runs for touches that no child view consumed, and any such touch closes the
        // screen. Returning true marks the event as handled.
        removeFromStack();
        return true;
    }

    /**
     * Row clicks only change the choice. The OK button acts on whatever selectedPayWay holds at
     * the moment it is pressed.
     */
    @OnClick({R.id.btn_pay_way_cancel, R.id.btn_pay_way_ok, R.id.ll_pay_way_wechat, R.id.ll_pay_way_alipay, R.id.ll_pay_way_cmb, R.id.ll_pay_way_offline})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_way_cancel:
                removeFromStack();
                break;
            case R.id.btn_pay_way_ok:


                switch (selectedPayWay) {
                    case 0: // 现金支付
                        // Inflated with no parent because the view becomes the dialog's whole
                        // content.
                        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_timer_cancel, null);
                        final Dialog dialog = new Dialog(PayWayActivity.this, R.style.dialog_bgTransparent);
                        dialog.setContentView(view);
                        dialog.show();
                        ((View) view.findViewById(R.id.msgtitle)).setVisibility(View.GONE);
                        TextView tv_msg = (TextView) view.findViewById(R.id.msg);
                        // The message joins the contact person, a space and totalPrice, so a price
                        // of 98 ends the question with " 98".
                        tv_msg.setText("您确定已经现金支付给" + order.jobberContactPerson + " " + order.totalPrice + "？");
                        Button btn_confirm = (Button) view.findViewById(R.id.ok);
                        btn_confirm.setText("确定");
                        // The listener below closes the dialog through the captured final
                        // variable, not through this tag.
                        btn_confirm.setTag(dialog);
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the order as paid offline with
                                // EnumGLobal.PayWay.OFFLINE. Its callback opens ClientMainActivity
                                // whatever isOk says.
                                new AlipayOrderPay(PayWayActivity.this, order.id, new AlipayOrderPay.Callback() {
                                    @Override
                                    public void onResult(boolean isOk) {
                                        Intent intent = new Intent(PayWayActivity.this, ClientMainActivity.class);
                                        startActivity(intent);

                                    }
                                }).operatePayOrder(EnumGLobal.PayWay.OFFLINE);
                                // Runs as soon as operatePayOrder returns, so onResult may fire
                                // after this screen has been removed.
                                dialog.cancel();
                                removeFromStack();
                            }
                        });
                        Button btn_cancel = (Button) view.findViewById(R.id.cancel);
                        btn_cancel.setText("取消");
                        // A view's findViewById matches the view's own id, so this call returns
                        // btn_cancel itself.
                        btn_cancel.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        break;
                    // fetchPayInfo starts the payment for order.id and the screen is removed at
                    // once. onResult then opens ClientMainActivity regardless of isOk.
                    case 1:

                        // 支付宝支付
                        new AlipayOrderPay(this, order.id, new AlipayOrderPay.Callback() {
                            @Override
                            public void onResult(boolean isOk) {
                                Intent intent = new Intent(PayWayActivity.this, ClientMainActivity.class);
                                startActivity(intent);

                            }
                        }).fetchPayInfo();
                        removeFromStack();
                        break;

                    case 2:// 一网通支付
                        // Query for prePay: the order id and the fixed state "1".
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", order.id);
                        map.put("state", "1");
                        // The same loading dialog is also passed as the last argument of the
                        // request, and both callbacks dismiss it.
                        final Dialog dialog2 = LoadingDialogUtil.showLoadingDialog(PayWayActivity.this);
                        ApiClient.getQueryWithTicketDialog("v1/netPay/prePay", this, map, true, new ApiCallback() {

                            @Override
                            public void requestError(VolleyError volleyError) {
                                super.requestError(volleyError);
                                // On error only the dialog is closed, so the screen stays open and
                                // another option can be picked.
                                dialog2.dismiss();
                            }

                            @Override
                            public void requestSuccess(BaseResultVo baseResultVo) {
                                dialog2.dismiss();
                                // The response's data goes to PayCmbActivity as the "url" extra.
                                // This screen is removed before that activity starts.
                                removeFromStack();
                                startActivity(new Intent(PayWayActivity.this, PayCmbActivity.class).putExtra("url", baseResultVo.data).putExtra("title", "一网通支付"));
                            }
                        }, dialog2);

                        break;
                    case 3://微信支付

                        // flag "4" is a service order: the order id and its total price (the helper
                        // drops the last character, as of "98元") are sent. The instance is not
                        // kept, so anything it does must start in its constructor.
                        new WeChatPay(this, "4", "1", order.totalPrice + "元", order.id);
                        removeFromStack();
                        break;
                }
                break;

            // The four rows each store their code and repaint the icons; none of them starts a
            // payment.
            case R.id.ll_pay_way_wechat:
                selectedPayWay = 3;
                selectPayWay(selectedPayWay);
                break;
            case R.id.ll_pay_way_alipay:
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
