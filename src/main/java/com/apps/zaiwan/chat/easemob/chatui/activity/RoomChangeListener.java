/*
 * Watches chat-room events from the SDK for the room this ChatActivity shows, whose id is the
 * activity's toUserId. The activity closes if that room is destroyed or if the current user is
 * kicked from it. Member joins and exits are ignored.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class RoomChangeListener implements EMChatRoomChangeListener
{
    final ChatActivity activity;

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName)
    {
        if(roomId.equals(activity.toUserId))
            activity.finish();
    }

    @Override
    public void onMemberJoined(String roomId, String participant)
    {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant)
    {
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant)
    {
        // The event must concern this room and the kicked participant must be the logged-in user;
        // the room is left before the activity finishes.
        if(roomId.equals(activity.toUserId) && EMChatManager.getInstance().getCurrentUser().equals(participant))
        {
            EMChatManager.getInstance().leaveChatRoom(activity.toUserId);
            activity.finish();
        }
    }

    RoomChangeListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }
}
