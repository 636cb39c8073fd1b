/*
 * Opens a group member's profile when the avatar in a GroupMemberAdapter row is tapped, passing
 * the member's user id.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.groupplay.model.GroupDetailBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class UserAvatarClickListener implements android.view.View.OnClickListener {
    final GroupMemberAdapter adapter;
    final GroupDetailBean.UserInfo user;

    UserAvatarClickListener(GroupMemberAdapter groupmemberadapter, GroupDetailBean.UserInfo userinfo) {
        adapter = groupmemberadapter;
        user = userinfo;
    }

    public void onClick(View v) {
        // The cast throws if the adapter was built with a context that is not an Activity.
        OtherPersonActivity.launch((Activity)adapter.context, user.getUserid());
    }
}
