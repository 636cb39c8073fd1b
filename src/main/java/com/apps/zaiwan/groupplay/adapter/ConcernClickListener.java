/*
 * Follow-icon handler for a group member row: it remembers the tapped icon on the adapter, then
 * asks GroupDetailActivity to change the follow state for that member.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.apps.zaiwan.groupplay.GroupDetailActivity;
import com.apps.zaiwan.groupplay.model.GroupDetailBean;

class ConcernClickListener implements android.view.View.OnClickListener {
    final GroupMemberAdapter adapter;
    final GroupDetailBean.UserInfo user;

    ConcernClickListener(GroupMemberAdapter groupmemberadapter, GroupDetailBean.UserInfo userinfo) {
        adapter = groupmemberadapter;
        user = userinfo;
    }

    /**
     * The view must be the follow ImageView, and the adapter's context must be a
     * GroupDetailActivity, or the casts throw. The member id comes from the member captured when
     * the row was bound.
     */
    public void onClick(View v) {
        GroupDetailBean.UserInfo ua = (GroupDetailBean.UserInfo)v.getTag();
        // remembered so the icon can be updated once the follow state changes
        adapter.focusIcon = (ImageView)v;
        ((GroupDetailActivity)adapter.context).changeFocus(user.getUserid());
    }
}
