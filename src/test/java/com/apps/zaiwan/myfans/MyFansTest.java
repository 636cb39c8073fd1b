/*
 * Checks the fans screen from both sides. Following a fan back from the fans tab adds them to the
 * following tab, and unfollowing them there removes them. On another user's following list, an
 * unfollow keeps the row and only flips its button. tab() reads a fragment by index, and button()
 * reports which drawable the follow button's background came from, which is how the on-screen
 * follow state is compared.
 */
package com.apps.zaiwan.myfans;

import static com.apps.zaiwan.otherpersoncenter.Profiles.shown;
import static com.apps.zaiwan.otherpersoncenter.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.main.MainActivity;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.otherpersoncenter.Profiles;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyFansTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    private static UpAndDownRefreshFragment tab(MyFansActivity activity, int index) {
        return (UpAndDownRefreshFragment) activity.fragments.get(index);
    }

    private static int button(View row) {
        // Robolectric's drawable shadow recovers the resource id, so the result can be compared
        // with center_focus_icon or center_unfocus_icon.
        return shadowOf(row.findViewById(R.id.btn_cance).getBackground()).getCreatedFromResId();
    }

    @Test
    public void followingAFanBackListsThemUnderFollowingWhereUnfollowingRemovesThem() {
        String me = Profiles.login("小李");
        String fan = Profiles.user("粉丝小王");
        Profiles.follow(fan, me);
        ActivityController<MyFansActivity> controller = Profiles.fromCenter(R.id.rl_myfans);
        MyFansActivity activity = controller.get();
        ListView fans = tab(activity, 0).pullRefreshListView.getRefreshableView();
        ListView following = tab(activity, 1).pullRefreshListView.getRefreshableView();
        assertEquals("粉丝小王", text(shown(fans, 0), R.id.tv_username));
        assertEquals(R.drawable.center_unfocus_icon, button(shown(fans, 0)));
        assertEquals(0, tab(activity, 1).getItemCount());

        shown(fans, 0).findViewById(R.id.btn_cance).performClick();
        // The first wait needs both the stored follow and the following tab reaching 1 row. The
        // second re-reads the fans row until its button shows the focus icon.
        Waits.until(() -> Profiles.follows(me, fan) && tab(activity, 1).getItemCount() == 1);
        Waits.until(() -> button(shown(fans, 0)) == R.drawable.center_focus_icon);

        activity.findViewById(R.id.rl_focus).performClick();
        assertEquals("粉丝小王", text(shown(following, 0), R.id.tv_username));
        shown(following, 0).findViewById(R.id.btn_cance).performClick();
        Waits.until(() -> !Profiles.follows(me, fan) && tab(activity, 1).getItemCount() == 0);
        // Unfollowing from the following tab must also flip the same fan's button back in the fans
        // tab.
        assertEquals(R.drawable.center_unfocus_icon, button(shown(fans, 0)));
        controller.destroy();
    }

    @Test
    public void anotherUsersFollowingOpensFromTheirPageAndKeepsTheRowOnUnfollow() {
        String me = Profiles.login("小李");
        String other = Profiles.user("大刘");
        String friend = Profiles.user("小张");
        Profiles.follow(other, friend);
        Profiles.follow(me, friend);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OtherPersonActivity.launch(main.get(), other);
        // Profiles.start builds a controller from the intent that MainActivity recorded as
        // started, so each hop is followed through the recorded intent.
        ActivityController<OtherPersonActivity> page = Profiles.start(shadowOf(main.get()).getNextStartedActivity());
        // Row 1 of the other user's page holds the follow count. The other user follows only
        // friend, so the count reads one.
        assertEquals("已关注1人", text(shown(page.get().listView.getRefreshableView(), 1), R.id.tv_myfocus));
        shown(page.get().listView.getRefreshableView(), 1).findViewById(R.id.tv_myfocus).performClick();
        ActivityController<MyFansActivity> controller = Profiles.start(shadowOf(page.get()).getNextStartedActivity());
        MyFansActivity activity = controller.get();
        assertEquals("TA的玩友", activity.getTitleView().getTextView().getText().toString());

        activity.findViewById(R.id.rl_focus).performClick();
        ListView following = tab(activity, 1).pullRefreshListView.getRefreshableView();
        // The logged-in user also follows friend, so the row in the other user's list shows the
        // focus icon for them. After the unfollow the row stays, with the unfocus icon and the
        // same name.
        assertEquals(R.drawable.center_focus_icon, button(shown(following, 0)));
        shown(following, 0).findViewById(R.id.btn_cance).performClick();
        Waits.until(() -> !Profiles.follows(me, friend));
        Waits.until(() -> button(shown(following, 0)) == R.drawable.center_unfocus_icon);
        assertEquals("小张", text(shown(following, 0), R.id.tv_username));
        controller.destroy();
        // The controllers are destroyed in reverse order of creation.
        page.destroy();
        main.destroy();
    }
}
