/*
 * Runs off the UI thread to accept either a friend invitation or a group application through the
 * Easemob SDK. It then posts AcceptSuccessTask or AcceptFailTask back to the adapter's activity.
 * The final fields hold everything those UI tasks read, so they are set once here and shared with
 * them.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;

import com.apps.zaiwan.chat.easemob.chatui.domain.InviteMessage;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class AcceptInvitationTask implements Runnable
{
    final InviteMessage         msg;
    final ProgressDialog        pd;
    final Button                button;
    final String                agreedText;
    final String                failureText;
    final InviteMessageAdapter  adapter;

    AcceptInvitationTask(InviteMessageAdapter adapter,InviteMessage msg, ProgressDialog pd, Button button, String agreedText, String failureText)
    {
        this.adapter = adapter;
        this.msg = msg;
        this.pd = pd;
        this.button = button;
        this.agreedText = agreedText;
        this.failureText = failureText;
    }

    @Override
    public void run()
    {
        // An exception from either SDK call skips the success task and goes to the catch, which
        // hands it to AcceptFailTask. Both paths cast the adapter's context to Activity, so it
        // must be one.
        try
        {
            // 调用sdk的同意方法
            if (msg.getGroupId() == null)
            { // 同意好友请求
                EMChatManager.getInstance().acceptInvitation(msg.getFrom());
            }
            else
            { // 同意加群申请
                EMGroupManager.getInstance().acceptApplication(msg.getFrom(), msg.getGroupId());
            }
        ((Activity)adapter.context).runOnUiThread(new AcceptSuccessTask(this));
        }
        catch (Exception e1)
        {
        ((Activity)adapter.context).runOnUiThread(new AcceptFailTask(this,e1));
        }
    }
}
