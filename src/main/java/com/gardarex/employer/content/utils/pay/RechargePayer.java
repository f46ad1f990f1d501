/*
 * Handles recharge payments. deposit posts the amount and a caller-given flag to the deposit
 * endpoint, then launches the Alipay client on a worker thread with the returned order string. The
 * result comes back through a Handler, and status 9000 calls checkRechargeOrder, which confirms
 * orderNum with a recharge endpoint before reporting success. A non-200 answer before payment
 * dismisses the dialog, toasts the server message and reports false. payOrder is a separate path:
 * it pays an existing order by id and payment way, reloads orders through OrderUtil and reports
 * true.
 */
package com.gardarex.employer.content.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.OrderUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝客户端支付充值
 */
public class RechargePayer {

    /**
     * Weak reference: get() may return null once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private String payInfo;//返回的支付宝客户端订单信息
    /**
     * Filled by deposit and read later by checkRechargeOrder.
     */
    private String orderNum;//订单流水号
    private RechargePayCallback callback;

    /**
     * The callback may stay null; the deposit failure path checks for that.
     */
    public RechargePayer(Activity activity, RechargePayCallback callback) {
        activityRef = new WeakReference<>(activity);
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * 调用后台接口，向支付宝请求信息
     */
    public void deposit(final String savePrice, final String payFlag) {

        // Shown before the request and passed to ApiClient as its last argument.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activityRef.get());

        Map<String, String> params = new HashMap<>();
        // Trims the final character of savePrice, so "80X" becomes "80". An empty string throws
        // StringIndexOutOfBoundsException.
        params.put("price", savePrice.substring(0, savePrice.length() - 1));
        params.put("isFlag", payFlag);
        ApiClient.getQueryWithTicketDialog("v1/apliPay/deposit", activityRef.get(),
                params, true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo result) throws JSONException {
                        if (result.resultCode == 200) {
                            // On a 200 result the loading dialog is dismissed before the payment
                            // UI opens.
                            dialog.dismiss();
                            // Throws JSONException if orderPayInfoStr or orderNum is missing;
                            // requestSuccess declares it.
                            JSONObject jsonObject = new JSONObject(result.resultData);
                            payInfo = jsonObject.getString("orderPayInfoStr");
                            orderNum = jsonObject.getString("orderNum");

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the worker thread because pay blocks until the
                                    // Alipay screen closes.
                                    PayTask alipay = new PayTask(activityRef.get());
                                    String result = alipay.pay(payInfo, true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    // Sends the raw result string to the handler as what = 1.
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            // On a non-200 answer the backend message is shown and false is
                            // reported, so the caller learns that no payment screen will open.
                            dialog.dismiss();
                            ToastUtil.getInstance().show(result.resultMessage);
                            if (callback != null) {
                                callback.onPayResult(false);
                            }
                        }
                    }
                }, dialog);
    }

    /**
     * 充值支付完成后，校验订单状态
     */
    private void checkRechargeOrder() {
        Map<String, String> params = new HashMap<>();
        // Sends only orderNum; unlike the deposit check, no flag is included.
        params.put("orderNum", orderNum);
        ApiClient.getQueryWithTicketDialog("v1/apliPay/checkczOrder", activityRef.get(),
                params, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // true is reported only for a 200 answer, and the message is toasted in
                        // every case.
                        if (result.resultCode == 200) {
                            callback.onPayResult(true);
                        }
                        ToastUtil.getInstance().show(result.resultMessage);

                    }
                }, null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The braces scope payResult and resultStatus to this case.
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();

                    // A client-side 9000 still goes through checkRechargeOrder before success is
                    // reported.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为"9000"则代表支付成功，
                        // 具体状态码代表含义可参考接口文档

                        checkRechargeOrder();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Non-9000 statuses only toast, and the callback is not told of the
                            // failure.
                            ToastUtil.getInstance().show("正在处理中，支付结果未知" +
                                    "（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.getInstance().show("订单支付失败");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtil.getInstance().show("重复请求");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.getInstance().show("用户中途取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.getInstance().show("网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            ToastUtil.getInstance().show("支付结果未知（有可能已经支付成功），" +
                                    "请查询商户订单列表中订单的支付状态");
                        } else {
                            // Status codes not listed fall back to the generic failure text.
                            ToastUtil.getInstance().show("订单支付失败");
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Receives false only from a failed deposit request, and true from a confirmed recharge or a
     * paid order.
     */
    public interface RechargePayCallback {
        void onPayResult(boolean isSuccess);
    }

    /**
     * 按订单Id和支付方式支付订单
     */
    public void payOrder(String orderId, String payWay) {
        // Works by order id and payWay alone; payInfo and orderNum are not used.
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("payWay", payWay);
        // Passes the application context instead of the activity, so this path works without a
        // live activity.
        ApiClient.getQueryWithTicketDialog("v1/userOrder/operateUserPayOrder", CacheApplication.getContext(),
                param, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        if (result.resultCode == 200) {
                            ToastUtil.getInstance().show(result.resultMessage);
                            // Orders are reloaded before the callback fires.
                            OrderUtil.loadData();
                            callback.onPayResult(true);
                        } else {
                            // On failure the server message is shown and the callback is not
                            // invoked.
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                    }
                }, null);
    }
}
