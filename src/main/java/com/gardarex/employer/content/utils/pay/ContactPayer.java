package com.gardarex.employer.content.utils.pay;

import android.app.Activity;

/**
 * Pays for the contact phone of an info-market post. The order comes from the post id and is paid
 * through EjiePayer (Alipay, then the result is reported to the backend); the callback hears true
 * only once the backend has accepted the payment.
 */
public class ContactPayer {
    private EjiePayer payer;

    public ContactPayer(Activity activity, String postId, final PayCallback callback) {
        payer = new EjiePayer(activity, postId, new EjiePayer.EjiePayCallback() {
            @Override
            public void onPayResult(boolean isSuccess) {
                callback.onPayResult(isSuccess);
            }
        });
    }

    /**
     * Asks the backend for the order of this post and starts the payment.
     */
    public void requestPayInfo() {
        payer.requestPayInfo();
    }

    public interface PayCallback {
        void onPayResult(boolean isPaidSuccessfully);
    }
}
