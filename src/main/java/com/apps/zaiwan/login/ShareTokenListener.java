/*
 * Hands the JSON string from a share login to a new ShareLoginTask, an inner class created on the
 * LoginTypeActivity instance.
 */
package com.apps.zaiwan.login;

import com.apps.zaiwan.share.ShareActivity;

class ShareTokenListener implements ShareActivity.ShareCallback {
    final LoginTypeActivity loginTypeActivity;

    ShareTokenListener(LoginTypeActivity loginTypeActivity) {
        this.loginTypeActivity = loginTypeActivity;
    }

    @Override
    public void onComplete(Object result) {
        // The result must be a String; any other type throws ClassCastException.
        String json = (String) result;
        loginTypeActivity.new ShareLoginTask(loginTypeActivity.activity).execute(new String[]{json});
    }
}
