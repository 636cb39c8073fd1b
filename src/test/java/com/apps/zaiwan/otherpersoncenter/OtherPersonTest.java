/*
 * Drives the profile screen OtherPersonActivity under Robolectric against the server that
 * StandInServer starts. Each test seeds users, items, follows and photo lists straight into Store
 * maps through Profiles, then reaches the screen from the "me" tab or from a started intent. It
 * reads rows by list position with Profiles.shown and checks their text, visibility and the
 * activities they start. Server-side effects such as follows, photo lists and uploaded file bytes
 * are read back from the same Store maps. Those effects and the screen updates after them arrive
 * asynchronously, so those checks poll with Waits.until.
 */
package com.apps.zaiwan.otherpersoncenter;

import static com.apps.zaiwan.otherpersoncenter.Profiles.shown;
import static com.apps.zaiwan.otherpersoncenter.Profiles.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.myfans.MyFansActivity;
import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;
import com.apps.zaiwan.publish.PicSelectActivity;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class OtherPersonTest {

    /**
     * Runs once for the class, before any test writes to Store or opens a screen that calls the
     * server.
     */
    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /**
     * Row positions carry the layout this test relies on: 0 is the photo header, 1 the user card,
     * 2 the introduction and 3 the first item row.
     */
    @Test
    public void myPageShowsMyCardPostsAndCourses() {
        String me = Profiles.login("小明");
        Map<String, Object> user = Store.users().get(me);
        user.put("introduce", "周末一起打球");
        user.put("schoolname", "清华大学");
        // Two photos make the header tip read "1/2", the first page of two.
        user.put("pics", new ArrayList<String>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")));
        // Per Profiles.item, isrole "2" is a playing post and "1" a skill; only the skill is kept,
        // because its id is checked on the course row.
        Profiles.item(me, "2", "今天打球了");
        Map<String, Object> skill = Profiles.item(me, "1", "篮球教学");
        // A single follower whose target is me gives the card its "1 个粉丝" count.
        Profiles.follow(Profiles.user("粉丝"), me);
        ActivityController<OtherPersonActivity> controller = Profiles.fromCenter(R.id.rl_myindex);
        ListView list = controller.get().listView.getRefreshableView();

        assertEquals("1/2", text(shown(list, 0), R.id.tv_phototip));
        assertEquals("小明", text(shown(list, 1), R.id.iv_username));
        assertEquals("清华大学", text(shown(list, 1), R.id.tv_shcool));
        assertEquals("1 个粉丝", text(shown(list, 1), R.id.tv_focus));
        // On one's own page the chat button is hidden.
        assertEquals(View.GONE, shown(list, 1).findViewById(R.id.rv_chat).getVisibility());
        assertEquals("周末一起打球", text(shown(list, 2), R.id.tv_playercontent));
        assertEquals(View.VISIBLE, shown(list, 3).findViewById(R.id.iv_first).getVisibility());

        // Tapping the introduction tab swaps the item rows, so the test waits until the adapter
        // holds four entries and entry 3 has type "4" before reading the course row.
        shown(list, 2).findViewById(R.id.tv_introduce).performClick();
        Waits.until(() -> list.getAdapter().getCount() == 4 && "4".equals(((OtherPersonBean.Data) list.getAdapter().getItem(3)).getType()));
        View course = shown(list, 3);
        assertEquals("篮球教学", text(course, R.id.tv_coursename));
        course.performClick();
        // The course row starts CourseDetailActivity and passes the skill's id under
        // courseIdExtra.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(skill.get("id"), next.getStringExtra(CourseDetailActivity.courseIdExtra));
        controller.destroy();
    }

    /**
     * Reaches the fan's page as a user would: the first row of the first fragment of
     * MyFansActivity, then the intent that tap starts.
     */
    @Test
    public void aFansPageFollowsAndChatsWithTheFan() {
        String me = Profiles.login("小红");
        String fan = Profiles.user("阿强");
        Profiles.follow(fan, me);
        ActivityController<MyFansActivity> fans = Profiles.fromCenter(R.id.rl_myfans);
        ListView fansList = ((UpAndDownRefreshFragment) fans.get().fragments.get(0)).pullRefreshListView.getRefreshableView();
        fansList.performItemClick(shown(fansList, 0), 0, 0);
        ActivityController<OtherPersonActivity> controller = Profiles.start(shadowOf(fans.get()).getNextStartedActivity());
        OtherPersonActivity page = controller.get();
        ListView list = page.listView.getRefreshableView();
        assertEquals("阿强", text(shown(list, 1), R.id.iv_username));
        assertEquals(R.drawable.center_unfocus_icon, background(page.findViewById(R.id.btn_focus)));

        // The first tap must both store the concern on the server and switch the icon; the second
        // tap must remove the concern again.
        page.findViewById(R.id.rv_focus).performClick();
        Waits.until(() -> Profiles.follows(me, fan));
        Waits.until(() -> background(page.findViewById(R.id.btn_focus)) == R.drawable.center_focus_icon);
        page.findViewById(R.id.rv_focus).performClick();
        Waits.until(() -> !Profiles.follows(me, fan));

        // The chat button starts ChatActivity with the viewed user's id as the "userId" extra.
        page.findViewById(R.id.rv_chat).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(fan, chat.getStringExtra("userId"));
        controller.destroy();
        fans.destroy();
    }

    /**
     * The test logs no one in, so tapping focus must open the login screen instead of calling the
     * follow endpoint.
     */
    @Test
    public void aGuestWhoFollowsIsSentToLogIn() {
        String someone = Profiles.user("路人");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OtherPersonActivity.launch(main.get(), someone);
        ActivityController<OtherPersonActivity> controller = Profiles.start(shadowOf(main.get()).getNextStartedActivity());
        // Waits for the user card to load before tapping focus, because the button acts on the
        // loaded profile.
        shown(controller.get().listView.getRefreshableView(), 1);
        controller.get().findViewById(R.id.rv_focus).performClick();
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Scans the whole concerns table, so the check fails if any concern targets this user.
        assertTrue(Store.table("concerns").values().stream().noneMatch(c -> someone.equals(c.get("concernuserid"))));
        controller.destroy();
        main.destroy();
    }

    /**
     * Starts with two photos so that the first deletion succeeds and the second one meets the
     * last-photo rule.
     */
    @Test
    public void theOwnerDeletesPhotosButKeepsTheLastOne() {
        String me = Profiles.login("小刚");
        Map<String, Object> user = Store.users().get(me);
        user.put("pics", new ArrayList<String>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")));
        ActivityController<OtherPersonActivity> controller = Profiles.fromCenter(R.id.rl_myindex);
        ListView list = controller.get().listView.getRefreshableView();
        deleteFirstPhoto(shown(list, 0));
        // Deletion goes through the server first, so the test waits for Store's list to hold only
        // b.jpg, then for the tip to read "1/1".
        Waits.until(() -> Arrays.asList("http://127.0.0.1:1/b.jpg").equals(user.get("pics")));
        Waits.until(() -> "1/1".equals(text(shown(list, 0), R.id.tv_phototip)));

        // With one photo left, the screen must refuse: it shows a toast and leaves the server list
        // unchanged.
        deleteFirstPhoto(shown(list, 0));
        assertEquals("请至少保留一张封面，让更多人喜欢你噢", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("http://127.0.0.1:1/b.jpg"), user.get("pics"));
        controller.destroy();
    }

    /**
     * Dialog item 0 opens PicSelectActivity for a result, and the picked file is uploaded and put
     * at the front of the photo list.
     */
    @Test
    public void theOwnerAddsAPhotoThatGoesFirst() throws Exception {
        String me = Profiles.login("小美");
        Map<String, Object> user = Store.users().get(me);
        user.put("pics", new ArrayList<String>(Arrays.asList("http://127.0.0.1:1/a.jpg")));
        ActivityController<OtherPersonActivity> controller = Profiles.fromCenter(R.id.rl_myindex);
        ListView list = controller.get().listView.getRefreshableView();
        ((ViewPager) shown(list, 0).findViewById(R.id.vp_courseintro)).getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(PicSelectActivity.class.getName(), pick.getComponent().getClassName());

        // Writes a small file into the cache dir so the upload has real bytes to compare.
        File photo = new File(controller.get().getCacheDir(), "new.jpg");
        Files.write(photo.toPath(), "photo".getBytes("UTF-8"));
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_path_list", new ArrayList<String>(Arrays.asList(photo.getPath()))));
        // The server list grows from 1 to 2, with the old photo moved to index 1.
        Waits.until(() -> ((List<?>) user.get("pics")).size() == 2);
        assertEquals("http://127.0.0.1:1/a.jpg", ((List<?>) user.get("pics")).get(1));
        String added = (String) ((List<?>) user.get("pics")).get(0);
        // Store's files table is keyed by the part of the URL after the last '/', so the uploaded
        // bytes are looked up by that name.
        assertArrayEquals("photo".getBytes("UTF-8"), (byte[]) Store.table("files").get(added.substring(added.lastIndexOf('/') + 1)).get("bytes"));
        Waits.until(() -> "1/2".equals(text(shown(list, 0), R.id.tv_phototip)));
        controller.destroy();
    }

    /**
     * Taps the first page of the header's pager, then dialog item 1, the delete choice; item 0 is
     * the add choice used in the test above.
     */
    private static void deleteFirstPhoto(View header) {
        ViewPager pager = (ViewPager) header.findViewById(R.id.vp_courseintro);
        pager.getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    /**
     * Returns the resource id the view's background drawable was created from, so it can be
     * compared with R.drawable ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
