/*
 * Tests the conversation list with the Chats helper: users are created, one is signed in, and
 * peers send through Chats.send while the list adapter is polled until its count changes. Rows are
 * built by calling the adapter's getView directly, so each read reflects the adapter's current
 * data instead of views already laid out. The tests cover unread counts and opening a chat, group
 * names, mentions and the name search, and how a peer's nick and avatar reach UserUtils.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.id;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.rowText;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.main.MainActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.StandInChatServer;
import com.easemob.chat.TextMessageBody;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The messages tab of the main screen (the conversation list) and the user cache it reads. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    /**
     * Opens and follows activities for the tests; close() destroys them all after each test.
     */
    private final Chats s = new Chats();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        s.destroyAll();
    }

    /** The main screen of the logged-in user, on the messages tab. */
    private ListView messagesTab() {
        MainActivity main = s.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_message).performClick();
        // Lets pending work from the tab switch run before the list is returned.
        Chats.settle();
        return (ListView) main.findViewById(R.id.lv_chat_history);
    }

    private static View row(ListView list, int i) {
        // Passes a null convertView, so every call builds a fresh view from current data; the
        // check at 433 relies on this after the chat was opened.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Finds a row by the shown name, because the order of two conversations is not asserted; fails
     * if no row has that name.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(text(row(list, i), R.id.name))) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void messagesTabListsConversationsWithUnreadCountsAndOpensTheChat() {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        ListView list = messagesTab();
        View empty = list.getRootView().findViewById(R.id.tv_chat_history_empty);
        // Before any message arrives, the empty-list text is visible.
        assertEquals(View.VISIBLE, empty.getVisibility());

        Chats.send(peer, id(me), false, "周末去爬山吗");
        Chats.send(peer, id(me), false, "早上八点出发");
        Waits.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        View row = row(list, 0);
        assertEquals("小红", text(row, R.id.name));
        assertEquals("早上八点出发", text(row, R.id.message));
        // Two unread messages give the count "2", and the preview shows the later message.
        assertEquals("2", text(row, R.id.unread_msg_number));

        row.findViewById(R.id.item_right).performClick();
        ChatActivity chat = s.next(list.getContext(), ChatActivity.class);
        assertEquals("小红", text(chat, R.id.name));
        assertEquals("周末去爬山吗", rowText(chat, 0));
        // Opening the chat marks the conversation read, and the counter becomes INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.unread_msg_number).getVisibility());
    }

    @Test
    public void groupRowsShowTheGroupNameAndMentionsOfMeAndTheSearchFiltersByName() {
        Map<String, Object> owner = Chats.user("群主");
        Map<String, Object> me = Chats.user("小明");
        Map<String, Object> peer = Chats.user("小红");
        String group = (String) Chats.groupPlay(owner, "周末羽毛球", me).get("groupchatid");
        Chats.signIn(me);
        ListView list = messagesTab();

        Chats.send(owner, group, true, "大家好");
        Waits.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("周末羽毛球", text(row(list, 0), R.id.name));
        assertEquals("大家好", text(row(list, 0), R.id.message));
        // Builds a group message by hand whose remindEId attribute lists the signed-in user as "_"
        // + id + ";", then sends it as the owner.
        EMMessage mention = EMMessage.createSendMessage(EMMessage.Type.TXT);
        mention.setReceipt(group);
        mention.setChatType(EMMessage.ChatType.GroupChat);
        mention.addBody(new TextMessageBody("@小明 记得带拍子"));
        mention.setAttribute("remindEId", "_" + id(me) + ";");
        StandInChatServer.sendAs(id(owner), mention);
        Chats.send(peer, id(me), false, "你去打球吗");
        Waits.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("你去打球吗", text(row(list, "小红"), R.id.message));
        // A mention of the signed-in user puts the "[有人@我]" prefix in front of that conversation's
        // preview.
        assertTrue(text(row(list, "周末羽毛球"), R.id.message).startsWith("[有人@我]"));

        EditText search = (EditText) list.getRootView().findViewById(R.id.et_chat_history_query);
        // The search filters rows by shown name, so only the group whose name contains the text
        // stays; clearing it brings back both rows.
        search.setText("周末");
        Waits.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("周末羽毛球", text(row(list, 0), R.id.name));
        search.setText("");
        Waits.until(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aPeerIsKnownByTheNickTheirMessagesCarryAndTheAvatarTheServerHas() {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        Chats.send(peer, id(me), false, "你好");
        String avatar = "http://127.0.0.1:1/avatars/xiaohong.png";
        // The avatar changes on the server record only after the message was sent, so it must be
        // fetched from the server, while the nick comes from the message.
        peer.put("headpic", avatar);
        ListView list = messagesTab();
        Waits.until(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.item_right).performClick();
        ChatActivity chat = s.next(list.getContext(), ChatActivity.class);
        Chats.type(chat, "你好呀");

        assertEquals("小红", text(row(list, 0), R.id.name));
        // The user cache fills asynchronously, so this polls before checking the nick.
        Waits.until(() -> avatar.equals(UserUtils.getUserInfo(id(peer)).getAvatar()));
        assertEquals("小红", UserUtils.getUserInfo(id(peer)).getNick());
    }
}
