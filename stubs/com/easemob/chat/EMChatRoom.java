// Stands for the chat SDK's (Easemob) chat room. The stand-in's server holds no rooms (nothing in
// the app makes one), so EMChatManager.getChatRoom answers null; the type is here for its callers.
package com.easemob.chat;

public class EMChatRoom {

    final String id;
    final String name;

    EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
