/*
 * Keeps the chat contact records shown beside messages filled in and draws them on screen. Each
 * lookup goes through getUserInfo(String), which takes the contact from ChatHelper's contact list,
 * or creates and saves a new record, and gives an empty nick the placeholder "玩家". The avatar and
 * nickname setters that take a message first copy any non-empty values carried as message
 * attributes into that record and store it with updateUserInfo. They then load the avatar through
 * the ac image loader or write the name text. When the record still lacks an avatar or a real
 * nick, the getUserInfo overload that takes views asks the profile endpoint and fills both the
 * record and the views in its callback.
 */
package com.apps.zaiwan.chat.easemob.chatui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.ab;
import com.a.a.w;
import com.apps.common.util.HttpRequests;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.personalcenter.model.UserBean;
import com.easemob.chat.EMMessage;
import com.i.a.ac;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class UserUtils {
    /**
     * 根据username获取相应user，由app的应用来提供扩展获取user的属性
     */
    public static User getUserInfo(String username) {
        // On a miss, a record keyed by the given name is created and saved at once. The result is
        // never null, since new always yields an object, so the null checks on this method's
        // result in the callers below always pass.
        User user = ((ChatHelper) ChatAppHelper.getInstance())
                .getContactList().get(username);
        if (user == null) {
            user = new User(username);
            saveUserInfo(user);
        }
        // The placeholder is set after the save call, on the returned object.
        // setUserNick(EMMessage, ...) treats this exact string as "no real nick" and falls back to
        // a server fetch.
        if (user != null && TextUtils.isEmpty(user.getNick())) {
            user.setNick("玩家");
        }

        return user;
    }

    public static void createUser(Context mContext, String userid, String userhead_url, String schoolname, String username, String sex) {
        // Runs only when a login token is stored in preferences and ChatHelper reports a logged-in
        // session; otherwise the call does nothing.
        if (!TextUtils.isEmpty(PrefsHelper.getString(mContext, PrefKeys.TOKEN)) && ChatHelper.getInstance().isLoggedIn()) {
            User user = UserUtils.getUserInfo(userid);
            if (user == null) {
                user = new User(userid);
            }

            // Each field is overwritten only by a non-empty argument, so passing null or "" keeps
            // the stored value.
            if (!TextUtils.isEmpty(userhead_url)) {//头像
                user.setAvatar(userhead_url);
            }
            if (!TextUtils.isEmpty(username)) {//用户昵称
                user.setNick(username);
            }
            if (!TextUtils.isEmpty(schoolname)) {
                user.setSchoolName(schoolname);
            }
            // Every caller passes the user's dav (master level) as the last argument.
            if (!TextUtils.isEmpty(sex)) {
                user.setDav(sex);
            }
            UserUtils.saveUserInfo(user);

        }

    }

    /***
     * 设置消息头像
     */
    public static void setUserAvatar(Context context, EMMessage message, ImageView imageView, String userid) {
        User user = UserUtils.getUserInfo(userid);

        if (user != null) {
            if (message != null) {
                // The zaiwan_headpic attribute wins over headpic. If both are empty, the stored
                // avatar stays as it is and nothing is written back.
                String userhead_url = message.getStringAttribute("zaiwan_headpic", "");
                if (TextUtils.isEmpty(userhead_url)) {
                    userhead_url = message.getStringAttribute("headpic", "");
                }
                if (!TextUtils.isEmpty(userhead_url)) {
                    user.setAvatar(userhead_url);
                    updateUserInfo(user);
                }
            } else {
                // With no message and no stored avatar, a server fetch starts. The load below uses
                // the avatar as it stands at this point, and on a successful reply the callback
                // loads the fetched avatar into the same view.
                if (TextUtils.isEmpty(user.getAvatar())) {
                    getUserInfo(userid, imageView, null, context, user);
                }
            }


            // Exceptions from the image loader are caught and only printed, so the method still
            // returns normally.
            try {
                ac.a(context).a(user.getAvatar()).a(R.drawable.default_avatar)
                        .a(imageView);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 设置聊天头像
     */
    public static void setUserAvatar(Context context, String userid, ImageView imageView, TextView textView) {
        User user = getUserInfo(userid);

        // Unlike the message overload, this one never contacts the server, and it leaves the view
        // untouched when the record has no avatar.
        if (user != null && user.getAvatar() != null) {
            ac.a(context).a(user.getAvatar()).a(R.drawable.default_avatar)
                    .a(imageView);
        }
    }

    public static void getUserInfo(final String username, final ImageView imageView, final TextView textView, final Context context, final User user) {
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put(RequestKeys.USER_ID, username);
        // Sends the user id under RequestKeys.USER_ID to the profile endpoint, with the reply
        // handed to requestSuccess as a UserBean.
        HttpRequests.sendRequest("", ServerConfig.BASE_URL + "/profile/userinfo.json",
                reqMap, UserBean.class,
                new ab() {
                    @Override
                    public void requestSuccess(Object result) {
                        if (result instanceof ApiResponse) {
                            // Only code "10000" counts as success, and any other code just shows
                            // the raw username in the text view. A result that is not an
                            // ApiResponse is ignored entirely.
                            if ("10000".equals(((ApiResponse) result).getCode())) {
                                UserBean userBean = (UserBean) result;
                                if (userBean != null && userBean.getData() != null) {

                                    if (!TextUtils.isEmpty(userBean.getData().getHeadpic())) {//头像
                                        user.setAvatar(userBean.getData().getHeadpic());
                                    }
                                    // Nick and school are copied into the record only when a text
                                    // view was passed, while the avatar is copied either way.
                                    if (textView != null) {//昵称
                                        // Each part keeps 15 characters plus "..." when longer, so
                                        // a 20-character school "abcdefghijklmnopqrst" becomes
                                        // "abcdefghijklmno...". With no nickname the text begins
                                        // with " | ", and with neither value the raw username is
                                        // shown.
                                        String displayName = "";
                                        if (!TextUtils.isEmpty(userBean.getData().getNickname())) {
                                            user.setNick(userBean.getData().getNickname());
                                            if (userBean.getData().getNickname().length() > 15) {
                                                displayName = userBean.getData().getNickname().substring(0, 15) + "...";
                                            } else {
                                                displayName = userBean.getData().getNickname();
                                            }
                                        }

                                        if (!TextUtils.isEmpty(userBean.getData().getSchoolname())) {
                                            user.setSchoolName(userBean.getData().getSchoolname());
                                            if (userBean.getData().getSchoolname().length() > 15) {
                                                displayName = displayName + " | " + userBean.getData().getSchoolname().substring(0, 15) + "...";
                                            } else {
                                                displayName = displayName + " | " + userBean.getData().getSchoolname();
                                            }
                                        }

                                        if (TextUtils.isEmpty(displayName)) {
                                            displayName = username;
                                        }
                                        textView.setText(displayName);
                                    }


                                }
                                // The record is stored even when the data block is missing, in
                                // which case it goes back unchanged and the image is redrawn from
                                // the old avatar.
                                updateUserInfo(user);

                                if (imageView != null) {
                                    ac.a(context).a(user.getAvatar()).a(R.drawable.default_avatar)
                                            .a(imageView);
                                }
                            } else {
                                if (textView != null) {
                                    textView.setText(username);
                                }
                            }

                        }
                    }

                    @Override
                    public void requestError(w error) {
                    }
                });
    }

    /***
     * 设置当前用户头像
     */
    public static void setCurrentUserAvatar(Context context, ImageView imageView, EMMessage emMessage) {

        // mUser is read before the message's headpic is handed to the profile manager, and the
        // image load below uses mUser as read here.
        User mUser = ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager()
                .getCurrentUserInfo();
        if (emMessage != null) {
            String userhead_url = emMessage.getStringAttribute("headpic", "");
            if (!TextUtils.isEmpty(userhead_url)) {
                ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager().setCurrentUserAvatar(userhead_url);
            }
        }

        // With no current record or no avatar, the else branch copies the avatar, nickname and
        // school kept in preferences into the profile manager, and shows only the default image on
        // this call.
        if (mUser != null && mUser.getAvatar() != null) {
            ac.a(context).a(mUser.getAvatar()).a(R.drawable.default_avatar)
                    .a(imageView);
        } else {
            ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager().setCurrentUserAvatar(PrefsHelper.getString(context, PrefKeys.HEAD_PIC));

            ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager().setCurrentUserNick(PrefsHelper.getString(context, PrefKeys.NICKNAME));

            ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager().setCurrentUserSchool(PrefsHelper.getString(context, PrefKeys.SCHOOL_NAME));

            ac.a(context).a(R.drawable.default_avatar)
                    .a(imageView);
        }

    }

    /***
     * 设置用户昵称
     */
    public static void setUserNick(EMMessage emMessage, final TextView textView, String username, Context mContext) {

        User user = getUserInfo(username);
        if (user == null) {
            textView.setText("玩家");
        } else {

            if (emMessage != null) {
                // Message attributes override the stored nick and school only when non-empty, and
                // the record is written back with updateUserInfo before the text is chosen.
                String nickname = emMessage.getStringAttribute("nickname", "");
                String schoolname = emMessage.getStringAttribute("schoolname", "");

                if (!TextUtils.isEmpty(nickname)) {
                    user.setNick(nickname);
                }

                if (!TextUtils.isEmpty(schoolname)) {
                    user.setSchoolName(schoolname);
                }

                updateUserInfo(user);
            }

            // Nick and school both present gives "nick | school", each cut at 15 characters. A
            // nick without a school shows the nick alone. With no nick or only the "玩家"
            // placeholder, the server fetch sets the text in its callback.
            if (TextUtils.isEmpty(user.getSchoolName()) || TextUtils.isEmpty(user.getNick()) || "玩家".equals(user.getNick())) {
                if (TextUtils.isEmpty(user.getNick()) || "玩家".equals(user.getNick())) {
                    // No image view is passed, so the fetch updates only the record and this text
                    // view.
                    getUserInfo(username, null, textView, mContext, user);
                } else {
                    String nickname = user.getNick();
                    if (user.getNick().length() > 15) {
                        nickname = user.getNick().substring(0, 15) + "...";
                    }
                    textView.setText(nickname);
                }
            } else {

                String schoolname = user.getSchoolName();
                // A 17-character school becomes its first 15 characters plus "...", 18 characters
                // in all; the nick is cut the same way.
                if (schoolname.length() > 15) {
                    schoolname = user.getSchoolName().substring(0, 15) + "...";
                }
                String nickname = user.getNick();
                if (user.getNick().length() > 15) {
                    nickname = user.getNick().substring(0, 15) + "...";
                }

                textView.setText(nickname + " | " + schoolname);
            }


        }
    }

    /***
     * 设置用户昵称
     */
    public static void setUserNick(String username, final TextView textView, boolean isDetail) {

        User user = getUserInfo(username);
        if (user != null) {
            // This overload never fetches or truncates. If the nick or the school is missing, only
            // the nick is shown; that nick comes from getUserInfo, which replaces an empty one
            // with "玩家".
            if (TextUtils.isEmpty(user.getNick()) || TextUtils.isEmpty(user.getSchoolName())) {

                if (user.getNick().equals(user.getUsername())) {
                    textView.setText(user.getNick());
                } else {
                    String nickname = user.getNick();
                    textView.setText(nickname);
                }
            } else {
                // isDetail drops the school even when both nick and school are present.
                if (isDetail) {
                    textView.setText(user.getNick());
                } else {
                    textView.setText(user.getNick() + " | " + user.getSchoolName());
                }

            }
        }
    }

    public static void setGroupUserNick(String username, final TextView textView, boolean isSchoolName) {

        User user = getUserInfo(username);
        if (user != null) {
            String name = "";
            if (!TextUtils.isEmpty(user.getNick())) {
                name = user.getNick();
            }

            // The separator has no spaces, unlike the other setters, and isSchoolName puts the
            // school first, giving "school|nick" instead of "nick|school". With no school only the
            // nick is shown, and with no nick the text starts or ends with "|".
            if (!TextUtils.isEmpty(user.getSchoolName())) {
                String school = user.getSchoolName();
                if (isSchoolName) {
                    name = school + "|" + name;
                } else {
                    name = name + "|" + school;
                }
            }

            textView.setText(name);
        } else {
            textView.setText(username);
        }
    }

    /***
     * 设置当前用户昵称
     */
    public static void setCurrentUserNick(final TextView textView) {

        User mUser = ((ChatHelper) ChatAppHelper.getInstance()).getUserProfileManager()
                .getCurrentUserInfo();
        // Shows the profile manager's nick as it is, with no placeholder, school or truncation.
        if (textView != null) {

            textView.setText(mUser.getNick());
        }
    }


    /**
     * 保存或更新某个用户
     */
    public static void saveUserInfo(User user) {
        // A user without a username is skipped, since getUserInfo looks contacts up by username.
        if (user != null && user.getUsername() != null) {
            ((ChatHelper) ChatAppHelper.getInstance()).saveContact(user);
        }
    }

    /**
     * 更新用户
     */
    public static void updateUserInfo(User user) {
        // Same guard as saveUserInfo, but it goes through ChatHelper.updateContact. The callers
        // here use it for records they changed after a lookup, while saveUserInfo stores new or
        // rebuilt ones.
        if (user != null && user.getUsername() != null) {
            ((ChatHelper) ChatAppHelper.getInstance()).updateContact(user);
        }
    }
}
