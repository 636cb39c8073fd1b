/*
 * Writes and reads chat users in the contact table of the shared chat database. Each save maps a
 * User's fields to columns and uses replace, so saving a username again overwrites its row.
 * getContactList reads every row back into a map keyed by username.
 */
package com.apps.zaiwan.chat.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.apps.zaiwan.chat.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the chat users (contacts and everyone the chat screens met), so nick and avatar survive
 * a restart.
 */
public class ContactDao {
    private final ChatDbOpenHelper helper;

    public ContactDao(Context context) {
        helper = ChatDbOpenHelper.getInstance(context);
    }

    /** Writes each user, replacing the row of the same username. */
    public void saveContacts(List<User> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction in the finally block
        // rolls back every row of the batch, so the batch is stored whole or not at all.
        db.beginTransaction();
        try {
            for (User user : users) {
                saveContact(db, user);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveContact(User user) {
        saveContact(helper.getWritableDatabase(), user);
    }

    private void saveContact(SQLiteDatabase db, User user) {
        // A user without a username is skipped silently, since username is the row key.
        if (user == null || user.getUsername() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        values.put("school", user.getSchoolName());
        values.put("dav", user.getDav());
        values.put("header", user.getHeader());
        // replace drops any row with the same username and inserts this one, so a null field here
        // clears the value stored before.
        db.replace(ChatDbOpenHelper.CONTACT_TABLE, null, values);
    }

    /** All stored users by username. */
    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        Cursor cursor = helper.getReadableDatabase().query(ChatDbOpenHelper.CONTACT_TABLE, null, null, null,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                User user = new User(cursor.getString(cursor.getColumnIndex("username")));
                user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
                user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                user.setSchoolName(cursor.getString(cursor.getColumnIndex("school")));
                user.setDav(cursor.getString(cursor.getColumnIndex("dav")));
                user.setHeader(cursor.getString(cursor.getColumnIndex("header")));
                users.put(user.getUsername(), user);
            }
        } finally {
            // Closed in finally, so a failure while reading a row doesn't leak the cursor.
            cursor.close();
        }
        return users;
    }
}
