package com.apps.zaiwan.chat.easemob.chatui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.domain.RobotUser;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The app's chat helper: the session (ChatAppHelper) plus the user cache, the current user's
 * profile and the summaries of the app's special messages.
 */
public class ChatHelper extends ChatAppHelper {
    private static ChatHelper instance;

    private final UserProfileManager profileManager = new UserProfileManager(this);
    private final ContactManager contactManager = new ContactManager(this);

    protected ChatHelper() {
    }

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    @Override
    public synchronized void init(Context context) {
        super.init(context);
        service.setContext(appContext);
        EMChatManager.getInstance().unregisterEventListener(commandListener);
        EMChatManager.getInstance().registerEventListener(commandListener);
    }

    /**
     * A recall command from a peer: the message becomes a recall notice in its conversation, and
     * an open chat screen is told (ChatActivity.ACTION_CMD_MESSAGE). The open chat of that peer
     * makes the notice itself, so that it finds the message and drops its picture from the preview.
     */
    private final EMEventListener commandListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            if (event.getEvent() != EMNotifierEvent.Event.EventNewCMDMessage) {
                return;
            }
            EMMessage command = (EMMessage) event.getData();
            if (!"revoke".equals(((CmdMessageBody) command.getBody()).getAction())) {
                return;
            }
            String msgId = command.getStringAttribute("msgid", "");
            String nickname = command.getStringAttribute("nickname", "");
            String peer = command.getChatType() == EMMessage.ChatType.Chat ? command.getFrom() : command.getTo();
            ChatActivity screen = ChatActivity.instance;
            if (screen == null || !peer.equals(screen.getChatUserId())) {
                ChatActivity.recallInConversation(EMChatManager.getInstance().getConversation(peer), null, msgId,
                        nickname + "撤回了一条消息");
            }
            appContext.sendBroadcast(new Intent(ChatActivity.ACTION_CMD_MESSAGE).putExtra("cmd_value", "revoke")
                    .putExtra("msgid", msgId).putExtra("nickname", nickname));
        }
    };

    public ChatModel getModel() {
        return service;
    }

    /** A robot message offering a menu: attribute msgtype is JSON holding "choice". */
    public boolean isRobotMenuMessage(EMMessage message) {
        try {
            JSONObject msgType = message.getJSONObjectAttribute("msgtype");
            return msgType != null && msgType.has("choice");
        } catch (Exception e) {
            return false;
        }
    }

    /** The app has no robot users: null. */
    public Map<String, RobotUser> getRobotUsers() {
        return null;
    }

    /** The app's special messages (attribute grouptype) have a summary of their own. */
    public boolean hasMessageDigest(EMMessage message) {
        return message.getIntAttribute("grouptype", -1) != -1;
    }

    /** The title the server gave the notice, else its text; a skill card shows the skill name. */
    public String getMessageDigest(EMMessage message) {
        if (message.getIntAttribute("grouptype", -1) == 1004) {
            return "[" + message.getStringAttribute("skillname", "") + "]";
        }
        String title = message.getStringAttribute("title", "");
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return ((TextMessageBody) message.getBody()).getMessage();
    }

    /** The user cache by username; never null. */
    public Map<String, User> getContactList() {
        return service.getContacts();
    }

    public void saveContact(User user) {
        service.saveContact(user);
    }

    public void updateContact(User user) {
        service.saveContact(user);
    }

    public void setContacts(List<User> users) {
        for (User user : users) {
            service.saveContact(user);
        }
    }

    /** The contact list fetched from the server replaces the cache. */
    public void setContactMap(Map<String, User> users) {
        Map<String, User> contacts = service.getContacts();
        contacts.clear();
        contacts.putAll(users);
    }

    public UserProfileManager getUserProfileManager() {
        return profileManager;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }
}
