/*
 * Drives the search screen that the main screen starts, against users created in the server's
 * store. Each test waits for the list to fill from the first search after a position fix, then
 * types into the search box and reads results through the list adapter and its laid-out rows.
 * Following a user and opening a profile are checked with and without a sign-in.
 */
package com.apps.zaiwan.search;

import static com.apps.zaiwan.findskill.Feeds.login;
import static com.apps.zaiwan.findskill.Feeds.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.common.ui.view.TipView;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.search.model.SearchBean;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.ArrayList;
import java.util.List;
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

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> search;
    private ListView list;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @Before
    public void noSignIn() {
        BasePlayingApplication.setActive(true);
    }

    @After
    public void close() {
        // Every test assigns both controllers, so close can destroy them without checks.
        search.destroy();
        main.destroy();
    }

    /** The search screen as the experts tab starts it, once its first search (from the position fix) is shown. */
    private SearchActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SearchActivity.start(main.get());
        // SearchActivity.start only records the intent on the application; building the activity
        // from that intent gives the screen the extras start put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        list = (ListView) search.get().listView.getRefreshableView();
        // open waits for a non-empty list, so each caller must create at least one user first.
        Waits.until(() -> !found().isEmpty());
        return search.get();
    }

    /** The users the list holds, in order. */
    private List<SearchBean.Data> found() {
        List<SearchBean.Data> users = new ArrayList<SearchBean.Data>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Header rows hold other items, so only SearchBean.Data counts; an index into the
            // result is the user's index, not the adapter position.
            if (list.getAdapter().getItem(i) instanceof SearchBean.Data) {
                users.add((SearchBean.Data) list.getAdapter().getItem(i));
            }
        }
        return users;
    }

    /** The row the list shows for the n-th user, once laid out. */
    private View row(int n) {
        // Example: with one header and the first visible position at 0, user 2 is adapter position
        // 3 and child index 3; a row exists as a child only once laid out and scrolled into view.
        int at = n + list.getHeaderViewsCount();
        Waits.until(() -> !list.isLayoutRequested() && at - list.getFirstVisiblePosition() < list.getChildCount());
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void type(SearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(text);
    }

    @Test
    public void aNameFindsItsPeopleNearestFirstAndTheUserCanFollowOne() {
        // Store.nextId makes the name unique, so only the two users made here match it.
        String name = "搜" + Store.nextId("search-test");
        Map<String, Object> far = user(name + "远", "1");
        // far lies 0.1 degree of latitude north of near, roughly 11.1 km, which is why its row
        // shows 11km while near shows 0m.
        far.put("poi", "40.015,116.404");
        Map<String, Object> near = user(name + "近", "2");
        near.put("poi", "39.915,116.404");
        Map<String, Object> me = user("找玩伴", "1");
        // Without this sign-in the follow tap opens the login screen instead, as the last test
        // checks.
        login(app, me);
        SearchActivity screen = open();

        type(screen, name);
        assertEquals("搜索", ((TextView) screen.findViewById(R.id.btn_search)).getText().toString());
        // Typing alone starts the search; results come nearest first, so near precedes far.
        Waits.until(() -> found().size() == 2);
        assertEquals(near.get("userid"), found().get(0).getUserid());
        assertEquals(name + "近", text(row(0), R.id.tv_person_name));
        assertEquals("0m", text(row(0), R.id.tv_person_loacation));
        assertEquals("11km", text(row(1), R.id.tv_person_loacation));

        row(0).findViewById(R.id.btn_isconcern).performClick();
        Waits.until(() -> "已关注".equals(text(row(0), R.id.btn_isconcern)));
        // The follow is checked both on the button text and as a concerns record linking me to
        // near.
        assertTrue(Store.table("concerns").values().stream().anyMatch(c ->
                me.get("userid").equals(c.get("userid")) && near.get("userid").equals(c.get("concernuserid"))));
        // Clicking the second user's row opens that user's profile, carrying the userid as an
        // extra.
        list.performItemClick(row(1), 1 + list.getHeaderViewsCount(), 0);
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(far.get("userid"), profile.getStringExtra("userid"));
    }

    @Test
    public void aFixAfterAFailedLocateStillStartsTheFirstSearch() {
        user("定位之后", "2");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SearchActivity.start(main.get());
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).create();
        // The failed locate is delivered after create but before start and resume; the wait below
        // passes only if a first search still fills the list.
        search.get().new LocationListener().onReceiveLocation(null);
        search.start().resume().visible();
        list = (ListView) search.get().listView.getRefreshableView();
        Waits.until(() -> !found().isEmpty());
    }

    @Test
    public void anUnknownNameShowsNoResultsAndAnEmptyBoxCancels() {
        user("随便一个人", "2");
        SearchActivity screen = open();
        type(screen, "查无此人" + Store.nextId("search-test"));
        Waits.until(() -> found().isEmpty());
        // With no matches the list shows its empty view, a TipView carrying the no-results text.
        TipView tip = (TipView) list.getEmptyView();
        assertEquals(View.VISIBLE, tip.getmTvNoNet().getVisibility());
        assertEquals("是不是记错了，换个关键词试试", tip.getmTvNoNet().getText().toString());

        // Clearing the box brings the results back and turns the search button into a cancel
        // button that finishes the screen.
        type(screen, "");
        Waits.until(() -> !found().isEmpty());
        row(0).findViewById(R.id.btn_isconcern).performClick();
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("取消", ((TextView) screen.findViewById(R.id.btn_search)).getText().toString());
        screen.findViewById(R.id.btn_search).performClick();
        assertTrue(screen.isFinishing());
    }
}
