/*
 * Tests a group play's group: its detail screen and members, picking a member to remind in the
 * group chat, leaving or dissolving, and the owner handling sign-ups. Each test creates users and
 * a play through Chats, signs one user in, and opens screens through the Chats instance s, which
 * records the activities it builds; close destroys them all. row() turns a nickname into a freshly
 * bound list row, so waits on it poll until the server's reply has filled the adapter. Outcomes
 * are checked on screen, in the server's Store and in the chat SDK's local managers.
 */
package com.apps.zaiwan.groupplay;

import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.id;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.chat.easemob.chatui.activity.Chats;
import com.apps.zaiwan.chat.easemob.chatui.activity.ExitGroupDialog;
import com.apps.zaiwan.coursedetail.Courses;
import com.apps.zaiwan.groupplay.model.ControllSignupBean;
import com.apps.zaiwan.groupplay.model.GroupDetailBean;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ChatEndpoints;
import standin.StandInServer;
import standin.Store;

/** The group of a group play: its detail and members, picking one to remind, leaving, and the owner's sign-ups. */
@RunWith(RobolectricTestRunner.class)
public class GroupPlayTest {

    /**
     * Tracks every activity the test opens, so close can destroy them together.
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

    /** A user with an avatar (the group's member list shows only those). */
    private static Map<String, Object> user(String nickname) {
        Map<String, Object> user = Chats.user(nickname);
        // The file name includes the user's id, giving each user a distinct avatar URL on the
        // server.
        user.put("headpic", StandInServer.fileUrl("head" + id(user) + ".png"));
        return user;
    }

    private static ListView list(android.app.Activity screen) {
        // PullToRefreshListView wraps the ListView that holds the adapter.
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The row (as the list binds it) of the list item whose nickname is given. */
    private static View row(ListView list, String nickname) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Matches member rows of the detail screen and sign-up rows of the manage screen.
            if (item instanceof GroupDetailBean.UserInfo && nickname.equals(((GroupDetailBean.UserInfo) item).getNickname())
                    || item instanceof ControllSignupBean.Data && nickname.equals(((ControllSignupBean.Data) item).getNickname())) {
                // Binds a new view with no convertView rather than returning the one on screen.
                // Clicks on it run the listeners that getView set. Returns null when no item has
                // the nickname.
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    /** The group chat's title opens the group's detail; it has loaded when owner's row shows. */
    private GroupDetailActivity detail(String group, String owner) {
        ChatActivity chat = s.groupChat(group);
        chat.findViewById(R.id.name).performClick();
        // s.next builds the activity that the title tap started.
        GroupDetailActivity detail = s.next(chat, GroupDetailActivity.class);
        // Loaded once the owner's row exists.
        Waits.until(() -> row(list(detail), owner) != null);
        return detail;
    }

    @Test
    public void groupChatTitleOpensTheGroupWithItsPlayAndMembersAndFollowsOne() {
        Map<String, Object> owner = user("群主");
        Map<String, Object> mate = user("队友");
        Map<String, Object> me = user("小明");
        String group = (String) Chats.groupPlay(owner, "周末羽毛球", me, mate).get("groupchatid");
        Chats.signIn(me);

        GroupDetailActivity detail = detail(group, "群主");
        ListView list = list(detail);
        assertEquals("周末羽毛球", text(detail, R.id.tv_group_name));
        // Three people are in the group: the owner, me and the mate.
        assertEquals("3/5", text(detail, R.id.tv_group_person_count));
        assertEquals("退出群聊", text(detail, R.id.btn_exit_group));
        assertEquals(View.VISIBLE, row(list, "群主").findViewById(R.id.iv_group_owner).getVisibility());
        assertEquals(View.GONE, row(list, "队友").findViewById(R.id.iv_group_owner).getVisibility());

        row(list, "队友").findViewById(R.id.btn_isconcern).performClick();
        // The follow button's tag holds the bound UserInfo. Polling waits for its concern flag,
        // set after the server replies.
        Waits.until(() -> ((GroupDetailBean.UserInfo) row(list, "队友").findViewById(R.id.btn_isconcern).getTag()).isIsconcern());
        // The server records the follow as a concern from me to the mate.
        assertTrue(Store.table("concerns").values().stream()
                .anyMatch(c -> id(me).equals(c.get("userid")) && id(mate).equals(c.get("concernuserid"))));
    }

    @Test
    public void typingAtInAGroupChatPicksAMemberToRemind() {
        Map<String, Object> owner = user("群主");
        Map<String, Object> mate = user("队友");
        Map<String, Object> me = user("小明");
        String group = (String) Chats.groupPlay(owner, "周末羽毛球", me, mate).get("groupchatid");
        Chats.signIn(me);
        ChatActivity chat = s.groupChat(group);

        android.widget.EditText box = (android.widget.EditText) chat.findViewById(R.id.et_sendmessage);
        box.getText().insert(box.getSelectionStart(), "周六");
        // Typing "@" at the cursor opens the member picker for a result.
        box.getText().insert(box.getSelectionStart(), "@");
        GroupDetailActivity pick = s.nextForResult(chat, GroupDetailActivity.class);
        ListView list = list(pick);
        Waits.until(() -> row(list, "队友") != null);
        // The signed-in user is left out of the picker.
        assertNull(row(list, "小明"));
        list.performItemClick(row(list, "队友"), position(list, "队友"), 0);
        // Passes the picker's result back to the chat.
        s.answer(chat, pick);
        // The picked nickname is inserted after "@", followed by a space.
        assertEquals("周六@队友 ", box.getText().toString());

        chat.findViewById(R.id.btn_send).performClick();
        Chats.settle();
        EMMessage sent = EMChatManager.getInstance().getConversation(group).getLastMessage();
        assertEquals("周六@队友 ", ((TextMessageBody) sent.getBody()).getMessage());
        // The remind attribute wraps the mate's id as "_<id>;".
        assertEquals("_" + id(mate) + ";", sent.getStringAttribute("remindEId", ""));
    }

    private static int position(ListView list, String nickname) {
        // Only member rows count, unlike row(), which also matches sign-up rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof GroupDetailBean.UserInfo && nickname.equals(((GroupDetailBean.UserInfo) item).getNickname())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aMemberLeavesAndTheOwnerDissolvesAfterConfirming() {
        Map<String, Object> owner = user("群主");
        Map<String, Object> me = user("小明");
        String group = (String) Chats.groupPlay(owner, "周末羽毛球", me).get("groupchatid");
        Chats.signIn(me);
        GroupDetailActivity detail = detail(group, "群主");

        detail.findViewById(R.id.btn_exit_group).performClick();
        // The leave button opens a confirmation screen for a result.
        ExitGroupDialog confirm = s.nextForResult(detail, ExitGroupDialog.class);
        assertEquals(detail.getString(R.string.dissolution_group_hint), text(confirm, R.id.tv_exit_text));
        confirm.findViewById(R.id.btn_exit_confirm).performClick();
        s.answer(detail, confirm);
        Waits.until(detail::isFinishing);
        // After leaving, the chat SDK no longer holds the group locally.
        assertNull(EMGroupManager.getInstance().getGroup(group));

        Chats.signIn(owner);
        detail = detail(group, "群主");
        // For the owner, the button reads "解散群聊" instead of "退出群聊".
        assertEquals("解散群聊", text(detail, R.id.btn_exit_group));
        detail.findViewById(R.id.btn_exit_group).performClick();
        confirm = s.nextForResult(detail, ExitGroupDialog.class);
        confirm.findViewById(R.id.btn_exit_confirm).performClick();
        s.answer(detail, confirm);
        // A separate effectively final variable, because detail is reassigned and the lambda
        // cannot capture it.
        GroupDetailActivity dissolved = detail;
        Waits.until(dissolved::isFinishing);
        assertNull(EMGroupManager.getInstance().getGroup(group));
    }

    @Test
    public void ownerAgreesToASignUpFromItsNoticeAndTheApplicantJoinsTheGroupChat() {
        Map<String, Object> owner = user("群主");
        Map<String, Object> applicant = user("小红");
        // A play with only the owner. The order starts in state "100" and is pushed to the owner
        // as a notice.
        Map<String, Object> play = Chats.groupPlay(owner, "周末羽毛球");
        String group = (String) play.get("groupchatid");
        Map<String, Object> order = Chats.order(play, applicant, "100");
        Chats.signIn(owner);
        ChatEndpoints.signUpNotice(order);

        // Sign-up notices arrive in the "zaiwan_system" chat; the first row is this order's.
        ChatActivity notices = s.chat("zaiwan_system", "在玩");
        View notice = Chats.row(notices, 0);
        assertEquals("小红", text(notice, R.id.tv_userid));
        notice.findViewById(R.id.tv_to_controll_join).performClick();
        ControllGroupActivity manage = s.next(notices, ControllGroupActivity.class);
        ListView list = list(manage);
        Waits.until(() -> row(list, "小红") != null);
        assertEquals(View.VISIBLE, row(list, "小红").findViewById(R.id.ll_apply).getVisibility());

        row(list, "小红").findViewById(R.id.tv_aggree).performClick();
        // Agreeing moves the order to "101" on the server before the row shows its agreed label.
        Waits.until(() -> "101".equals(order.get("state")));
        Waits.until(() -> row(list, "小红").findViewById(R.id.tv_agreeed).getVisibility() == View.VISIBLE);
        Chats.settle();
        // Logs the applicant into chat so the group and its last message can be read from their
        // side.
        Chats.chatLogin(applicant);
        assertNotNull(EMGroupManager.getInstance().getGroup(group));
        assertEquals("小红已被群主群主加入群玩", ((TextMessageBody) EMChatManager.getInstance().getConversation(group)
                .getLastMessage().getBody()).getMessage());
    }

    @Test
    public void aPullDownAfterTheLastSignUpIsGoneEmptiesTheSignUpList() {
        Map<String, Object> owner = user("群主");
        Map<String, Object> play = Chats.groupPlay(owner, "周末羽毛球");
        Map<String, Object> order = Chats.order(play, user("小红"), "100");
        Chats.signIn(owner);
        ChatEndpoints.signUpNotice(order);
        ChatActivity notices = s.chat("zaiwan_system", "在玩");
        Chats.row(notices, 0).findViewById(R.id.tv_to_controll_join).performClick();
        ControllGroupActivity manage = s.next(notices, ControllGroupActivity.class);
        ListView list = list(manage);
        Waits.until(() -> row(list, "小红") != null);

        // With the order gone from the server, the pull-down reload returns no sign-ups and shows
        // the empty tip.
        Store.table("orders").remove(order.get("id"));
        manage.onPullDownToRefresh(manage.listView);
        Waits.until(() -> "惊呆了，居然什么都没有".equals(text(manage, R.id.tv_tip_nonet)));
        assertNull(row(list, "小红"));
    }

    @Test
    public void ownerRefusesASignUpAndClosesTheSignUpOfAPlayAndFromTheTitleOfASkill() {
        Map<String, Object> owner = user("群主");
        Map<String, Object> applicant = user("小红");
        Map<String, Object> play = Chats.groupPlay(owner, "周末羽毛球");
        Map<String, Object> order = Chats.order(play, applicant, "100");
        Chats.signIn(owner);
        ChatEndpoints.signUpNotice(order);
        ChatActivity notices = s.chat("zaiwan_system", "在玩");
        Chats.row(notices, 0).findViewById(R.id.tv_to_controll_join).performClick();
        ControllGroupActivity manage = s.next(notices, ControllGroupActivity.class);
        ListView list = list(manage);
        Waits.until(() -> row(list, "小红") != null);

        row(list, "小红").findViewById(R.id.tv_refuse).performClick();
        // Refusing moves the order to "201".
        Waits.until(() -> "201".equals(order.get("state")));
        Waits.until(() -> row(list, "小红").findViewById(R.id.tv_refused).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, manage.closeButton.getVisibility());
        manage.closeButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the close dialog sets the play's state to "11" and hides the close button.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "11".equals(play.get("state")));
        Waits.until(() -> manage.closeButton.getVisibility() == View.GONE);

        // A skill course with its own order. Its notice becomes row 1 of the same system chat.
        String skill = Courses.course(id(owner), "1", "吉他入门", 0);
        ChatEndpoints.signUpNotice(Store.table("orders").get(Courses.order(skill, id(applicant), "100")));
        Chats.settle();
        Chats.row(notices, 1).findViewById(R.id.tv_to_controll_join).performClick();
        ControllGroupActivity skillManage = s.next(notices, ControllGroupActivity.class);
        Waits.until(() -> skillManage.closeButton.getVisibility() == View.VISIBLE);
        // For a skill, the close is reached through the title's left element, and it sets the
        // skill's state to "11".
        skillManage.findViewById(R.id.baby_title_view_rl_left).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "11".equals(Store.table("skills").get(skill).get("state")));
        Waits.until(() -> skillManage.closeButton.getVisibility() == View.GONE);
    }
}
