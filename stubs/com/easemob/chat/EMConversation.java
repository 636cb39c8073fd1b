// Stands for the chat SDK's (Easemob) conversation of one user with a peer user or a group (its
// username is the peer's username or the group id). It holds every message in time order (the
// "DB") and the loaded window that getAllMessages() returns: the latest 20 when the user logs in,
// every new message, and the older pages prepended by loadMore*FromDB.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    static final int PAGE = 20;

    final String username;
    final EMConversationType type;
    final List<EMMessage> all = new CopyOnWriteArrayList<EMMessage>();
    final List<EMMessage> loaded = new CopyOnWriteArrayList<EMMessage>();

    EMConversation(String username, EMConversationType type) {
        this.username = username;
        this.type = type;
    }

    public String getUserName() {
        return username;
    }

    public EMConversationType getType() {
        return type;
    }

    /** The loaded window (a live list; new messages are appended to it). */
    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    public EMMessage getLastMessage() {
        int size = all.size();
        return size == 0 ? null : all.get(size - 1);
    }

    public int getMsgCount() {
        return all.size();
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : all) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void resetUnreadMsgCount() {
        for (EMMessage message : all) {
            message.unread = false;
        }
    }

    /** Up to n messages older than startMsgId, prepended to the loaded window. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int n) {
        synchronized (this) {
            int end = indexOf(startMsgId);
            List<EMMessage> page = new ArrayList<EMMessage>(end < 0 ? new ArrayList<EMMessage>()
                    : all.subList(Math.max(0, end - n), end));
            loaded.addAll(0, page);
            return page;
        }
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int n) {
        return loadMoreMsgFromDB(startMsgId, n);
    }

    /** Files a message (once per msgId) at the end of the conversation. */
    public void addMessage(EMMessage message) {
        synchronized (this) {
            if (indexOf(message.msgId) < 0) {
                all.add(message);
                loaded.add(message);
            }
        }
    }

    public void removeMessage(String msgId) {
        synchronized (this) {
            int i = indexOf(msgId);
            if (i >= 0) {
                loaded.remove(all.remove(i));
            }
        }
    }

    /** Resets the loaded window to the latest page (at login). */
    void loadLatest() {
        synchronized (this) {
            loaded.clear();
            loaded.addAll(all.subList(Math.max(0, all.size() - PAGE), all.size()));
        }
    }

    void clear() {
        synchronized (this) {
            all.clear();
            loaded.clear();
        }
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).msgId != null && all.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
