/*
 * Checks start-up and tab switching in MainActivity under Robolectric. The launcher
 * WellcomeActivity finishes at once: it starts the guide on the first run and MainActivity on
 * later runs, and IS_FIRST records that the first run is done. MainActivity keeps one fragment per
 * tab in fragments, indexed like selectedTab, creating each only once and afterwards just showing
 * or hiding it. It also swaps the fragments of the messages and me tabs when login and logout
 * events arrive on EventBus. Each test destroys its own controller, since these tests do not use
 * Screens.
 */
package com.apps.zaiwan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.apps.common.model.EventBusBean;
import com.apps.zaiwan.chat.easemob.chatui.activity.ChatHistoryFragment;
import com.apps.zaiwan.findskill.FindSkillFragment;
import com.apps.zaiwan.guidepage.GuidePageActivity;
import com.apps.zaiwan.main.fragment.JumpLoginFragment;
import com.apps.zaiwan.main.fragment.JumpLoginFragment1;
import com.apps.zaiwan.main.fragment.PublishFragment;
import com.apps.zaiwan.personalcenter.personalcenterFragment;
import com.apps.zaiwan.wellcome.WellcomeActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    private static Intent launch() {
        // setup runs the whole launch lifecycle, after which the welcome screen must already be
        // finishing; the intent it started tells which screen comes next.
        Activity launcher = Robolectric.buildActivity(WellcomeActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static void post(int type) {
        EventBusBean bean = new EventBusBean();
        bean.setType(type);
        EventBus.getDefault().post(bean);
        // Idling the main looper runs what the event handler posted, so the asserts see the tabs
        // already swapped.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunShowsTheGuideThenLaterRunsTheMainScreen() {
        // Both launches run in one test because the second depends on the IS_FIRST value the first
        // one wrote.
        assertEquals(GuidePageActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("1", PrefsHelper.getString(RuntimeEnvironment.getApplication(), PrefKeys.IS_FIRST));

        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        assertEquals(0, activity.selectedTab);
        assertTrue(activity.fragments[0] instanceof FindSkillFragment);
        assertTrue(activity.fragments[0].isVisible());
        assertTrue(activity.findViewById(R.id.tab_findskill).isSelected());
        // IS_OPEN is 1 while the main screen lives and goes back to 0 when the controller destroys
        // it.
        assertEquals("1", PrefsHelper.getString(activity, PrefKeys.IS_OPEN));
        controller.destroy();
        assertEquals("0", PrefsHelper.getString(activity, PrefKeys.IS_OPEN));
    }

    @Test
    public void tabsAreCreatedOnceThenShownOrHidden() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tab_publish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.selectedTab);
        assertTrue(activity.fragments[2] instanceof PublishFragment);
        assertTrue(activity.fragments[2].isVisible());
        assertTrue(activity.fragments[0].isHidden());

        FindSkillFragment findSkill = (FindSkillFragment) activity.fragments[0];
        activity.findViewById(R.id.tab_findskill).performClick();
        ShadowLooper.idleMainLooper();
        // The identity check proves that going back to tab 0 reuses the fragment made at setup
        // rather than building a new one.
        assertTrue(activity.fragments[0] == findSkill && findSkill.isVisible());
        assertTrue(activity.fragments[2].isHidden());
        controller.destroy();
    }

    @Test
    public void loginAndLogoutEventsSwitchTheMessagesAndMeTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tab_message).performClick();
        activity.findViewById(R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        // Logged out, both tabs hold login-prompt fragments: JumpLoginFragment1 at index 3 and
        // JumpLoginFragment at index 4.
        assertTrue(activity.fragments[3] instanceof JumpLoginFragment1);
        assertTrue(activity.fragments[4] instanceof JumpLoginFragment);

        // The user id is written before the type 4 event is posted; after the event, the me tab
        // holds personalcenterFragment and is the selected tab 4.
        PrefsHelper.putString(activity, PrefKeys.USER_ID, "start-user");
        post(4);
        assertTrue(activity.fragments[4] instanceof personalcenterFragment);
        assertTrue(activity.fragments[4].isVisible());
        assertEquals(4, activity.selectedTab);
        activity.findViewById(R.id.tab_message).performClick();
        assertTrue(activity.fragments[3] instanceof ChatHistoryFragment);

        // After showActionSheet, the type 5 event puts the login prompts back in both tabs.
        activity.showActionSheet();
        post(5);
        assertTrue(activity.fragments[3] instanceof JumpLoginFragment1);
        assertTrue(activity.fragments[3].isVisible());
        activity.findViewById(R.id.tab_me).performClick();
        assertTrue(activity.fragments[4] instanceof JumpLoginFragment);
        controller.destroy();
    }
}
