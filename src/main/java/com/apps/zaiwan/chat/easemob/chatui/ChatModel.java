package com.apps.zaiwan.chat.easemob.chatui;

import android.content.Context;

import com.apps.zaiwan.chat.easemob.chatui.db.ContactDao;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;

import java.util.Hashtable;
import java.util.Map;

/**
 * What the chat helper keeps: the user cache (filled from ContactDao on first use). The list
 * loaders report each sync (set*Synced), but nothing asks for it, so it is not kept.
 */
public class ChatModel {
    private final Map<String, User> contacts = new Hashtable<String, User>();
    private Context context;
    private boolean contactsLoadedFromDb;

    void setContext(Context context) {
        this.context = context;
    }

    /** The user cache, by username; never null. */
    public synchronized Map<String, User> getContacts() {
        if (!contactsLoadedFromDb && context != null) {
            contactsLoadedFromDb = true;
            for (User user : new ContactDao(context).getContactList().values()) {
                if (!contacts.containsKey(user.getUsername())) {
                    contacts.put(user.getUsername(), user);
                }
            }
        }
        return contacts;
    }

    /** Caches the user and stores it. */
    void saveContact(User user) {
        getContacts().put(user.getUsername(), user);
        if (context != null) {
            new ContactDao(context).saveContact(user);
        }
    }

    public void setContactsSynced(boolean synced) {
    }

    public void setGroupsSynced(boolean synced) {
    }

    public void setBlacklistSynced(boolean synced) {
    }
}
