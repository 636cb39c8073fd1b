// Stands for the Alipay payment SDK (the app's Alipay order client). Billing cannot be had here:
// every payment answers "not paid". The app learns of a paid order only from the EventBus event of
// type 11 or the local broadcast "payaction", and this stand-in sends neither, so the pay screens
// stay open as after a payment the user did not finish.
package com.apps.common.crypto;

import android.content.Context;
import android.util.Log;

public class PaymentClient {

    private static final String TAG = "PaymentClient";
    private static final PaymentClient instance = new PaymentClient();

    public static PaymentClient getInstance(Context context) {
        return instance;
    }

    /** Takes the order and leaves it unpaid. The amount is in yuan. */
    public void pay(String title, String userId, String amount, String payType, String orderNo) {
        Log.i(TAG, "not paid: order " + orderNo + " (" + title + "), " + amount + " yuan, type "
                + payType + ", user " + userId);
    }
}
