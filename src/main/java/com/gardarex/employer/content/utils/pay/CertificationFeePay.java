/*
 * Collects the certification fee through Alipay and confirms it with the server.
 * requestCertificationFee sends the state and the cached business id, then stores the returned
 * orderNum and pay string and starts the Alipay task. That task runs PayTask on a background
 * thread and posts the result to handler. On status "9000" the handler calls
 * checkCertificationOrder, which sends the stored orderNum and calls callback.onDone only on
 * resultCode 200. checkCertificationOrder therefore depends on a successful
 * requestCertificationFee having set orderNum first.
 */
package com.gardarex.employer.content.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.VoidCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one payment; each successful fee request overwrites orderNum and payInfo.
 */
public class CertificationFeePay {

    /**
     * A strong reference, so this object keeps the Activity alive until its network call and pay
     * thread have finished.
     */
    private Activity activity;
    /**
     * Set only by a successful fee response, and later sent back to the server to check the
     * payment.
     */
    private String orderNum;
    /**
     * Set together with orderNum and read by the pay thread, so it must be assigned before
     * startAlipayTask runs.
     */
    private String payInfo;
    private VoidCallback callback;

    /**
     * 认证费用
     * @param activity
     * @param callback 回调
     */
    public CertificationFeePay(Activity activity, @NonNull VoidCallback callback) {
        this.activity = activity;
        // This check is redundant at runtime because of @NonNull. A null argument would leave
        // callback null, and onDone would then be called on it.
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * 启动支付
     */
    private void startAlipayTask() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Blocks until the Alipay screen closes, which is why the call runs inside a
                // separate thread.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                // 支付回调
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Sends message code 1, the only code the handler acts on, carrying the SDK's raw
                // result string.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 获取认证费用
     * @param state 状态参数
     */
    public void requestCertificationFee(String state) {
        Map<String, String> map = new HashMap<>();
        map.put("state", state);
        // Reads the business cached in the application, so that business must already be loaded
        // before this request is made.
        map.put("companyBusinessId", CacheApplication.getInstance().business.id);

        ApiClient.getQueryWithTicketDialog("v1/apliPay/certificationFee", activity, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                if (resultVo.resultCode == 200) {
                    // getString throws JSONException when a key is missing. requestSuccess
                    // rethrows it, so startAlipayTask is never reached with half-filled fields.
                    JSONObject dataJson = new JSONObject(resultVo.resultData);
                    orderNum = dataJson.getString("orderNum");
                    payInfo = dataJson.getString("orderPayInfoStr");
                    // Runs after both fields are assigned, because the pay thread reads payInfo
                    // from the field and not from a parameter.
                    startAlipayTask();
                }
            }
        }, null);
    }

    /**
     * 查询认证费用
     */
    public void checkCertificationOrder() {
        Map<String, String> map = new HashMap<>();
        // The orderNum from the last successful fee request; it is null if no fee request has
        // succeeded yet.
        map.put("orderNum", orderNum);

        ApiClient.getQueryWithTicketDialog("v1/apliPay/checkCerInfoOrder", activity, map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // Only 200 completes the flow with onDone. Other codes show the server's message
                // and leave the caller waiting.
                if (resultVo.resultCode == 200) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                    callback.onDone();
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, null);
    }




    /**
     * Bound to the constructing thread's Looper like any no-argument Handler, so this object must
     * be created on a thread that has one, normally the main thread. The lint annotation
     * suppresses the warning about the anonymous Handler holding a reference to this instance.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success reported by the SDK is not passed on directly; the server check
                        // decides whether onDone runs.
                        checkCertificationOrder();
                    } else {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.getInstance().show("\u6b63\u5728\u5904\u7406\u4e2d\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff08\u6709\u53ef\u80fd\u5df2\u7ecf\u652f\u4ed8\u6210\u529f\uff09\uff0c\u8bf7\u67e5\u8be2\u5546\u6237\u8ba2\u5355\u5217\u8868\u4e2d\u8ba2\u5355\u7684\u652f\u4ed8\u72b6\u6001");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            //"4000"代表订单支付失败
                            ToastUtil.getInstance().show("");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            //"5000"代表重复请求
                            ToastUtil.getInstance().show("");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            //"6001"代表用户取消
                            ToastUtil.getInstance().show("\u7528\u6237\u4e2d\u9014\u53d6\u6d88");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            //"6002"代表网络连接出错
                            ToastUtil.getInstance().show("\u7f51\u7edc\u8fde\u63a5\u51fa\u9519");
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            //"6004"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            ToastUtil.getInstance().show("\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff08\u6709\u53ef\u80fd\u5df2\u7ecf\u652f\u4ed8\u6210\u529f\uff09\uff0c\u8bf7\u67e5\u8be2\u5546\u6237\u8ba2\u5355\u5217\u8868\u4e2d\u8ba2\u5355\u7684\u652f\u4ed8\u72b6\u6001");
                        } else {
                            //不是以上状态，属于其他原因失败
                            ToastUtil.getInstance().show("");
                        }
                    }
                    // Ends the case 1 branch so it does not fall into default.
                    break;

                default:
                    break;
            }
        }
    };
}
