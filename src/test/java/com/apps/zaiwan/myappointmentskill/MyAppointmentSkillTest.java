/*
 * Covers the learner's own bookings screen. A pending order's row shows the teacher and status and
 * opens PlayerActivity with the order id. A local broadcast moves a changed order from the
 * in-progress fragment to the done fragment. Both tests log a learner in, create orders through
 * Profiles, open the screen from the personal centre and destroy it at the end.
 */
package com.apps.zaiwan.myappointmentskill;

import static com.apps.zaiwan.otherpersoncenter.Profiles.shown;
import static com.apps.zaiwan.otherpersoncenter.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.apps.zaiwan.order.PlayerActivity;
import com.apps.zaiwan.otherpersoncenter.Profiles;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyAppointmentSkillTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @Test
    public void myBookingsShowTheOrderAndOpenIt() {
        String learner = Profiles.login("学员");
        Map<String, Object> skill = Profiles.item(Profiles.user("吉他达人"), "1", "吉他入门");
        Map<String, Object> order = Profiles.order(learner, skill, "100");
        ActivityController<MyAppointmentSkillActivity> controller = Profiles.fromCenter(R.id.rl_myappointment);
        ListView list = controller.get().inFragment.pullRefreshListView.getRefreshableView();

        View row = shown(list, 0);
        assertEquals("吉他达人", text(row, R.id.tv_username));
        assertEquals("等待达人确认", text(row, R.id.orderstatus));
        list.performItemClick(row, 0, 0);
        // The next started intent should target PlayerActivity and carry the created order's id
        // under "orderid".
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("id"), next.getStringExtra("orderid"));
        controller.destroy();
    }

    @Test
    public void aRefundBroadcastFromTheOrderScreenMovesTheOrderToTheDoneTab() {
        String learner = Profiles.login("学员");
        String teacher = Profiles.user("达人");
        Profiles.order(learner, Profiles.item(teacher, "1", "网球"), "301");
        Map<String, Object> paid = Profiles.order(learner, Profiles.item(teacher, "1", "吉他"), "102");
        ActivityController<MyAppointmentSkillActivity> controller = Profiles.fromCenter(R.id.rl_myappointment);
        MyAppointmentSkillActivity activity = controller.get();
        // The first row of the in fragment is read only to have that tab loaded with the paid
        // order before switching. The done tab then starts with just the earlier order in state
        // 301.
        shown(activity.inFragment.pullRefreshListView.getRefreshableView(), 0);
        activity.findViewById(R.id.rl_invited).performClick();
        assertEquals("已退款", text(shown(activity.overFragment.pullRefreshListView.getRefreshableView(), 0), R.id.orderstatus));

        // The state is changed in the order map first. The broadcast then carries the same action
        // extra "2" that PlayerActivity sends after a refund in OrderTest. The wait expects the in
        // fragment to go from 1 row to 0 and the done fragment from 1 to 2.
        paid.put("state", "301");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(MyAppointmentSkillActivity.actionUpdate).putExtra("action", "2"));
        Waits.until(() -> activity.inFragment.getItemCount() == 0 && activity.overFragment.getItemCount() == 2);
        controller.destroy();
    }
}
