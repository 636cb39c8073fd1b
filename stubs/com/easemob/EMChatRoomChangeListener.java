// Stands for the chat SDK's (Easemob) chat-room listener. The stand-in's server holds no chat
// rooms, so it is never called.
package com.easemob;

public interface EMChatRoomChangeListener {

    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
