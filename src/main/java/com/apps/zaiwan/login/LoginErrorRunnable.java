/*
 * Reports an SDK login error on the UI thread: closes the callback's progress dialog and shows a
 * short toast of the login-failed string followed by the SDK's message.
 */
package com.apps.zaiwan.login;

import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class LoginErrorRunnable implements Runnable {
    final LoginCallback loginCallback;
    final String        errorMessage;

    LoginErrorRunnable(LoginCallback loginCallback, String errorMessage) {
        this.loginCallback = loginCallback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        loginCallback.progressDialog.dismiss();
        Toast.makeText(loginCallback.activity.getApplicationContext(), loginCallback.activity.getString(R.string.Login_failed) + errorMessage, Toast.LENGTH_SHORT).show();
    }
}
