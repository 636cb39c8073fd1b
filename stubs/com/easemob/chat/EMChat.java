// Stands for the chat SDK's (Easemob) entry object; only the login state is asked of it.
package com.easemob.chat;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return StandInChatServer.current != null;
    }
}
