/*
 * Pays for a post through the Alipay client, then reports the outcome to the backend.
 * requestPayInfo fetches the order string for postId, runs PayTask.pay on a worker thread, and
 * hands the result to a Handler. On status 9000, reportPayResult sends the whole PayResult as
 * JSON, and the callback receives true once the backend answers 200. Other statuses end with a
 * toast.
 */
package com.gardarex.employer.content.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝客户端支付，支付成功后上报支付结果
 */
public class EjiePayer {

    /**
     * Kept as a strong reference, so the activity stays reachable while the pay thread runs.
     */
    private Activity activity;
    /**
     * Written in the request callback and then read by the pay thread.
     */
    private String payInfo;//返回的支付宝客户端订单信息
    private String postId;//职位Id 获取订单信息的时候要使用
    private EjiePayCallback callback;

    public EjiePayer(Activity activity, String postId, EjiePayCallback callback) {
        this.activity = activity;
        this.postId = postId;

        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Called only with true, after the backend accepts the reported result.
     */
    public interface EjiePayCallback {
        void onPayResult(boolean isSuccess);
    }

    /**
     * 通过职位Id请求支付信息
     */
    public void requestPayInfo() {
        // postId is the only parameter the order-info endpoint receives.
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId);
        ApiClient.getQueryWithTicketDialog("v1/apliPay/ejiepayInfo", activity,
                params, true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // A non-200 answer gets no toast and no callback here.
                        if (result.resultCode == 200) {
                            // resultData is used directly as the Alipay order string, without JSON
                            // parsing.
                            payInfo = result.resultData;

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Blocks until the user finishes or leaves the Alipay flow.
                                    PayTask alipay = new PayTask(activity);
                                    String result = alipay.pay(payInfo, true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                }, null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();

                    // Only 9000 leads to a backend report; reportPayResult receives the parsed
                    // result, not the raw string.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                        reportPayResult(payResult);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // These branches only inform the user, and the callback is never
                            // called with false.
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
                            ToastUtil.getInstance().show("订单支付失败");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 上报支付结果
     */
    public void reportPayResult(PayResult payResult) {
        // Public, so callers can also report a PayResult they built themselves.
        Map<String, String> params = new HashMap<>();
        // Gson serialises the PayResult fields into one JSON string carried in a single query
        // parameter.
        params.put("payResult", new Gson().toJson(payResult));
        ApiClient.getQueryWithTicketDialog("v1/infomarket/ejieInfoMarket", activity,
                params, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // Both branches toast the server message, but only a 200 answer reaches
                        // the callback.
                        if (result.resultCode == 200) {
                            ToastUtil.getInstance().show(result.resultMessage);
                            callback.onPayResult(true);
                        } else {
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                    }
                }, null);
    }
}
