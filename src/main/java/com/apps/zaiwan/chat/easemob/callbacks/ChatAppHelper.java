package com.apps.zaiwan.chat.easemob.callbacks;

import android.content.Context;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.ChatModel;
import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

/**
 * The chat session of the app: watches the connection and syncs contacts, groups and blacklist
 * with the chat server after login. The one instance is the ChatHelper.
 */
public class ChatAppHelper {
    private static final String TAG = "ChatAppHelper";

    protected Context appContext;
    protected ChatModel service = new ChatModel();

    boolean contactsLoaded;
    boolean contactsLoading;
    boolean groupsLoaded;
    boolean groupsLoading;
    boolean blacklistLoaded;
    boolean blacklistLoading;

    private ConnectionWatcher connectionWatcher;
    // The callbacks of the last fetch of each list, used again when reconnect() syncs a list anew.
    private EMValueCallBack contactsCallback;
    private EMValueCallBack blacklistCallback;

    public static ChatAppHelper getInstance() {
        return ChatHelper.getInstance();
    }

    /** Called by the Application: keeps the context and watches the chat connection. */
    public synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        if (connectionWatcher == null) {
            connectionWatcher = new ConnectionWatcher(this);
        }
        // Removed first, so a second init does not register it twice.
        EMChatManager.getInstance().removeConnectionListener(connectionWatcher);
        EMChatManager.getInstance().addConnectionListener(connectionWatcher);
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    /** A login that failed or ended forgets what was synced, so the next login syncs again. */
    public synchronized void setLoggedIn(boolean loggedIn) {
        if (!loggedIn) {
            contactsLoaded = groupsLoaded = blacklistLoaded = false;
        }
    }

    /** Logged in and the contacts are in: the groups and blacklist can follow. */
    public boolean isReady() {
        return isLoggedIn() && contactsLoaded;
    }

    /** Starts the sync of every list that is neither synced nor being synced (when logged in). */
    public synchronized void reconnect() {
        if (!isLoggedIn()) {
            return;
        }
        if (!contactsLoaded && !contactsLoading && contactsCallback != null) {
            asyncFetchContactsFromServer(contactsCallback);
        }
        if (!groupsLoaded && !groupsLoading) {
            asyncFetchGroupsFromServer();
        }
        if (!blacklistLoaded && !blacklistLoading && blacklistCallback != null) {
            asyncFetchBlackListFromServer(blacklistCallback);
        }
    }

    public synchronized void setContactsLoaded(boolean loaded) {
        contactsLoaded = loaded;
        contactsLoading = false;
    }

    public synchronized void setBlackListLoaded(boolean loaded) {
        blacklistLoaded = loaded;
        blacklistLoading = false;
    }

    public synchronized void asyncFetchContactsFromServer(EMValueCallBack callback) {
        contactsCallback = callback;
        if (!contactsLoading) {
            contactsLoading = true;
            new ContactsLoadThread(this, callback).start();
        }
    }

    /** Fetches the user's groups from the chat server (nothing waits for the outcome). */
    public synchronized void asyncFetchGroupsFromServer() {
        if (!groupsLoading) {
            groupsLoading = true;
            new GroupsLoadThread(this, null).start();
        }
    }

    public synchronized void asyncFetchBlackListFromServer(EMValueCallBack callback) {
        blacklistCallback = callback;
        if (!blacklistLoading) {
            blacklistLoading = true;
            new BlacklistLoadThread(this, callback).start();
        }
    }

    /** Logs out of the chat server; callback may be null. */
    public void logout(boolean unbind, EMCallBack callback) {
        setLoggedIn(false);
        EMChatManager.getInstance().logout(unbind, new ForwardingCallBack(this, callback));
    }

    /** The account was removed on the server: it can no longer be used. */
    void onAccountRemoved() {
        EMLog.d(TAG, "account removed");
        setLoggedIn(false);
    }

    /** The account logged in on another device; this session is over. */
    void onAccountConflict() {
        EMLog.d(TAG, "account logged in elsewhere");
        setLoggedIn(false);
    }

    void onDisconnectedWithError(int error) {
        EMLog.d(TAG, "disconnected: " + error);
    }

    /** Connected again: whatever did not sync before syncs now. */
    void onReconnected() {
        reconnect();
    }
}
