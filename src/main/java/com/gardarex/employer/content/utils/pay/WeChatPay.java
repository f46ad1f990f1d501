/*
 * Starts a WeChat payment as soon as an instance is built, because the constructor calls
 * requestWeChatPay. The request sends flag, state, the trimmed price, the cached business id and
 * an optional orderId to the server. On resultCode 200, the returned JSON fills a PayReq that is
 * sent to WeChat through api. No result or callback comes back through this class.
 */
package com.gardarex.employer.content.utils.pay;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */

public class WeChatPay {
    /**
     * Created once in the constructor and used for both registerApp and sendReq in the response
     * handler.
     */
    private final IWXAPI api;

    private Context context;
    private String flag;
    private String state;
    private String price;
    private String orderId;

    /**
     *
     * @param context
     * @param flag
     * @param state
     * @param price
     */
    public WeChatPay(Context context, String flag, String state, String price) {
        // Delegates with a null orderId, so no orderId key is added to the request.
        this(context, flag, state, price, null);
    }

    /**
     * 服务订单的微信支付：另外上送订单号 orderId
     */
    public WeChatPay(Context context, String flag, String state, String price, String orderId) {
        // All fields are assigned before the constructor ends by calling requestWeChatPay, which
        // reads them.
        this.context = context;
        this.orderId = orderId;
        this.flag = flag;
        this.state = state;
        this.price = price;
        /*微信支付*/
        api = WXAPIFactory.createWXAPI(context, "");

        /*请求支付*/
        requestWeChatPay();
    }

    /**
     * 微信支付
     */
    private void requestWeChatPay() {
        Map<String, String> map = new HashMap<>();

        map.put("flag", flag);
        map.put("state", state);
        // 去掉末尾的一个字符
        if (!flag.equals("1")) {
            map.put("price", price.substring(0, price.length() - 1));
        }

        map.put("companyBusinessId", CacheApplication.getInstance().business.id);
        // orderId is added only when present, which separates service-order payments from other
        // payments.
        if (orderId != null) {
            map.put("orderId", orderId);
        }

        ApiClient.getQueryWithTicketDialog("v1/wxpay/weChatPay", context, map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                if (resultVo.resultCode == 200) {
                    // Every getString throws JSONException on a missing key, so sendReq runs only
                    // when all seven fields are present.
                    JSONObject object = new JSONObject(resultVo.resultData);

                    PayReq request = new PayReq();
                    request.appId = object.getString("appId");

                    request.partnerId = object.getString("partnerId");

                    request.prepayId = object.getString("prepayId");
                    request.packageValue = object.getString("package");
                    request.nonceStr = object.getString("nonceStr");
                    request.timeStamp = object.getString("timeStamp");
                    request.sign = object.getString("sign");
                    // A fixed string attached to the request.
                    request.extData = "appData";

                    api.registerApp("");
                    api.sendReq(request);
                } else {
                    // A non-200 code only shows the server's message, and no WeChat request is
                    // made.
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, null);
    }
}
