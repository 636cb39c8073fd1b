/*
 * Checks the screen listing people who booked the signed-in user. The booker appears in the list.
 * The follow button on the row makes the signed-in user follow them on the server. Tapping the row
 * opens their profile with their user id.
 */
package com.apps.zaiwan.appointmentme;

import static com.apps.zaiwan.otherpersoncenter.Profiles.shown;
import static com.apps.zaiwan.otherpersoncenter.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
public class AppointMeTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @Test
    public void thePeopleWhoBookedMeCanBeFollowedAndOpened() {
        String me = Profiles.login("老师");
        String learner = Profiles.user("学生小周");
        // The learner orders an item owned by me, which is what puts the learner on my list.
        Profiles.order(learner, Profiles.item(me, "1", "书法"), "101");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppointMeActivity.start(main.get());
        // The screen is built from the intent that AppointMeActivity.start asked MainActivity to
        // launch.
        ActivityController<AppointMeActivity> controller = Profiles.start(shadowOf(main.get()).getNextStartedActivity());
        ListView list = controller.get().listView.getRefreshableView();
        assertEquals("学生小周", text(shown(list, 0), R.id.tv_username));

        shown(list, 0).findViewById(R.id.btn_cance).performClick();
        // Following is a server request, so the test waits until the server records that me
        // follows the learner.
        Waits.until(() -> Profiles.follows(me, learner));
        list.performItemClick(shown(list, 0), 0, 0);
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OtherPersonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(learner, page.getStringExtra("userid"));
        // Both screens are destroyed so neither outlives the test.
        controller.destroy();
        main.destroy();
    }
}
