/*
 * Handles a tap on an invite row's agree button. It asks InviteMessageAdapter to accept the
 * message and passes the row's status button so the result can be shown on it.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.domain.InviteMessage;

class InviteAgreeClickListener implements View.OnClickListener
{

    InviteMessageAdapter.ViewHolder holder;
    InviteMessage           msg;
    InviteMessageAdapter    adapter;

    InviteAgreeClickListener(InviteMessageAdapter adapter,InviteMessageAdapter.ViewHolder holder, InviteMessage msg)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v)
    {
        // The button comes from the holder at click time. getView binds a fresh listener with the
        // current message each time it draws a pending row.
        adapter.acceptInvitation(holder.status, msg);
    }

}
