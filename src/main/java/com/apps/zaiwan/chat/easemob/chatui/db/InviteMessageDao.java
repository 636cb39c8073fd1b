package com.apps.zaiwan.chat.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;

/**
 * Stores friend invitations and group applications; the status column holds the status ordinal.
 */
public class InviteMessageDao {
    private final ChatDbOpenHelper helper;

    public InviteMessageDao(Context context) {
        helper = ChatDbOpenHelper.getInstance(context);
    }

    public void updateMessage(int id, ContentValues values) {
        helper.getWritableDatabase().update(ChatDbOpenHelper.INVITE_TABLE, values, "id = ?",
                new String[]{String.valueOf(id)});
    }
}
