/*
 * Robolectric tests of the course page, CourseDetailActivity. Each test seeds users, courses,
 * orders and comments on the server through Courses and Store, and may log a user in. It then
 * opens the page from the main feed, from a push notification or through the page's own start
 * method, and every path waits until the page's list has items. The checks read rows as the list
 * binds them, the latest toast or dialog, the server's tables, and the intents the page starts,
 * taken with Courses.next. A role of "1" opens a course, and "3" a group play whose chat is a
 * group chat.
 */
package com.apps.zaiwan.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.apps.zaiwan.coursedetail.Courses.next;
import static com.apps.zaiwan.coursedetail.Courses.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.groupplay.ControllGroupActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.managecash.ManageCashActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.push.MyPushMessageReceiver;
import com.apps.zaiwan.report.ReportActivity;
import com.apps.zaiwan.share.ShareActivity;
import com.apps.zaiwan.share.model.ShareContent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * Started once for the class, since every helper below reads or writes the server's tables.
     */
    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** The main screen's feed, once the course's card shows: the intent a click on the card starts. */
    private static Intent fromFeed(String rsid) {
        // A whole MainActivity is built only to find the course's card in its feed and capture
        // what a click on that card starts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = (ListView) ((PullToRefreshBase<?>) main.get().findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        // A one-element array, because the lambda cannot assign a local variable; -1 means the
        // card has not shown yet.
        int[] at = {-1};
        Waits.until(() -> {
            ListAdapter adapter = list.getAdapter();
            // The adapter is null until the feed is set, and items other than IndexBean.Data are
            // skipped. If the rsid appears at several positions, the last one wins.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof IndexBean.Data && rsid.equals(((IndexBean.Data) adapter.getItem(i)).getRsid())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The click goes to the view the adapter binds for that position, so the card view's own
        // click handling runs.
        list.getAdapter().getView(at[0], null, list).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Only the captured intent leaves this method, and the feed screen is destroyed here.
        main.destroy();
        return intent;
    }

    /** The course screen, as the other screens start it, once its header has loaded. */
    private static CourseDetailActivity open(String rsid, String role) {
        return open(Courses.startedBy(host -> CourseDetailActivity.startCourseDetailWithRole(host, rsid, role, "")));
    }

    private static CourseDetailActivity open(Intent intent) {
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
        // A non-zero item count is taken as the header having loaded; tests that expect more items
        // wait again themselves.
        Waits.until(() -> detail.getItemCount() > 0);
        return detail;
    }

    /** Row i of the list (0 is the header), as the list binds it. */
    private static View row(CourseDetailActivity detail, int i) {
        ListView list = detail.listView.getRefreshableView();
        // Position i is shifted past the list's own header views: with h of them, row i is adapter
        // position i + h.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static Dialog bookingDialog(CourseDetailActivity detail, String mobile, String say) {
        // Tapping the play button opens the booking dialog; the caller then presses rv_left to
        // confirm, to recharge, or to be refused.
        detail.findViewById(R.id.tv_playwithhim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phonenumber)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.ed_say)).setText(say);
        return dialog;
    }

    /** The user's record of the course in a table of the server (orders, favorites), or null. */
    private static Map<String, Object> record(String table, String userid, String rsid) {
        // findFirst returns the first match in the table's iteration order, or null once nothing
        // matches, as after a favourite is taken back.
        return Store.table(table).values().stream()
                .filter(r -> userid.equals(r.get("userid")) && rsid.equals(r.get("rsid"))).findFirst().orElse(null);
    }

    @Test
    public void aFeedCardOpensTheCourseWithItsHeaderAndPagedComments() {
        String owner = Courses.user("老王", 0);
        String fan = Courses.user("小粉", 0);
        String rsid = Courses.course(owner, "1", "攀岩入门", 30);
        // Twelve comments, each rated 4, numbered so that their order on the page can be checked.
        for (int i = 1; i <= 12; i++) {
            Courses.comment(rsid, fan, "评论" + i, 4);
        }
        CourseDetailActivity detail = open(fromFeed(rsid));

        // The first page holds 11 items: the header and 10 comments, newest first, so comment 12
        // is row 1.
        assertEquals(11, detail.getItemCount());
        assertEquals("攀岩入门", text(row(detail, 0), R.id.tv_course_title));
        assertEquals("攀岩入门的玩法", text(row(detail, 0), R.id.tv_courseintro));
        assertEquals("评论12", text(row(detail, 1), R.id.tv_comment));
        assertEquals("小粉", text(row(detail, 1), R.id.tv_username));
        assertEquals("30玩贝", text(detail, R.id.tv_ziwan_coin));
        assertEquals("跟他玩", text(detail, R.id.tv_playwithhim));

        // Selecting position 11, the end of the first page, loads the rest: 1 header + 12 comments
        // = 13 items, and the oldest, comment 1, lands on row 12.
        detail.listView.getRefreshableView().setSelection(11);
        Waits.until(() -> detail.getItemCount() == 13);
        assertEquals("评论1", text(row(detail, 12), R.id.tv_comment));
    }

    @Test
    public void theStarFavouritesTheCourseAndASecondTapTakesItBack() {
        String me = Courses.user("小李", 0);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "飞盘", 10);
        Courses.login(me);
        CourseDetailActivity detail = open(rsid, "1");
        // Each tap on iv_collectioncourse flips the header's favourite label, and adds or removes
        // the user's row in the favorites table.
        assertEquals("收藏", text(row(detail, 0), R.id.tv_collection));

        // row() binds the header again each time, so the label read after the toast reflects the
        // new state.
        row(detail, 0).findViewById(R.id.iv_collectioncourse).performClick();
        Waits.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(row(detail, 0), R.id.tv_collection));
        assertNotNull(record("favorites", me, rsid));

        row(detail, 0).findViewById(R.id.iv_collectioncourse).performClick();
        Waits.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", text(row(detail, 0), R.id.tv_collection));
        assertNull(record("favorites", me, rsid));
    }

    @Test
    public void bookingSendsThePhoneAndMessageAndTheServerKeepsTheOrder() {
        // The second argument of Courses.user is the starting balance: 50 covers this course's
        // price of 30.
        String me = Courses.user("小张", 50);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "网球", 30);
        Courses.login(me);
        CourseDetailActivity detail = open(rsid, "1");

        Dialog dialog = bookingDialog(detail, "13900001111", "周六下午有空");
        assertEquals("确认", ((TextView) dialog.findViewById(R.id.btn_left)).getText().toString());
        // rv_left confirms the booking. The server then holds a new order in state 100 with the
        // phone and message as typed, and the dialog is closed.
        dialog.findViewById(R.id.rv_left).performClick();
        Waits.until(() -> "预约成功，等待对方接受".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> order = record("orders", me, rsid);
        assertEquals("100", order.get("state"));
        assertEquals("13900001111", order.get("mobile"));
        assertEquals("周六下午有空", order.get("content"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShortBalanceTurnsBookingIntoRechargeAndTheServerRefusesASecondBooking() {
        // A balance of 5 is below the price of 30, so the dialog carries the short-balance title
        // and rv_left opens ManageCashActivity, with no order stored.
        String poor = Courses.user("小穷", 5);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "滑板", 30);
        Courses.login(poor);
        CourseDetailActivity detail = open(rsid, "1");
        Dialog dialog = bookingDialog(detail, "13900002222", "");
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.tv_ordertitle)).getText().toString());
        dialog.findViewById(R.id.rv_left).performClick();
        next(detail, ManageCashActivity.class);
        assertNull(record("orders", poor, rsid));

        String rich = Courses.user("小富", 100);
        // This user already has an order in state 100, so the server refuses the new booking with
        // the toast awaited below.
        Courses.order(rsid, rich, "100");
        Courses.login(rich);
        detail = open(rsid, "1");
        bookingDialog(detail, "13900003333", "").findViewById(R.id.rv_left).performClick();
        Waits.until(() -> "你已预约过，订单还未完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutALoginTheStarBookingAndChatOpenTheLogin() {
        // No login is made here: the favourite star, the booking button and the chat button each
        // start LoginTypeActivity.
        String rsid = Courses.course(Courses.user("老王", 0), "1", "篮球", 0);
        CourseDetailActivity detail = open(rsid, "1");
        row(detail, 0).findViewById(R.id.iv_collectioncourse).performClick();
        next(detail, LoginTypeActivity.class);
        detail.findViewById(R.id.tv_playwithhim).performClick();
        next(detail, LoginTypeActivity.class);
        detail.findViewById(R.id.rl_chat).performClick();
        next(detail, LoginTypeActivity.class);
    }

    @Test
    public void chatGoesToTheOwnerOrToTheGroupOnceJoined() {
        String owner = Courses.user("老王", 0);
        String me = Courses.user("小李", 0);
        Courses.login(me);
        String skill = Courses.course(owner, "1", "吉他", 20);
        CourseDetailActivity detail = open(skill, "1");
        // For a plain course the chat goes to the owner, and the course's rsid is passed along.
        detail.findViewById(R.id.rl_chat).performClick();
        Intent chat = next(detail, ChatActivity.class);
        assertEquals(owner, chat.getStringExtra("userId"));
        assertEquals(skill, chat.getStringExtra("rsid"));

        String group = Courses.course(owner, "3", "周末烧烤", 0);
        // An order in state 102 counts as joined: the chat label changes, and the chat opens on
        // the group, whose userId extra is "group" followed by the course id.
        Courses.order(group, me, "102");
        detail = open(group, "3");
        assertEquals("进入群聊", text(detail, R.id.tv_chat));
        detail.findViewById(R.id.rl_chat).performClick();
        assertEquals("group" + group, next(detail, ChatActivity.class).getStringExtra("userId"));

        // For the owner, the same button opens ControllGroupActivity for the course instead of a
        // chat.
        Courses.login(owner);
        detail = open(group, "3");
        detail.findViewById(R.id.rl_chat).performClick();
        assertEquals(group, next(detail, ControllGroupActivity.class).getStringExtra("rsid"));
    }

    @Test
    public void aCourseWithoutPicturesStillOpensTheChat() {
        String owner = Courses.user("老王", 0);
        Courses.login(Courses.user("小李", 0));
        String rsid = Courses.course(owner, "1", "象棋", 10);
        // The seeded course's pics are replaced by an empty list in the store before the page
        // loads it.
        Store.table("skills").get(rsid).put("pics", Collections.emptyList());
        CourseDetailActivity detail = open(rsid, "1");
        detail.findViewById(R.id.rl_chat).performClick();
        assertEquals(owner, next(detail, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void shareCarriesTheCourseLinkPictureAndTexts() {
        String rsid = Courses.course(Courses.user("老王", 0), "1", "冲浪", 80);
        CourseDetailActivity detail = open(rsid, "1");
        detail.findViewById(R.id.iv_share).performClick();
        ShareContent content = next(detail, ShareActivity.class).getParcelableExtra(ShareActivity.EXTRA_SHARE_INFO);
        // The value itself is the failure message, so a mismatch shows the whole link.
        assertTrue(content.linkUrl, content.linkUrl.endsWith("/skill/share/" + rsid));
        // The picture's address travels in the appKey field and ends with pic, the rsid and .jpg.
        // The title matches the intro that Courses.course seeds, as tv_courseintro shows in the
        // first test.
        assertTrue(content.appKey, content.appKey.endsWith("pic" + rsid + ".jpg"));
        assertEquals("冲浪", content.text);
        assertEquals("冲浪的玩法", content.title);
    }

    @Test
    public void onlyTheOwnerSeesTheEditorWhichOpensTheCourseForm() {
        String owner = Courses.user("老王", 0);
        String rsid = Courses.course(owner, "1", "围棋", 15);
        // Opened without the owner's login, the editor icon is gone.
        assertEquals(View.GONE, open(rsid, "1").findViewById(R.id.iv_editor).getVisibility());

        Courses.login(owner);
        CourseDetailActivity detail = open(rsid, "1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_editor).getVisibility());
        detail.findViewById(R.id.iv_editor).performClick();
        // The course form receives the course as skill_bean, with its price as a string.
        PublishPlayBean bean = next(detail, CategoryActivity.class).getParcelableExtra("skill_bean");
        assertEquals("围棋", bean.getSkillname());
        assertEquals("15", bean.getPrice());
    }

    @Test
    public void aLongPressOffersToReportTheUserOrTheContent() {
        String owner = Courses.user("老王", 0);
        String rsid = Courses.course(owner, "1", "台球", 5);
        CourseDetailActivity detail = open(rsid, "1");
        // A long press on the header opens a list dialog: item 0 reports the owner by report_uid,
        // and item 1 reports the course by report_rsid.
        row(detail, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(owner, next(detail, ReportActivity.class).getStringExtra("report_uid"));

        row(detail, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(rsid, next(detail, ReportActivity.class).getStringExtra("report_rsid"));
    }

    @Test
    public void avatarsOpenTheOwnersAndTheCommentersProfiles() {
        String owner = Courses.user("老王", 0);
        String fan = Courses.user("小粉", 0);
        String rsid = Courses.course(owner, "1", "游泳", 5);
        Courses.comment(rsid, fan, "很好玩", 5);
        CourseDetailActivity detail = open(rsid, "1");
        // circular_userimg1 on the header is the owner's avatar, and circular_userimg on a comment
        // row is the commenter's.
        row(detail, 0).findViewById(R.id.circular_userimg1).performClick();
        assertEquals(owner, next(detail, OtherPersonActivity.class).getStringExtra("userid"));
        row(detail, 1).findViewById(R.id.circular_userimg).performClick();
        assertEquals(fan, next(detail, OtherPersonActivity.class).getStringExtra("userid"));
    }

    @Test
    public void aPushedCourseGoesBackToTheMainScreenWhenTheAppWasClosed() {
        String rsid = Courses.course(Courses.user("老王", 0), "1", "骑行", 5);
        // The push payload is JSON giving type 1, the course's rsid and its role. The receiver
        // starts the page from the application context, so the intent is read from the
        // application's shadow.
        new MyPushMessageReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), "新课程", "骑行",
                "{\"type\":\"1\",\"rsid\":\"" + rsid + "\",\"isrole\":\"1\"}");
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // IS_OPEN is set to "0" before the page is created; pressing back then starts MainActivity
        // with FLAG_ACTIVITY_NEW_TASK set.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.IS_OPEN, "0");
        CourseDetailActivity detail = open(pushed);
        assertEquals("骑行", text(row(detail, 0), R.id.tv_course_title));

        detail.onBackPressed();
        Intent main = next(detail, MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void thePlayersPageListsWhoBookedAndFollowsThemOnATap() {
        String me = Courses.user("小李", 0);
        String player = Courses.user("玩家甲", 50);
        String rsid = Courses.course(Courses.user("老王", 0), "1", "羽毛球", 10);
        // An order in state 102 puts the player on the course's player strip and on the players
        // page.
        Courses.order(rsid, player, "102");
        Courses.login(me);
        CourseDetailActivity detail = open(rsid, "1");
        assertEquals("玩家甲", text(row(detail, 0), R.id.tv_player1));
        row(detail, 0).findViewById(R.id.rl_players).performClick();

        // The players page is built from the intent that the strip's tap started.
        PlayingCoursePeopleActivity people = Robolectric.buildActivity(PlayingCoursePeopleActivity.class,
                next(detail, PlayingCoursePeopleActivity.class)).setup().get();
        Waits.until(() -> people.getItemCount() == 1);
        ListView list = people.listView.getRefreshableView();
        // The first row after the list's header views is the only player.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("玩家甲", text(row, R.id.tv_username));
        // btn_cance follows the player. The row's bean then shows isconcern as "true", and the
        // server keeps a concerns record from me to the player.
        row.findViewById(R.id.btn_cance).performClick();
        Waits.until(() -> "true".equals(((AppointMePlayerBean.Data) people.getItem2(0)).getIsconcern()));
        assertTrue(Store.table("concerns").values().stream()
                .anyMatch(c -> me.equals(c.get("userid")) && player.equals(c.get("concernuserid"))));
    }
}
