/*
 * Pays one user order through Alipay and then reports the payment to the server. fetchPayInfo asks
 * the server for the signed pay string of orderId and, on resultCode 200, hands it to
 * payWithAlipay. That method runs the blocking Alipay PayTask on a new thread and posts the raw
 * result back through handler, which was bound to the thread that built this object. On status
 * "9000" the handler either calls the listener at once when orderId is null or calls
 * operatePayOrder, which marks the order paid and calls the listener. Every other status only
 * shows a toast, so the listener is only ever called with true.
 */
package com.gardarex.employer.content.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.EnumGLobal;
import com.gardarex.employer.util.OrderUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付订单
 */
public class AlipayOrderPay {

    /**
     * Weak reference, so a pending network call or pay thread does not keep the Activity alive.
     * get() returns null once the Activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Stays null when the constructor is given null, yet both success paths call onResult on it. A
     * listener is therefore needed whenever a payment can succeed.
     */
    private Callback listener;
    /**
     * A null orderId means there is no user order to update, and the handler then reports success
     * straight to the listener.
     */
    private String orderId;

    public AlipayOrderPay(Activity activity, String orderId, Callback listener) {
        this.activityRef = new WeakReference<>(activity);
        this.orderId = orderId;
        // The check only skips the assignment; a null argument leaves the field at its default
        // null.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 获取支付宝支付信息,获取后进行操作
     */
    public void fetchPayInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The request is sent with the current orderId. Its only effect here is to start the
        // Alipay flow.
        ApiClient.getQueryWithTicketDialog("v1/apliPay/payInfo", activityRef.get(), map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // A non-200 code is dropped without a toast or a listener call, so the caller
                // hears nothing.
                if (resultVo.resultCode == 200) {
                    payWithAlipay(resultVo.resultData);
                }
            }
        }, null);
    }



    /*---------------------------↓↓↓订单更新↓↓↓---------------------------*/

    /**
     * 操作支付订单
     * @param payWay 支付方式
     */
    public void operatePayOrder(final EnumGLobal.PayWay payWay) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Appending "" turns the enum's numeric value into the string form the query map needs.
        map.put("payWay", payWay.getValue() + "");

        // Runs only after Alipay reported "9000" for a non-null orderId, and tells the server how
        // the order was paid.
        ApiClient.getQueryWithTicketDialog("v1/userOrder/operateUserPayOrder", activityRef.get(), map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // The listener is notified only after the server accepts the update with 200. Any
                // other code shows the server's message and leaves the listener uncalled.
                if (resultVo.resultCode == 200) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                    // Called before the listener, so the order data reload has already started
                    // when the caller reacts to success.
                    OrderUtil.loadData();
                    listener.onResult(true);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, null);
    }

    /*---------------------------↑↑↑订单状态更新↑↑↑---------------------------*/



    /*---------------------------↓↓↓支 付↓↓↓--------------------------------*/

    /**
     * 启动支付
     */
    public void payWithAlipay(final String orderInfo) {
        // PayTask.pay blocks until the user finishes or leaves the Alipay screen, so it must not
        // run on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activityRef.get());
                // The true argument asks the SDK to show its own loading indicator while the
                // payment starts.
                String result = alipay.pay(orderInfo, true);
                // 支付宝监听回调
                Message msg = new Message();
                // 1 is the only message code the handler acts on; any other code falls through to
                // its default branch.
                msg.what = 1;
                msg.obj = result;
                // Passes the raw result string to the handler's thread, so the parsing, toasts and
                // later network calls run there and not on the pay thread.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, normally
     * the main thread, so the class must be built on a thread with a Looper. As an anonymous inner
     * class, the Handler also holds a reference to this instance, and the lint annotation
     * suppresses that warning.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult splits the SDK's result string, and only its resultStatus drives
                    // the branches below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 没有订单号（如套餐购买）时没有用户订单要更新，直接回调支付成功
                        if (orderId == null) {
                            listener.onResult(true);
                        } else {
                            // With an order to update, success is passed on only through
                            // operatePayOrder's server round trip.
                            operatePayOrder(EnumGLobal.PayWay.ONLINE);
                        }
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
                    // Stops the case 1 branch from falling into default.
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 支付回调
     */
    public interface Callback {
        /**
         * 是否支付成功
         * @param isSuccess true 成功; false 失败
         */
        void onResult(boolean isSuccess);
    }
}
