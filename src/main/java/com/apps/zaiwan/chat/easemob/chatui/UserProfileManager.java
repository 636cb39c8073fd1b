package com.apps.zaiwan.chat.easemob.chatui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.image.ImageUtils2;

/**
 * The logged-in user's chat profile (nick, avatar, school). Values not set yet are read from the
 * login's saved preferences.
 */
public class UserProfileManager {
    private final ChatHelper helper;
    private String nick;
    private String avatar;
    private String school;

    UserProfileManager(ChatHelper helper) {
        this.helper = helper;
    }

    /** The current user; never null. */
    public synchronized User getCurrentUserInfo() {
        User user = new User(pref(PrefKeys.USER_ID));
        user.setNick(!TextUtils.isEmpty(nick) ? nick : pref(PrefKeys.NICKNAME));
        user.setAvatar(!TextUtils.isEmpty(avatar) ? avatar : pref(PrefKeys.HEAD_URI));
        user.setSchoolName(!TextUtils.isEmpty(school) ? school : pref(PrefKeys.SCHOOL));
        return user;
    }

    public synchronized void setCurrentUserNick(String nick) {
        this.nick = nick;
    }

    public synchronized void setCurrentUserAvatar(String avatar) {
        this.avatar = avatar;
    }

    public synchronized void setCurrentUserSchool(String school) {
        this.school = school;
    }

    /** Answers the current user (on the caller's thread). */
    public void asyncGetCurrentUserInfo(EMValueCallBack callback) {
        callback.onSuccess(getCurrentUserInfo());
    }

    /** Sends the nick to the chat server; true when it took it. */
    public boolean updateNickName(String nick) {
        boolean updated = EMChatManager.getInstance().updateCurrentUserNick(nick);
        if (updated) {
            setCurrentUserNick(nick);
        }
        return updated;
    }

    /** Keeps the avatar picture in the app's storage folder and returns its path, or null on failure. */
    public String uploadAvatar(byte[] data) {
        if (helper.getAppContext() == null) {
            return null;
        }
        String path = ImageUtils2.saveBytesToFile(helper.getAppContext(), data, Bitmap.CompressFormat.JPEG,
                "chat_avatar_" + System.currentTimeMillis());
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        setCurrentUserAvatar(path);
        return path;
    }

    private String pref(String key) {
        return helper.getAppContext() == null ? "" : PrefsHelper.getString(helper.getAppContext(), key);
    }
}
