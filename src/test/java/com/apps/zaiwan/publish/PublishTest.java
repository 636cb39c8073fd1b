/*
 * Covers the publish flows under Robolectric against StandInServer: the multi-step skill, the
 * playing post linked to a skill, the group play with its chat group, and the photo picker's
 * camera, filters and preview. A tap that starts a screen is followed by next(), which takes the
 * intent from the application shadow and builds that activity. Results travel back through back()
 * or pickPhotos(). A finished form saves a draft row in "publish_info_table" and starts
 * PublishService, which runPublishService runs by hand. The tests then wait for the item in
 * Store's "skills" table and for the draft row to go. Some tests also query the feed over HTTP to
 * see the new item listed.
 */
package com.apps.zaiwan.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.apps.application.PlayingApplication;
import com.apps.common.database.TableDao;
import com.apps.zaiwan.chat.easemob.chatui.activity.LocationDemo;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.photoprocess.PhotoProcessActivity;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.ctr.PublishService;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.playing.AddPlayingLinkActivity;
import com.apps.zaiwan.publish.playing.PublishPlayingActivity;
import com.apps.zaiwan.publish.skill.PublishSkillEditActivity;
import com.apps.zaiwan.publish.skill.PublishSkillFourActivity;
import com.apps.zaiwan.publish.skill.PublishSkillSecondActivity;
import com.apps.zaiwan.publish.skill.PublishSkillSplashActivity;
import com.apps.zaiwan.publish.skill.PublishSkillThirdActivity;
import com.apps.zaiwan.publish.togetherplay.TogetherPlayActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.StandInChatServer;
import com.google.gson.Gson;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.Gestures;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.AccountEndpoints;
import standin.StandInServer;
import standin.Store;
import standin.client.HttpCall;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Robolectric's application; started activities and services are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screens built, closed after each test as the system closes them (MainActivity listens on EventBus). */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
    /** The playing-post screen that openPost opened. */
    private PublishPlayingActivity playing;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /**
     * Tears screens down in reverse build order, children before the screens that started them,
     * through pause, stop and destroy as the system would.
     */
    @After
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        // Logs the chat client out after every test, since the group-play test logs it in.
        EMChatManager.getInstance().logout();
    }

    /** A new user of the stand-in, logged in on this device. */
    private Map<String, Object> login() {
        // The phone number is "138" plus eight digits: now % 90000000 lies in 0..89999999, and
        // adding 10000000 gives 10000000..99999999. For example a remainder of 5 gives
        // "13810000005".
        Map<String, Object> user = AccountEndpoints.newPhoneUser("138" + (10000000 + Store.now() % 90000000), "secret1", "发布者");
        PrefsHelper.putString(app, PrefKeys.USER_ID, (String) user.get("userid"));
        // The token is what the publish calls send; aRefusedPost overwrites it after login.
        PrefsHelper.putString(app, PrefKeys.USER_TOKEN, (String) user.get("usertoken"));
        return user;
    }

    /**
     * setup runs create, start and resume; the controller is kept so close can end it.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The main screen showing this tab. */
    private MainActivity tab(int id) {
        MainActivity main = build(MainActivity.class, null);
        main.findViewById(id).performClick();
        // Runs the tasks the tab switch posted, so the tab's views exist before the caller looks
        // them up.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private MainActivity publishTab() {
        return tab(R.id.tab_publish);
    }

    /** Builds the activity the program started last, which must be of this class. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen is taken once, in
        // order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    /** Hands the finished child's result to the activity that started it. */
    private static void back(Activity parent, Activity child) {
        // The child must already be finishing; its own start intent serves as the request to
        // match, and its result code and data are handed back.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** As the photo picker answers (request 1001). */
    private void pickPhotos(Activity parent, String... paths) {
        // Answers with the picker's own start intent so the result matches the request the parent
        // made; the paths go in "extra_path_list".
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(parent).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_path_list", new ArrayList<String>(Arrays.asList(paths))));
    }

    /** A real JPEG (a colour ramp) at this path. */
    private static String photo(File file) throws Exception {
        // Red is x*4 (0..252), green y*5 (0..235) and blue fixed at 0x40, so pixel (40,20) is r160
        // g100 b64, clearly not grey, which the filter test relies on.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, x * 4 << 16 | y * 5 << 8 | 0x40);
            }
        }
        // Creates the parent folders first, because camera output paths may point into folders
        // that do not exist yet.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file.getPath();
    }

    private String photo(String name) throws Exception {
        return photo(new File(app.getFilesDir(), name));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first TextView in the tree showing this text, or null. */
    private static TextView withText(View view, String text) {
        // Searches depth-first, parent before children, and returns the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop stops at once for a view that is not a ViewGroup, so leaves only get the text
        // check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView withText(Activity activity, String text) {
        // Runs pending main-thread work first, so freshly bound list rows are in the tree.
        ShadowLooper.idleMainLooper();
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the clickable view around the text; false while the text is not shown. */
    private static boolean clickText(Activity activity, String text) {
        // Climbs from the text to its first ancestor with a click listener; the climb ends where
        // the parent is no longer a View.
        for (View v = withText(activity, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        // Also false when no ancestor listens, so a caller polling with Waits.until keeps trying.
        return false;
    }

    /** Picks the category through the category screen that the view opens. */
    private void pickCategory(Activity host, int view, String name) {
        // The category screen is reached by a tap, the named row is tapped once the list shows it,
        // and the result is handed to the host.
        host.findViewById(view).performClick();
        CategoryActivity category = next(CategoryActivity.class);
        Waits.until(() -> clickText(category, name));
        back(host, category);
    }

    /** Runs the publish service the screen started, as the system would. */
    private void runPublishService() {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PublishService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself; this creates it from the captured
        // intent and calls startCommand with flags 0 and start id 1.
        Robolectric.buildService(PublishService.class, service).create().startCommand(0, 1);
    }

    /** The drafts of this user still in the local table (null: none). */
    private List<?> drafts(Map<String, Object> user) {
        // Drafts are looked up by the user's id only; after a successful upload the query returns
        // null.
        return new TableDao(app).query(PublishPlayBean.class, "publish_info_table", null, new String[]{"userid"},
                new String[]{(String) user.get("userid")}, false, null, false, null, null);
    }

    /** The user's item of this kind on the server, once there is one. */
    private static Map<String, Object> published(Map<String, Object> user, String isrole) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        // Polls over a copy of the table's values, the same way Profiles.follows reads concerns,
        // until at least one item of the user has the given isrole.
        Waits.until(() -> {
            found.clear();
            for (Map<String, Object> item : new ArrayList<Map<String, Object>>(Store.table("skills").values())) {
                if (user.get("userid").equals(item.get("userid")) && isrole.equals(item.get("isrole"))) {
                    found.add(item);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The ids of the first page of the feed, as /skill/home.json gives it. */
    private static List<String> feedIds(String query) throws Exception {
        // A GET, with no body, to the feed endpoint; each row of the "data" list gives its "id".
        Map<?, ?> reply = new Gson().fromJson(HttpCall.send(ServerConfig.BASE_URL + "/skill/home.json?" + query, null, null).body, Map.class);
        List<String> ids = new ArrayList<String>();
        for (Object row : (List<?>) reply.get("data")) {
            ids.add((String) ((Map<?, ?>) row).get("id"));
        }
        return ids;
    }

    /** A skill the user published before (through the server), with its rsid. */
    private static String ownSkill(Map<String, Object> user, String name) throws Exception {
        // Publishes through the server's form endpoint without the screens; the form carries the
        // user's token in the "userid" field and returns the new "rsid".
        String form = "userid=" + user.get("usertoken") + "&skillid=14&timelength=1&paytype=1&price=10&courseinfo=a"
                + "&coursecontent=b&skillname=" + URLEncoder.encode(name, "UTF-8");
        Map<?, ?> reply = new Gson().fromJson(HttpCall.send(ServerConfig.BASE_URL + "/skill/releaseskills.json", form, null).body, Map.class);
        return (String) ((Map<?, ?>) reply.get("data")).get("rsid");
    }

    private PublishPlayingActivity openPost() {
        publishTab().findViewById(R.id.iv_publish_playing).performClick();
        // Stores the screen in the playing field, which pickerOfANewPost callers and the photo
        // tests read later.
        return playing = next(PublishPlayingActivity.class);
    }

    /** A new playing post with the photos, a text and the category 跑步. */
    private PublishPlayingActivity playingPost(String... photos) {
        // Tapping the add icon starts the picker, whose answer is then given with the photos.
        openPost().findViewById(R.id.iv_play_add_pic).performClick();
        pickPhotos(playing, photos);
        type(playing, R.id.edit_play_content, "周末去奥森跑了十公里");
        pickCategory(playing, R.id.tv_add_playing_skill_type, "跑步");
        return playing;
    }

    /** Opens the link list from the post, once it shows the named skill. */
    private AddPlayingLinkActivity openLinks(PublishPlayingActivity playing, int view, String name) {
        playing.findViewById(view).performClick();
        AddPlayingLinkActivity link = next(AddPlayingLinkActivity.class);
        // The link list loads the user's skills from the server, so it waits for the named one to
        // show.
        Waits.until(() -> withText(link, name) != null);
        return link;
    }

    private static ImageView mark(AddPlayingLinkActivity link, String name) {
        // The tick icon is a sibling of the name inside the same row.
        return (ImageView) ((View) withText(link, name).getParent()).findViewById(R.id.iv_select);
    }

    private static void confirmLink(PublishPlayingActivity playing, AddPlayingLinkActivity link) {
        // The title bar's right button confirms the choice and finishes the list.
        link.findViewById(R.id.baby_title_view_rl_right).performClick();
        back(playing, link);
    }

    /** The paths a grid of photos shows ("-1" is the add or camera tile). */
    private static List<String> grid(Activity activity, int id) {
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(id);
        List<String> paths = new ArrayList<String>();
        // A screen with no adapter yet yields an empty list; each entry's pic_path is "-1" for the
        // add or camera tile.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            paths.add(((PhotosBean) grid.getAdapter().getItem(i)).getPic_path());
        }
        return paths;
    }

    /** The photo picker opened from the add icon of a new playing post. */
    private PicSelectActivity pickerOfANewPost() {
        openPost().findViewById(R.id.iv_play_add_pic).performClick();
        return next(PicSelectActivity.class);
    }

    /** Takes a photo with the picker's camera tile, answering as the camera app does. */
    private String capture(PicSelectActivity picker) throws Exception {
        // The picker needs the camera permission and mounted external storage before its camera
        // tile starts the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.grid_picselect);
        Waits.until(() -> grid.getChildCount() > 0);
        // The camera tile is the picker grid's first cell.
        grid.getChildAt(0).findViewById(R.id.iv_pic_select_item).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a real JPEG to the EXTRA_OUTPUT path, because a camera given an output Uri saves
        // there and returns no data, as the null result intent below does.
        String path = photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        return path;
    }

    @Test
    public void theMeTabsPublishChooserOpensTheSkillCategoriesOrCloses() {
        login();
        MainActivity main = tab(R.id.tab_me);
        main.findViewById(R.id.rv_centersend).performClick();
        PublishSkillSplashActivity splash = next(PublishSkillSplashActivity.class);
        splash.findViewById(R.id.iv_publish_skill).performClick();
        // Choosing a skill closes the chooser and opens CategoryActivity with type 1007.
        assertTrue(splash.isFinishing());
        Intent category = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1007, category.getIntExtra("type", 0));

        main.findViewById(R.id.rv_centersend).performClick();
        splash = next(PublishSkillSplashActivity.class);
        splash.findViewById(R.id.iv_splash_close).performClick();
        assertTrue(splash.isFinishing());
        // The close button finishes the chooser without starting any screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSkillPublishedFromThePublishTabIsStoredAndShownInTheFeed() throws Exception {
        Map<String, Object> user = login();
        String photo = photo("guitar.jpg");
        publishTab().findViewById(R.id.iv_publish_skill).performClick();
        CategoryActivity category = next(CategoryActivity.class);
        // clickText is retried until the category list shows "吉他".
        Waits.until(() -> clickText(category, "吉他"));

        PublishSkillSecondActivity second = next(PublishSkillSecondActivity.class);
        type(second, R.id.et_coursetitle, "吉他入门");
        second.findViewById(R.id.tv_add_pic).performClick();
        pickPhotos(second, photo);
        second.findViewById(R.id.rv_next).performClick();

        PublishSkillThirdActivity third = next(PublishSkillThirdActivity.class);
        type(third, R.id.edit_teach_desc, "从三个和弦开始，一小时弹出第一首歌");
        type(third, R.id.edit_teach_atten, "自带吉他");
        third.findViewById(R.id.rv_next).performClick();

        PublishSkillFourActivity four = next(PublishSkillFourActivity.class);
        // Lets the location lookup that the last step posts finish, so the title and "北京市" are
        // set.
        ShadowLooper.idleMainLooper();
        assertEquals("发布教你玩", four.getTitleView().getTextView().getText().toString());
        assertEquals("北京市", text(four, R.id.tv_select_location));
        // Choosing cash is what makes the stored paytype "2" and puts the price into "cash".
        four.findViewById(R.id.tv_pay_cash).performClick();
        type(four, R.id.edit_time, "2");
        type(four, R.id.edit_price, "80");
        four.findViewById(R.id.rv_next).performClick();
        // Publishing closes every step of the flow, back to the category screen.
        assertTrue(four.isFinishing() && third.isFinishing() && second.isFinishing() && category.isFinishing());
        // Before the service runs, the draft exists with upload status "1".
        assertEquals("1", ((PublishPlayBean) drafts(user).get(0)).getUploadstatus());

        runPublishService();
        Map<String, Object> skill = published(user, "1");
        // The draft row is deleted only after the upload succeeds.
        Waits.until(() -> drafts(user) == null);
        assertEquals("21", skill.get("skillid"));
        assertEquals("吉他入门", skill.get("skillname"));
        assertEquals("从三个和弦开始，一小时弹出第一首歌", skill.get("courseinfo"));
        assertEquals("自带吉他", skill.get("coursecontent"));
        assertEquals("2", skill.get("timelength"));
        assertEquals("80", skill.get("cash"));
        assertEquals("2", skill.get("paytype"));
        assertEquals("北京市东城区东长安街", skill.get("area"));
        List<?> pics = (List<?>) skill.get("pics");
        assertEquals(1, pics.size());
        String key = ((String) pics.get(0)).replaceAll(".*/", "");
        assertTrue(Arrays.equals(Files.readAllBytes(new File(photo).toPath()), (byte[]) Store.table("files").get(key).get("bytes")));
        // The feed filtered by role 1 and skill 21 must list the new skill.
        assertTrue(feedIds("role=1&skillid=21").contains(skill.get("id")));
    }

    @Test
    public void theSkillStepsRefuseIncompleteInput() throws Exception {
        Map<String, Object> user = login();
        publishTab().findViewById(R.id.iv_publish_skill).performClick();
        CategoryActivity category = next(CategoryActivity.class);
        Waits.until(() -> clickText(category, "钢琴"));
        PublishSkillSecondActivity second = next(PublishSkillSecondActivity.class);
        // Checks run in order: an empty title, then a title longer than 18, then a missing photo;
        // each stops the step with its own toast.
        second.findViewById(R.id.rv_next).performClick();
        assertEquals("约玩标题不得为空", ShadowToast.getTextOfLatestToast());
        // This title has 19 characters, one more than the limit of 18.
        type(second, R.id.et_coursetitle, "零基础也能做出一桌好菜的家常菜入门课程");
        second.findViewById(R.id.rv_next).performClick();
        assertEquals("约玩标题字数不能超过18", ShadowToast.getTextOfLatestToast());
        type(second, R.id.et_coursetitle, "家常菜");
        second.findViewById(R.id.rv_next).performClick();
        assertEquals("不发一张腻害的照片也是不行的！请插入照片", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started the next step.
        assertNull(shadowOf(app).getNextStartedActivity());

        second.findViewById(R.id.iv_add_pic).performClick();
        pickPhotos(second, photo("dish.jpg"));
        second.findViewById(R.id.rv_next).performClick();
        PublishSkillThirdActivity third = next(PublishSkillThirdActivity.class);
        type(third, R.id.edit_teach_atten, "自带围裙");
        third.findViewById(R.id.rv_next).performClick();
        assertEquals("约玩描述不得为空", ShadowToast.getTextOfLatestToast());
        type(third, R.id.edit_teach_desc, "三菜一汤");
        third.findViewById(R.id.rv_next).performClick();
        PublishSkillFourActivity four = next(PublishSkillFourActivity.class);
        // A length of 0 is refused even with a price set.
        type(four, R.id.edit_time, "0");
        type(four, R.id.edit_price, "30");
        four.findViewById(R.id.rv_next).performClick();
        assertEquals("约玩时长不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(!four.isFinishing());
        // A refused last step leaves no draft behind.
        assertNull(drafts(user));
    }

    @Test
    public void theLastSkillStepLocatesAgainAndKeepsACashAmountOnBack() throws Exception {
        login();
        publishTab().findViewById(R.id.iv_publish_skill).performClick();
        CategoryActivity category = next(CategoryActivity.class);
        Waits.until(() -> clickText(category, "吉他"));
        PublishSkillSecondActivity second = next(PublishSkillSecondActivity.class);
        type(second, R.id.et_coursetitle, "吉他入门");
        second.findViewById(R.id.tv_add_pic).performClick();
        pickPhotos(second, photo("guitar.jpg"));
        second.findViewById(R.id.rv_next).performClick();
        PublishSkillThirdActivity third = next(PublishSkillThirdActivity.class);
        type(third, R.id.edit_teach_desc, "从三个和弦开始");
        type(third, R.id.edit_teach_atten, "自带吉他");
        third.findViewById(R.id.rv_next).performClick();
        PublishSkillFourActivity four = next(PublishSkillFourActivity.class);
        ShadowLooper.idleMainLooper();
        // Tapping the location locates again, and the city shows again once the posted work runs.
        four.findViewById(R.id.tv_select_location).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("北京市", text(four, R.id.tv_select_location));

        four.findViewById(R.id.tv_pay_cash).performClick();
        type(four, R.id.edit_price, "80");
        // The back key finishes the last step with a result that the third step receives.
        four.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(third, four);
        third.findViewById(R.id.rv_next).performClick();
        four = next(PublishSkillFourActivity.class);
        // Reopening the last step keeps the price and the cash unit "元".
        assertEquals("80", text(four, R.id.edit_price));
        assertEquals("元", text(four, R.id.tv_playing_coin));
    }

    @Test
    public void aPlayingPostLinkedToTheUsersSkillIsStoredAndShownInTheFeed() throws Exception {
        Map<String, Object> user = login();
        // The skill is created first, through the server, so the link list has something to show.
        String rsid = ownSkill(user, "夜跑入门");
        PublishPlayingActivity playing = playingPost(photo("run.jpg"));
        assertEquals("跑步", text(playing, R.id.tv_add_playing_skill_type));
        AddPlayingLinkActivity link = openLinks(playing, R.id.tv_add_playing_linkurl, "夜跑入门");
        mark(link, "夜跑入门").performClick();
        confirmLink(playing, link);
        assertEquals("夜跑入门", text(playing, R.id.tv_link_item_title));

        // Runs posted work before publishing, so the link and location are set when rv_next reads
        // them.
        ShadowLooper.idleMainLooper();
        playing.findViewById(R.id.rv_next).performClick();
        assertTrue(playing.isFinishing());
        runPublishService();
        Map<String, Object> post = published(user, "2");
        Waits.until(() -> drafts(user) == null);
        assertEquals("周末去奥森跑了十公里", post.get("content"));
        // Category 跑步 is stored as skillid "16", and the linked skill goes in as rsid.
        assertEquals("16", post.get("skillid"));
        assertEquals(rsid, post.get("rsid"));
        assertEquals("39.915,116.404", post.get("area_poi"));
        assertEquals(1, ((List<?>) post.get("pics")).size());
        assertTrue(feedIds("role=2").contains(post.get("id")));
    }

    @Test
    public void theLinkListShowsTheLinkedSkillChosenAndAnEmptyChoiceRemovesTheLink() throws Exception {
        Map<String, Object> user = login();
        ownSkill(user, "夜跑入门");
        ownSkill(user, "越野跑");
        PublishPlayingActivity playing = playingPost(photo("run.jpg"));
        AddPlayingLinkActivity link = openLinks(playing, R.id.tv_add_playing_linkurl, "越野跑");
        mark(link, "越野跑").performClick();
        confirmLink(playing, link);

        // The shown link row reopens the list with the linked skill ticked and the other one not.
        link = openLinks(playing, R.id.rl_link_item, "越野跑");
        assertEquals(R.drawable.duihao_3x, shadowOf(mark(link, "越野跑").getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.show_skill_unselect, shadowOf(mark(link, "夜跑入门").getDrawable()).getCreatedFromResId());
        // Tapping the ticked mark again clears the choice; confirming with nothing chosen hides
        // the link row and shows the add-link text again.
        mark(link, "越野跑").performClick();
        confirmLink(playing, link);
        assertEquals(View.VISIBLE, playing.findViewById(R.id.tv_add_playing_linkurl).getVisibility());
        assertEquals(View.GONE, playing.findViewById(R.id.rl_link_item).getVisibility());
    }

    @Test
    public void aRefreshOfTheLinkListDropsASkillThatIsGone() throws Exception {
        Map<String, Object> user = login();
        String rsid = ownSkill(user, "夜跑入门");
        AddPlayingLinkActivity link = openLinks(openPost(), R.id.tv_add_playing_linkurl, "夜跑入门");
        // Removes the skill from Store behind the screen's back, so only a refresh can make it
        // vanish.
        Store.table("skills").values().removeIf(skill -> rsid.equals(skill.get("rsid")));
        Gestures.pullDown(link.listView);
        Waits.until(() -> withText(link, "夜跑入门") == null);
    }

    @Test
    public void aRefusedPostMarksTheDraftFailedAndSaysWhy() throws Exception {
        Map<String, Object> user = login();
        // Replaces the token saved by login, so the server refuses the publish call.
        PrefsHelper.putString(app, PrefKeys.USER_TOKEN, "expired");
        List<String> failed = new ArrayList<String>();
        // Collects the draft ids that the "publish_fail" local broadcast carries.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed.add(intent.getStringExtra("extra_db_id"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("publish_fail"));
        PublishPlayingActivity playing = playingPost(photo("run.jpg"));
        playing.findViewById(R.id.rv_next).performClick();
        // Reads the draft before running the service, so its id can be compared with the
        // broadcast.
        PublishPlayBean draft = (PublishPlayBean) drafts(user).get(0);
        runPublishService();
        Waits.until(() -> !failed.isEmpty());
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);

        assertEquals(draft.getDb_id(), failed.get(0));
        // A refused upload keeps the draft and marks it with status "3".
        assertEquals("3", ((PublishPlayBean) drafts(user).get(0)).getUploadstatus());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupPlayCreatesItsChatGroupAndIsStoredAndShownInTheFeed() throws Exception {
        Map<String, Object> user = login();
        // The application must hold the chat user and password so the chat client can log in
        // before a group is created.
        PlayingApplication.getInstance().setUserId((String) user.get("userid"));
        PlayingApplication.getInstance().setPassword((String) user.get("password"));
        publishTab().findViewById(R.id.iv_publish_together).performClick();
        // Waits for the chat server to finish its pending work before the group-play screen is
        // taken.
        StandInChatServer.awaitIdle();
        TogetherPlayActivity together = next(TogetherPlayActivity.class);
        type(together, R.id.edit_theme, "周六羽毛球双打");
        pickCategory(together, R.id.edit_skill_type, "羽毛球");

        together.findViewById(R.id.edit_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2030, 0, 15);
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setHour(14);
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setMinute(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2030年01月15日 14:30", text(together, R.id.edit_time));

        together.findViewById(R.id.edit_addr).performClick();
        LocationDemo place = next(LocationDemo.class);
        ShadowLooper.idleMainLooper();
        place.getRightButton().performClick();
        back(together, place);
        together.findViewById(R.id.edit_person_count).performClick();
        // Confirming the count dialog untouched picks its preset "8~12人", stored as scope "4".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("8~12人", text(together, R.id.edit_person_count));
        together.findViewById(R.id.tv_aa).performClick();
        type(together, R.id.edit_price, "15");
        type(together, R.id.edit_content, "两小时双打，场地已订好，水平不限");
        together.findViewById(R.id.iv_add_pic).performClick();
        pickPhotos(together, photo("court.jpg"));
        together.findViewById(R.id.rv_next).performClick();
        assertTrue(together.isFinishing());

        runPublishService();
        Map<String, Object> group = published(user, "3");
        Waits.until(() -> drafts(user) == null);
        Calendar time = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of getInstance(), but the integer division by 1000
        // drops them, so the seconds match holdingtime.
        time.set(2030, 0, 15, 14, 30, 0);
        assertEquals(String.valueOf(time.getTimeInMillis() / 1000), group.get("holdingtime"));
        assertEquals("周六羽毛球双打", group.get("skillname"));
        assertEquals("13", group.get("skillid"));
        assertEquals("北京市东城区东长安街", group.get("address"));
        assertEquals("39.915,116.404", group.get("address_poi"));
        assertEquals("4", group.get("scope"));
        assertEquals("1", group.get("jointype"));
        assertEquals("15", group.get("price"));
        // The group play's groupchatid must name a chat group with the theme as its name and the
        // user as its owner.
        EMGroup chat = EMGroupManager.getInstance().getGroup((String) group.get("groupchatid"));
        assertEquals("周六羽毛球双打", chat.getGroupName());
        assertEquals(user.get("userid"), chat.getOwner());
        assertTrue(feedIds("role=3").contains(group.get("id")));
    }

    @Test
    public void aPhotoTakenWithThePickersCameraIsTickedAndAddedToThePost() throws Exception {
        login();
        PicSelectActivity picker = pickerOfANewPost();
        String photo = capture(picker);
        // The captured photo comes back ticked, so one photo is selected.
        assertEquals("1", text(picker, R.id.tv_select_count));
        // The picker grid shows the camera tile first and then the new photo.
        assertEquals(Arrays.asList("-1", photo), grid(picker, R.id.grid_picselect));
        picker.findViewById(R.id.rv_ok).performClick();
        back(playing, picker);
        // The post's grid shows the photo followed by the add tile, and the separate add icon is
        // hidden.
        assertEquals(Arrays.asList(photo, "-1"), grid(playing, R.id.gv_play_pic));
        assertEquals(View.GONE, playing.findViewById(R.id.iv_play_add_pic).getVisibility());
    }

    @Test
    public void aPhotoTakenWhenThePickerIsFullIsNotTicked() throws Exception {
        login();
        openPost().findViewById(R.id.iv_play_add_pic).performClick();
        pickPhotos(playing, photo("1.jpg"), photo("2.jpg"), photo("3.jpg"), photo("4.jpg"), photo("5.jpg"));
        ((AdapterView<?>) playing.findViewById(R.id.gv_play_pic)).performItemClick(null, 5, 0);
        PicSelectActivity picker = next(PicSelectActivity.class);
        capture(picker);
        // The first capture is ticked and the second is not, so the count stays 1.
        capture(picker);
        assertEquals("1", text(picker, R.id.tv_select_count));
    }

    @Test
    public void aFilteredPhotoIsSavedAsANewFileAndAddedToThePost() throws Exception {
        login();
        PicSelectActivity picker = pickerOfANewPost();
        String photo = capture(picker);
        picker.findViewById(R.id.rv_confirm).performClick();
        PhotoProcessActivity process = next(PhotoProcessActivity.class);
        ViewGroup filters = (ViewGroup) process.findViewById(R.id.ll_filter_layout);
        // Twelve filter thumbnails are listed; waiting for the last one's drawable means all
        // previews have been drawn.
        assertEquals(12, filters.getChildCount());
        Waits.until(() -> ((ImageView) filters.getChildAt(11).findViewById(R.id.iv_filter)).getDrawable() != null);
        filters.getChildAt(2).performClick();
        Bitmap grey = ((BitmapDrawable) ((ImageView) filters.getChildAt(2).findViewById(R.id.iv_filter)).getDrawable()).getBitmap();
        // The big view must show the very Bitmap object of the chosen thumbnail, an identity
        // check.
        assertTrue(grey == ((BitmapDrawable) ((ImageView) process.findViewById(R.id.iv_big_photo_view)).getDrawable()).getBitmap());
        ViewGroup thumbs = (ViewGroup) process.findViewById(R.id.ll_thumb_photo_layout);
        thumbs.getChildAt(1).performClick();
        pickPhotos(process, photo("two.jpg"), photo("three.jpg"));
        thumbs.getChildAt(3).performClick();
        // After two more photos are picked from thumbnail 1, tapping thumbnail 3 opens the picker
        // with a limit_count of 3.
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("limit_count", 0));

        process.findViewById(R.id.rv_confirm).performClick();
        back(picker, process);
        back(playing, picker);
        String saved = grid(playing, R.id.gv_play_pic).get(0);
        // The filtered photo is saved as a new, non-empty file under a "/zaiwan/" path, not over
        // the captured one.
        assertTrue(saved, !saved.equals(photo) && saved.contains("/zaiwan/") && new File(saved).length() > 0);
        int pixel = BitmapFactory.decodeFile(saved).getPixel(40, 20);
        // Pixel (40,20) was r160 g100 b64 before the filter; channels within 8 of each other
        // afterwards show the filter made it grey.
        assertTrue(Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8);
    }

    @Test
    public void aPhotoDeletedInThePreviewLeavesThePost() throws Exception {
        login();
        String first = photo("one.jpg");
        String second = photo("two.jpg");
        PublishPlayingActivity playing = playingPost(first, second);
        ((AdapterView<?>) playing.findViewById(R.id.gv_play_pic)).performItemClick(null, 0, 0);
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        assertEquals("1/2", text(preview, R.id.title_cur_numtv));
        // Each preview page's fragment is tagged with its photo path, so the first photo's page is
        // found by its path.
        preview.getSupportFragmentManager().findFragmentByTag(first).getView().findViewById(R.id.iv_photo_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1/1", text(preview, R.id.title_cur_numtv));
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(playing, preview);
        // Back hands the shorter list back: the second photo, then the add tile.
        assertEquals(Arrays.asList(second, "-1"), grid(playing, R.id.gv_play_pic));
    }

    @Test
    public void aFreshGroupPlayClosesAtOnceAndOneWithoutATimeIsRefused() {
        login();
        publishTab().findViewById(R.id.iv_publish_together).performClick();
        Intent start = shadowOf(app).getNextStartedActivity();
        // Both screens are built from one start intent, so each begins as the same fresh form.
        TogetherPlayActivity together = build(TogetherPlayActivity.class, start);
        // An untouched form finishes at once on back.
        together.onBackPressed();
        assertTrue(together.isFinishing());

        together = build(TogetherPlayActivity.class, start);
        type(together, R.id.edit_theme, "周六羽毛球双打");
        pickCategory(together, R.id.edit_skill_type, "羽毛球");
        // Publishing without a time is refused with a toast.
        together.findViewById(R.id.rv_next).performClick();
        assertEquals("选择举办时间", ShadowToast.getTextOfLatestToast());
        together.onBackPressed();
        // Once the form has input, back shows a dialog instead of finishing.
        assertTrue(!together.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTextEditScreenHandsItsTextBackToTheGroupPlay() {
        login();
        publishTab().findViewById(R.id.iv_publish_together).performClick();
        TogetherPlayActivity together = next(TogetherPlayActivity.class);
        // Opens the editor for the theme with an empty starting text and a 45-character limit.
        PublishSkillEditActivity.start(together, "邀约主题", "写一个主题", "", 45, true);
        PublishSkillEditActivity edit = next(PublishSkillEditActivity.class);
        type(edit, R.id.edit_publish_skill_edit, "周日去爬香山");
        // "周日去爬香山" has 6 characters, so the counter reads 6/45.
        assertEquals("6/45", text(edit, R.id.tv_publish_edit));
        edit.findViewById(R.id.baby_title_view_rl_right).performClick();
        back(together, edit);
        assertEquals("周日去爬香山", text(together, R.id.edit_theme));
    }
}
