/*
 * Receives the user profile for UserProfileActivity. onSuccess casts the value to User, fills in
 * the nick and avatar views, then saves the user through UserUtils. Errors are ignored, and the
 * screen keeps what it already showed.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.text.TextUtils;

import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.easemob.EMValueCallBack;
import com.zw.apps.zaiwan.R;

class UserInfoCallback
implements EMValueCallBack {
    final UserProfileActivity activity;

    UserInfoCallback(final UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public void onError(int code, String string) {
    }

    @Override
    public void onSuccess(Object object) {
        // A value that is not a User throws ClassCastException here; null passes the cast and is
        // skipped below.
        this.showUserInfo((User)object);
    }

    public void showUserInfo(User user) {
        if (user != null) {
            this.activity.nickView.setText(user.getNick());
            // With an avatar URL, the default_avatar drawable is passed alongside it. An empty
            // avatar passes only the drawable and the view.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                com.i.a.ac.a(this.activity).a(user.getAvatar()).a(R.drawable.default_avatar).a(this.activity.avatarView);
            } else {
                com.i.a.ac.a(this.activity).a(R.drawable.default_avatar).a(this.activity.avatarView);
            }
            UserUtils.saveUserInfo(user);
        }
    }
}
