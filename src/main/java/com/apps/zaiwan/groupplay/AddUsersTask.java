/*
 * Adds the listed user IDs to a chat group through the chat SDK's group manager, then has the
 * activity send a group-joined message that carries the group id and name.
 */
package com.apps.zaiwan.groupplay;

import com.easemob.chat.EMGroupManager;

class AddUsersTask implements Runnable {
    final ControllGroupActivity activity;
    final String groupId;
    final String name;
    final String userIds[];

    AddUsersTask(ControllGroupActivity controllgroupactivity, String groupId, String userIds[], String name) {
        activity = controllgroupactivity;
        this.groupId = groupId;
        this.userIds = userIds;
        this.name = name;
    }

    public void run() {
        try {
            EMGroupManager.getInstance().addUsersToGroup(groupId, userIds);
            // This line runs only when addUsersToGroup returned without throwing, so a failed add
            // sends no joined message.
            activity.sendGroupJoinedMessage(groupId, name);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
