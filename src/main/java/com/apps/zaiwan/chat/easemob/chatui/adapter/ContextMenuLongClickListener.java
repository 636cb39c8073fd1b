/*
 * On long press, opens the ContextMenu activity for a result. It passes the row position, the TXT
 * type ordinal and the message direction that the adapter works out.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ContextMenu;
import com.easemob.chat.EMMessage;

class ContextMenuLongClickListener implements View.OnLongClickListener
{
    int         position;
    EMMessage   message;
    ChatMessageAdapter  adapter;

    ContextMenuLongClickListener(ChatMessageAdapter adapter,EMMessage message, int position)
    {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        String direction = adapter.getMessageDirection(message);

        // The type extra is the TXT ordinal whatever the message's real type. Results come back to
        // the adapter's activity under request code 3.
        adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position)
                .putExtra("type", EMMessage.Type.TXT.ordinal()).putExtra("from", direction), 3);
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true;
    }
}
