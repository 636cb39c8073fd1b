/*
 * Checks how MainActivity handles the chat session. When it opens with a user stored, it logs into
 * chat and loads the contacts and the blacklist. When the chat is disconnected, it shows a dialog
 * whose OK button logs the user out of both the app and chat. Chats builds users, sends messages
 * and lets pending work settle, and screens opened through main() are destroyed after each test.
 */
package com.apps.zaiwan.main;

import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatHistoryFragment;
import com.apps.zaiwan.chat.easemob.chatui.activity.Chats;
import com.apps.zaiwan.main.fragment.JumpLoginFragment;
import com.apps.zaiwan.main.fragment.JumpLoginFragment1;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.StandInChatServer;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The main screen's chat session: login and sync while logged in, and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class MainChatTest {

    private final Chats s = new Chats();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        s.destroyAll();
    }

    private MainActivity main() {
        return s.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void mainScreenLogsIntoChatAndSyncsContactsAndBlacklist() throws Exception {
        Map<String, Object> me = Chats.user("小明");
        Map<String, Object> friend = Chats.user("小红");
        Map<String, Object> stranger = Chats.user("推销员");
        // The friend and blacklist entries are made on the server while this user is logged into
        // chat, and then the chat logs out, so MainActivity has to fetch them itself on its own
        // login.
        Chats.chatLogin(me);
        EMChatManager.getInstance().acceptInvitation(id(friend));
        EMContactManager.getInstance().addUserToBlackList(id(stranger), false);
        EMChatManager.getInstance().logout();
        // Called after the logout, so the only chat login left is the one MainActivity makes.
        Chats.stored(me);

        MainActivity main = main();
        // Chat login and contact loading run asynchronously; waiting for both keeps the later
        // asserts from racing them.
        Waits.until(() -> ChatHelper.getInstance().isLoggedIn()
                && ChatHelper.getInstance().getContactList().containsKey(id(friend)));
        assertEquals(id(me), EMChatManager.getInstance().getCurrentUser());
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains(id(stranger)));

        Chats.send(stranger, id(me), false, "买保险吗");
        Chats.send(friend, id(me), false, "在吗");
        TextView unread = (TextView) main.findViewById(R.id.unread_msg_number);
        // Two messages arrive but the badge reads 1: the one from the blacklisted user is not
        // counted.
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void loginElsewhereShowsTheForcedLogoutDialogAndItsOkLogsOut() {
        Chats.signIn(Chats.user("小明"));
        MainActivity main = main();
        main.findViewById(R.id.tab_message).performClick();
        Chats.settle();
        // Index 3 of fragments holds the messages tab; logged in, it is the chat history list.
        assertTrue(main.fragments[3] instanceof ChatHistoryFragment);

        // After a disconnect with this code and a settle, the latest dialog must be showing the
        // login_other_device text.
        StandInChatServer.disconnect(-1014);
        Chats.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.login_other_device), shadowOf(dialog).getMessage().toString());

        // Pressing OK must clear the app's login as well as chat's, and put the login prompts back
        // in both the messages and me tabs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Chats.settle();
        assertFalse(dialog.isShowing());
        assertFalse(ScreenUtil.isLoggedIn(main));
        assertFalse(ChatHelper.getInstance().isLoggedIn());
        assertTrue(main.fragments[3] instanceof JumpLoginFragment1);
        assertTrue(main.fragments[3].isVisible());
        main.findViewById(R.id.tab_me).performClick();
        assertTrue(main.fragments[4] instanceof JumpLoginFragment);
    }
}
