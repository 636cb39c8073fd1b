/*
 * Receives the chat logout result and moves each outcome onto the UI thread, where
 * LogoutSuccessTask or LogoutFailureTask dismisses the progress dialog this callback carries.
 */
package com.apps.zaiwan.setting;

import android.app.ProgressDialog;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {

    final SettingActivity activity;
    final ProgressDialog dialog;

    LogoutCallback(SettingActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LogoutSuccessTask(this));
    }

    /**
     * Progress is ignored; the dialog keeps its fixed message.
     */
    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new LogoutFailureTask(this));
    }

}
