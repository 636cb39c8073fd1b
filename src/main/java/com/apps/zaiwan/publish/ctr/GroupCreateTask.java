/*
 * Runs on the worker thread that PublishManager.createGroupThenPublish starts. It creates a public
 * chat group from the given name and description, stores the new group id on the manager's
 * publishBean, and then starts the picture upload, which leads on to the publish request. If the
 * group call fails with its checked exception, it starts another attempt while manager.retryCount
 * is at most 2; otherwise it sends a local publish_fail broadcast carrying the draft's dbId.
 */
package com.apps.zaiwan.publish.ctr;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.jaltevo.apps.comm.tools.Logger;

class GroupCreateTask implements Runnable {

    final PublishManager manager;
    final String groupName;
    final String groupDesc;
    final String picPaths;

    GroupCreateTask(PublishManager manager, String groupName, String groupDesc,
                    String picPaths) {
        this.manager = manager;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
        this.picPaths = picPaths;
    }

    @Override
    public void run() {
        try {
            EMGroup group = EMGroupManager.getInstance().createPublicGroup(
                    groupName, groupDesc, null, false, 2000);
            String mGroupId = group.getId();
            // The group id has to be stored before uploadPics, because the group publish request
            // sent after the upload reads it from publishBean as groupchatid.
            manager.publishBean.setGroupid(mGroupId);
            manager.uploadPics(picPaths);
            Logger.debug("publishdebug", mGroupId);
        } catch (EaseMobException e) {
            // retry group creation a few times before reporting failure
            if (manager.retryCount <= 2) {
                try {
                    // Each failure with retryCount at 0, 1 or 2 starts a fresh thread through
                    // createGroupThenPublish, and the counter is increased here only after that
                    // start.
                    manager.createGroupThenPublish(groupName, groupDesc, picPaths);
                    manager.retryCount++;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // This failure intent carries only extra_db_id, with no publish_type, unlike the
                // broadcasts that PublishManager sends.
                Intent intent = new Intent();
                intent.setAction("publish_fail");
                intent.putExtra("extra_db_id", manager.dbId);
                LocalBroadcastManager.getInstance(manager.context).sendBroadcast(
                        intent);
            }
        }
    }
}
