package com.apps.zaiwan.chat.easemob.chatui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.apps.application.PlayingApplication;
import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.StandInChatServer;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.AccountEndpoints;
import standin.Store;

/**
 * For the chat tests: users of the stand-in server with their chat accounts, the login as the app
 * stores it, group plays with their chat groups, a second user's messages, the screens a test
 * opens (destroyed again by destroyAll) and the rows of a chat screen.
 */
public final class Chats {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

    /** A fresh chat server (no listener of an earlier test's screens) and the app's chat helper on it. */
    public Chats() {
        StandInChatServer.reset();
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return open(Robolectric.buildActivity(type, intent).create());
    }

    /** Starts, resumes and shows a screen already created. */
    public <T extends Activity> T open(ActivityController<T> created) {
        opened.add(created);
        return created.start().postCreate(null).resume().visible().get();
    }

    /** The one-to-one chat with peer, opened with the program's start method from a screen. */
    public ChatActivity chat(Map<String, Object> peer) {
        return chat(id(peer), (String) peer.get("nickname"));
    }

    public ChatActivity chat(String peer, String nickname) {
        Activity host = open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ChatActivity.startChatWithSkill(host, peer, nickname, "", "", "", "", false, "");
        return next(host, ChatActivity.class);
    }

    /** The chat of a group, opened with the program's start method from a screen. */
    public ChatActivity groupChat(String groupId) {
        Activity host = open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ChatActivity.startChat(host, groupId);
        return next(host, ChatActivity.class);
    }

    /** Opens the screen that from started last, which must be of type. */
    public <T extends Activity> T next(Context from, Class<T> type) {
        Intent intent = shadowOf(from instanceof Activity ? (Activity) from : RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return open(type, intent);
    }

    /** Opens the screen that from started for a result, which must be of type (answer hands the result back). */
    public <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        if (request == null || !type.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start for a result");
        }
        T screen = open(type, request.intent);
        requests.put(screen, request.intent);
        return screen;
    }

    /** The finished screen's result goes back to the screen that asked for it. */
    public void answer(Activity from, Activity screen) {
        if (!screen.isFinishing()) {
            throw new AssertionError(screen.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(from).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        settle();
    }

    public void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** A new phone user of the app's server (its chat password is data.password). */
    public static Map<String, Object> user(String nickname) {
        return AccountEndpoints.newPhoneUser("139" + (10000000 + ThreadLocalRandom.current().nextInt(90000000)),
                "secret1", nickname);
    }

    public static String id(Map<String, Object> user) {
        return (String) user.get("userid");
    }

    /** The user logs in on this device: the app's stored login, then the chat login. */
    public static void signIn(Map<String, Object> user) {
        stored(user);
        chatLogin(user);
    }

    /** The app's stored login of the user (as a login stores it), without the chat login. */
    public static void stored(Map<String, Object> user) {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, PrefKeys.USER_ID, id(user));
        PrefsHelper.putString(app, PrefKeys.USER_TOKEN, (String) user.get("usertoken"));
        PrefsHelper.putString(app, PrefKeys.NICKNAME, (String) user.get("nickname"));
        PrefsHelper.putString(app, PrefKeys.HEAD_URI, (String) user.get("headpic"));
        PlayingApplication.getInstance().setUserId(id(user));
        PlayingApplication.getInstance().setPassword((String) user.get("password"));
    }

    /** Only the chat login (as on another device, when a test needs a second user's side). */
    public static void chatLogin(Map<String, Object> user) {
        EMChatManager.getInstance().login(id(user), (String) user.get("password"), null);
        settle();
    }

    /** Lets the chat stand-in's worker and the main looper run out. */
    public static void settle() {
        StandInChatServer.awaitIdle();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A group play of owner, as published (a skill of isrole 3 whose groupchatid is its chat
     * group, made by the owner), with the members' sign-ups agreed to; logs owner in to chat.
     */
    public static Map<String, Object> groupPlay(Map<String, Object> owner, String name, Map<String, Object>... members) {
        chatLogin(owner);
        String[] names = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            names[i] = id(members[i]);
        }
        String groupId;
        try {
            groupId = EMGroupManager.getInstance().createPublicGroup(name, name, names, false, 50).getGroupId();
        } catch (EaseMobException e) {
            throw new AssertionError(e);
        }
        String id = Store.nextId("skills");
        Map<String, Object> play = Store.record();
        play.put("id", id);
        play.put("rsid", id);
        play.put("userid", id(owner));
        play.put("isrole", "3");
        play.put("state", "1");
        play.put("skillname", name);
        play.put("coursecontent", name + "，不见不散");
        play.put("scope", "2");
        play.put("groupchatid", groupId);
        play.put("time", Store.now());
        Store.table("skills").put(id, play);
        for (Map<String, Object> member : members) {
            order(play, member, "101");
        }
        return play;
    }

    /** A sign-up (or booking) of user for the play, in the given state; returns the order. */
    public static Map<String, Object> order(Map<String, Object> play, Map<String, Object> user, String state) {
        String id = Store.nextId("orders");
        Map<String, Object> order = Store.record();
        order.put("id", id);
        order.put("orderid", "O" + id);
        order.put("rsid", play.get("rsid"));
        order.put("isrole", play.get("isrole"));
        order.put("userid", id(user));
        order.put("masterid", play.get("userid"));
        order.put("state", state);
        order.put("createtime", Store.now());
        Store.table("orders").put(id, order);
        return order;
    }

    /** A second user sends a text (with their profile, as the app stamps it) to a user or a group. */
    public static EMMessage send(Map<String, Object> from, String to, boolean group, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setReceipt(to);
        if (group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(new TextMessageBody(text));
        message.setAttribute("nickname", (String) from.get("nickname"));
        message.setAttribute("headpic", (String) from.get("headpic"));
        StandInChatServer.sendAs(id(from), message);
        ShadowLooper.idleMainLooper();
        return message;
    }

    public static int rows(ChatActivity chat) {
        ShadowLooper.idleMainLooper();
        return chat.adapter.getCount();
    }

    /** Row i of the chat as the list binds it. */
    public static View row(ChatActivity chat, int i) {
        return chat.adapter.getView(i, null, chat.getListView());
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a text row. */
    public static String rowText(ChatActivity chat, int i) {
        return text(row(chat, i), R.id.tv_chatcontent);
    }

    /** Types the text into the chat's box and taps send. */
    public static void type(ChatActivity chat, String text) {
        chat.messageEditText.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        settle();
    }
}
