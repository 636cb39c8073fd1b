/*
 * Receives the cache-size string that SettingActivity.onResume sends and shows it in
 * cacheSizeText.
 */
package com.apps.zaiwan.setting;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {

    final SettingActivity activity;

    CacheSizeHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String serviceSize = (String) msg.obj;
        // "0.0KB" becomes "0KB", the exact text onClick checks before offering to clear the cache.
        if (serviceSize.equals("0.0KB")) {
            serviceSize = "0KB";
        }
        activity.cacheSizeText.setText(serviceSize);
    }
}
