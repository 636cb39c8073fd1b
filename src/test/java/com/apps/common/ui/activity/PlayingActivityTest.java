package com.apps.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.service.BasePlayingApplication;
import com.zw.apps.zaiwan.R;
import com.zw.apps.zaiwan.Waits;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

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
    public void theFirstResumeWhileLoggedInShowsTheSignInBonus() {
        Store.users().put("u7", Store.record());
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.USER_ID, "u7");
        BasePlayingApplication.setActive(false);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("伦家已经\n连续签到1天了", ((TextView) dialog.findViewById(R.id.tv_sign1)).getText().toString());
        assertEquals("今天得了5个玩贝啦~\n么么哒~", ((TextView) dialog.findViewById(R.id.tv_sign2)).getText().toString());
        assertEquals(11, (int) events.types.get(0));
    }
}
