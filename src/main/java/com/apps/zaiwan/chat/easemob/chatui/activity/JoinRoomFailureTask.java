/*
 * Runs on the UI thread after a failed room join and only dismisses the progress dialog held by
 * its JoinRoomCallback.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class JoinRoomFailureTask implements Runnable
{
    final JoinRoomCallback callback;

    @Override
    public void run()
    {
        callback.dialog.dismiss();
    }

    JoinRoomFailureTask(JoinRoomCallback joinroomcallback)
    {
        callback = joinroomcallback;
    }
}
