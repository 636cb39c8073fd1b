// Stands for the chat SDK's (Easemob) contact manager: the logged-in user's contacts and blacklist
// on the in-process server StandInChatServer. A blacklisted user's messages are not delivered to
// the user who blacklisted them.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    /** No contact is ever deleted by the other side here, so the listener is never called. */
    public void setContactListener(EMContactListener listener) {
    }

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        synchronized (StandInChatServer.class) {
            return new ArrayList<String>(mine(StandInChatServer.contacts));
        }
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        synchronized (StandInChatServer.class) {
            return new ArrayList<String>(mine(StandInChatServer.blacklists));
        }
    }

    /** The blacklist as last known (empty when logged out). */
    public List<String> getBlackListUsernames() {
        try {
            return getBlackListUsernamesFromServer();
        } catch (EaseMobException e) {
            return new ArrayList<String>();
        }
    }

    /** Keeps the fetched list as the user's blacklist. */
    public void saveBlackList(List<String> usernames) {
        synchronized (StandInChatServer.class) {
            try {
                Set<String> blacklist = mine(StandInChatServer.blacklists);
                blacklist.clear();
                blacklist.addAll(usernames);
            } catch (EaseMobException e) {
                // logged out: nothing to keep
            }
        }
    }

    /** both (whether the user may still send to the blacklisted one) makes no difference here. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            mine(StandInChatServer.blacklists).add(username);
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            mine(StandInChatServer.blacklists).remove(username);
        }
    }

    private static Set<String> mine(java.util.Map<String, Set<String>> sets) throws EaseMobException {
        String user = StandInChatServer.current;
        if (user == null) {
            throw new EaseMobException(-1001, "not logged in");
        }
        return StandInChatServer.set(sets, user);
    }
}
