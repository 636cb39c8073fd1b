/*
 * Runs on the UI thread after a failed logout: closes the progress dialog and shows a short toast,
 * leaving the user on the settings screen.
 */
package com.apps.zaiwan.setting;

import android.widget.Toast;

class LogoutFailureTask implements Runnable {

    final LogoutCallback callback;

    LogoutFailureTask(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        Toast.makeText(callback.activity.activity, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
    }
}
