/*
 * Forwards a click on a chat history row to the ChatHistoryAdapter's itemListener, with the row
 * position, action "0" and an empty string.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

    int                 position;
    ChatHistoryAdapter  holder;

    ItemClickListener(ChatHistoryAdapter holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        holder.itemListener.onItemAction(v, position, "0", "");
    }

}
