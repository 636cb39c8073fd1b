package com.apps.zaiwan.chat.easemob.chatui;

import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns contact usernames into users: each from the user cache, with nick, avatar and school
 * fetched from the app's server for those the cache does not know yet.
 */
public class ContactManager {
    private final ChatHelper helper;

    ContactManager(ChatHelper helper) {
        this.helper = helper;
    }

    /** Told when the fetched users are stored; nothing in the app asks, so it is not kept. */
    public void setContactsSaved(boolean saved) {
    }

    /** Answers on the caller's thread with one User per name. */
    public void fetchContacts(List<String> usernames, EMValueCallBack callback) {
        List<User> users = new ArrayList<User>();
        for (String username : usernames) {
            User user = helper.getContactList().get(username);
            if (user == null) {
                user = new User(username);
            }
            if (user.getNick() == null && helper.getAppContext() != null) {
                // Fills the user when the server answers; the cache is updated then.
                UserUtils.getUserInfo(username, null, null, helper.getAppContext(), user);
            }
            users.add(user);
        }
        callback.onSuccess(users);
    }
}
