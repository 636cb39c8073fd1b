/*
 * Drives the main screen's experts tab under Robolectric against StandInServer, seeding users,
 * published skills, likes and grant values into Store through the Feeds helpers before the screen
 * first loads. openExperts builds MainActivity, switches to the experts tab and waits for its
 * first rows. position, row and tagged then find a row type's adapter position, the laid-out view
 * at that position and a tagged image inside it, so clicks can be made. Each test follows the
 * intents the app started, usually through next, which checks the class and builds that activity.
 * The main controller is kept in a field so close can destroy it after every test.
 */
package com.apps.zaiwan.daren;

import static com.apps.zaiwan.findskill.Feeds.like;
import static com.apps.zaiwan.findskill.Feeds.login;
import static com.apps.zaiwan.findskill.Feeds.publish;
import static com.apps.zaiwan.findskill.Feeds.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.common.ui.activity.PlayingWebviewActivity;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.daren.model.DaRenBean;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.apps.zaiwan.search.SearchActivity;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.zw.apps.zaiwan.Gestures;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.net.URL;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class DaRenTest {

    /**
     * Activities started from any screen in a test are read from this application's shadow, both
     * by next and by the direct getNextStartedActivity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    /**
     * Root view of the experts fragment, set by openExperts; the first test clicks its search bar
     * through it.
     */
    private View experts;

    @BeforeClass
    public static void server() {
        // ensureStarted also returns the server's base address, which the web banner test reuses
        // to check the loaded page's prefix.
        StandInServer.ensureStarted();
    }

    @Before
    public void noSignIn() {
        BasePlayingApplication.setActive(true);
    }

    @After
    public void close() {
        // Stays null only if a test failed before openExperts built the activity.
        if (main != null) {
            main.destroy();
        }
    }

    /** The main screen's experts tab, once it shows its banner, choice and tab rows. */
    private ListView openExperts() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper after the tab click lets the fragment switch complete, so
        // findFragmentById finds the experts fragment in tab_content.
        main.get().findViewById(R.id.tab_daren).performClick();
        ShadowLooper.idleMainLooper();
        DaRenFragment fragment = (DaRenFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.tab_content);
        experts = fragment.getView();
        ListView list = (ListView) fragment.pullRefreshListView.getRefreshableView();
        // Three rows are the banner, choice and tab rows; the people row only appears after a tab
        // row is clicked, so it is not waited for here.
        Waits.until(() -> list.getAdapter().getCount() >= 3);
        return list;
    }

    /** The adapter position of the first row of that type ("1" banner, "2" choice, "3" tabs, "4" people). */
    private static int position(ListView list, String type) {
        // Adapter positions include the list's header views, so callers subtract
        // getHeaderViewsCount; for example, with one header and the banner as the first item,
        // position gives 1 and 1 - 1 = 0. Returns -1 when no item has that type.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DaRenBean.DarenItem && type.equals(((DaRenBean.DarenItem) item).getType())) {
                return i;
            }
        }
        return -1;
    }

    /** The row the list shows at the list position, once laid out. */
    static View row(ListView list, int at) {
        // Scrolls only when the position is off screen; the wait then requires a finished layout
        // with the position among the current children.
        if (at < list.getFirstVisiblePosition() || at > list.getLastVisiblePosition()) {
            list.setSelection(at);
        }
        Waits.until(() -> !list.isLayoutRequested() && at >= list.getFirstVisiblePosition()
                && at - list.getFirstVisiblePosition() < list.getChildCount());
        // Maps an adapter position to a child index; with first visible position 2, position 4 is
        // child 2.
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The image in the row whose tag is the banner or choice with that field value. */
    private static View tagged(View view, String value) {
        // Depth-first search that matches either the id or the skillid, so banners ("hot",
        // "guide") and choices ("34") use the same helper; it stops at the first match and returns
        // null when none is found.
        Object tag = view.getTag();
        if (tag instanceof DaRenBean.Data && (value.equals(((DaRenBean.Data) tag).getId())
                || value.equals(((DaRenBean.Data) tag).getSkillid()))) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = tagged(((ViewGroup) view).getChildAt(i), value);
        }
        return found;
    }

    /** Builds the activity the program started last, which must be of this class. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        // If nothing was started, getComponent fails with a NullPointerException rather than an
        // assertion message.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void theExpertsTabShowsPeopleAndItsSecondTabTheNewestUsers() {
        Map<String, Object> first = user("新人甲", "1");
        Map<String, Object> second = user("新人乙", "2");
        Map<String, Object> third = user("新人丙", "1");
        ListView list = openExperts();
        int offset = list.getHeaderViewsCount();
        assertEquals(0, position(list, "1") - offset);
        assertEquals(1, position(list, "2") - offset);
        assertEquals(2, position(list, "3") - offset);

        // Clicking the tab row's introduce label switches to the second tab, which inserts the
        // people row right after the tab row.
        row(list, position(list, "3")).findViewById(R.id.tv_introduce).performClick();
        assertEquals(3, position(list, "4") - offset);
        View people = row(list, position(list, "4"));
        // The three newest users fill the slots newest first, so the last created user is in the
        // first slot.
        assertEquals("新人丙", text(people, R.id.tv_darenname1));
        assertEquals("新人乙", text(people, R.id.tv_darenname2));
        assertEquals("新人甲", text(people, R.id.tv_darenname3));
        people.findViewById(R.id.iv_threepeople).performClick();
        // The third slot holds the oldest of the three, so its click opens the first created user.
        assertEquals(first.get("userid"), shadowOf(app).getNextStartedActivity().getStringExtra("userid"));

        experts.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHotBannerOpensTheMostLikedPeopleAndAWebBannerItsPage() throws Exception {
        Map<String, Object> star = user("人气王", "2");
        star.put("introduce", "周末一起烤蛋糕");
        String id = publish(star, "41", "烤蛋糕", "/cake1.jpg");
        // Six likes on one published skill make this user the most liked when the hot list is
        // built.
        for (int i = 0; i < 6; i++) {
            like(user("粉丝" + i, "1"), id);
        }
        ListView list = openExperts();
        tagged(row(list, position(list, "1")), "hot").performClick();
        ActivityController<DarenDetailActivity> detail = next(DarenDetailActivity.class);
        ListView people = (ListView) detail.get().listView.getRefreshableView();
        // Waits until at least one row beyond the headers has loaded.
        Waits.until(() -> people.getAdapter().getCount() > people.getHeaderViewsCount());

        int first = people.getHeaderViewsCount();
        // The last header, just before the first data row, carries the list title.
        assertEquals("人气达人", text(row(people, first - 1), R.id.tv_content_typey_detail_header_title));
        View top = row(people, first);
        assertEquals("人气王", text(top, R.id.tv_content_type_item_name));
        assertEquals("周末一起烤蛋糕", text(top, R.id.tv_content_type_item_desc));
        top.findViewById(R.id.iv_content_type_item_left).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview carries the cover picture of the published skill, as stored in the skill's
        // Store record.
        assertEquals(Store.table("skills").get(id).get("coverpic"),
                ((PhotosBean) preview.getParcelableArrayListExtra("extra_photo_list").get(0)).getPic_path());
        top.findViewById(R.id.rl_content_type_item_title).performClick();
        assertEquals(star.get("userid"), shadowOf(app).getNextStartedActivity().getStringExtra("userid"));
        detail.get().findViewById(R.id.iv_content_type_back).performClick();
        assertTrue(detail.get().isFinishing());
        detail.destroy();

        // The row is looked up again, because the list may have laid out new child views since the
        // first click.
        tagged(row(list, position(list, "1")), "guide").performClick();
        ActivityController<PlayingWebviewActivity> web = next(PlayingWebviewActivity.class);
        String page = shadowOf((WebView) web.get().findViewById(R.id.webview_play)).getLastLoadedUrl();
        assertTrue(page.startsWith(StandInServer.ensureStarted() + "/pages/"));
        // Opens a real connection to the loaded page to check that the server serves it as UTF-8
        // HTML.
        assertEquals("text/html; charset=utf-8", new URL(page).openConnection().getContentType());
        web.destroy();
    }

    @Test
    public void aHotExpertWithoutPhotosShowsNoneOfTheRowBeforeARefresh() throws Exception {
        // Only the street-photo expert publishes a picture; the chat expert's skill has none.
        String shot = publish(user("街拍达人", "1"), "41", "街拍", "/street.jpg");
        String talk = publish(user("聊天达人", "2"), "41", "聊天");
        // The grant values set before the first load and before the refresh change which expert
        // lands at a given position in the hot list.
        Store.table("skills").get(shot).put("grant", "4");
        ListView list = openExperts();
        tagged(row(list, position(list, "1")), "hot").performClick();
        ActivityController<DarenDetailActivity> detail = next(DarenDetailActivity.class);
        ListView people = (ListView) detail.get().listView.getRefreshableView();
        Waits.until(() -> people.getAdapter().getCount() > people.getHeaderViewsCount());
        int at = people.getHeaderViewsCount();
        // Walks the rows from the first data row until it reaches the street-photo expert's name.
        while (!"街拍达人".equals(text(row(people, at), R.id.tv_content_type_item_name))) {
            at++;
        }
        int shown = at;
        assertEquals(View.VISIBLE, row(people, shown).findViewById(R.id.iv_content_type_item_left).getVisibility());

        Store.table("skills").get(talk).put("grant", "5");
        // Scrolling to the top and idling the looper first lets the pull-down gesture trigger the
        // list's refresh.
        people.setSelection(0);
        ShadowLooper.idleMainLooper();
        Gestures.pullDown(detail.get().listView);
        // After the refresh the chat expert takes over the same position, so its row view may be
        // the one that showed the photo before.
        Waits.until(() -> "聊天达人".equals(text(row(people, shown), R.id.tv_content_type_item_name)));
        // Both image slots must be hidden, so a row showing an expert without photos keeps none of
        // the earlier expert's pictures.
        assertEquals(View.GONE, row(people, shown).findViewById(R.id.iv_content_type_item_left).getVisibility());
        assertEquals(View.GONE, row(people, shown).findViewById(R.id.iv_content_type_item_right).getVisibility());
        detail.destroy();
    }

    @Test
    public void aChosenSkillListsItsTeachersAndLetsTheUserFollowThem() throws Exception {
        Map<String, Object> teacher = user("折纸师傅", "1");
        // The teacher's skill is published under "34", the same value the tagged choice below is
        // found by.
        String id = publish(teacher, "34", "千纸鹤", "/crane.jpg", "/crane2.jpg");
        Map<String, Object> me = user("手工爱好者", "2");
        // Logs in a second user, so the follow below is recorded for this user rather than for the
        // teacher.
        login(app, me);
        ListView list = openExperts();
        tagged(row(list, position(list, "2")), "34").performClick();
        ActivityController<ContentTypeDetailActivity> skill = next(ContentTypeDetailActivity.class);
        ListView rows = (ListView) skill.get().listView.getRefreshableView();
        Waits.until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());

        View first = row(rows, rows.getHeaderViewsCount());
        assertEquals("折纸师傅", text(first, R.id.tv_daren_detail_nickname));
        // substring(1) drops the content's first character, leaving a space and the skill name.
        assertEquals(" 千纸鹤", text(first, R.id.tv_daren_detail_content).substring(1));
        assertEquals("手工/北京/0m", text(first, R.id.tv_daren_detail_userinfo));
        first.findViewById(R.id.tv_daren_detail_follow).performClick();
        // The follow label is read from a freshly looked-up row, because the list may rebind its
        // rows once the follow succeeds.
        Waits.until(() -> "已关注".equals(text(row(rows, rows.getHeaderViewsCount()), R.id.tv_daren_detail_follow)));
        assertTrue(Store.table("concerns").values().stream().anyMatch(c ->
                me.get("userid").equals(c.get("userid")) && teacher.get("userid").equals(c.get("concernuserid"))));

        // Clicking the whole row opens the course detail screen for the teacher's published skill
        // id.
        row(rows, rows.getHeaderViewsCount()).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra(CourseDetailActivity.courseIdExtra));
        skill.destroy();
    }
}
