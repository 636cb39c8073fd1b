// Stands for the chat SDK's (Easemob) group change listener: told when the logged-in user is
// invited to a group, let into one, removed from one, or when a group of theirs is dissolved.
package com.easemob.chat;

public interface GroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
