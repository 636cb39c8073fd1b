/*
 * A dialog button handler that clears the local chat conversation of the activity's group, then
 * dismisses the dialog.
 */
package com.apps.zaiwan.groupplay;

import android.content.DialogInterface;

import com.easemob.chat.EMChatManager;

class ClearConversationListener implements DialogInterface.OnClickListener {
    final GroupDetailActivity activity;

    ClearConversationListener(GroupDetailActivity groupdetailactivity) {
        activity = groupdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The id comes from activity.group rather than activity.groupId, so group must be set
        // before the button is pressed.
        EMChatManager.getInstance().clearConversation(activity.group.getGroupId());
        dialog.dismiss();
    }
}
