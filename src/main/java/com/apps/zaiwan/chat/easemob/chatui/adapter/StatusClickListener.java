package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * Tap on a sent message's failed mark: after a confirmation the message goes back to CREATE, and
 * the row's next bind sends it again.
 */
class StatusClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    final EMMessage message;

    StatusClickListener(ChatMessageAdapter adapter, int position, EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message.status != EMMessage.Status.FAIL) {
            return;
        }
        new AlertDialog.Builder(adapter.activity).setMessage("确认重发该消息?")
                .setPositiveButton("重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        message.status = EMMessage.Status.CREATE;
                        adapter.refreshAndScroll(position);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
