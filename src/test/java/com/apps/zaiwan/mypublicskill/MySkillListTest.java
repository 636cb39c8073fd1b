/*
 * Exercises the list of the logged-in user's own items, opened from the personal centre, across
 * its tabs. A group item opens its course detail, a post is deleted after the dialog is confirmed,
 * and a taught skill is closed from its right panel. list() returns the ListView of whichever tab
 * child is visible, so every tab click is followed by a fresh list() call.
 */
package com.apps.zaiwan.mypublicskill;

import static com.apps.zaiwan.otherpersoncenter.Profiles.shown;
import static com.apps.zaiwan.otherpersoncenter.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.otherpersoncenter.Profiles;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MySkillListTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** The list of the tab shown. */
    private static ListView list(MySkillListActivity activity) {
        // Pending main-looper tasks are run first so that the visibility change from a tab click
        // has been applied before the search.
        ShadowLooper.idleMainLooper();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_content);
        // Precondition: some child of tab_content is visible. The loop has no bound, so if none is
        // visible getChildAt runs past the last child and returns null, and the next call throws.
        for (int i = 0; ; i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ListView) tabs.getChildAt(i).findViewById(android.R.id.list);
            }
        }
    }

    @Test
    public void myGroupPlaysAndPostsAreListedAndAPostIsDeletedOnConfirm() {
        String me = Profiles.login("小陈");
        // Items of type "3" and "2" are expected on different tabs. The group item is on the tab
        // shown first, and the post appears only after clicking rl_myteachingskill.
        Map<String, Object> group = Profiles.item(me, "3", "周末爬山");
        Map<String, Object> post = Profiles.item(me, "2", "今天爬山了");
        ActivityController<MySkillListActivity> controller = Profiles.fromCenter(R.id.rl_myskill);
        MySkillListActivity activity = controller.get();
        View meeting = shown(list(activity), 0);
        assertEquals("周末爬山", text(meeting, R.id.tv_skilltitle));
        list(activity).performItemClick(meeting, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(group.get("id"), detail.getStringExtra(CourseDetailActivity.courseIdExtra));

        activity.findViewById(R.id.rl_myteachingskill).performClick();
        View row = shown(list(activity), 0);
        assertEquals("今天爬山了", text(row, R.id.tv_skillintro));
        assertEquals(View.GONE, row.findViewById(R.id.rl_bottom).getVisibility());
        row.findViewById(R.id.ll_del_play).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming must empty the shown fragment, drop the record from the skills table and show
        // the success toast.
        Waits.until(() -> activity.showFragment.getItemCount() == 0);
        assertFalse(Store.table("skills").containsKey(post.get("id")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void closingASkillITeachMarksItClosed() {
        String me = Profiles.login("小陈");
        Map<String, Object> skill = Profiles.item(me, "1", "攀岩入门");
        ActivityController<MySkillListActivity> controller = Profiles.fromCenter(R.id.rl_myskill);
        MySkillListActivity activity = controller.get();
        // The type "1" skill is expected on the tab opened by rl_invited, with its closed marker
        // hidden at first.
        activity.findViewById(R.id.rl_invited).performClick();
        View row = shown(list(activity), 0);
        assertEquals("攀岩入门", text(row, R.id.tv_coursename));
        assertEquals(View.GONE, row.findViewById(R.id.iv_hasclose).getVisibility());

        row.findViewById(R.id.item_right).performClick();
        // Closing is checked first on the stored skill, whose state becomes 11, then on the row,
        // which is re-read until its closed marker is visible.
        Waits.until(() -> "11".equals(skill.get("state")));
        Waits.until(() -> shown(list(activity), 0).findViewById(R.id.iv_hasclose).getVisibility() == View.VISIBLE);
        controller.destroy();
    }
}
