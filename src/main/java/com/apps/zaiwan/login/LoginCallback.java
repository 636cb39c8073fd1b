/*
 * Receives the chat SDK's login result. On success it saves the login info, loads local groups and
 * conversations, updates the nickname, closes the dialog, posts an event and finishes the
 * activity. On error it shows a toast on the UI thread. Both paths stop early when
 * LoginHelper.loggingIn is false.
 */
package com.apps.zaiwan.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.apps.application.PlayingApplication;
import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.login.model.LoginBean;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import de.greenrobot.event.EventBus;

final class LoginCallback implements EMCallBack {
    final ProgressDialog progressDialog;
    final Activity       activity;
    final LoginBean      loginBean;
    final String         account;

    LoginCallback(Activity activity, LoginBean loginBean, String account, ProgressDialog progressDialog) {
        this.activity = activity;
        this.loginBean = loginBean;
        this.account = account;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess() {
        // The login info is saved before the loggingIn check, so it is stored even when the rest
        // of the success path is skipped.
        LoginHelper.saveLoginInfo(activity.getApplicationContext(), loginBean, account);
        if (!LoginHelper.loggingIn) return;

        PlayingApplication.getInstance().setUserId(LoginHelper.userId);
        PlayingApplication.getInstance().setPassword(LoginHelper.password);
        // 加载所有本地group和conversation
        try {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
        } catch (Exception e1) {
            e1.printStackTrace();
            // If loading local data fails, the dialog, logout and toast run on the UI thread, and
            // the rest of the success path is skipped.
            activity.runOnUiThread(new LoginFailureRunnable(this));
            return;
        }
        // 更新当前用户的nickname
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(PlayingApplication.nickName.trim());
        // A failed nickname update is only logged, and the login still completes.
        if (!updatenick) {
            Log.e("LoginActivity", "update current user nick fail");
        }
        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setType(4);
        EventBus.getDefault().post(eventBusBean);
        activity.finish();
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, final String message) {
        if (!LoginHelper.loggingIn) return;
        activity.runOnUiThread(new LoginErrorRunnable(this, message));
    }
}
