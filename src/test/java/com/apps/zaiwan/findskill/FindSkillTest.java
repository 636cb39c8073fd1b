/*
 * Tests the main screen's feed tab under Robolectric against a local test server. Each test
 * creates users and items through Feeds, opens MainActivity and waits for the feed fragment's
 * adapter to reach the wanted item. It then taps views on that item's laid-out row and checks the
 * row's text, the intents, toasts and dialogs that follow, and the records in the server's Store.
 * openFeed has to run before position, row or card, because they read the feed field it sets.
 * close destroys the activity after each test. The publishing tests also drive the publish screen
 * and PublishService by hand, since Robolectric only records the activities and services an app
 * starts.
 */
package com.apps.zaiwan.findskill;

import static com.apps.zaiwan.findskill.Feeds.login;
import static com.apps.zaiwan.findskill.Feeds.publish;
import static com.apps.zaiwan.findskill.Feeds.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apps.common.database.TableDao;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.ctr.PublishService;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.playing.PublishPlayingActivity;
import com.apps.zaiwan.report.ReportActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
public class FindSkillTest {

    /**
     * shadowOf(app) gives access to the activities and services started, and the popups shown,
     * during the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private FindSkillFragment feed;

    @BeforeClass
    public static void server() {
        // Called once per class, before any test sends a request to ServerConfig.BASE_URL.
        StandInServer.ensureStarted();
    }

    @Before
    public void noSignInFromTheActivity() {
        // Runs before every test, so each activity built afterwards sees the application flagged
        // active.
        BasePlayingApplication.setActive(true);
    }

    @After
    public void close() {
        // Null only when a test fails before openFeed builds the activity.
        if (main != null) {
            main.destroy();
        }
    }

    /** The main screen, whose first tab is the feed, once the feed has loaded (and shows the item, when named). */
    private void openFeed(String id) {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached when the next line looks one up.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The fragment in R.id.tab_content is the feed while the first tab is selected.
        feed = (FindSkillFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.tab_content);
        // The feed loads asynchronously, so this polls. With a null id any item will do; otherwise
        // it waits for that item's own card, which may lie past the first few rows.
        Waits.until(() -> id == null ? feed.skillAdapter.getCount() > 0 : position(id) >= 0);
    }

    /** The adapter position of the feed card of the item, -1 while there is none. */
    private int position(String id) {
        List<?> items = feed.skillAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            IndexBean.Data data = (IndexBean.Data) items.get(i);
            // Only entries of type "2" are matched against the id. Adapter position 0 holds the
            // head row carrying the filter button, so the newest card sits at position 1.
            if ("2".equals(data.getType()) && id.equals(data.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The row the feed list shows at the adapter position, once laid out. */
    private View row(int position) {
        ListView list = (ListView) feed.listView.getRefreshableView();
        // ListView positions include the pull-to-refresh list's header views, so they are offset
        // from adapter positions. For example, adapter position 1 with one header is list position
        // 2.
        int at = position + list.getHeaderViewsCount();
        if (at < list.getFirstVisiblePosition() || at > list.getLastVisiblePosition()) {
            // Child views exist only for rows on screen, so an off-screen row is scrolled into
            // view first.
            list.setSelection(at);
        }
        // Waits until layout has finished and the row is among the children. Children are indexed
        // from the first visible row: with first visible 3 and at 5, the row is child 2.
        Waits.until(() -> !list.isLayoutRequested() && at >= list.getFirstVisiblePosition()
                && at - list.getFirstVisiblePosition() < list.getChildCount());
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /** The card the feed shows for the item, on a new main screen. */
    private View card(String id) {
        openFeed(id);
        // Opens a new main screen on every call, so each test calls it once.
        return row(position(id));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started(Class<? extends Activity> type) {
        // Consumes the next recorded activity start, so calls must follow the order in which the
        // app started them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first TextView under the view showing the text, or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        TextView found = null;
        // Depth-first search that stops at the first match; a non-ViewGroup view ends the loop at
        // once.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Turns on the filter's choice of that name: its switch, or the chip itself. */
    private static void choose(PopupWindow popup, String name) {
        View choices = popup.getContentView().findViewById(R.id.listview_filter);
        // The choices come from a server reply. Until it arrives the list has no rows to search,
        // so the polling lays the list out again each time.
        Waits.until(() -> {
            // lays the list out again, so that rows of a late reply exist
            choices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            choices.layout(0, 0, 720, choices.getMeasuredHeight());
            return find(choices, name) != null;
        });
        // Looked up again because the wait keeps no result. The toggle is searched within the
        // label's parent row.
        TextView label = find(choices, name);
        View toggle = ((View) label.getParent()).findViewById(R.id.cb_checkswitch);
        (toggle != null ? toggle : label).performClick();
    }

    @Test
    public void theFeedShowsPublishedSkillsNewestFirstAndLoadsTheNextPage() throws Exception {
        Map<String, Object> owner = user("小提琴手", "2");
        List<String> ids = new ArrayList<String>();
        // add(0, …) keeps the ids newest first: ids.get(0) is "钢琴第10课", the last one published,
        // and ids.get(10) is the first.
        for (int i = 0; i < 11; i++) {
            ids.add(0, publish(owner, "22", "钢琴第" + i + "课", "/a" + i + ".jpg"));
        }
        openFeed(ids.get(0));
        // Position 1, right after the head row at 0.
        assertEquals(1, position(ids.get(0)));
        View card = row(1);
        assertEquals("钢琴第10课", text(card, R.id.tv_skillintro));
        assertTrue(text(card, R.id.tv_username).startsWith("小提琴手"));
        assertEquals("0m/刚刚", text(card, R.id.tv_distance));
        // The first page holds cards 1 to 10, so the oldest of the eleven is not loaded yet.
        assertEquals(-1, position(ids.get(10)));

        // Tapping the load-more footer requests the next page. The oldest item then lands at 11,
        // after the ten cards of the first page.
        feed.listView.getLoadMoreLayout().performClick();
        Waits.until(() -> position(ids.get(10)) >= 0);
        assertEquals(11, position(ids.get(10)));
    }

    @Test
    public void theFilterShowsOnlyTheChosenSexAndSkillAndNamesTheChoiceInTheBar() throws Exception {
        String hers = publish(user("吉他女生", "2"), "21", "指弹吉他", "/g1.jpg");
        String his = publish(user("吉他男生", "1"), "21", "摇滚吉他", "/g2.jpg");
        String football = publish(user("足球女生", "2"), "12", "女足", "/f.jpg");
        // Opening on the newest item (football) means all three items are in the feed before
        // filtering.
        openFeed(football);
        // The filter button sits in the head row at adapter position 0.
        Button filter = (Button) row(0).findViewById(R.id.btn_title_view_button_right);
        filter.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open, the button reads "确定" (confirm). It returns to "筛选" once the
        // popup closes.
        assertEquals("确定", filter.getText().toString());
        choose(popup, "我只看妹纸");
        choose(popup, "吉他");

        // The second tap confirms the choices and sends the filtered request.
        filter.performClick();
        // Waits for the reply: the football item goes and the woman's guitar item shows. The man's
        // guitar item must be absent.
        Waits.until(() -> position(football) < 0);
        Waits.until(() -> position(hers) > 0);
        assertEquals(-1, position(his));
        assertFalse(popup.isShowing());
        assertEquals("筛选", filter.getText().toString());
        // subList(1, …) skips the head row. Each remaining card is checked for the chosen skill
        // name and, through the server's user record, for sex "2".
        for (Object item : feed.skillAdapter.getItems().subList(1, feed.skillAdapter.getCount())) {
            assertEquals("吉他", ((IndexBean.Data) item).getSkillidname());
            assertEquals("2", Store.users().get(((IndexBean.Data) item).getUserid()).get("sex"));
        }
        assertEquals(View.VISIBLE, feed.filterBar.getVisibility());
        assertEquals("你已筛选是:   我只看妹纸   吉他", text(feed.filterBar, R.id.tv_filtername));
        // No action follows, so the bar hides on its own after showing the choices.
        Waits.until(() -> feed.filterBar.getVisibility() == View.GONE);
    }

    @Test
    public void aLikeIsStoredAndShownAndASecondTapTakesItBack() throws Exception {
        String id = publish(user("摄影师", "1"), "31", "街头摄影", "/p.jpg");
        Map<String, Object> me = user("路人", "1");
        // Stores the user id and token in prefs, as a real login would.
        login(app, me);
        View card = card(id);

        // The first tap likes the item. Both the card's counter and the server's likers list must
        // change.
        card.findViewById(R.id.rl_zan).performClick();
        Waits.until(() -> "1".equals(text(card, R.id.tv_zancount)));
        assertTrue(((List<?>) Store.table("skills").get(id).get("likers")).contains(me.get("userid")));

        // A second tap on the same card takes the like back, bringing the count to 0 and removing
        // the user from likers.
        card.findViewById(R.id.rl_zan).performClick();
        Waits.until(() -> "0".equals(text(card, R.id.tv_zancount)));
        assertFalse(((List<?>) Store.table("skills").get(id).get("likers")).contains(me.get("userid")));

        // With the item gone from the server, the third tap gets an error reply shown as a toast,
        // and the counter stays at 0.
        Store.table("skills").remove(id);
        card.findViewById(R.id.rl_zan).performClick();
        Waits.until(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(card, R.id.tv_zancount));
    }

    @Test
    public void theDaysSignInBonusPaysAGiftOfOneWanbeiToTheOwner() throws Exception {
        Map<String, Object> owner = user("歌手", "2");
        String id = publish(owner, "23", "唱歌", "/s.jpg");
        Map<String, Object> me = user("听众", "1");
        login(app, me);
        View card = card(id);
        // me is the server's own user record, so its balance changes in place. It reaches "5" once
        // the logged-in feed load has paid the day's bonus.
        Waits.until(() -> "5".equals(me.get("balance")));

        // One gift: the card counter goes 0→1, the giver's balance 5→4, the owner's 0→1 and the
        // item's grant to "1".
        card.findViewById(R.id.rl_reward).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", PrefsHelper.getString(app, PrefKeys.REWARD));
        Waits.until(() -> "1".equals(text(card, R.id.tv_reward)));
        assertEquals("4", me.get("balance"));
        assertEquals("1", owner.get("balance"));
        assertEquals("1", Store.table("skills").get(id).get("grant"));
    }

    @Test
    public void aGiftIsRefusedForOwnPostsAnEmptyPurseAndWhenLoggedOut() throws Exception {
        Map<String, Object> me = user("穷学生", "1");
        // With today's date already recorded, the load pays no bonus, so the purse stays empty.
        me.put("signdate", Store.today().toString()); // signed in today: no bonus fills the purse
        String mine = publish(me, "41", "家常菜", "/c.jpg");
        String other = publish(user("化妆师", "2"), "42", "日常妆", "/m.jpg");
        login(app, me);
        openFeed(other);
        View otherCard = row(position(other));
        View myCard = row(position(mine));

        // The own-post refusal is checked with no wait, since it shows at once on the tap.
        myCard.findViewById(R.id.rl_reward).performClick();
        assertEquals("四不四傻，自己不能给自己送玩贝的噢", ShadowToast.getTextOfLatestToast());
        // The gift to someone else needs the server's reply, which refuses it for lack of balance.
        // The counter and grant stay at 0.
        otherCard.findViewById(R.id.rl_reward).performClick();
        Waits.until(() -> "玩贝不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(otherCard, R.id.tv_reward));
        assertEquals("0", Store.table("skills").get(other).get("grant"));

        // An empty user id counts as logged out, so the tap opens the login type screen instead of
        // sending a gift.
        PrefsHelper.putString(app, PrefKeys.USER_ID, "");
        otherCard.findViewById(R.id.rl_reward).performClick();
        started(LoginTypeActivity.class);
    }

    @Test
    public void aLongPressReportsTheContentAndLetsAnAdminDeleteIt() throws Exception {
        Map<String, Object> owner = user("广告狂人", "1");
        String id = publish(owner, "43", "桌游局", "/t.jpg");
        Map<String, Object> admin = user("管理员", "1");
        admin.put("isadmin", true);
        login(app, admin);
        // The IS_ADMIN pref adds "删除" as the fourth menu item.
        PrefsHelper.putString(app, PrefKeys.IS_ADMIN, "true");
        View card = card(id);

        card.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("举报用户", "举报内容", "取消", "删除"), Arrays.asList(shadowOf(menu).getItems()));
        // Item 1 reports the content. The ReportActivity intent carries the item id and
        // report_isrole "1".
        shadowOf(menu).clickOnItem(1);
        Intent report = started(ReportActivity.class);
        assertEquals(id, report.getStringExtra("report_rsid"));
        assertEquals("1", report.getStringExtra("report_isrole"));

        card.performLongClick();
        // Item 3 deletes the item. It leaves both the feed and the server's skills table, with a
        // toast confirming it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Waits.until(() -> position(id) < 0);
        assertFalse(Store.table("skills").containsKey(id));
        assertEquals("删除成功请管理员不用刷新了！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAvatarOpensTheOwnersProfile() throws Exception {
        Map<String, Object> owner = user("跑者", "1");
        String id = publish(owner, "16", "晨跑", "/r.jpg");
        // No login is needed for this tap. The profile screen receives the owner's user id.
        card(id).findViewById(R.id.circular_userimg).performClick();
        assertEquals(owner.get("userid"), started(OtherPersonActivity.class).getStringExtra("userid"));
    }

    @Test
    public void theChatButtonOpensAChatWithTheOwnerAboutTheSkill() throws Exception {
        Map<String, Object> owner = user("书法家", "1");
        String id = publish(owner, "33", "楷书", "/k.jpg");
        login(app, user("学书法", "2"));
        // Chat needs a logged-in user. The intent names the owner, the item and the skill name the
        // item carries for skill id "33".
        card(id).findViewById(R.id.rl_chat).performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals(owner.get("userid"), chat.getStringExtra("userId"));
        assertEquals(id, chat.getStringExtra("rsid"));
        assertEquals("书法", chat.getStringExtra("skillidname"));
    }

    @Test
    public void thePhotosPageWithACounterAndOpenInThePreview() throws Exception {
        String id = publish(user("画家", "2"), "32", "水彩", "/w1.jpg", "/w2.jpg", "/w3.jpg");
        View card = card(id);
        // Three pictures give a "1/3" counter. Moving the pager to page 1 updates it to "2/3".
        assertEquals("1/3", text(card, R.id.tv_phototip));
        ViewPager pager = (ViewPager) card.findViewById(R.id.vp_courseintro);
        pager.setCurrentItem(1);
        assertEquals("2/3", text(card, R.id.tv_phototip));
        // Each page view is tagged with its index. Tapping page 1 opens the preview at position 1
        // with all three photos.
        pager.findViewWithTag(1).performClick();
        Intent preview = started(ImagePreviewActivity.class);
        assertEquals(1, preview.getIntExtra("extra_current_position", -1));
        assertEquals(3, preview.getParcelableArrayListExtra("extra_photo_list").size());
    }

    /** Writes a post with one photo on the publish tab's playing screen, sends it and goes back to the feed; the screen. */
    private PublishPlayingActivity publishPost(String content) throws Exception {
        // Writes a real 32×32 JPEG into the app's files dir to serve as the picked photo.
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        File photo = new File(app.getFilesDir(), "post.jpg");
        ImageIO.write(image, "jpg", photo);
        main.get().findViewById(R.id.tab_publish).performClick();
        // Idling the main looper lets the publish tab's fragment finish switching in before its
        // button is tapped.
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.iv_publish_playing).performClick();
        // Robolectric only records the start, so the screen is built here from the recorded
        // intent.
        PublishPlayingActivity screen = Robolectric.buildActivity(PublishPlayingActivity.class,
                started(PublishPlayingActivity.class)).setup().get();
        screen.findViewById(R.id.tv_add_pic).performClick();
        // The photo picker is never run. Its result, carrying the photo's path, is fed back for
        // the request the tap just started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_path_list", new ArrayList<String>(Arrays.asList(photo.getPath()))));
        screen.findViewById(R.id.tv_add_playing_skill_type).performClick();
        // The skill-type picker's result is faked the same way, with skill id "11" and name "篮球".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_publish_skill_id", "11").putExtra("extra_publish_skill_name", "篮球"));
        ((EditText) screen.findViewById(R.id.edit_play_content)).setText(content);
        screen.findViewById(R.id.rv_next).performClick();
        // Switches back to the feed, where the local row appears.
        main.get().findViewById(R.id.tab_findskill).performClick();
        return screen;
    }

    /** The local row of the post being published, once the feed shows it. */
    private IndexBean.Data localRow() {
        // Items from the server have no upload status, so the first row after the head row with
        // one is the local post.
        Waits.until(() -> feed.skillAdapter.getCount() > 1 && ((IndexBean.Data) feed.skillAdapter.getItem(1)).getUploadstatus() != null);
        return (IndexBean.Data) feed.skillAdapter.getItem(1);
    }

    @Test
    public void aPostBeingPublishedShowsAsAnUploadingRowThatBecomesACard() throws Exception {
        Map<String, Object> me = user("晒球的人", "1");
        login(app, me);
        openFeed(null);
        // The playing screen finishes once the post is sent.
        assertTrue(publishPost("今天三分球十投八中").isFinishing());
        IndexBean.Data local = localRow();
        // Status "1" while uploading: the row offers delete and hides the like button.
        assertEquals("1", local.getUploadstatus());
        assertEquals("今天三分球十投八中", local.getContent());
        View uploading = row(1);
        assertEquals(View.VISIBLE, uploading.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, uploading.findViewById(R.id.rl_zan).getVisibility());

        // The service start is only recorded, so it is built from that intent and run once here.
        Robolectric.buildService(PublishService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Status "2" marks a finished upload. The server now stores the post under the local row's
        // id.
        Waits.until(() -> "2".equals(local.getUploadstatus()));
        Map<String, Object> post = Store.table("skills").get(local.getId());
        assertEquals(me.get("userid"), post.get("userid"));
        assertEquals("今天三分球十投八中", post.get("content"));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.rl_zan).getVisibility());
    }

    @Test
    public void aFailedPostCanBeSentAgainOrDeleted() throws Exception {
        login(app, user("断网的人", "2"));
        // The server rejects this token, so the upload ends in status "3".
        PrefsHelper.putString(app, PrefKeys.USER_TOKEN, "expired");
        openFeed(null);
        publishPost("上传失败的篮球");
        IndexBean.Data local = localRow();
        Robolectric.buildService(PublishService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Waits.until(() -> "3".equals(local.getUploadstatus()));
        View failed = row(1);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_reupload).getVisibility());

        // Re-upload starts PublishService again with publish type 1008 and the row's id, and sets
        // the row back to "1".
        failed.findViewById(R.id.tv_reupload).performClick();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(PublishService.class.getName(), again.getComponent().getClassName());
        assertEquals(1008, again.getIntExtra("extra_publish_type", 0));
        assertEquals(local.getId(), again.getStringExtra("extra_publish_id"));
        assertEquals("1", local.getUploadstatus());

        // Delete removes the row from the adapter and from the local publish_info_table, so the
        // query finds nothing.
        row(1).findViewById(R.id.tv_delete).performClick();
        assertFalse(feed.skillAdapter.getItems().contains(local));
        assertEquals(null, new TableDao(app).query(PublishPlayBean.class, "publish_info_table", null,
                new String[]{"db_id"}, new String[]{local.getId()}, false, null, false, null, null));
    }

    @Test
    public void theFirstLoadWhileLoggedInShowsTheSignInBonusAndItsInstructions() {
        login(app, user("签到达人", "2"));
        openFeed(null);
        // The dialog appears once the logged-in first load has a reply, so the test polls for it.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("伦家已经\n连续签到1天了", ((TextView) dialog.findViewById(R.id.tv_sign1)).getText().toString());
        // Tapping the sign-in text hides both it and the day count.
        dialog.findViewById(R.id.tv_sign).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_sign).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_sign1).getVisibility());
    }

    @Test
    public void theFilterClosesOnAnEmptyConfirmWithoutARequestOnAnotherTabAndOnBack() throws Exception {
        String id = publish(user("羽球手", "1"), "13", "双打", "/b.jpg");
        openFeed(id);
        // A copy of the items, compared after the empty confirm.
        List<?> before = new ArrayList<Object>(feed.skillAdapter.getItems());
        Button filter = (Button) row(0).findViewById(R.id.btn_title_view_button_right);
        filter.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Confirming with nothing chosen closes the popup without a request. After idling, the
        // items are unchanged and the filter bar stays hidden.
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(popup.isShowing());
        assertEquals("筛选", filter.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(before, feed.skillAdapter.getItems());
        assertEquals(View.GONE, feed.filterBar.getVisibility());

        filter.performClick();
        assertTrue(popup.isShowing());
        // Switching to the Me tab dismisses an open popup.
        main.get().findViewById(R.id.tab_me).performClick();
        assertFalse(popup.isShowing());
        main.get().findViewById(R.id.tab_findskill).performClick();
        filter.performClick();
        assertTrue(popup.isShowing());
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back with the popup open only dismisses it; the main screen does not finish.
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertFalse(main.get().isFinishing());
    }
}
