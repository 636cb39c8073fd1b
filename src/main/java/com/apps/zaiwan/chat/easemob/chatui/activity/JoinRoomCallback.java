/*
 * Receives the result of an asynchronous chat-room join and hands the UI work to the activity's
 * main thread. On success the SDK's Object result is cast to EMChatRoom and JoinRoomSuccessTask
 * runs; on error JoinRoomFailureTask runs and the activity is finished. The progress dialog is
 * kept here so that both tasks can dismiss it.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback
    implements EMValueCallBack
{

    public void onRoomJoined(EMChatRoom emchatroom)
    {
        activity.runOnUiThread(new JoinRoomSuccessTask(this));
    }

    @Override
    public void onError(int errorCode, String errorMsg)
    {
        // The error code is logged, then dismissing the dialog is queued to the UI thread, while
        // finish() is called directly from the callback's thread.
        EMLog.d("ChatActivity", (new StringBuilder()).append("join room failure : ").append(errorCode).toString());
        activity.runOnUiThread(new JoinRoomFailureTask(this));
        activity.finish();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onRoomJoined((EMChatRoom)obj);
    }

    final ProgressDialog dialog;
    final ChatActivity activity;

    JoinRoomCallback(ChatActivity chatactivity, ProgressDialog progressdialog)
    {
        activity = chatactivity;
        dialog = progressdialog;
    }
}
