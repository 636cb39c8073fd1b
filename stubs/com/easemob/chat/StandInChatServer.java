// Stands for the chat SDK's (Easemob) cloud: the one process-wide "server" of the in-process chat
// stand-in, with all state static and keyed by username: accounts (made at a user's first login;
// the password is checked at later logins), each user's conversations, groups, contacts,
// blacklists and blocked groups. One user at a time is logged in (current). A
// message sent by A is filed in A's conversation and a copy in each recipient's; the recipient's
// EMEventListeners hear of it when the recipient is the logged-in user, otherwise the recipient
// finds it in the history at the next login. Asynchronous SDK calls run in order on one worker
// thread. The public methods here are the hooks for tests and the backend stand-in.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInChatServer {

    static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "easemob-standin");
            thread.setDaemon(true);
            return thread;
        }
    });
    static final File root = new File(System.getProperty("java.io.tmpdir"), "easemob-standin");
    private static final AtomicLong ids = new AtomicLong(1450000000000L);

    static volatile String current;
    static final Map<String, String> passwords = new HashMap<String, String>();
    static final Map<String, Map<String, EMConversation>> stores = new HashMap<String, Map<String, EMConversation>>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    static final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    static final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    static final Map<String, Set<String>> blockedGroups = new HashMap<String, Set<String>>();
    static final Map<String, List<EMMessage>> pendingCmds = new HashMap<String, List<EMMessage>>();
    /** The sender's copy of every sent message, by msgId (for delivery and read acks). */
    static final Map<String, EMMessage> sent = new HashMap<String, EMMessage>();
    static final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    static final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    static final List<GroupChangeListener> groupListeners = new CopyOnWriteArrayList<GroupChangeListener>();

    private StandInChatServer() {
    }

    // ---- hooks for tests and the backend stand-in ----

    /**
     * Sends a message as user {@code from} (a second user, or a system account of the backend)
     * without logging in: the message (made with EMMessage.createSendMessage, setReceipt, addBody,
     * attributes; setChatType(GroupChat) for a group) is filed as sent in from's conversation and
     * delivered at once, on this thread, like EMChatManager.sendMessage. No membership check.
     */
    public static void sendAs(String from, EMMessage message) {
        message.from = from;
        prepare(message);
        try {
            upload(message, null);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        message.status = EMMessage.Status.SUCCESS;
        deliver(message);
    }

    /** Tells the group listeners of an event that concerns user, when user is the one logged in. */
    static void groupEvent(String user, java.util.function.Consumer<GroupChangeListener> event) {
        if (user.equals(current)) {
            for (GroupChangeListener listener : groupListeners) {
                event.accept(listener);
            }
        }
    }

    /** Tells the connection listeners of a lost connection (-1014: logged in elsewhere, -1023: account removed). */
    public static void disconnect(int code) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(code);
        }
    }

    /** Waits until the worker has run everything asked of it so far (then idle the main looper). */
    public static void awaitIdle() {
        try {
            worker.submit(new Runnable() {
                public void run() {
                }
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every account, message, group and listener, and logs out. */
    public static synchronized void reset() {
        current = null;
        passwords.clear();
        stores.clear();
        groups.clear();
        contacts.clear();
        blacklists.clear();
        blockedGroups.clear();
        pendingCmds.clear();
        sent.clear();
        connectionListeners.clear();
        eventListeners.clear();
    }

    // ---- the stand-in's own work ----

    static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static synchronized Set<String> set(Map<String, Set<String>> sets, String user) {
        Set<String> set = sets.get(user);
        if (set == null) {
            set = new LinkedHashSet<String>();
            sets.put(user, set);
        }
        return set;
    }

    static Set<String> blocked(String user) {
        return set(blockedGroups, user);
    }

    static synchronized Map<String, EMConversation> store(String user) {
        Map<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<String, EMConversation>();
            stores.put(user, store);
        }
        return store;
    }

    static synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> store = store(user);
        EMConversation conversation = store.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            store.put(id, conversation);
        }
        return conversation;
    }

    static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        return chatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                : chatType == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
    }

    static synchronized EMGroup memberGroup(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        return group != null && group.members.contains(user) ? group : null;
    }

    /** Gives a new outgoing message its id and time, and files it in the sender's conversation. */
    static void prepare(EMMessage message) {
        message.direct = EMMessage.Direct.SEND;
        message.unread = false;
        if (message.msgId == null) {
            message.msgId = nextId();
        }
        if (message.msgTime == 0) {
            message.msgTime = System.currentTimeMillis();
        }
        message.status = EMMessage.Status.INPROGRESS;
        synchronized (StandInChatServer.class) {
            sent.put(message.msgId, message);
        }
        if (message.type != EMMessage.Type.CMD && message.from != null && message.to != null) {
            conversation(message.from, message.to, typeOf(message.chatType)).addMessage(message);
        }
    }

    /** EMChatManager.sendMessage's work on the worker: check, upload, deliver, call back. */
    static void transmit(EMMessage message, EMCallBack callback) {
        int code = 0;
        String why = null;
        if (current == null || !current.equals(message.from)) {
            code = -1001;
            why = "not logged in";
        } else if (message.to == null || message.body == null || (message.body instanceof TextMessageBody
                && ((TextMessageBody) message.body).getMessage() == null)) {
            code = -2001;
            why = "invalid message content";
        } else if (message.chatType != EMMessage.ChatType.Chat && memberGroup(message.to, message.from) == null) {
            code = -2000;
            why = "not a member of group " + message.to;
        } else {
            try {
                upload(message, callback);
            } catch (IOException e) {
                code = -1;
                why = "upload failed: " + e.getMessage();
            }
        }
        if (code != 0) {
            message.error = code;
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(code, why);
            }
            return;
        }
        deliver(message);
        message.error = 0;
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Copies a file body's file into the server folder; its remote URL is then that copy. */
    static void upload(EMMessage message, EMCallBack callback) throws IOException {
        if (!(message.body instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.body;
        message.progress = 0;
        if (callback != null) {
            callback.onProgress(0, null);
        }
        body.remoteUrl = fileUri(copy(body.localUrl, new File(root, "server/" + message.msgId + "-" + body.fileName)));
        if (body instanceof ImageMessageBody) {
            ((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
        } else if (body instanceof VideoMessageBody && ((VideoMessageBody) body).localThumb != null) {
            ((VideoMessageBody) body).thumbnailUrl = fileUri(copy(((VideoMessageBody) body).localThumb,
                    new File(root, "server/th-" + message.msgId + ".jpg")));
        }
        message.progress = 100;
        if (callback != null) {
            callback.onProgress(100, null);
        }
    }

    /** Files a copy of a sent message with each recipient, and tells the logged-in one. */
    static void deliver(EMMessage message) {
        List<String> recipients = new ArrayList<String>();
        synchronized (StandInChatServer.class) {
            if (message.chatType == EMMessage.ChatType.Chat) {
                if (!message.to.equals(message.from) && !set(blacklists, message.to).contains(message.from)) {
                    recipients.add(message.to);
                }
            } else if (groups.containsKey(message.to)) {
                for (String member : groups.get(message.to).members) {
                    if (!member.equals(message.from) && !blocked(member).contains(message.to)) {
                        recipients.add(member);
                    }
                }
            }
        }
        for (String recipient : recipients) {
            EMMessage copy = message.copyFor(receivedBody(message, recipient));
            boolean online = recipient.equals(current);
            if (message.type == EMMessage.Type.CMD) {
                if (online) {
                    fire(new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, copy));
                } else {
                    synchronized (StandInChatServer.class) {
                        List<EMMessage> pending = pendingCmds.get(recipient);
                        if (pending == null) {
                            pending = new ArrayList<EMMessage>();
                            pendingCmds.put(recipient, pending);
                        }
                        pending.add(copy);
                    }
                }
                continue;
            }
            String id = message.chatType == EMMessage.ChatType.Chat ? message.from : message.to;
            conversation(recipient, id, typeOf(message.chatType)).addMessage(copy);
            if (online) {
                message.isDelivered = true;
                fire(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, copy));
            }
        }
    }

    /** The recipient's body: file bodies get the recipient's own path (images, voice and video thumbnails copied there now). */
    static MessageBody receivedBody(EMMessage message, String recipient) {
        if (!(message.body instanceof FileMessageBody)) {
            return message.body;
        }
        FileMessageBody body = ((FileMessageBody) message.body).copy();
        File dir = new File(root, "users/" + recipient);
        body.localUrl = new File(dir, message.msgId + "-" + body.fileName).getAbsolutePath();
        try {
            if (body instanceof ImageMessageBody || body instanceof VoiceMessageBody) {
                copy(pathOf(body.remoteUrl), new File(body.localUrl));
            } else if (body instanceof VideoMessageBody && ((VideoMessageBody) body).thumbnailUrl != null) {
                File thumb = new File(dir, "th-" + message.msgId + ".jpg");
                copy(pathOf(((VideoMessageBody) body).thumbnailUrl), thumb);
                ((VideoMessageBody) body).localThumb = thumb.getAbsolutePath();
            } else if (body instanceof VideoMessageBody) {
                ((VideoMessageBody) body).localThumb = null;
            }
        } catch (IOException e) {
            // left to a later download
        }
        return body;
    }

    /** The logged-in user's work after a login: mark received messages delivered, hand on pending commands. */
    static void afterLogin(String user) {
        List<EMMessage> pending;
        synchronized (StandInChatServer.class) {
            for (EMConversation conversation : store(user).values()) {
                conversation.loadLatest();
                for (EMMessage message : conversation.all) {
                    EMMessage original = sent.get(message.msgId);
                    if (message.direct == EMMessage.Direct.RECEIVE && original != null) {
                        original.isDelivered = true;
                    }
                }
            }
            pending = pendingCmds.remove(user);
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (pending != null) {
            for (EMMessage message : pending) {
                fire(new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, message));
            }
        }
    }

    static void fire(EMNotifierEvent event) {
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(event);
        }
    }

    /** EMChatManager.downloadFile's work: copies a file:// or http(s) URL (or a path) to a local path. */
    static void download(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        try {
            if (remoteUrl != null && remoteUrl.startsWith("http")) {
                java.net.URLConnection connection = new URL(remoteUrl).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                File file = new File(localPath);
                file.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                try {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    in.close();
                }
            } else {
                copy(pathOf(remoteUrl), new File(localPath));
            }
        } catch (IOException e) {
            new File(localPath).delete();
            if (callback != null) {
                callback.onError(-1, "download failed: " + e);
            }
            return;
        }
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
    }

    static File copy(String from, File to) throws IOException {
        if (from == null || !new File(from).isFile()) {
            throw new IOException("no file " + from);
        }
        to.getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    static String fileUri(File file) {
        return "file://" + file.getAbsolutePath();
    }

    static String pathOf(String url) {
        return url != null && url.startsWith("file://") ? url.substring("file://".length()) : url;
    }
}
