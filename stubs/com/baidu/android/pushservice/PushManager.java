// Stands for the Baidu push SDK's PushManager and, behind it, the Baidu push service. There is no
// push server here: the stand-in service lives in this process. startWork binds the app (ids made
// from the api key) and answers onBind; stopWork stops delivery and answers onUnbind; resumeWork
// starts delivery again once the app has bound. Answers and pushes reach the app's
// PushMessageReceiver as broadcasts to the app's own package (see PushConstants). What a push
// server would send, a test sends with deliverMessage, which delivers nothing while push is
// stopped; a test taps a notification the service showed with clickNotification.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushManager";

    private static String apiKey;
    private static boolean working;
    private static int requestCount;

    public static synchronized void startWork(Context context, int loginType, String key) {
        apiKey = key;
        working = true;
        Intent intent = service(context, PushConstants.ACTION_RECEIVE);
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        boolean ok = key != null && key.length() > 0;
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, ok ? 0 : 30602);
        if (ok) {
            intent.putExtra(PushConstants.EXTRA_APP_ID, digits("app:" + key));
            intent.putExtra(PushConstants.EXTRA_USER_ID, digits("user:" + context.getPackageName() + ":" + key));
            intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, digits("channel:" + context.getPackageName()));
        } else {
            apiKey = null;
            working = false;
        }
        context.sendBroadcast(intent);
    }

    public static synchronized void stopWork(Context context) {
        working = false;
        Intent intent = service(context, PushConstants.ACTION_RECEIVE);
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_UNBIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    public static synchronized void resumeWork(Context context) {
        working = apiKey != null;
        Log.i(TAG, working ? "push resumed" : "push not resumed: startWork was never called");
    }

    public static synchronized boolean isPushEnabled(Context context) {
        return working;
    }

    /** Test hook: the push server sends a pass-through message. Returns false if push is stopped. */
    public static synchronized boolean deliverMessage(Context context, String message, String customContent) {
        if (!working) {
            return false;
        }
        Intent intent = service(context, PushConstants.ACTION_MESSAGE);
        intent.putExtra(PushConstants.EXTRA_MESSAGE, message);
        intent.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
        return true;
    }

    /** Test hook: the user taps a notification the push service showed. */
    public static synchronized void clickNotification(Context context, String title, String description, String customContent) {
        Intent intent = service(context, PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK);
        intent.putExtra(PushConstants.EXTRA_TITLE, title);
        intent.putExtra(PushConstants.EXTRA_DESCRIPTION, description);
        intent.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    private static Intent service(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(++requestCount));
        return intent;
    }

    private static String digits(String seed) {
        return String.valueOf(Math.abs(UUID.nameUUIDFromBytes(seed.getBytes()).getMostSignificantBits() % 1000000000000000000L));
    }
}
