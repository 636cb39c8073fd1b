/*
 * Drives the teacher's appointment screen, opened from the personal centre, through agreeing to a
 * request, refusing one, and agreeing to one whose state has already moved. Each test checks both
 * the shown rows and the order map the server updates. request() creates the logged-in teacher, a
 * skill and a learner's order, then opens the screen and stores its controller in a field. list()
 * reads that field, so request() must run first, and each test destroys the controller at its end.
 */
package com.apps.zaiwan.myappointmentskill;

import static com.apps.zaiwan.otherpersoncenter.Profiles.shown;
import static com.apps.zaiwan.otherpersoncenter.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.apps.common.ui.fragment.UpAndDownRefreshFragment;
import com.apps.zaiwan.otherpersoncenter.Profiles;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MasterSkillTest {

    private ActivityController<MasterSkillActivity> controller;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    /** A request of a new learner to the logged-in teacher, and the teacher's "requests to me" screen. */
    private Map<String, Object> request(String learner) {
        Map<String, Object> skill = Profiles.item(Profiles.login("滑板达人"), "1", "滑板");
        Map<String, Object> order = Profiles.order(Profiles.user(learner), skill, "100");
        controller = Profiles.fromCenter(R.id.rl_appointmentplayer);
        return order;
    }

    private ListView list(int tab) {
        // The tab index picks the fragment: these tests use 0 for requests made to the teacher and
        // 2 for finished ones. The cast assumes every fragment is an UpAndDownRefreshFragment.
        return ((UpAndDownRefreshFragment) controller.get().fragments.get(tab)).pullRefreshListView.getRefreshableView();
    }

    @Test
    public void agreeingToARequestAcceptsTheOrder() {
        Map<String, Object> order = request("学员甲");
        View row = shown(list(0), 0);
        assertEquals("学员甲", text(row, R.id.tv_username));
        row.findViewById(R.id.tv_aggree).performClick();
        // This is two separate waits. The first waits for the order's state to reach 101. The
        // second re-fetches the first row on each check until it shows the agreed marker, because
        // the row view held from before the click may no longer be the one displayed.
        Waits.until(() -> "101".equals(order.get("state")));
        Waits.until(() -> shown(list(0), 0).findViewById(R.id.tv_agreeed).getVisibility() == View.VISIBLE);
        controller.destroy();
    }

    @Test
    public void agreeingToARequestAlreadyAnsweredElsewhereSaysWhyNothingChanged() {
        Map<String, Object> order = request("学员丁");
        View row = shown(list(0), 0);
        // The state is changed after the row is shown but before the click. The row therefore
        // still offers agree while the order no longer allows it, and the refusal text is expected
        // as a toast.
        order.put("state", "101");
        row.findViewById(R.id.tv_aggree).performClick();
        Waits.until(() -> "订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    @Test
    public void aRefusalReloadsTheDoneTabWhoseRefusedRowsOpenNoOrder() {
        Map<String, Object> order = request("学员乙");
        // This adds a second, already refused order for the same teacher (the first order's
        // masterid), so the done tab holds one row before the refusal. Afterwards it should hold
        // 2, with the new refusal at index 1.
        Profiles.order(Profiles.user("学员丙"), Profiles.item((String) order.get("masterid"), "1", "冲浪"), "201");
        controller.get().findViewById(R.id.rl_over).performClick();
        View done = shown(list(2), 0);
        assertEquals("已拒绝", text(done, R.id.orderstatus));
        controller.get().findViewById(R.id.rl_apply).performClick();

        // Neither clicking a pending request nor clicking a refused row may start another
        // activity.
        list(0).performItemClick(shown(list(0), 0), 0, 0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shown(list(0), 0).findViewById(R.id.tv_refuse).performClick();
        Waits.until(() -> "201".equals(order.get("state")));
        Waits.until(() -> list(2).getAdapter().getCount() == 2);
        controller.get().findViewById(R.id.rl_over).performClick();
        assertEquals("学员乙", text(shown(list(2), 1), R.id.tv_username));
        list(2).performItemClick(shown(list(2), 1), 1, 0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.destroy();
    }
}
