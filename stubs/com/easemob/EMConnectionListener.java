// Stands for the chat SDK's (Easemob) connection listener. The stand-in calls onConnected after
// each login, and onDisconnected only when StandInChatServer.disconnect(code) is called (-1014:
// the account logged in elsewhere, -1023: the account was removed).
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
