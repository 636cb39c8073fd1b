/*
 * Exercises ChatActivity against the server started in server() and the chat server that
 * StandInChatServer drives. Chats creates users and signs one in, sends messages as other users,
 * and chatLogin switches the chat client to another account to read what reached it. The field s
 * opens activities, follows the ones a screen starts (next, nextForResult) and hands their results
 * back (answer), destroying all of them after each test. Rows are read with Chats.row, rows and
 * rowText, and Chats.settle lets pending work run before each check.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.id;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.row;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.rows;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.rowText;
import static com.apps.zaiwan.chat.easemob.chatui.activity.Chats.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.apps.zaiwan.chat.easemob.chatui.utils.ImageCache;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.baidu.location.LocationClient;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.StandInChatServer;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.zw.apps.zaiwan.Gestures;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** The chat screen: opened from a skill, history and paging, sending again, blacklist, place, menu, recall, file, video. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Chats s = new Chats();

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @After
    public void close() {
        s.destroyAll();
    }

    /** A skill (isrole 1) of owner, as published; returns its rsid. */
    private static String skill(Map<String, Object> owner, String name) {
        // Stores a skill owned by owner whose rsid equals its id, with one picture name and the
        // current time, so the course detail screen can load it.
        String id = Store.nextId("skills");
        Map<String, Object> skill = Store.record();
        skill.put("id", id);
        skill.put("rsid", id);
        skill.put("userid", id(owner));
        skill.put("isrole", "1");
        skill.put("state", "1");
        skill.put("skillname", name);
        skill.put("pics", Arrays.asList("pic" + id + ".jpg"));
        skill.put("time", Store.now());
        Store.table("skills").put(id, skill);
        return id;
    }

    /** The course detail of a skill, loaded, as the feed opens it. */
    private CourseDetailActivity course(String rsid) {
        CourseDetailActivity detail = s.open(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                        .putExtra(CourseDetailActivity.courseIdExtra, rsid));
        // The bottom bar becomes visible only when the detail has loaded, so this is the signal
        // that the chat button can be used.
        Waits.until(() -> detail.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void chatButtonOfASkillOpensTheChatWithItsCardAndMessagesGoBothWays() {
        Map<String, Object> teacher = Chats.user("吉他老师");
        Map<String, Object> me = Chats.user("小明");
        String rsid = skill(teacher, "吉他入门");
        Chats.signIn(me);

        CourseDetailActivity detail = course(rsid);
        detail.findViewById(R.id.rl_chat).performClick();
        // Builds the chat from the intent the detail started and only creates it, so the card
        // message it adds on create can be checked before the screen is handed to s.
        ActivityController<ChatActivity> made = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).create();
        assertEquals(id(me), made.get().conversation.getLastMessage().getFrom());
        ChatActivity chat = s.open(made);
        Chats.settle();
        assertEquals("吉他老师", text(chat, R.id.name));
        // The only row is the skill card, showing the skill name.
        assertEquals(1, rows(chat));
        assertEquals("吉他入门", text(row(chat, 0), R.id.tv_chat_content));

        Chats.type(chat, "周末有空吗");
        assertEquals(2, rows(chat));
        assertEquals("周末有空吗", rowText(chat, 1));
        // A hidden status mark means the message went out; the input box is cleared after sending.
        assertEquals(View.GONE, row(chat, 1).findViewById(R.id.msg_status).getVisibility());
        assertEquals("", chat.messageEditText.getText().toString());

        Chats.send(teacher, id(me), false, "有的，周六下午");
        assertEquals(3, rows(chat));
        assertEquals("有的，周六下午", rowText(chat, 2));

        // Switches to the teacher's account: the card arrives first with the grouptype and rsid
        // attributes, then the typed text carrying the sender's nickname.
        Chats.chatLogin(teacher);
        List<EMMessage> got = EMChatManager.getInstance().getConversation(id(me)).getAllMessages();
        assertEquals(1004, got.get(0).getIntAttribute("grouptype", -1));
        assertEquals(rsid, got.get(0).getStringAttribute("rsid", ""));
        assertEquals("周末有空吗", ((TextMessageBody) got.get(1).getBody()).getMessage());
        assertEquals("小明", got.get(1).getStringAttribute("nickname", ""));
    }

    @Test
    public void theChatShowsTheLatestTwentyAndAPullDownLoadsTheOlderOnes() {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        // Sends 25 messages, so the screen first shows the latest 20, numbers 6 to 25.
        for (int i = 1; i <= 25; i++) {
            Chats.send(peer, id(me), false, "第" + i + "条");
        }
        Chats.signIn(me);
        ChatActivity chat = s.chat(peer);
        assertEquals(20, rows(chat));
        assertEquals("第6条", rowText(chat, 0));

        // The first pull loads the remaining 5, giving 25 rows; the second finds nothing older and
        // only shows the no_more_messages toast.
        pullDown(chat);
        assertEquals(25, rows(chat));
        assertEquals("第1条", rowText(chat, 0));
        assertEquals("第25条", rowText(chat, 24));
        pullDown(chat);
        assertEquals(25, rows(chat));
        assertEquals(chat.getString(R.string.no_more_messages), ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls to the top of the chat and pulls it down. */
    private static void pullDown(ChatActivity chat) {
        // Moves to the top and lets the list settle for 100 ms, so the gesture starts from the
        // first row.
        chat.getListView().setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Gestures.pullDown(chat.pullListView);
        Chats.settle();
    }

    @Test
    public void aMessageThatFailedIsSentAgainFromItsFailedMark() throws Exception {
        Map<String, Object> owner = Chats.user("群主");
        Map<String, Object> me = Chats.user("小明");
        // The group has only its owner, so a message from the signed-in user fails and shows its
        // failed mark.
        String group = (String) Chats.groupPlay(owner, "夜跑").get("groupchatid");
        Chats.signIn(me);
        ChatActivity chat = s.groupChat(group);

        Chats.type(chat, "我能加入吗");
        View failed = row(chat, 0).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failed.getVisibility());

        Chats.chatLogin(owner);
        // The owner adds the user to the group and the client switches back, so the resend can
        // succeed.
        EMGroupManager.getInstance().addUsersToGroup(group, new String[] {id(me)});
        Chats.chatLogin(me);
        failed.performClick();
        // Tapping the failed mark asks for confirmation before sending again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Chats.settle();
        row(chat, 0); // the list binds the row again: a message back in CREATE is sent then
        Chats.settle();
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.msg_status).getVisibility());
        Chats.chatLogin(owner);
        assertEquals("我能加入吗", ((TextMessageBody) EMChatManager.getInstance().getConversation(group)
                .getLastMessage().getBody()).getMessage());
    }

    @Test
    public void aPictureThatFailsToSendShowsItsFailedMark() throws Exception {
        String group = (String) Chats.groupPlay(Chats.user("群主"), "夜跑").get("groupchatid");
        Chats.signIn(Chats.user("小明"));
        ChatActivity chat = s.groupChat(group);
        File file = Files.createTempFile("pic", ".jpg").toFile();
        // Writes a 24 by 32 JPEG to a temporary file to be returned as the picked picture.
        ImageIO.write(new BufferedImage(24, 32, BufferedImage.TYPE_INT_RGB), "jpg", file);

        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_picture).performClick();
        // Answers the picker request the picture button started with RESULT_OK and the file's URI.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        Chats.settle();
        Chats.settle();
        // Reads the laid-out child rather than a fresh adapter view: the failed mark shows and the
        // progress bar is hidden.
        View shown = chat.getListView().getChildAt(0);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.msg_status).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.progressBar).getVisibility());
        assertEquals(chat.getString(R.string.send_fail) + "请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blacklistingThePeerFromTheTitleMenuStopsTheirMessages() {
        Map<String, Object> peer = Chats.user("推销员");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        ChatActivity chat = s.chat(peer);
        Chats.send(peer, id(me), false, "买保险吗");
        assertEquals(1, rows(chat));

        blacklistToggle(chat);
        assertEquals("移出黑名单", text(chat, R.id.tv_blacklist));
        Chats.send(peer, id(me), false, "真的不买吗");
        // While the peer is blacklisted their message adds no row; after removal the next one
        // appears as a second row.
        assertEquals(1, rows(chat));

        blacklistToggle(chat);
        assertEquals("加入黑名单", text(chat, R.id.tv_blacklist));
        Chats.send(peer, id(me), false, "最后一次");
        assertEquals(2, rows(chat));
    }

    /** Title menu, "加入/移出黑名单", confirm; waits for the change. */
    private static void blacklistToggle(ChatActivity chat) {
        // Records the state before the toggle, waits until the screen's flag flips, then checks
        // that the chat client's blacklist agrees.
        boolean was = chat.inBlacklist;
        chat.findViewById(R.id.iv_title_menu).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_title_menu).getVisibility());
        chat.findViewById(R.id.tv_blacklist).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_confirm).performClick();
        Waits.until(() -> chat.inBlacklist != was);
        assertEquals(!was, EMContactManager.getInstance().getBlackListUsernames().contains(chat.getChatUserId()));
    }

    @Test
    public void placePickedOnTheMapScreenIsSentAndOpensAgainFromItsRow() {
        Map<String, Object> peer = Chats.user("小红");
        Chats.signIn(Chats.user("小明"));
        ChatActivity chat = s.chat(peer);

        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.btn_location).performClick();
        LocationDemo pick = s.nextForResult(chat, LocationDemo.class);
        // Waits until the locating placeholder is replaced by the address of
        // LocationClient.DEFAULT_FIX.
        Waits.until(() -> !"正在定位...".equals(text(pick, R.id.tv_location_address)));
        String address = LocationClient.DEFAULT_FIX.getAddrStr();
        assertEquals(address, text(pick, R.id.tv_location_address));
        pick.getRightButton().performClick();
        // Hands the picked place back to the chat, which sends it as a row showing the address.
        s.answer(chat, pick);

        View place = row(chat, 0).findViewById(R.id.tv_location);
        assertEquals(address, ((TextView) place).getText().toString());
        place.performClick();
        // Tapping the place row opens the map screen again with the same address.
        LocationDemo shown = s.next(chat, LocationDemo.class);
        assertEquals(address, text(shown, R.id.tv_location_address));
        assertTrue(text(shown, R.id.tv_location_coordinate).contains("39.915"));
    }

    @Test
    public void longPressMenuCopiesDeletesAndRecallsOnlyOwnMessages() {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        ChatActivity chat = s.chat(peer);
        Chats.send(peer, id(me), false, "收到了吗");
        Chats.type(chat, "收到了");
        Chats.type(chat, "发错了");

        // Row 0 is the peer's message: it has no recall entry, and copy puts its text on the
        // clipboard.
        ContextMenu menu = menu(chat, 0);
        assertEquals(View.GONE, menu.findViewById(R.id.tv_menu_revoke).getVisibility());
        menu.findViewById(R.id.tv_menu_copy).performClick();
        s.answer(chat, menu);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("收到了吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting row 1 removes "收到了", so "发错了" moves up to index 1 and two rows remain.
        menu = menu(chat, 1);
        menu.findViewById(R.id.tv_menu_delete).performClick();
        s.answer(chat, menu);
        assertEquals(2, rows(chat));
        assertEquals("发错了", rowText(chat, 1));

        menu = menu(chat, 1);
        // Own messages offer recall; recalling replaces the row with a local notice and the peer
        // gets a notice with the sender's nickname.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_menu_revoke).getVisibility());
        menu.findViewById(R.id.tv_menu_revoke).performClick();
        s.answer(chat, menu);
        assertEquals("你撤回了一条消息", rowText(chat, 1));

        Chats.chatLogin(peer);
        assertEquals("小明撤回了一条消息", ((TextMessageBody) EMChatManager.getInstance().getConversation(id(me))
                .getLastMessage().getBody()).getMessage());
    }

    /**
     * A long press on the message text opens ContextMenu as an activity started for a result.
     */
    private ContextMenu menu(ChatActivity chat, int row) {
        row(chat, row).findViewById(R.id.tv_chatcontent).performLongClick();
        return s.nextForResult(chat, ContextMenu.class);
    }

    /** Peer recalls the message it sent to me. */
    private static void recall(Map<String, Object> peer, Map<String, Object> me, EMMessage sent) {
        // A recall is a command message with action "revoke" naming the original msgid and the
        // sender's nickname.
        EMMessage recall = EMMessage.createSendMessage(EMMessage.Type.CMD);
        recall.setReceipt(id(me));
        recall.addBody(new CmdMessageBody("revoke"));
        recall.setAttribute("msgid", sent.getMsgId());
        recall.setAttribute("nickname", (String) peer.get("nickname"));
        StandInChatServer.sendAs(id(peer), recall);
        Chats.settle();
    }

    /** Peer sends me a picture. */
    private static EMMessage picture(Map<String, Object> peer, Map<String, Object> me) throws Exception {
        File file = Files.createTempFile("pic", ".jpg").toFile();
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", file);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setReceipt(id(me));
        message.addBody(new ImageMessageBody(file));
        StandInChatServer.sendAs(id(peer), message);
        Chats.settle();
        return message;
    }

    @Test
    public void peerRecallingAMessageReplacesItWithANoticeAndTakesAPictureOutOfThePreview() throws Exception {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        ChatActivity chat = s.chat(peer);
        EMMessage sent = Chats.send(peer, id(me), false, "不小心发的");
        assertEquals("不小心发的", rowText(chat, 0));

        recall(peer, me, sent);
        assertEquals(1, rows(chat));
        assertEquals("小红撤回了一条消息", rowText(chat, 0));

        // The first picture is recalled and a second arrives, giving 3 rows: the text notice, the
        // picture notice and the kept picture.
        recall(peer, me, picture(peer, me));
        picture(peer, me);
        assertEquals(3, rows(chat));
        assertEquals("小红撤回了一条消息", rowText(chat, 1));
        View[] kept = new View[1];
        // the row bound once its picture has loaded takes taps
        Waits.until(() -> (kept[0] = row(chat, 2).findViewById(R.id.iv_sendPicture)).hasOnClickListeners());
        kept[0].performClick();
        List<PhotosBean> photos = shadowOf(chat).getNextStartedActivity().getParcelableArrayListExtra("extra_photo_list");
        // Only the picture still in the chat goes to the preview list, with its remote URL as the
        // path.
        assertEquals(1, photos.size());
        assertEquals(((ImageMessageBody) chat.adapter.getMessage(2).getBody()).getRemoteUrl(), photos.get(0).getPic_path());
    }

    @Test
    public void receivedFileIsDownloadedAndOpenedFromItsRow() throws Exception {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        ChatActivity chat = s.chat(peer);
        File file = Files.createTempFile("plan", ".txt").toFile();
        // The file's text is later compared with what the viewer intent points at.
        Files.write(file.toPath(), "周六九点集合".getBytes(StandardCharsets.UTF_8));
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        message.setReceipt(id(me));
        message.addBody(new NormalFileMessageBody(file));
        StandInChatServer.sendAs(id(peer), message);
        Chats.settle();

        View row = row(chat, 0);
        assertEquals(file.getName(), text(row, R.id.tv_file_name));
        // Before download the row reads "未下载"; opening it runs the download, starts a VIEW intent
        // on the local copy and finishes the download screen.
        assertEquals("未下载", text(row, R.id.tv_file_state));
        row.findViewById(R.id.ll_file_container).performClick();
        ShowNormalFileActivity download = s.next(chat, ShowNormalFileActivity.class);
        Chats.settle();
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("周六九点集合", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()),
                StandardCharsets.UTF_8));
        assertTrue(download.isFinishing());
        assertEquals("已下载", text(row(chat, 0), R.id.tv_file_state));
    }

    @Test
    public void receivedVideoPlaysAfterItsDownload() throws Exception {
        Map<String, Object> peer = Chats.user("小红");
        Map<String, Object> me = Chats.user("小明");
        Chats.signIn(me);
        ChatActivity chat = s.chat(peer);
        File video = Files.createTempFile("clip", ".mp4").toFile();
        // A 4096-byte video with a 64-byte thumbnail and length 12, shown as "00:12".
        Files.write(video.toPath(), new byte[4096]);
        File thumb = Files.createTempFile("clip", ".jpg").toFile();
        Files.write(thumb.toPath(), new byte[64]);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
        message.setReceipt(id(me));
        message.addBody(new VideoMessageBody(video, thumb.getPath(), 12, video.length()));
        StandInChatServer.sendAs(id(peer), message);
        Chats.settle();

        VideoMessageBody received = (VideoMessageBody) chat.adapter.getMessage(0).getBody();
        assertEquals("00:12", text(row(chat, 0), R.id.chatting_length_iv));
        // Waits until the thumbnail is in the image cache before tapping.
        Waits.until(() -> ImageCache.getInstance().get(received.getLocalThumb()) != null);
        row(chat, 0).findViewById(R.id.chatting_content_iv).performClick();
        ShowVideoActivity player = s.next(chat, ShowVideoActivity.class);
        Chats.settle();
        assertEquals(View.GONE, player.findViewById(R.id.loading_layout).getVisibility());
        // Once the player's loading layout is hidden, the local copy has the full 4096 bytes.
        assertEquals(4096, new File(received.getLocalUrl()).length());
    }
}
