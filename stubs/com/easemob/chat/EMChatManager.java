// Stands for the chat SDK's (Easemob) chat manager, working against the in-process server
// StandInChatServer: login/logout of one user at a time, that user's conversations (keyed by the
// peer's username or the group id), sending (the message is filed at once with status INPROGRESS;
// the worker thread then checks, uploads and delivers it, sets SUCCESS or FAIL with an error code,
// and calls back), read acks, listeners. Callbacks run on the worker thread, except the login
// callback, which runs on the main thread.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in (an unknown username is registered with this password); the callback runs on the main thread. */
    public void login(final String username, final String password, final EMCallBack callback) {
        StandInChatServer.worker.execute(new Runnable() {
            public void run() {
                final String error;
                synchronized (StandInChatServer.class) {
                    String known = StandInChatServer.passwords.get(username);
                    if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                        error = "用户名或密码为空";
                    } else if (known != null && !known.equals(password)) {
                        error = "用户名或密码错误";
                    } else {
                        error = null;
                        StandInChatServer.passwords.put(username, password);
                        StandInChatServer.current = username;
                    }
                }
                if (error == null) {
                    StandInChatServer.afterLogin(username);
                }
                StandInChatServer.onMain(new Runnable() {
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (error == null) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1005, error);
                        }
                    }
                });
            }
        });
    }

    /** Logs out at once. */
    public void logout() {
        StandInChatServer.current = null;
    }

    /** Logs out on the worker thread, then calls back there. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        StandInChatServer.worker.execute(new Runnable() {
            public void run() {
                logout();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public String getCurrentUser() {
        return StandInChatServer.current;
    }

    /** The user's conversations are always at hand; this only resets each one's window to its latest page. */
    public void loadAllConversations() {
        String user = StandInChatServer.current;
        if (user != null) {
            for (EMConversation conversation : StandInChatServer.store(user).values()) {
                conversation.loadLatest();
            }
        }
    }

    /** The logged-in user's conversations that hold messages, by username or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
        String user = StandInChatServer.current;
        if (user != null) {
            synchronized (StandInChatServer.class) {
                for (Map.Entry<String, EMConversation> entry : StandInChatServer.store(user).entrySet()) {
                    if (entry.getValue().getMsgCount() > 0) {
                        all.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return all;
    }

    /** Never null: made empty when new (a group conversation when id is a group's id). */
    public EMConversation getConversation(String id) {
        EMConversation.EMConversationType type;
        synchronized (StandInChatServer.class) {
            type = StandInChatServer.groups.containsKey(id) ? EMConversation.EMConversationType.GroupChat
                    : EMConversation.EMConversationType.Chat;
        }
        String user = StandInChatServer.current;
        if (user == null) {
            return new EMConversation(id, type);
        }
        return StandInChatServer.conversation(user, id, type);
    }

    public boolean clearConversation(String id) {
        String user = StandInChatServer.current;
        EMConversation conversation = user == null ? null : StandInChatServer.store(user).get(id);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Takes the logged-in user's nick (the SDK's push name, shown nowhere here); false when logged out. */
    public boolean updateCurrentUserNick(String nick) {
        return StandInChatServer.current != null;
    }

    /**
     * Sends as the logged-in user to message.getTo() (a username, or a group id for GroupChat). The
     * message is filed in the conversation now (once: a resend keeps its place) with status
     * INPROGRESS; the worker then fails it (-1001 not logged in, -2001 no content, -2000 not a
     * member of the group, -1 file missing) or uploads its file (progress 0 and 100), delivers it to
     * the recipients who have not blacklisted the sender / blocked the group, sets SUCCESS, and calls back.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (message.from == null) {
            message.from = StandInChatServer.current;
        }
        StandInChatServer.prepare(message);
        StandInChatServer.worker.execute(new Runnable() {
            public void run() {
                StandInChatServer.transmit(message, callback);
            }
        });
    }

    /** Tells the sender that its message was read: the sender's copy becomes isAcked. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            if (StandInChatServer.current == null) {
                throw new EaseMobException(-1001, "not logged in");
            }
            EMMessage original = StandInChatServer.sent.get(msgId);
            if (original != null && original.from != null && original.from.equals(from)) {
                original.isAcked = true;
            }
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** Copies remoteUrl (file:// or http) to localPath on the worker thread, then calls back there. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
            final EMCallBack callback) {
        StandInChatServer.worker.execute(new Runnable() {
            public void run() {
                StandInChatServer.download(remoteUrl, localPath, headers, callback);
            }
        });
    }

    /** Makes two users contacts of each other (an invitation accepted). */
    public void acceptInvitation(String username) throws EaseMobException {
        synchronized (StandInChatServer.class) {
            String user = StandInChatServer.current;
            if (user == null) {
                throw new EaseMobException(-1001, "not logged in");
            }
            StandInChatServer.set(StandInChatServer.contacts, user).add(username);
            StandInChatServer.set(StandInChatServer.contacts, username).add(user);
        }
    }

    public EMGroup getGroup(String groupId) {
        return EMGroupManager.getInstance().getGroup(groupId);
    }

    /** The server holds no chat rooms: always null. */
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }

    public void leaveChatRoom(String roomId) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        StandInChatServer.connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        StandInChatServer.connectionListeners.remove(listener);
    }

    /** Listens for new messages to the logged-in user (see EMEventListener for the thread). */
    public void registerEventListener(EMEventListener listener) {
        if (!StandInChatServer.eventListeners.contains(listener)) {
            StandInChatServer.eventListeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        StandInChatServer.eventListeners.remove(listener);
    }
}
