/*
 * Runs on the UI thread after a successful logout, closing the progress dialog and handing off to
 * the login screen.
 */
package com.apps.zaiwan.setting;

import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.login.LoginTypeActivity;

import de.greenrobot.event.EventBus;

class LogoutSuccessTask implements Runnable {

    final LogoutCallback callback;

    LogoutSuccessTask(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        // 重新显示登陆页面
        EventBusBean event= new EventBusBean();
        event.setType(5);
        EventBus.getDefault().post(event);
        // Settings is finished first, then LoginTypeActivity is launched from the settings
        // activity's inherited activity field.
        callback.activity.finish();
        LoginTypeActivity.launch(callback.activity.activity, false);
    }
}
