package com.apps.zaiwan.chat.easemob.chatui;

import android.content.Context;

import com.apps.zaiwan.chat.easemob.chatui.db.ContactDao;
import com.apps.zaiwan.chat.easemob.chatui.domain.RobotUser;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;

import java.util.Hashtable;
import java.util.Map;

/**
 * What the chat helper keeps: the user cache (filled from ContactDao on first use) and whether
 * contacts, groups and blacklist have been synced with the chat server since login.
 */
public class ChatModel {
    private final Map<String, User> contacts = new Hashtable<String, User>();
    private final Map<String, RobotUser> robots = new Hashtable<String, RobotUser>();
    private Context context;
    private boolean contactsLoadedFromDb;
    private boolean contactsSynced;
    private boolean groupsSynced;
    private boolean blacklistSynced;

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

    Map<String, RobotUser> getRobots() {
        return robots;
    }

    /** Caches the user and stores it. */
    void saveContact(User user) {
        getContacts().put(user.getUsername(), user);
        if (context != null) {
            new ContactDao(context).saveContact(user);
        }
    }

    public void setContactsSynced(boolean synced) {
        contactsSynced = synced;
    }

    public void setGroupsSynced(boolean synced) {
        groupsSynced = synced;
    }

    public void setBlacklistSynced(boolean synced) {
        blacklistSynced = synced;
    }
}
