// Stands for the WeChat Pay SDK (the app's WeChat order client, under an app package name).
// Billing cannot be had here: every payment answers "not paid". The app learns of a paid order only
// from the EventBus event of type 11 or the local broadcast "payaction", and this stand-in sends
// neither, so the pay screens stay open as after a payment the user did not finish.
package com.apps.zaiwan.managecash.pay;

import android.content.Context;
import android.util.Log;

public class WalletPayClient {

    private static final String TAG = "WalletPayClient";
    private static final WalletPayClient instance = new WalletPayClient();

    public static WalletPayClient getInstance(Context context) {
        return instance;
    }

    /** Takes the order and leaves it unpaid. The amount is in fen (hundredths of a yuan). */
    public void pay(String totalFen, String body, String payType, String orderNo) {
        Log.i(TAG, "not paid: order " + orderNo + " (" + body + "), " + totalFen + " fen, type " + payType);
    }
}
