/*
 * Clears LoginHelper.loggingIn when the login progress dialog is cancelled, so the flag no longer
 * reports a login in progress.
 */
package com.apps.zaiwan.login;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {

  @Override public void onCancel(DialogInterface dialog) {
    LoginHelper.loggingIn = false;
  }
}
