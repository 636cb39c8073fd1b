/*
 * Handles a failure to load local chat data after login, on the UI thread: closes the progress
 * dialog, logs the chat session out through ChatHelper and shows a short failure toast.
 */
package com.apps.zaiwan.login;

import android.widget.Toast;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.zw.apps.zaiwan.R;

class LoginFailureRunnable implements Runnable {
    final LoginCallback loginCallback;

    LoginFailureRunnable(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.progressDialog.dismiss();
        ChatHelper.getInstance().logout(true, null);
        Toast.makeText(loginCallback.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
    }
}
