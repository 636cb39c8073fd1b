/*
 * Runs on the UI thread to apply an accepted invitation to the screen and to storage. It reads the
 * dialog, button, texts, message and DAO through the AcceptInvitationTask that posted it.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.ContentValues;

import com.apps.zaiwan.chat.easemob.chatui.domain.InviteMessage;

class AcceptSuccessTask implements Runnable
{

    final AcceptInvitationTask task;
    
    AcceptSuccessTask(AcceptInvitationTask task){
        this.task = task;
    }

    @Override
    public void run()
    {
        task.pd.dismiss();
        task.button.setText(task.agreedText);
        task.msg.setStatus(InviteMessage.InviteMessageStatus.AGREED);
        // 更新db
        ContentValues values = new ContentValues();
        // The status is stored as its enum ordinal, so the stored number depends on the
        // declaration order of InviteMessageStatus.
        values.put("status", Integer.valueOf(task.msg.getStatus().ordinal()));
        task.adapter.dao.updateMessage(task.msg.getId(), values);
        // Clearing the background and disabling the button matches how getView draws AGREED rows,
        // so the row looks the same after a redraw.
        task.button.setBackgroundDrawable(null);
        task.button.setEnabled(false);
    }
}
