/*
 * Drives MainActivity against StandInServer to check the daily sign-in bonus. The first setup
 * shows the bonus dialog, posts an event of type 11 and shows 5 coins on the me tab. A later pause
 * and resume gives exactly one active notice and leaves the stored balance at "5". The EventBus
 * subscriber and the active listener are process-wide, so each is removed in a finally block.
 */
package com.apps.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.login.Screens;
import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import standin.client.HttpCall;

@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

    /**
     * Records the type of each EventBusBean that EventBus delivers on the main thread, in arrival
     * order.
     */
    public static class Events {
        final List<Integer> types = new ArrayList<Integer>();

        public void onEventMainThread(EventBusBean bean) {
            types.add(bean.getType());
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    @Test
    public void theFirstResumeOfTheDayShowsTheSignInBonusAndTheCoinsGrowByIt() throws Exception {
        Map<String, Object> user = Screens.signIn();
        BasePlayingApplication.setActive(false);
        Events events = new Events();
        EventBus.getDefault().register(events);
        ActivityController<MainActivity> main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            // The dialog appears only after a server reply, so the test waits for it instead of
            // reading it right after setup.
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("伦家已经\n连续签到1天了", ((TextView) dialog.findViewById(R.id.tv_sign1)).getText().toString());
        assertEquals("今天得了5个玩贝啦~\n么么哒~", ((TextView) dialog.findViewById(R.id.tv_sign2)).getText().toString());
        // The bonus must be the first event posted while MainActivity was being set up.
        assertEquals(11, (int) events.types.get(0));
        View me = Screens.meTab(main.get());
        // The coin label is also filled in asynchronously; "5 玩贝" matches the 5 coins named in the
        // dialog.
        Waits.until(() -> "5 玩贝".equals(((TextView) me.findViewById(R.id.tv_coin)).getText().toString()));

        dialog.dismiss();
        BasePlayingApplication.setActive(false);
        List<String> notices = new ArrayList<String>();
        BasePlayingApplication.setListener(new BasePlayingApplication.ActiveListener() {
            public void onActive() {
                notices.add("active");
            }

            public void onInactive() {
                notices.add("inactive");
            }
        });
        try {
            // The listener is set only around this pause and resume, and "[active]" means the
            // pause produced no inactive notice.
            main.pause().resume();
        } finally {
            BasePlayingApplication.setListener(null);
        }
        assertEquals("[active]", notices.toString());
        // Lets requests started by the resume finish and their main-thread callbacks run before
        // the balance is checked.
        HttpCall.awaitIdle(10000);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("5", user.get("balance"));
        main.destroy();
    }
}
