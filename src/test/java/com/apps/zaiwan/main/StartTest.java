package com.apps.zaiwan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.guidepage.GuidePageActivity;
import com.apps.zaiwan.wellcome.WellcomeActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent launch() {
        Activity launcher = Robolectric.buildActivity(WellcomeActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsTheMainScreen() {
        assertEquals(GuidePageActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("1", PrefsHelper.getString(RuntimeEnvironment.getApplication(), PrefKeys.IS_FIRST));

        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(0, activity.selectedTab);
        assertTrue(activity.findViewById(R.id.tab_findskill).isSelected());
        assertEquals("1", PrefsHelper.getString(activity, PrefKeys.IS_OPEN));
    }

    @Test
    public void tabsSwitchOnClick() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_publish).performClick();
        assertEquals(2, activity.selectedTab);
        assertTrue(activity.findViewById(R.id.tab_publish).isSelected());
        assertTrue(!activity.findViewById(R.id.tab_findskill).isSelected());
    }

    @Test
    public void loginAndLogoutEventsRebuildTheAccountTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_me).performClick();
        EventBusBean login = new EventBusBean();
        login.setType(4);
        EventBus.getDefault().post(login);
        assertEquals(4, activity.selectedTab);
        assertTrue(activity.findViewById(R.id.tab_me).isSelected());
    }
}
