/*
 * Runs when the chat ripple finishes. It first opens ChatActivity with the viewed user's id and
 * nickname, passing empty strings and false for the other arguments. It then records that user
 * through UserUtils.createUser with the avatar, school, nickname and dav value.
 */
package com.apps.zaiwan.otherpersoncenter;

import android.text.TextUtils;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;

/**
 * 聊天点击事件处理器，启动联系TA活动
 */
class ChatClickListener implements RippleView.OnRippleCompleteListener {
    final OtherPersonActivity activity;

    ChatClickListener(final OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView view) {
        ChatActivity.startChatWithSkill(activity.activity, activity.userId, activity.nickname, "", "", "", "", false, "");
        // TextUtils.isEmpty is true for null as well as "", so createUser always gets a non-null
        // dav value.
        if (TextUtils.isEmpty(activity.davValue)) {
            activity.davValue = "";
        }
        UserUtils.createUser(activity.activity, activity.userId, activity.headPic, activity.schoolName, activity.nickname, activity.davValue);
    }
}
