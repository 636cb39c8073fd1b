/*
 * Creates and opens a version-1 SQLite database holding the contact and invitation tables, as one
 * process-wide instance that the DAOs share.
 */
package com.apps.zaiwan.chat.easemob.chatui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat screens' own database: the contact cache and the invitation list.
 */
class ChatDbOpenHelper extends SQLiteOpenHelper {
    static final String CONTACT_TABLE = "chat_contacts";
    static final String INVITE_TABLE = "chat_invite_messages";

    private static ChatDbOpenHelper instance;

    private ChatDbOpenHelper(Context context) {
        super(context, "zaiwan_chat.db", null, 1);
    }

    /**
     * Synchronized so that every DAO gets the same helper, and built from the application context
     * rather than the caller's context.
     */
    static synchronized ChatDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, which lets ContactDao's replace overwrite an existing
        // user's row.
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT,"
                + " school TEXT, dav TEXT, header TEXT)");
        db.execSQL("CREATE TABLE " + INVITE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
                + " groupid TEXT, groupname TEXT, reason TEXT, time INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
